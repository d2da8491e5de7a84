/*
 * Reads and writes FONT table rows, runs an XSL transform over an XML string, and holds the launch
 * check that decides whether the app runs fully. loadFonts turns each row into a Font2 and keeps
 * only those whose file is present on disk, while saveFont writes one Font2 as a new row. Both
 * take a Connection owned by the caller and wrap SQL failures in DataException. checkLicense reads
 * the stored serial and, on some paths, counts launches in a stored key, so each call, including
 * one through isLicensed, can change that stored count.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.LicenseManager;
import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.app.MessageDialog;
import com.garsazo.calendar.data.Font2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class FontDao {
	private String selectQuery = " SELECT FON_ID, FON_NAME, FON_FILE FROM FONT ORDER BY FON_ID ASC";
	private String insertQuery = " INSERT INTO FONT (FON_ID, FON_NAME, FON_FILE) VALUES (?, ?, ?) ";
	
	public FontDao() {
		super();
	}
	
	/**
	 * Returns true unless the launch counter below decides otherwise; on that path it can also
	 * show an order dialog and end the process.
	 */
	public static boolean checkLicense()
	{
		boolean decision = true;
		int count = 1;
		int error = 0;
		LicenseChecker checker = new LicenseChecker();
		
        checker.load();
        String[] codes;
        
        // When not licensed these checks are skipped, so error stays 0 and the vendor and owner
        // test below picks the path.
        if ( MainLauncher.licensed )
        {
	        if ( checker.getSerial().indexOf("-") < 0)
	        	error = 1;
	        
	        if (checker.getCode().length() < 1)
	        	error = 1;
	        
	        // Every segment but the last must be exactly four characters; for "ABCD-EFGH-12" the
	        // loop checks ABCD and EFGH and leaves 12 unchecked.
	        codes = checker.getSerial().split("\\-");
	        for (int i=0;i<codes.length-1; i++)
	        {
	        	if (codes[i].length() != 4)
	        		error = 1;
	        }
        }
        
        // With error at 0 the method returns true at once unless vendor or owner is CHING_PK; only
        // those cases and a malformed serial reach the counter.
        if ( error == 0 )
        {
	        String ed = "DUCK"; 
        
	        LicenseChecker checker2 = new LicenseChecker();
	        checker2.load();
	        if ( checker2.getVendor().equals("CHING_PK") )
	        	ed = "NG_DUCK";

	        if ( checker2.getOwner().equals("CHING_PK") )
	        	ed = "NG_DUCK";
	        	
			if ( ! ed.equals("NG_DUCK") )
				return decision;

	        
        }

        // Count the launches; past the upper limit ask to order and quit
        try
		{
	        Connection conn = AppUtils.openConnection();
			com.garsazo.calendar.data.LicenseManager lm = new com.garsazo.calendar.data.LicenseManager();
	        lm.setKeyName("CACHE_SIZE");
			lm.load(conn);
			// An empty stored value keeps the starting count of 1, so the first counted launch
			// saves 2.
			if ( ! lm.getKeyValue().equals("") )
				count = Integer.parseInt(lm.getKeyValue());
			if ( count > Limits.MAX_COUNT )
			{
				String[] message1 = new String[] {"If you found this software useful, please consider to purchase a license."};
				MessageDialog dialog = new MessageDialog(
						new JFrame(),
						new Messages(),
						"Order now",
						"Order now and get a full version",
						message1,
						null,
						IconLoader.loadIcon("images/info32.png")
						);
				dialog.setVisible(true);
				LicenseManager.openOrderPage( "software", "kimcha", "inhouse");
				System.exit(0);
			}
			// From MIN_COUNT on, the chance of returning false grows with count, since a larger
			// count leaves more draws of n below it.
			if ( count >= Limits.MIN_COUNT )
			{
				int n = PlatformUtil.randomInt(0, Limits.MAX_COUNT);
				if ( n < count )
					decision = false;
			}
			// The count is saved even when decision is false, so each counted call moves it one
			// step closer to MAX_COUNT.
			count++;
			lm.setKeyValue(String.valueOf(count));
			lm.save(conn);
			conn.close();
		}
		catch(Exception e)
		{}
		
		// Any failure in the block above is swallowed, leaving decision as it stood at that point.
		return decision;
	}
	
	/**
	 * Returns Font2 objects in FON_ID order, dropping any row whose FON_FILE is not found under
	 * the resolved resource folder; an empty table yields an empty list.
	 */
	public ArrayList loadFonts(Connection con) 
	throws DataException {
		ArrayList fonts = new ArrayList();
		Font2 font;
		
		try {
			PreparedStatement st2 = con.prepareStatement(selectQuery);
			ResultSet rs = st2.executeQuery();
			
			while(rs.next()) {
				font = new Font2();
				font.setId(rs.getLong("FON_ID"));
				font.setName(rs.getString("FON_NAME"));
				font.setFile(rs.getString("FON_FILE"));
				if (new java.io.File(com.garsazo.calendar.data.LicenseManager.resolvePath("resource"), font.getFile()).exists())
					fonts.add(font);
			}
			
			// Closing the statement also closes its ResultSet under JDBC rules.
			st2.close();
			return fonts;
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}
	
	/**
	 * The caller chooses the id; this method only inserts and never updates an existing row.
	 */
	public void saveFont(Connection con, Font2 font) 
	throws DataException{
		try {
			//To do insert
			PreparedStatement st2 = con.prepareStatement(insertQuery);
			st2.setLong(1, font.getId());
			st2.setString(2, font.getName());
			st2.setString(3, font.getFile());
			
			st2.executeUpdate();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}

	/**
	 * Returns the writer's whole buffer, so any text already in output comes back ahead of the
	 * result; both failure types become a DataException carrying only the message.
	 */
	public static String transformXml(String xml, File xslFile, StringWriter output) throws DataException {
		Transformer transformer;
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			transformer = tFactory.newTransformer(new StreamSource(xslFile));
			transformer.transform(new StreamSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))), new StreamResult(output));

			return output.getBuffer().toString();
		} catch (TransformerException e) {
			throw new DataException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new DataException(e.getMessage());
		} 
	}

	/**
	 * Each call reruns checkLicense, including its counter update.
	 */
	public static boolean isLicensed() { return checkLicense(); }

}
