package com.garsazo.calendar.app;

final class OpenDocsTask
    implements Runnable {

    // Constructor of the task
    OpenDocsTask(final Workspace controller) {

        super();
    }

    // Run the task
    public final void run() {

        AppHelpers.openUrl("https://www.vendor.example/smartcalendar/doc/");
    }
}
