/*
 * Prints a list of pre-rendered calendar pages. printPages starts a FileLoader thread on this
 * object and shows the print dialog. It then blocks on the shared static lock until the loaded
 * flag is true, so another thread must set that flag and notify lock. It reads paper size and
 * orientation from stored settings and builds print attributes and a PageFormat from them. Finally
 * it hands the job a PagePrinter, which draws images from this object's images list by page index.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.data.Paper2;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public final class CalendarPrinter
{
	/**
	 * Static, so every CalendarPrinter waits and is notified on the same monitor.
	 */
	static Object lock = new Object();
	ArrayList files;
    /**
     * PagePrinter draws entries from this list and returns NO_SUCH_PAGE for any index at or beyond
     * its size.
     */
    ArrayList images = new ArrayList();
    boolean loaded = false;
	static int pointsPerInch = 72;
	private static int margin = 10;
	
	public CalendarPrinter(ArrayList files)
	{
		this.files = files;
	}
	
	/**
	 * Loads the page images in the background, asks the user for a printer and
	 * prints the pages with the stored paper size and orientation.
	 */
	public final void printPages()
	{
		FileLoader loader = new FileLoader(this);
		loader.start();
		
		PrinterJob job = PrinterJob.getPrinterJob();
	    job.setJobName("Smart Calendar Printing");
	    
		// If the dialog is cancelled nothing is printed, and the loader started above is not
		// stopped here.
		if (job.printDialog())
		{
			try
			{
				synchronized (lock)
				{
					try
					{
						// The flag is re-checked after each wake-up, so a spurious wake-up cannot
						// end the wait early.
						while (!loaded)
						{
							lock.wait();
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				
				PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

				// These defaults are used when a stored value is empty; because the catches below
				// are empty, they also stay in place on a database error.
				String paperSizeString = "2";
				String orientation = "LANDSCAPE";

				Paper2 paper = new Paper2();

				try {
					Connection conn = AppUtils.openConnection();

					LicenseManager manager = new LicenseManager();
					manager.setKeyName("PAPER_SIZE");
					manager.load(conn);
					if (manager.getKeyValue().length() > 0) {
						paperSizeString = manager.getKeyValue();
					}

					paper.setId((long) Integer
							.parseInt(paperSizeString));
					paper.load(conn);

					manager.setKeyName("ORIENTATION");
					manager.load(conn);

					if (manager.getKeyValue().length() > 0)
						orientation = manager.getKeyValue();

					conn.close();
				} catch (DataException e) {
				} catch (SQLException e) {
				}

				// set paper size
				int pageHeight = 0;
				int pageWidth = 0;
				// Landscape keeps the stored width and height as they are, while portrait swaps
				// them before they reach PagePrinter.
				if (orientation.equals("LANDSCAPE")) {
					pageHeight = paper.getHeight();
					pageWidth = paper.getWidth();
				} else {
					pageHeight = paper.getWidth();
					pageWidth = paper.getHeight();
				}
				
				// the media and its printable area are given upright; the orientation turns them
				aset.add(new MediaPrintableArea(0.0F,0.0F,paper.getWidth(),paper.getHeight(),1000));
				// The unit 1000 used above is MediaPrintableArea.MM, so the stored width and
				// height are read as millimetres; the orientation is requested both here and in
				// the PageFormat below.
				if (orientation.equals("LANDSCAPE"))
					aset.add(OrientationRequested.LANDSCAPE);
				else
					aset.add(OrientationRequested.PORTRAIT);
				
				PageFormat format = new PageFormat();
				
				if (orientation.equals("LANDSCAPE"))
					format.setOrientation(PageFormat.LANDSCAPE);
				else
					format.setOrientation(PageFormat.PORTRAIT);
				
				Paper p = new Paper();
				// A point is 1/72 inch, so for example 8.5 inches gives 612 points.
				double realWidth = PlatformUtil.toInches(paper.getWidth()) * pointsPerInch;
				double realHeight = PlatformUtil.toInches(paper.getHeight()) * pointsPerInch;
				p.setSize(realWidth, realHeight);
				// The imageable area covers the whole sheet; the margin is applied instead by
				// PagePrinter, which shrinks the drawn image.
				p.setImageableArea(0, 0, p.getWidth(), p.getHeight());

				format.setPaper(p);
				job.setPrintable(new PagePrinter(this, pageHeight, pageWidth, margin), format);
				job.print(aset);
			}
			catch (PrinterException e)
			{
				e.printStackTrace();
			}
		}
	}
}
