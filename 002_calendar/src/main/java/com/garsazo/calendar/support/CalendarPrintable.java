package com.garsazo.calendar.support;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

final class CalendarPrintable implements Printable {

	/**
	 * The reference to the printer object.
	 */
	private CalendarPrinter printer;

	/**
	 * The width of the printable area, in mm (millimeter).
	 */
	private int pageWidthMm = 210;

	/**
	 * The height of the printable area, in mm (millimeter).
	 */
	private int pageHeightMm = 297;

	/**
	 * The size of the margin, in mm (millimeter).
	 */
	private int marginMm = 10;

	/**
	 * The constructor.
	 * 
	 * @param printer
	 *            The reference to the printer object.
	 * @param pageWidth
	 *            The width of the printable area, in millimeters.
	 * @param pageHeight
	 *            The height of the printable area, in millimeters.
	 * @param margin
	 *            The margin, in millimeters.
	 */
	public CalendarPrintable(CalendarPrinter printer, int pageWidth,
			int pageHeight, int margin) {

		this.printer = printer;
		this.pageWidthMm = pageWidth;
		this.pageHeightMm = pageHeight;
		this.marginMm = margin;
	}
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics,
	 *      java.awt.print.PageFormat, int)
	 * 
	 *      This prints the rendered page image scaled to the page size less the
	 *      margin.
	 */
	@Override
	public final int print(Graphics graphics, PageFormat format,
			int pageIndex) {
		
		if (pageIndex < printer.images.size()) {

			//convert from millimeter to the graphic object points
			int width = (int) AppUtils.roundHalfUp(
					((double) CalendarPrinter.pointsPerInch)
							* AppUtils
									.millimetersToInches(pageWidthMm - marginMm),
					0);
			int height = (int) AppUtils.roundHalfUp(
					CalendarPrinter.pointsPerInch
							* AppUtils
									.millimetersToInches(pageHeightMm
											- marginMm), 0);
			
			((Graphics2D) graphics).drawImage(
					(BufferedImage) printer.images.get(pageIndex), 0, 0, width,
					height, null);

			return Printable.PAGE_EXISTS;
		}

		return Printable.NO_SUCH_PAGE;
	}
}
