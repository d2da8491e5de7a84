/*
 * Reads PAPER rows into Paper2 objects, either one by id into the caller's object or all of them
 * as a list. It also offers two static image helpers: one scales an image to fit a box, and one
 * rewrites an image file as JPEG. The SQL methods take a Connection owned by the caller and leave
 * it open.
 */
package com.garsazo.calendar.common;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import com.garsazo.calendar.data.Paper2;

public class PaperDao {
	private String selectByIdSql = " SELECT PAP_ID, PAP_NAME, PAP_WIDTH, PAP_HEIGHT FROM PAPER WHERE PAP_ID = ? ";
	private String selectAllSql = " SELECT PAP_ID, PAP_NAME, PAP_WIDTH, PAP_HEIGHT FROM PAPER ORDER BY PAP_NAME ASC";

	public PaperDao() {
		super();
	}

	/**
	 * Uses the smaller of the two ratios so the result fits inside width by height with its aspect
	 * kept; a 400x200 source into 100x100 gives scaleX 0.25 and scaleY 0.5, so 100x50.
	 */
	public static BufferedImage scaleImage(BufferedImage source, int width, int height) {
		double scaleX = (double) width / (double) source.getWidth();
		double scaleY = (double) height / (double) source.getHeight();
		double scale = scaleX;
		
		if ( scaleY < scaleX ) scale = scaleY;

	    // The casts truncate; a tiny target can yield 0, which BufferedImage rejects with an
	    // exception.
	    int finalW = (int) (source.getWidth() * scale);
	    int finalH = (int) (source.getHeight() * scale);
	    
	    BufferedImage perfectImg = new BufferedImage(finalW, finalH, BufferedImage.TYPE_INT_ARGB_PRE);
	    Graphics2D g = perfectImg.createGraphics();
	    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g.drawImage(source, 0, 0, finalW, finalH, null);
	    g.dispose();
	    
		return perfectImg;
	}

	// Converts an image file to JPEG
	public static File convertToJpeg(File fileRef, File dest) {
		Image img1;

		// The masks place red, green and blue in an int pixel with no alpha mask, so any
		// transparency is dropped before the JPEG is written.
		int bitmask[] = { 0xFF0000, 0xFF00, 0xFF };
		DirectColorModel cm_1 = new DirectColorModel(32, bitmask[0], bitmask[1],
				bitmask[2]);

		try {
			img1 = Toolkit.getDefaultToolkit().createImage(fileRef.getAbsolutePath());
			int w, h;
			// Width and height of -1 grab the whole image, and true asks for pixels in default RGB
			// form, matching the masks above.
			PixelGrabber pg = new PixelGrabber(img1, 0, 0, -1, -1, true);
			pg.grabPixels();
			w = pg.getWidth();
			h = pg.getHeight();

			// If the image failed to load, the size is not positive and nothing is written.
			if (w > 0 && h > 0) {
				DataBufferInt dbuf;
				dbuf = new DataBufferInt((int[]) pg.getPixels(), pg.getWidth() * pg.getHeight());
				WritableRaster wr = Raster.createPackedRaster(dbuf, w, h, w, bitmask, null);

				ImageIO.write(new BufferedImage(cm_1, wr, false, null), "jpeg", dest );
			}
		} catch (MalformedURLException me) {
			me.printStackTrace();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}

		// dest is returned whether or not it was written, since errors are only printed.
		return dest;
	}
	
	/**
	 * Looks up the row by the paper's current id and overwrites its fields; if no row matches,
	 * paper is left unchanged.
	 */
	public void loadPaper(Connection con, Paper2 paper) {
		try {
			PreparedStatement st2 = con.prepareStatement(selectByIdSql);
			st2.setLong(1, paper.getId());
			
			ResultSet rs = st2.executeQuery();
			
			if(rs.next()) {
				paper.setId(rs.getLong("PAP_ID"));
				paper.setName(rs.getString("PAP_NAME"));
				paper.setWidth(rs.getInt("PAP_WIDTH"));
				paper.setHeight(rs.getInt("PAP_HEIGHT"));
			}
			
			st2.close();
		}
		catch(SQLException e) {
			// The method declares no checked exception, so the DataException is thrown unchecked
			throw sneakyThrow(new DataException(e));
		}
	}
	
	/**
	 * With isEmptyInsert the list starts with a blank-named Paper2 ahead of the rows, which come
	 * sorted by name.
	 */
	public ArrayList listPapers(Connection con, boolean isEmptyInsert)
		throws DataException {
	
		ArrayList papers = new ArrayList();
		Paper2 paper;
		
		if ( isEmptyInsert == true ) {
			paper = new Paper2();
			paper.setName("");
			papers.add(paper);
		}
		
		try {
			PreparedStatement st2 = con.prepareStatement(selectAllSql);
			ResultSet rs = st2.executeQuery();
			
			while(rs.next()) {
				paper = new Paper2();
				paper.setId(rs.getLong("PAP_ID"));
				paper.setName(rs.getString("PAP_NAME"));
				paper.setWidth(rs.getInt("PAP_WIDTH"));
				paper.setHeight(rs.getInt("PAP_HEIGHT"));
				// Each row calls updateDefaultFlag on the same open connection while the result
				// set is still being read.
				paper.updateDefaultFlag(con);
				papers.add(paper);
			}
			
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
		
		return papers;
	}

	/**
	 * The cast is unchecked because of type erasure, so thrown passes out unchanged; the
	 * RuntimeException return type only lets callers write throw sneakyThrow(...) so the compiler
	 * sees the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
