package com.garsazo.calendar.support;

import com.garsazo.calendar.app.CalendarFileLoader;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.config.PaperSize;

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

/**
 * Printing the calendar according to the paper size and inches.
 * 
 */
public final class CalendarPrinter {

	/**
	 * Lock to synchronize the PDF loader thread and the printing process.
	 */
	static Object lock = new Object();
	
	/**
	 * Files that need to be loaded and printed.
	 */
	ArrayList files;

	/**
	 * Images that have been rendered.
	 */
	ArrayList images  = new ArrayList();
	
	/**
	 * A flag to indicate if the thread has already loaded the pdf files.
	 */
	boolean loaded = false;
	
	/**
	 * The number of points per inch.
	 */
	static int pointsPerInch = 72;
	
	/**
	 * The margin, in millimeters.
	 */
	private static int margin = 10;

	/**
	 * The constructor. 
	 * 
	 * @param files files that needs to be printed.
	 */
	public CalendarPrinter(ArrayList files) {
		this.files = files;
	}

	/**
	 * Print the specified PDF files that are specified in the PDF array list
	 * after we rendered them as images.
	 */
	public final void printCalendar() {

		//start the thread to load the PDF files
		PdfLoaderThread loader = new PdfLoaderThread(this);
		loader.start();

		//prepare to print
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setJobName("Smart Calendar Printing");

		//attempt to print, pop up the dialog, and get the result if the user
		//pressed the printing button.
		if (printJob.printDialog()) {
			try {

				//wait for the PDF files to be loaded
				synchronized (lock) {
					try {
						while (!loaded)
							lock.wait();
					} catch (InterruptedException exception) {
						exception.printStackTrace();
					}
				}

				//set up the parameters for printing
				PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
				String size = "2";
				PaperSize paperSize = new PaperSize();
				String orientation = "LANDSCAPE";

				try {

					Connection con = CalendarFileLoader.openCalendarDatabase();
					LicenseRecord paperRecord = new LicenseRecord();

					paperRecord.setName("PAPER_SIZE");
					paperRecord.load(con);
					if (paperRecord.getValue().length() > 0)
						size = paperRecord.getValue();

					//set the paper size
					paperSize.setSize(Integer.parseInt(size));
					paperSize.save(con);

					paperRecord.setName("ORIENTATION");
					paperRecord.load(con);
					if (paperRecord.getValue().length() > 0)
						orientation = paperRecord.getValue();

					con.close();

				} catch (DatabaseException exception) {
				} catch (SQLException exception) {
				}

				//swap the width and the height for the portrait orientation
				int width, height;
				if (orientation.equals("LANDSCAPE")) {
					width = paperSize.getWidth();
					height = paperSize.getHeight();
				} else {
					width = paperSize.getHeight();
					height = paperSize.getWidth();
				}

				attributes.add(new MediaPrintableArea(0, 0, width, height,
						MediaPrintableArea.MM));

				if (orientation.equals("LANDSCAPE"))
					attributes.add(OrientationRequested.LANDSCAPE);
				else
					attributes.add(OrientationRequested.PORTRAIT);

				PageFormat format = new PageFormat();
			
				//set the page orientation
				if (orientation.equals("LANDSCAPE"))
					format.setOrientation(PageFormat.LANDSCAPE);
				else
					format.setOrientation(PageFormat.PORTRAIT);
				
				Paper paper = new Paper();
				paper.setSize(
						pointsPerInch
								* AppUtils.millimetersToInches(width),
						pointsPerInch
								* AppUtils.millimetersToInches(height));
				paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
				format.setPaper(paper);

				//print the rendered pages
				printJob.setPrintable(new CalendarPrintable(this, width, height,
						margin), format);
				printJob.print(attributes);

			} catch (PrinterException exception) {
				exception.printStackTrace();
			}
		}
	}
}
