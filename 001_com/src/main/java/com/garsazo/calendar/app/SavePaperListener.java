/*
 * Runs the paper dialog's save(), which stores the paper settings and closes the dialog on
 * success.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePaperListener implements ActionListener { private PaperDialog dialog;
	SavePaperListener(PaperDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.save(); }
}
