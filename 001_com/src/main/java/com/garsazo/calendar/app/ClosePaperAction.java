/*
 * Disposes the paper dialog when the Escape key binding on its root pane fires.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClosePaperAction extends AbstractAction { private PaperDialog dialog;
	ClosePaperAction(PaperDialog dialog) { this.dialog = dialog; }
	public final void actionPerformed(ActionEvent e) { dialog.dispose(); }
}
