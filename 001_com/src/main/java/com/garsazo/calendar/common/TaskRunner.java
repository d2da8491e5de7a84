/*
 * Calls the task's doInBackground on the current thread, clears its thread holder whether or not
 * that call throws, then queues the callback on the Swing event thread.
 */
package com.garsazo.calendar.common;

import javax.swing.SwingUtilities;

/**
 * Runs a task in background.
 *
 */
final class TaskRunner implements Runnable {

    private BackgroundTask task;

    private final Runnable callback;

    TaskRunner(BackgroundTask task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    public final void run() {
        try {
            task.doInBackground();
        } finally {
            task.threadHolder.clear();
        }
        // Reached only when doInBackground returns normally; an exception skips the callback.
        SwingUtilities.invokeLater(callback);
    }
}
