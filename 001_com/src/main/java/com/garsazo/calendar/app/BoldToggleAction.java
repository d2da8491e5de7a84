/*
 * Toggles bold on the focused cell of the active calendar window, first in the stored entry of the
 * current page, then on the text shown in that cell.
 */
package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.data.DayBox;

final class BoldToggleAction implements Runnable {

	private MenuActionListener owner;
	
	BoldToggleAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		CalendarFrame doc = owner.mainFrame.activeFrame;
		// The entry comes from the page at getLastId, indexed by cursorIndex.
		DayBox entry = (DayBox) doc.calendar.getCalendarItem(doc.calendar.getLastId()).days.get(doc.cursorIndex);
		entry.setBold(!entry.isBold());
		entry.setEnabled(true);
		doc.calendar.getCalendarItem(doc.calendar.getLastId()).days.set(doc.cursorIndex, entry);

		StyledDocument text = doc.cells[doc.focusedDay][doc.cursorIndex].getStyledDocument();
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setBold(set, entry.isBold());
		// Passing false merges bold into the existing paragraph attributes, so alignment and size
		// stay.
		text.setParagraphAttributes(0, text.getLength(), set, false);
		doc.cells[doc.focusedDay][doc.cursorIndex].setStyledDocument(text);
	}
}
