/*
 * Resets the importer's index and loadFailed flag before calling load(false), so progress polling
 * never reads values left from an earlier run.
 */
package com.garsazo.calendar.app;

import com.garsazo.calendar.support.BackgroundTask;

final class ImportTask extends BackgroundTask {

	private AppUtil importer;

	ImportTask(AppUtil importer) {
		this.importer = importer;
	}

	@Override
	public final Object doWork() {
		importer.index = 0;
		importer.loadFailed = false;
		importer.load(false);
		return new EventImporter(importer);
	}
}
