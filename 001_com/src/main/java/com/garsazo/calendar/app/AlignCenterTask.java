package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.data.DayBox;

/**
 * <p>AlignCenterTask class is used to set the content alignment to
 * the center in the calendar grid for the selected day.</p>
 */
final class AlignCenterTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    AlignCenterTask(MenuActionListener l) {
        this.frame = l;
    }

    public final void run() {
		DayBox entry = (DayBox) frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days
				.get(frame.mainFrame.activeFrame.cursorIndex);
		entry.setAlign("center");
		entry.setEnabled(true);
		frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days.set(
				frame.mainFrame.activeFrame.cursorIndex, entry);

		StyledDocument rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				getStyledDocument();
		SimpleAttributeSet att = new SimpleAttributeSet();
		StyleConstants.setAlignment(att, StyleConstants.ALIGN_CENTER);
		rang.setParagraphAttributes(0, rang.getLength(), att, false);
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				setStyledDocument(rang);
	}
}
