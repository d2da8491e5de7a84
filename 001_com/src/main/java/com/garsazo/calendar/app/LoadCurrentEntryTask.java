package com.garsazo.calendar.app;

import com.garsazo.calendar.data.DayBox;

/**
 * <p>LoadCurrentEntryTask class is used to store the day entry of the
 * currently selected cell in the main frame.</p>
 */
final class LoadCurrentEntryTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
     * Creates a new load current entry task.
     *
     * @param l the menu action listener that owns the main frame
     */
    LoadCurrentEntryTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
     * Executes the load current entry operation.
     *
     * <p>Loads the day entry (with its formatting properties) from the
     * currently selected cell in the active calendar into the main frame's
     * {@code entry} field.
     */
    public final void run() {
		frame.mainFrame.entry = (DayBox) frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days
				.get(frame.mainFrame.activeFrame.cursorIndex);
	}
}
