/*
 * Toggles underline on the focused day entry, updating both the stored DayBox and the text cell
 * that displays it.
 */
package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.data.DayBox;

final class UnderlineToggleAction implements Runnable {

	private MenuActionListener owner;
	
	UnderlineToggleAction(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		CalendarFrame doc = owner.mainFrame.activeFrame;
		// The entry is the element at cursorIndex in the calendar item of the last id; the cast
		// fails if that element is not a DayBox.
		DayBox entry = (DayBox) doc.calendar.getCalendarItem(doc.calendar.getLastId()).days.get(doc.cursorIndex);
		// An entry with underline false becomes true and the reverse; either way it is then marked
		// enabled.
		entry.setUnderline(!entry.isUnderline());
		entry.setEnabled(true);
		doc.calendar.getCalendarItem(doc.calendar.getLastId()).days.set(doc.cursorIndex, entry);

		StyledDocument text = doc.cells[doc.focusedDay][doc.cursorIndex].getStyledDocument();
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setUnderline(set, entry.isUnderline());
		// Covers the whole text, and replace false merges the attribute so other paragraph
		// attributes stay.
		text.setParagraphAttributes(0, text.getLength(), set, false);
		doc.cells[doc.focusedDay][doc.cursorIndex].setStyledDocument(text);
	}
}
