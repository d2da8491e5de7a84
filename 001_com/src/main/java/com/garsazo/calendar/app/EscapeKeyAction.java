package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>
 * This class triggers window closing event by ESC key.
 * </p>
 */
final class EscapeKeyAction extends AbstractAction {
		private LookAndFeelDialog dialog;

		/**
		 * Constructor that take a LookAndFeelDialog instance as arguement
		 */
		EscapeKeyAction(LookAndFeelDialog dialog) {
				super();
				this.dialog = dialog;
		}

		/**
		 * Handle user keyboard event fired form this dialog window. Especially 'ESC' key.
		 */
		@Override
		public final void actionPerformed(ActionEvent e) {
				dialog.dispose();
		}
}
