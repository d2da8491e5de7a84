package com.garsazo.calendar.app;

final class MenuBarShowTask
    implements Runnable {

    // Constructor of the task
    MenuBarShowTask(final Workspace controller) {

        super();
    }

    // Run the task
    public final void run() {

        LicenseChecker.show("menu-bar");
    }
}
