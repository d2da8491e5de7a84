/*
 * Accepts any name ending in .pdf in any letter case; the directory and the constructor argument
 * are ignored.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class PdfFileFilter implements FilenameFilter {

	PdfFileFilter(ExportPdfAction exportPdfAction) {
	}

	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".pdf")) {
			return true;
		} else {
			return false;
		}
	}
}
