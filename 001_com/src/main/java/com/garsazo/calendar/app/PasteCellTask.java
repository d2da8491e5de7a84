package com.garsazo.calendar.app;

/**
 * Task class for pasting text into the selected day cell.
 *
 * <p>The paste operation inserts the clipboard contents into the cell's
 * text pane at the current cursor position.
 */
final class PasteCellTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new paste cell task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    PasteCellTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the paste operation.
	 *
	 * <p>Delegates to {@code paste()} on the currently selected day cell.
	 */
    public final void run() {
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].paste();
	}
}
