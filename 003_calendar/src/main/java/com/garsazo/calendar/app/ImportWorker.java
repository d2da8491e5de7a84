package com.garsazo.calendar.app;

import com.garsazo.calendar.util.BackgroundWorker;

/**
 * defines an import worker class which performs the actual import
 * in the background.
 */
final class ImportWorker extends BackgroundWorker {
	/**
	 * holds the importer.
	 */
	private Browser importer;
	
	/**
	 * creates an import worker.
	 * 
	 * @param importer the importer.
	 */
	ImportWorker(Browser importer) {
		this.importer = importer;
	}
	
	/**
	 * performs the import process.
	 */
	@Override
	public final Object doInBackground() {
		importer.processed = 0;
		importer.done = false;
		return new HolidayLoader(importer);
	}
}
