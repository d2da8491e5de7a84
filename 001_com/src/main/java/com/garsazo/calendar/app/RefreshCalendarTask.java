package com.garsazo.calendar.app;

/**
 * Task class for refreshing the calendar display.
 *
 * <p>Calls {@code print()} on the active editor frame.
 */
final class RefreshCalendarTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new refresh calendar task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    RefreshCalendarTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the calendar refresh.
	 *
	 * <p>Calls {@code print()} on the active editor frame.
	 */
    public final void run() {
		frame.mainFrame.activeFrame.print();
	}
}
