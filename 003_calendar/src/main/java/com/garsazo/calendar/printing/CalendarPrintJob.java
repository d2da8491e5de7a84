/*
 * Prints a list of calendar pages. printCalendar starts a PageLoaderThread for this job, shows the
 * system print dialog and, once the user accepts, waits on the shared renderLock until pagesReady
 * is true. It then reads the paper size id and the orientation from SettingStore and loads the
 * matching PaperSettings. From those sizes it builds a MediaPrintableArea request attribute in
 * millimetres and a PageFormat in points. A CalendarPrintable, given this job, the page size and
 * the margin, is handed to the PrinterJob to draw the pages.
 */
package com.garsazo.calendar.printing;

import com.garsazo.calendar.app.AppHelpers;
import com.garsazo.calendar.data.PaperSettings;
import com.garsazo.calendar.data.SettingStore;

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
 * This class prints calendar pages to the printer.
 */
public final class CalendarPrintJob {
    /**
     * Static, so one monitor is shared by every print job; printCalendar waits on it, so another
     * thread must set pagesReady and notify it.
     */
    static Object renderLock = new Object();
    
    /**
     * The list passed to the constructor, described there as files to be printed.
     */
    ArrayList pages;
    
    ArrayList renderedPages = new ArrayList();

    /**
     * Read only while holding renderLock in printCalendar; the wait loop ends once it is true.
     */
    boolean pagesReady = false;
    
    /**
     * @param pages <code>ArrayList</code> of <code>File</code> to be printed.
     */
    public CalendarPrintJob(ArrayList pages) {
        this.pages = pages;
    }

    /**
     * Multiplier from inches to Java 2D points, e.g. 8.5 inches gives 612 points.
     */
    static int POINTS_PER_INCH = 72;
    
    // 10 millimeter margin
    private static int DEFAULT_MARGIN = 10;

    public final void printCalendar() {
        // Start page rendering in separate worker thread.
        PageLoaderThread loader = new PageLoaderThread(this);
        // Rendering starts before the dialog opens, so it can run while the user picks a printer.
        loader.start();
        
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName("Smart Calendar Printing");
        if (printerJob.printDialog()) {
            try {
                synchronized (renderLock) {
                    try {
                        // Loops rather than waiting once, so a wakeup that leaves pagesReady false
                        // waits again.
                        while (!pagesReady) {
                            renderLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Create print request attribute set and give it the paper size.                
                final PrintRequestAttributeSet printAttributes =
                    new HashPrintRequestAttributeSet();
                final PaperSettings paperSettings = new PaperSettings();

                // Fallback paper size id and orientation, kept when a stored value is empty or the
                // settings read throws one of the caught exceptions.
                String paperSize = "2";
                String orientation = "LANDSCAPE";
                
                try {
                    final Connection connection = AppHelpers.getConnection();
                    SettingStore settingStore = new SettingStore();

                    settingStore.setKey("PAPER_SIZE");                    
                    settingStore.load(connection);
                    if (settingStore.getValue().length() > 0) {
                        paperSize = settingStore.getValue();
                    }
                    // The id, stored or default, selects which PaperSettings record is loaded.
                    paperSettings.setId(Integer.parseInt(paperSize));
                    paperSettings.load(connection);

                    settingStore.setKey("ORIENTATION");
                    settingStore.load(connection);
                    if (settingStore.getValue().length() > 0) {
                        orientation = settingStore.getValue();
                    }
                    
                    connection.close();
                } catch (final CalendarException ce) {                                        
                } catch (final SQLException sql) {
                }

                int pWidth = 0;
                int pHeight = 0;
                
                // Any orientation other than exactly LANDSCAPE counts as portrait, and portrait
                // swaps the stored width and height.
                if (orientation.equals("LANDSCAPE")) {
                    pWidth = paperSettings.getWidth();
                    pHeight = paperSettings.getHeight();
                } else {
                    pWidth = paperSettings.getHeight();
                    pHeight = paperSettings.getWidth();
                }
                
                printAttributes.add(new MediaPrintableArea(0, 0, pWidth, pHeight,
                        MediaPrintableArea.MM));

                if (orientation.equals("LANDSCAPE")) {
                    printAttributes.add(OrientationRequested.LANDSCAPE);
                } else {
                    printAttributes.add(OrientationRequested.PORTRAIT);
                }
                
                final PageFormat pageFormat = new PageFormat();                 
                
                if (orientation.equals("LANDSCAPE")) {
                    pageFormat.setOrientation(PageFormat.LANDSCAPE);
                } else {
                    pageFormat.setOrientation(PageFormat.PORTRAIT);
                }                    

                final Paper paper = new Paper();
                
                // Millimetres go to inches and then times 72 to points; the whole sheet is
                // imageable, and DEFAULT_MARGIN goes to CalendarPrintable instead.
                paper.setSize(
                        AppIcons.mmToInches(pWidth) * POINTS_PER_INCH, 
                        AppIcons.mmToInches(pHeight) * POINTS_PER_INCH);
                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                pageFormat.setPaper(paper);
                
                // Pass the paper size and margin to the printable.
                final CalendarPrintable calendarPrintable = new CalendarPrintable(this, pWidth, pHeight, DEFAULT_MARGIN);       
                
                printerJob.setPrintable(calendarPrintable, pageFormat);                    
                
                // Only now actually do the printing.
                printerJob.print( printAttributes );
            } catch (final PrinterException pe) {
                pe.printStackTrace();
            }
        }
    }
    
}
