/*
 * Contains two image utilities alongside data access for the holiday table. scaleImage resizes an
 * image to fit a box while keeping its proportions. convertToJpeg loads an image file through the
 * AWT toolkit and writes its RGB pixels as JPEG. The instance methods run fixed SQL on a
 * connection the caller supplies: list all rows by date, fill a record by date, and insert, update
 * or delete by id. Each rethrows SQLException as CalendarException and never opens or closes the
 * connection.
 */
package com.garsazo.calendar.printing;

import com.garsazo.calendar.model.HolidayRecord;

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

public class HolidayDao {
		
    /**
     * Matches the exact timestamp, so a stored date with a different time of day does not match.
     */
    private String findByDateSql = " SELECT hol_id, hol_date, hol_name" +
            					" FROM " + "holiday" +
            					" WHERE hol_date = ? ";
    
    private String selectAllSql = " SELECT hol_id, hol_date, hol_name" +
			" FROM " + "holiday" + 
			" ORDER BY hol_date ASC ";
		
    private String insertSql = " INSERT INTO " + "holiday" + " (hol_id, hol_date, hol_name)" +
    						" VALUES (?, ?, ?) ";
    
    private String updateSql = " UPDATE " + "holiday" + " SET hol_date = ?, hol_name = ?" +
						" WHERE hol_id = ? ";

    private String deleteSql = " DELETE FROM " + "holiday" + " WHERE hol_id = ? ";
    
    
/**
 * Uses the smaller of the two ratios so that the whole image fits. For example, 400x200 into
 * 100x100 gives ratios 0.25 and 0.5, a scale of 0.25 and a result of 100x50. Sizes are truncated,
 * and a side that truncates to zero makes the BufferedImage constructor throw.
 */
public static BufferedImage scaleImage(BufferedImage img, int targetWidth, int targetHeight) {
	// calculate the scale so that the image fits inside the target size
	   double xScale = (double)targetWidth/(double)img.getWidth();
	   double yScale = (double)targetHeight/(double)img.getHeight();
	   double scale = (xScale < yScale) ? xScale : yScale;

	   // calculate the scaled width and height
	   int width = (int) (img.getWidth() * scale);
	   int height = (int) (img.getHeight() * scale);

	   // create a buffered image to draw to 
	   BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

	   // draw the image on the canvas
	   Graphics2D g2 = result.createGraphics();
	   g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	   g2.drawImage(img, 0, 0, width, height, null);
	   g2.dispose();
	   return result;
}	

/**
 * The three masks read packed ints as 0xRRGGBB with no alpha mask, matching the default RGB ints
 * PixelGrabber returns when RGB is forced, so the alpha byte is ignored.
 */
public static File convertToJpeg(File pngInFile, File jpegOutFile)  {
	     int bitMasks[] = null;
	     bitMasks = new int[3];
	     bitMasks[0] = 0xFF0000;
	     bitMasks[1] = 0x00FF00;
	     bitMasks[2] = 0x0000FF;
	     DirectColorModel colorModel =
	       new DirectColorModel(32, bitMasks[0], bitMasks[1], bitMasks[2]);
	     PixelGrabber pixelGrabber;
	     Image image;
	     DataBufferInt dataBufferInt;
	     WritableRaster raster;
	     BufferedImage bufferedImage;
	     try{
	       image = Toolkit.getDefaultToolkit().createImage(pngInFile.getAbsolutePath());
	       // grabPixels blocks until the image has loaded. The -1 sizes take the full width and
	       // height, and true requests default RGB ints.
	       pixelGrabber = new PixelGrabber(image, 0, 0, -1, -1, true);
	       pixelGrabber.grabPixels();
	       int width = pixelGrabber.getWidth(); int height = pixelGrabber.getHeight();
	       // When the grab yields no positive size, nothing is written.
	       if (width > 0 && height > 0)
	       {
	         dataBufferInt = new DataBufferInt(
	           (int[]) pixelGrabber.getPixels(),
	           pixelGrabber.getWidth() * pixelGrabber.getHeight());

	         raster = Raster.createPackedRaster(
	           dataBufferInt,
	           width,
	           height,
	           width,
	           bitMasks,
	           null);

	         bufferedImage = new BufferedImage(colorModel, raster, false, null);

	         ImageIO.write(bufferedImage, "jpeg", jpegOutFile);
	          }
	     }
	     catch (MalformedURLException e1) {
	     e1.printStackTrace();
	     }
	     catch (InterruptedException ex) {
	       ex.printStackTrace();
	     }
	     catch (IOException ex) {
	       ex.printStackTrace();
	     }
	    // The output file is returned whether or not it was written, and errors are only printed.
	    return jpegOutFile;
	   }	

