/*
 * Callback that receives an array of files through its single method.
 */
package com.garsazo.calendar.printing;

import java.io.File;

public interface FilesListener
{
	public abstract void onFiles(File[] files);
}
