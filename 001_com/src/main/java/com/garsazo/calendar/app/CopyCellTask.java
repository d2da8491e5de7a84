package com.garsazo.calendar.app;

/**
 * Task class for copying text from the selected day cell.
 *
 * <p>The copy operation copies the selected text from the cell's text pane
 * to the system clipboard without removing it from the cell.
 */
final class CopyCellTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new copy cell task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    CopyCellTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the copy operation.
	 *
	 * <p>Delegates to {@code copy()} on the currently selected day cell.
	 */
    public final void run() {
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].copy();
	}
}