    /**
     * Builds one HolidayRecord per row, ordered by date. An empty table gives an empty list.
     */
    public ArrayList loadHolidays(Connection connection) throws CalendarException
    {
        ArrayList list;
        PreparedStatement statement;
        ResultSet resultSet;
        try
        {
            list = new ArrayList();
            statement = connection.prepareStatement( selectAllSql );
            for(resultSet = statement.executeQuery(); resultSet.next();)
            {
                HolidayRecord holidayRecord = new HolidayRecord();
                holidayRecord.setId( resultSet.getLong("hol_id") );
                holidayRecord.setDate( resultSet.getTimestamp("hol_date") );
                holidayRecord.setName( resultSet.getString("hol_name") );
                list.add( holidayRecord );
            }

            resultSet.close();
            statement.close();
        }

        catch(SQLException exception)
        {
            throw new CalendarException( exception );
        }
        return list;
    }
    

    /**
     * Fills the given record in place from the first row whose date equals the record's date.
     * Nothing is returned, and with no match the record keeps its values.
     */
    public void findHoliday(Connection connection, HolidayRecord holidayRecord)
                    throws CalendarException
    {
        try
        {
            PreparedStatement preparedStatement;
            preparedStatement = connection.prepareStatement( findByDateSql );
            preparedStatement.setTimestamp(1, holidayRecord.getDate());
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet.next())
            {
                holidayRecord.setId( resultSet.getLong("hol_id") );
                holidayRecord.setDate( resultSet.getTimestamp("hol_date") );
                holidayRecord.setName( resultSet.getString("hol_name") );
            }
    
            resultSet.close();
            preparedStatement.close();
        }

        catch(SQLException exception)
        {
            throw new CalendarException( exception );
        }
    }

    /**
     * The id comes from the record as given; none is generated here.
     */
    public void addHoliday(Connection connection, HolidayRecord holidayRecord)
                                    throws CalendarException
    {
        try
        {
            PreparedStatement preparedStatement;
            preparedStatement = connection.prepareStatement( insertSql );
            preparedStatement.setLong(1, holidayRecord.getId());
            preparedStatement.setTimestamp(2, holidayRecord.getDate());
            preparedStatement.setString(3, holidayRecord.getName());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        }
        catch( SQLException exception )
        {
            throw new CalendarException( exception );
        }
    }
    
    /**
     * Selects the row by id and overwrites its date and name. An unknown id updates no rows and
     * raises no error.
     */
    public void updateHoliday(Connection connection, HolidayRecord holidayRecord)
            						throws CalendarException
	{
	    try
	    {
	        PreparedStatement preparedStatement;
	        preparedStatement = connection.prepareStatement( updateSql );
	        preparedStatement.setTimestamp(1, holidayRecord.getDate());
	        preparedStatement.setString(2, holidayRecord.getName());
	        preparedStatement.setLong(3, holidayRecord.getId());
	
	        preparedStatement.executeUpdate();
	        preparedStatement.close();
	    }
	    catch( SQLException exception )
	    {
	        throw new CalendarException( exception );
	    }
	}

    /**
     * Only the id is used, and an id with no row deletes nothing and raises no error.
     */
    public void deleteHoliday(Connection connection, HolidayRecord holidayRecord)
                                    throws CalendarException
    {
        try
        {
            PreparedStatement preparedStatement;
            preparedStatement = connection.prepareStatement( deleteSql );
            preparedStatement.setLong(1, holidayRecord.getId());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        }
        catch( SQLException exception )
        {
            throw new CalendarException( exception );
        }
    }
}
