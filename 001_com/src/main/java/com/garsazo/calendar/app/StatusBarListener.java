package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Listener for the status bar: a click opens the order page,
// hovering shows a hand cursor.
final class StatusBarListener implements MouseListener {

		StatusBarListener(MainFrame mainWindow) {}
		
		public final void mouseClicked(MouseEvent e) {
			LicenseManager.openOrderPage("software", "statusbar", "inhouse");
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public final void mousePressed(MouseEvent e) {}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public final void mouseReleased(MouseEvent e) {}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public final void mouseEntered(MouseEvent e) {
			Component comp = e.getComponent();
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public final void mouseExited(MouseEvent e) {
			Component comp = e.getComponent();
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
