/*
 * Accepts names ending in .png regardless of case; the directory and the constructor argument are
 * ignored.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class PngFileFilter implements FilenameFilter {

	PngFileFilter(ExportPngAction exportPngAction) {
	}

	@Override
	public final boolean accept(File dir, String name) {
		if(name.toLowerCase().endsWith(".png")) {
			return true;
		} else {
			return false;
		}
	}
}
