package com.garsazo.calendar.common;

/**
 * A workload that does nothing.
 *
 */
final class EmptyTask implements Runnable {

    private BackgroundTask task;

    EmptyTask(BackgroundTask task) {
        this.task = task;
    }

    /**
     * Returns at once with no side effects, so repeated calls change nothing.
     */
    public final void run() {
    }
}
