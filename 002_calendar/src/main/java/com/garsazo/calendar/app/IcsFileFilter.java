/*
 * Filename filter that accepts any name ending in .ics in any letter case, without looking at the
 * directory.
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class IcsFileFilter implements FilenameFilter {

	private ExportIcsTask exporter;
	
	IcsFileFilter(ExportIcsTask exporter) {
		this.exporter = exporter;	
	}
	
	@Override
	public boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".ics")) {
			return true;            
		} 

		return false;
	}

}
