/*
 * Mouse adapter that shows the event dialog's popup menu at offset (0, 50) from the pressed
 * component, but only for button 1, the primary button.
 */
package com.garsazo.calendar.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final public class PopupMenuMouseAdapter extends MouseAdapter {

    private EventDialog editor;

		public PopupMenuMouseAdapter(EventDialog editor) {
			this.editor = editor;
		}

		public void mousePressed(MouseEvent e) {
			if (e.getButton() == 1) {
				editor.popupMenu.show(e.getComponent(), 0, 50);
			}
		};

		public void mouseReleased(MouseEvent e) {
		};

	}
