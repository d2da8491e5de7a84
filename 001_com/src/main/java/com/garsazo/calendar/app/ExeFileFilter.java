/*
 * Accepts a name only when it ends in .exe in any letter case, e.g. "Viewer.EXE".
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class ExeFileFilter implements FilenameFilter
{
	ExeFileFilter(BrowseViewerListener browseViewerListener)
	{
	}

	public final boolean accept(File dir, String name)
	{
		if (name.toLowerCase().endsWith(".exe"))
		{
			return true;
		}
		return false;
	}
}
