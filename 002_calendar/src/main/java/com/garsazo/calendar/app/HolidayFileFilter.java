/*
 * Accepts file names ending in .hol or .ics, ignoring case, so "NEW.ICS" passes;
 * BrowseActionListener hands it to the native FileDialog.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class HolidayFileFilter implements FilenameFilter {
	
	private BrowseActionListener browseListener;

	HolidayFileFilter(BrowseActionListener browseListener) {
		this.browseListener = browseListener;
	}

	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".hol") || name.toLowerCase().endsWith(".ics")) {
			return true;
		}
		return false;
	}
}
