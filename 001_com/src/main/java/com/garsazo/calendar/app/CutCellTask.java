package com.garsazo.calendar.app;

/**
 * Task class for cutting text in the selected day cell.
 *
 * <p>The cut operation removes the selected text from the cell's text pane
 * and places it in the system clipboard.
 */
final class CutCellTask implements Runnable {
	/** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
	 * Creates a new cut cell task.
	 *
	 * @param l the menu action listener that owns the main frame
	 */
    CutCellTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
	 * Executes the cut operation.
	 *
	 * <p>Delegates to {@code cut()} on the currently selected day cell.
	 */
    public final void run() {
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].cut();
	}
}
