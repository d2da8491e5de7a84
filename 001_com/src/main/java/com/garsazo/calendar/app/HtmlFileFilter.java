package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple HTML file filter.
 * 
 */
final class HtmlFileFilter implements FilenameFilter {

	/**
	 * Creates the filter for the given export action.
	 * 
	 * @param action
	 *            the export action using this filter
	 */
	HtmlFileFilter(ExportHtmlAction action) {
	}

	/**
	 * Accepts HTML file name only. {@inheritDoc}
	 */
	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".htm") || name.toLowerCase().endsWith(".html")) {
			return true;
		}
		return false;
	}

}
