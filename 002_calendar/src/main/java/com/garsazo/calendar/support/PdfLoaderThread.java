package com.garsazo.calendar.support;

import java.io.File;
import java.util.ArrayList;

final class PdfLoaderThread extends Thread {

	/**
	 * The reference to the printer object.
	 */
	private CalendarPrinter printer;

	/**
	 * The constructor.
	 * 
	 * @param printer
	 *            The reference to the printer object that created this thread.
	 * 
	 */
	PdfLoaderThread(CalendarPrinter printer) {
		super();
		this.printer = printer;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 * 
	 *      This method loads and renders the PDF into images, and then wake up
	 *      the printing process.
	 */
	@Override
	public final void run() {

		synchronized (CalendarPrinter.lock) {
			for (File file : (ArrayList<File>) printer.files)
				printer.images.addAll(PdfTools.renderPages(file));

			//wake up the printing thread
			printer.loaded = true;
			CalendarPrinter.lock.notify();
		}
	}

}
