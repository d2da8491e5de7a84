package com.garsazo.calendar.app;

/**<p>SelectAllTask class is used to perform all text selection
 * in the day currently selected on the monthly calendar.</p>
 */
final class SelectAllTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new select all task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    SelectAllTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the select all operation.
	 *
	 * <p>Delegates to the cell pane's own select-all behavior for the
	 * selected day cell.
	 */
    public final void run() {
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].selectAllText();
	}
}
