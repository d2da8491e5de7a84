/*
 * Disposes the paper dialog without saving when its cancel button is pressed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClosePaperListener implements ActionListener { private PaperDialog dialog;
	ClosePaperListener(PaperDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.dispose(); }
}
