/*
 * Reads and writes rows of the holiday table through a JDBC Connection supplied by the caller, who
 * keeps ownership of it: no method here closes, commits or rolls it back. Each data method
 * prepares one of the SQL strings below, binds values from a Holiday, runs the statement, closes
 * it and rewraps any SQLException as DatabaseException. The class also carries a static
 * image-scaling helper that touches no database state.
 */
package com.garsazo.calendar.support;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.calendar.config.Holiday;

/**
 * Data access object for holiday
 *
 */
public class HolidayDao {

	private String selectByDateSql = " SELECT hol_id, hol_date, hol_name FROM holiday WHERE hol_date = ? ";
	private String selectAllSql = " SELECT hol_id, hol_date, hol_name FROM holiday ORDER BY hol_date ASC ";
	private String insertSql = " INSERT INTO holiday (hol_id, hol_date, hol_name) VALUES (?, ?, ?) ";
	private String updateSql = " UPDATE holiday SET hol_date = ?, hol_name = ? WHERE hol_id = ? ";
	private String deleteSql = " DELETE FROM holiday WHERE hol_id = ? ";
	
	/**
	 * Fits the image inside width x height while keeping its aspect ratio, using the smaller of
	 * the two ratios for both sides. For example, 200x100 into 100x100 gives ratios 0.5 and 1.0,
	 * so 0.5 is used and the result is 100x50.
	 */
	public static BufferedImage scaleImage(BufferedImage i, int width, int height) {
		
        double widthRatio = (double) width / i.getWidth();
        double heightRatio = (double) height / i.getHeight();
        
        if (heightRatio < widthRatio) {
        	widthRatio = heightRatio;
        }
        int targetW = (int) (i.getWidth() * widthRatio);
    	int targetH = (int) (i.getHeight() * widthRatio);
    	
    	BufferedImage scaled = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB_PRE);
    	Graphics2D g2d = scaled.createGraphics();
    	// The target keeps an alpha channel, and bilinear interpolation smooths the resize.
    	g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    	g2d.drawImage(i, 0, 0, targetW, targetH, null);
    	g2d.dispose();
    	return scaled;
	}
	
	/**
	 * Return all holidays ordered by date.
	 * 
	 * @param anCon database connection
	 * @return list of holidays
	 * @throws DatabaseException if the query fails
	 */
	public ArrayList findAll(Connection anCon) throws DatabaseException {
		
		// An empty table yields an empty list, never null.
		ArrayList result = new ArrayList();
		
		try {
			PreparedStatement pStmt = anCon.prepareStatement(selectAllSql);
			ResultSet tResult = pStmt.executeQuery();
			while (tResult.next()) {
				Holiday holiday = new Holiday();
				holiday.setId(tResult.getLong("hol_id"));
				holiday.setDate(tResult.getTimestamp("hol_date"));
				holiday.setName(tResult.getString("hol_name"));
				result.add(holiday);
			}
			tResult.close();
			tResult = null;
			pStmt.close();
			pStmt = null;
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
		
		return result;
	}
	
	/**
	 * Fills aHoliday in place from the row whose hol_date equals its date. Only the first matching
	 * row is read, and if none matches the object keeps its current values.
	 */
	public void load(Connection anCon, Holiday aHoliday) throws DatabaseException {
		
		try {
			PreparedStatement pStmt = anCon.prepareStatement(selectByDateSql);
			pStmt.setTimestamp(1, aHoliday.getDate());
			ResultSet tResult = pStmt.executeQuery();
			if (tResult.next()) {
				aHoliday.setId(tResult.getLong("hol_id"));
				aHoliday.setDate(tResult.getTimestamp("hol_date"));
				aHoliday.setName(tResult.getString("hol_name"));
			}
			tResult.close();
			tResult = null;
			pStmt.close();
			pStmt = null;
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * The id comes from the caller; nothing here generates it.
	 */
	public void insert(Connection anCon, Holiday aHoliday) throws DatabaseException {
		
		try {
			PreparedStatement pstmt = anCon.prepareStatement(insertSql);
			pstmt.setLong(1, aHoliday.getId());
			pstmt.setTimestamp(2, aHoliday.getDate());
			pstmt.setString(3, aHoliday.getName());
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	public void update(Connection anCon, Holiday aHoliday) throws DatabaseException {
		
		try {
			// Parameters follow the order of the statement text, so the id is bound third because
			// the WHERE clause comes after SET.
			PreparedStatement pstmt = anCon.prepareStatement(updateSql);
			pstmt.setTimestamp(1, aHoliday.getDate());
			pstmt.setString(2, aHoliday.getName());
			pstmt.setLong(3, aHoliday.getId());
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	public void delete(Connection anCon, Holiday aHoliday) throws DatabaseException {
		
		try {
			// Only the id selects the row; the date and name are ignored.
			PreparedStatement pstmt = anCon.prepareStatement(deleteSql);
			pstmt.setLong(1, aHoliday.getId());
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
}
