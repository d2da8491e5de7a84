package com.garsazo.calendar.printing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * This class prints a calendar to a printer.
 */
final class CalendarPrintable implements Printable {
    private int paperWidth;
    
    private int paperHeight;
    
    private CalendarPrintJob printJob;
    
    private int margin = 10;
    
    /**
     * Constructor.
     * @param printJob
     */
    public CalendarPrintable(final CalendarPrintJob printJob, int width, int height, int margin) {
        super();
        this.printJob = printJob;
        this.paperWidth = 210;
        this.paperHeight = 297;
        this.margin = 10; // 10 millimeters
        
        this.paperWidth = width;
        this.paperHeight = height;
        this.margin = margin;
    }
    
	@Override
	public final int print(final Graphics g, final PageFormat pageFormat,
			final int pageNumber) {

		if (pageNumber < printJob.renderedPages.size()) {
			// Get the graphics object for drawing stuff
			final Graphics2D g2d = (Graphics2D) g;

			// Get the calendar page.
			final BufferedImage image = (BufferedImage) printJob.renderedPages
					.get(pageNumber);
			
			// Size of the paper less the margin, in points.
			int imageWidth = (int) AppIcons.round(AppIcons.mmToInches(paperWidth - margin) * CalendarPrintJob.POINTS_PER_INCH, 0);
			int imageHeight = (int) AppIcons.round(AppIcons.mmToInches(paperHeight - margin) * CalendarPrintJob.POINTS_PER_INCH, 0);
			
			// Draw scaled calendar image onto printer graphics.
			g2d.drawImage(image, 0, 0, imageWidth, imageHeight, null);
			
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	}
    
}
