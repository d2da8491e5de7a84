package com.garsazo.calendar.app;

/**<p>ClearSelectionTask class is used to perform the deletion of
 * the content currently selected on the currently selected day in
 * the monthly view calendar.</p>
 */
final class ClearSelectionTask implements Runnable {
    private MenuActionListener frame;

    ClearSelectionTask(MenuActionListener l) {
        this.frame = l;
    }

    public final void run() {
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].clearSelection();
	}
}
