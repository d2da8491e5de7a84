/*
 * Accepts a name only when it ends in .zip in any letter case, e.g. "data.ZIP".
 */
package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFileFilter2 implements FilenameFilter
{
	ZipFileFilter2(BackupActionListener backupActionListener)
	{
	}

	public final boolean accept(File dir, String name)
	{
		if (name.toLowerCase().endsWith(".zip"))
		{
			return true;
		}
		return false;
	}
}
