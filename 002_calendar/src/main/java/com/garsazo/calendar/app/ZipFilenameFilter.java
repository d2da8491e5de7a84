package com.garsazo.calendar.app;

import java.io.File;
import java.io.FilenameFilter;

/**
* Filters filenames which do not have a .zip extension.
* 
*/
final class ZipFilenameFilter implements FilenameFilter
{
	
	/**
	* Reference to calling <code>ActionListener</code> instance.
	*
	*/
	private BackupActionListener listener;
	
	/**
	* Constructor.
	*
	* @param parentListener parent <code>ActionListener</code> instance.
	*/
	ZipFilenameFilter(BackupActionListener parentListener)
	{
		listener = parentListener;
	}

	/**
	* Checks whether a filename has a .zip extension.
	*
	* @param directory directory containing the file.
	* @param filename name of the file.
	*/
	public final boolean accept(File directory, String filename)
	{
		if (filename.toLowerCase().endsWith(".zip"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
