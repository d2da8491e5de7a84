package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * <p>
 * This class handles mouse clicking event in version info frame.
 * </p>
 */
final class UpdateDialogClickListener implements MouseListener {
		private UpdateDialog dialog;

		/**
		 * Creates a listener that closes the given dialog when clicked
		 */
		UpdateDialogClickListener(UpdateDialog dialog) {
				super();
				this.dialog = dialog;
		}

		@Override
		public final void mouseClicked(MouseEvent e) {
				dialog.dispose();
		}

		@Override
		public final void mousePressed(MouseEvent e) {
				// Do Nothing
		}

		@Override
		public final void mouseReleased(MouseEvent e) {
				// Do nothing
		}

		@Override
		public final void mouseEntered(MouseEvent e) {
				// Change the cursor image
				Component c = e.getComponent();
				c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		@Override
		public final void mouseExited(MouseEvent e) {
				// Change the cursor image
				Component c = e.getComponent();
				c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
}
