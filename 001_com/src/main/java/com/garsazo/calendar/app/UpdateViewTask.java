package com.garsazo.calendar.app;

/**
 * <p>UpdateViewTask class is used to clear the current day cell.</p>
 */
final class UpdateViewTask implements Runnable {
    private MenuActionListener frame;

    UpdateViewTask(MenuActionListener l) {
        this.frame = l;
    }

    public final void run() {
		frame.mainFrame.clearCell();
    }
}
