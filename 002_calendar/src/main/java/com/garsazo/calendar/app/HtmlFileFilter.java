/*
 * Filename filter that accepts names ending in .htm or .html in any letter case; the directory
 * argument plays no part.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class HtmlFileFilter implements FilenameFilter {

	// class members ==============================================================================
	
	private ExportHtmlTask exporter;
	
	// constructors ===============================================================================
	
	HtmlFileFilter(ExportHtmlTask exporter) {
		this.exporter = exporter;
	}

	// public member functions ====================================================================
	
	@Override
	public boolean accept(File dir, String name) {
		// Lower-casing first makes the match case-insensitive, so "Plan.HTML" and "plan.htm" both
		// pass while "plan.txt" does not.
		if (name.toLowerCase().endsWith(".htm") || name.toLowerCase().endsWith(".html")) {
			return true;            
		}

		return false;
	}
}
