/*
 * Background task whose doInBackground first resets the shared worker's index to 0 and failed to
 * false, then builds and returns a CalendarImporter on that same worker.
 */
package com.garsazo.calendar.app;

final class ImportTask extends com.garsazo.calendar.common.BackgroundTask {
    private AppUtils worker;

    ImportTask(AppUtils worker) {
        super();
        this.worker = worker;
    }

    @Override
    public final Object doInBackground() {
        this.worker.index = 0;
        this.worker.failed = false;
        return new CalendarImporter(this.worker);
    }
}
