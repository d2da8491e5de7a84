package com.garsazo.calendar.common;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the pre-rendered page images of a {@link CalendarPrinter}.
 */
final class PagePrinter implements Printable
{
	private CalendarPrinter owner;
	private int pageWidth = 210;
	private int pageHeight = 297;
	private int margin = 10;
	
	public PagePrinter(CalendarPrinter owner, int pageWidth, int pageHeight, int margin)
	{
		this.owner = owner;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.margin = margin; 
	}
	
	/**
	 * Draws the image of the requested page scaled to the page size less the margin.
	 */
	public final int print(Graphics g, PageFormat format, int pageIndex)
	{
		if (pageIndex < owner.images.size())
		{
			Graphics2D g2 = (Graphics2D) g;
			g2.drawImage((BufferedImage) owner.images.get(pageIndex),0,0,(int)PlatformUtil.roundTo(PlatformUtil.toInches(pageWidth - margin) * owner.pointsPerInch, 0), (int)PlatformUtil.roundTo(PlatformUtil.toInches(pageHeight - margin) * owner.pointsPerInch, 0), null);
		}
		else
		{
			return Printable.NO_SUCH_PAGE;
		}
		return Printable.PAGE_EXISTS;
	}
}
