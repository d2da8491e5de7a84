package com.garsazo.calendar.common;

/**
 * Holds a thread for a background task.
 *
 */
final class ThreadHolder {
    private Thread thread;

    final synchronized Thread getThread() {
        return thread;
    }

    final synchronized void clear() {
        thread = null;
    }

    ThreadHolder(Thread thread) {
        this.thread = thread;
    }

}
