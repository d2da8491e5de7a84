package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple ICS file filter.
 * 
 */
final class IcsFileFilter implements FilenameFilter {

	/**
	 * Creates the filter for the given export action.
	 * 
	 * @param action
	 *            the export action using this filter
	 */
	IcsFileFilter(ExportIcsAction action) {
	}

	/**
	 * Accepts ICS file name only. {@inheritDoc}
	 */
	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".ics")) {
			return true;
		}
		return false;
	}

}
