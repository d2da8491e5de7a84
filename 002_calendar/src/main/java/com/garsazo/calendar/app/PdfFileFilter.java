/*
 * Filename filter that accepts names ending in .pdf, matched case-insensitively by lower-casing
 * the name first; the directory argument plays no part.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class PdfFileFilter implements FilenameFilter {

	// class members ==============================================================================
	
	private ExportPdfTask exporter;
	
	// constructors ===============================================================================
	
	PdfFileFilter(ExportPdfTask exporter) {
		this.exporter = exporter;	
	}

	// public member functions ====================================================================
	
	@Override
	public boolean accept(File dir, String name) {
		// For example, "Year.PDF" passes, while "year.pdf.bak" does not.
		if (name.toLowerCase().endsWith(".pdf")) {
			return true;
		}

		return false;
	}
}
