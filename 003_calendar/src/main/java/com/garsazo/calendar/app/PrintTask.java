package com.garsazo.calendar.app;

/**
 * Runnable task for printing the active calendar document.
 *
 */
final class PrintTask implements Runnable {

    /** Reference to the {@link ActionDispatcher} that initiated this task. */
    private ActionDispatcher owner;

    /**
     * Constructs a new PrintTask for printing the active calendar document.
     *
     * @param actionDispatcher The {@link ActionDispatcher} owning this task.
     */
    PrintTask(ActionDispatcher actionDispatcher) {
        this.owner = actionDispatcher;
    }

    @Override
    public void run() {
        // Delegate printing to the active document.
        this.owner.frame.activeDocument.print();
    }
}
