/*
 * Background thread that, while holding CalendarPrinter.lock, reads images from each file in its
 * owner's file list into the owner's image list, then sets the loaded flag and wakes one waiting
 * thread.
 */
package com.garsazo.calendar.common;

import java.io.File;
import java.util.Iterator;

final class FileLoader extends Thread
{
	private CalendarPrinter owner;
	
	FileLoader(CalendarPrinter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		synchronized (CalendarPrinter.lock)
		{
			Iterator iter = owner.files.iterator();

				while (iter.hasNext())
				{
					File f = (File) iter.next();
					owner.images.addAll(PdfWriter.readImages(f));
				}
				
			owner.loaded = true;

			CalendarPrinter.lock.notify();
		}
	}
}
