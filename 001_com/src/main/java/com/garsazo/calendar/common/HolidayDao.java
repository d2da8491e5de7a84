/*
 * Bundles static file helpers (zip backup and restore, copy, move, delete, text read and append)
 * with instance methods that run JDBC statements against a holiday table. A backup starts in
 * zipFolder, which opens the archive stream; addFilesToZip then walks the tree recursively and
 * hands each file's bytes to copyStream, writing the entry name into MainFrame.progressBar with
 * text from Messages. unzip restores an archive, checking each entry's resolved path with
 * isInsideFolder before writing its bytes. Each SQL method prepares one statement from the fields
 * below, binds values taken from a Holiday, and wraps any SQLException in DataException; the
 * caller supplies and keeps the Connection.
 */
package com.garsazo.calendar.common;

import com.garsazo.calendar.app.MainFrame;
import com.garsazo.calendar.data.Holiday;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class HolidayDao {
	
	/**
	 * Parameter positions in these statements must match the setX indexes used in the methods
	 * below; the selects read their columns back by name.
	 */
	private String selectByDateSql = " SELECT hol_id, hol_date, hol_name FROM holiday WHERE hol_date = ? ";
	private String selectAllSql = " SELECT hol_id, hol_date, hol_name FROM holiday ORDER BY hol_date ASC ";
	private String insertSql = " INSERT INTO holiday (hol_id, hol_date, hol_name) VALUES (?, ?, ?) ";
	private String updateSql = " UPDATE holiday SET hol_date = ?, hol_name = ? WHERE hol_id = ? ";
	private String deleteSql = " DELETE FROM holiday WHERE hol_id = ? ";

    /**
     * Returns how many files were written; for a folder holding a.txt and sub/b.txt the count is 2
     * and the entry names are relative to srcFolder.
     */
    public static int zipFolder(File srcFolder, File destZipFile, boolean isDefault, boolean isMove) throws IOException {
    	Messages messages = new Messages();

    	ZipOutputStream zip = null;
        FileOutputStream fileWriter = null;

        fileWriter = new FileOutputStream(destZipFile);
        zip = new ZipOutputStream(new BufferedOutputStream(fileWriter));

        int count = 0;
        // srcFolder is passed as the root so entry names lose its prefix, and destZipFile is
        // passed so the archive being written is skipped if it lies inside srcFolder.
        count = addFilesToZip(srcFolder, zip, srcFolder, destZipFile, count, true, messages);

        // Closing the ZipOutputStream finishes the archive and closes the buffered and file
        // streams it wraps.
        zip.close();

        return count;
    }

    /**
     * The running counter is passed down and returned, so each recursive call adds its files to
     * the caller's total; a non-directory srcFile returns the counter unchanged.
     */
    private static int addFilesToZip(File srcFile, ZipOutputStream zip, 
            File rootFile, File outputFile, int counter, boolean isDefault, Messages messages) throws IOException {

        if(zip == null || !srcFile.isDirectory()) return counter;

        File[] files = srcFile.listFiles();
        for(int i=0; i < files.length; i++) {
        	File file = files[i];
        	if ( file.equals(outputFile) == false )
        	{
	            if(file.isDirectory() == false && file.exists()) {
	                //add the relative path into the zip entry name
	                ZipEntry zipAdd = null;
	                if(rootFile != null) {
	                    // Example: root "/data" gives prefix "/data/" of length 6, so
	                    // "/data/sub/b.txt" becomes the entry name "sub/b.txt"; this works because
	                    // every file reached descends from rootFile.
	                    String prefix = rootFile.getPath() + File.separator;
	                    int len = prefix.length();
	                    String suffix = file.getPath();
	                    String path = suffix.substring(len, suffix.length());
	                    
	                    zipAdd = new ZipEntry(path);
	                }
	                else zipAdd = new ZipEntry(file.getPath());
	
	                // The entry must be opened before copyStream writes, because bytes go into the
	                // current entry until the next putNextEntry or close.
	                zip.putNextEntry(zipAdd);
	                if ( isDefault == true )
	                	MainFrame.progressBar.setString(messages.get("ccFrame.backupInProgress") + zipAdd.getName());
	    			FileInputStream fileInput = new FileInputStream(file);
	    			copyStream(fileInput, zip);
	    			fileInput.close();
	           
	                counter++;
	            }
	            else { //if its a folder go into it recursively
	                // Anything that is a directory or does not exist lands here; for a path that
	                // does not exist the recursive call returns the counter at once because it is
	                // not a directory.
	                counter = addFilesToZip(file, zip, rootFile, outputFile, counter, isDefault, messages);
	            }
        	}
        }
        return counter;
    }

	/**
	 * The delete is skipped when both paths match, since copyFile copies nothing then and deleting
	 * would remove the only copy.
	 */
	public static void moveFile(File sourceFile, File destFile) throws IOException
	{
		copyFile(sourceFile, destFile);
		if ( ! sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath()) )
			sourceFile.delete();
	}

	/**
	 * Reads in 10240-byte chunks until read returns -1 and writes only the count actually read;
	 * neither stream is closed here, so the caller owns both.
	 */
	private static boolean copyStream(InputStream in, OutputStream out)
		throws IOException
	{
		int read = 0;
		byte[] bytes = new byte[10240];
	
		while (read != -1) {
			read = in.read(bytes);
			if ( read != -1 )
				out.write(bytes, 0, read);
		}
		return true;
	}

	/**
	 * Directory entries only cause parent folders to be created; file entries are copied through a
	 * 10240-byte buffer.
	 */
	public static void unzip(File srcZipFile, File destFolder, boolean isDefault) throws IOException
	{
    	Messages messages = new Messages();

		ZipFile zipFile = null;
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		FileOutputStream fos = null;
		byte data[];

		zipFile = new ZipFile(srcZipFile, ZipFile.OPEN_READ);
		Enumeration e = zipFile.entries();
		while (e.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) e.nextElement();
			String entryName = entry.getName();
			File destFile = new File(destFolder, entryName);
			File destinationParent = destFile.getParentFile();

            // A Windows absolute path such as C:\x has its backslash at index 2, so this branch
            // runs for every entry on Windows and rebuilds destFile from the PlatformUtil.replace
            // result.
            if (PlatformUtil.isWindows() && destFile.getAbsolutePath().indexOf("\\") > 0) {
            	destFile = new File(PlatformUtil.replace(destFile.getAbsolutePath(), "\\", "/"));
            	
            	destFile.getParentFile().mkdirs();
            	destFile = new File(destFile.getAbsolutePath());
            }

            // An entry such as "../x" resolves outside destFolder, so the archive is closed and
            // extraction stops with an IOException; files written for earlier entries remain.
            if (!isInsideFolder(destFolder, destFile)) {
            	zipFile.close();
            	throw new IOException("Zip entry is outside of the target folder: " + entryName);
            }

            // destinationParent was taken from destFile before the Windows rebuild above.
            destinationParent.mkdirs();

			if (!entry.isDirectory())
			{
	        	MainFrame.progressBar.setString(messages.get("ccFrame.restoreInProgress") + entry.getName());
				is = new BufferedInputStream(zipFile.getInputStream(entry));
				int currentByte;
				final int BUFFER_SIZE = 10240;
				data = new byte[BUFFER_SIZE];

				fos = new FileOutputStream(destFile);
				os = new BufferedOutputStream(fos, BUFFER_SIZE);

				while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1)
				{
					os.write(data, 0, currentByte);
				}
				os.flush();
				os.close();
				is.close();
			}
				
		}
		zipFile.close();
	}

	/**
	 * Canonical paths resolve ".." and links before comparing; the trailing separator keeps folder
	 * "/out" from accepting "/outside/x", while the folder itself matches by equality.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
		return filePath.equals(folderPath) || filePath.startsWith(prefix);
	}

    /**
     * Copies all files under srcDir to dstDir.
     * If dstDir does not exist, it will be created.
     */
    public static void copyRecursive(File srcDir, File dstDir) throws IOException
    {
        // A non-directory source goes to copyFile, which returns without error when the source
        // does not exist.
        if (srcDir.isDirectory()) {
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }

            String[] children = srcDir.list();
            for (int i=0; i<children.length; i++) {
            	copyRecursive(new File(srcDir, children[i]),
                    new File(dstDir, children[i]));

            }
        } else {
            copyFile(srcDir,dstDir);
        }
    }
   
	/**
	 * Replaces the file's contents with the UTF-8 bytes of content; a FileNotFoundException is
	 * rethrown as an IOException carrying only its message.
	 */
	public static void writeText(File file, String content) throws IOException {
		try {
	        FileOutputStream out = new FileOutputStream(file);
	        out.write(content.getBytes("UTF-8"));
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public static void appendLine(File file, String content) {
		RandomAccessFile out;
		try {
			out = new RandomAccessFile(file, "rw");
			// Seeking to the current length makes the write an append; mode "rw" creates the file
			// if absent, and errors are printed rather than thrown.
			out.seek(out.length());
			out.writeBytes(content + "\n") ;
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as appendLine but ends the line with "\r\n".
	 */
	public static void appendLineWindows(File file, String content) {
		RandomAccessFile out;
		try {
			out = new RandomAccessFile(file, "rw");
			out.seek(out.length());
			out.writeBytes(content
					+ "\r\n") ;
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns silently when the source is missing or both paths are the same; otherwise the
	 * destination is truncated and filled through a channel transfer from position 0.
	 */
	public static void copyFile(File srFile, File dtFile) throws IOException {
		if ( ! srFile.exists() )
			return;
		
		// Do not copy a file onto itself
		if ( srFile.getAbsolutePath().equals(dtFile.getAbsolutePath()) )
			return;

		FileInputStream fis = new FileInputStream(srFile);
		FileOutputStream fos = new FileOutputStream(dtFile);
		FileChannel fis2 = fis.getChannel();
		FileChannel fos2 = fos.getChannel();
		fis2.transferTo(0, fis2.size(), fos2);
		fis2.close();
		fos2.close();
		fos.close();
		fis.close();
	}

	/**
	 * Adds plain files to list and descends into folders, skipping any path containing
	 * ".appledouble" in any letter case, so "/x/.AppleDouble/a" is left out.
	 */
	public static void listFilesRecursive(File srcFolder, ArrayList list) {
		if (srcFolder.isDirectory()) {
			String[] children = srcFolder.list();
			for (int i = 0; i < children.length; i++) {
				File file = new File(srcFolder, children[i]);
				if ( file.isFile() == true ) {
					if ( file.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0 )
						list.add(file);
				} else if (file.isDirectory() == true) {
					listFilesRecursive(file, list);
				}
			}
		}
	}

	/**
	 * The buffer is sized from file.length() cast to int; readFully throws if fewer bytes arrive,
	 * and the finally block closes both streams either way.
	 */
	public static String readText(File file) throws IOException {

	    byte bytes[] = new byte[(int)file.length()];
	    FileInputStream fis = new FileInputStream(file);
	    DataInputStream dis = new DataInputStream(fis);

	    try {
	      dis.readFully(bytes);
	    } finally {
	    	dis.close();
	    	fis.close();
	    }

	    return new String(bytes, "UTF-8");
	}
	
	/**
	 * Each line is trimmed and blank ones are dropped, so the lines "  a  ", "" and "   " give the
	 * list ["a"].
	 */
	public static ArrayList readLines(File file) throws IOException {
		ArrayList lines = new ArrayList();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		
		String line = "";
		while((line = reader.readLine()) != null)
			if ( line.trim().length() > 0 )
				lines.add(line.trim());
		reader.close();
		return lines;
	}

	/** The non-blank lines of a .hol holiday file, for the importer. */
	public static ArrayList loadHolidays(File file) throws IOException {
		return readLines(file);
	}

	/**
	 * Does nothing when srcDir is missing; otherwise srcDir is moved inside destDir, with destDir
	 * created when needed, and failures are only printed.
	 */
	public static void moveDirectory(File srcDir, File destDir, boolean doCreateDestDir) {
		if ( ! srcDir.exists() )
			return ;

		try {
			org.apache.commons.io.FileUtils.moveDirectoryToDirectory(srcDir, destDir, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void moveFileToDirectory(File srcFile, File destDir, boolean doCreateDestDir) {
		if ( ! srcFile.exists() )
			return ;

		try {
			org.apache.commons.io.FileUtils.moveFileToDirectory(srcFile, destDir, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only when the path is missing; true is returned even if the deletion threw and
	 * was printed.
	 */
	public static boolean deleteDirectory(File path) {
		if( ! path.exists() ) return false;

		try {
			org.apache.commons.io.FileUtils.deleteDirectory(path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Removes every child of path but keeps path itself.
	 */
	public static void clearDirectory(File path) {
		if( path.exists() ) {
			File[] files = path.listFiles();
			for(int i=0; i < files.length; i++) {
				if(files[i].isDirectory())
					deleteDirectory(files[i]);
				else
					files[i].delete();
			}
		}
	}

	public HolidayDao() {
		super();
	}

	/**
	 * Rows come back ordered by date ascending; with no rows the list is empty.
	 */
	public ArrayList listHolidays(Connection con)
		throws DataException {

		ArrayList holidays = new ArrayList();
		Holiday holiday;

		try {
			PreparedStatement st2 = con.prepareStatement(selectAllSql);
			ResultSet rs = st2.executeQuery();

			while(rs.next()) {
				holiday = new Holiday();
				holiday.setId(rs.getLong("hol_id"));
				holiday.setDate(rs.getTimestamp("hol_date"));
				holiday.setName(rs.getString("hol_name"));
				holidays.add(holiday);
			}

			rs.close();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}

		return holidays;
	}

	/**
	 * Fills the given holiday from the first row matching its date; with no match the object keeps
	 * the values it came in with.
	 */
	public void findHolidayByDate(Connection con, Holiday holiday)
	throws DataException {

		try {
			PreparedStatement st2 = con.prepareStatement(selectByDateSql);
							st2.setTimestamp(1, holiday.getDate());

			ResultSet rs = st2.executeQuery();

			if(rs.next()) {
				holiday.setId(rs.getLong("hol_id"));
				holiday.setDate(rs.getTimestamp("hol_date"));
				holiday.setName(rs.getString("hol_name"));
			}
			rs.close();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}

	/**
	 * The id is taken from the holiday as given, not generated here.
	 */
	public void insertHoliday(Connection con, Holiday holiday)
		throws DataException {

		try {
			PreparedStatement st2 = con.prepareStatement(insertSql);
			st2.setLong(1, holiday.getId());
			st2.setTimestamp(2, holiday.getDate());
			st2.setString(3, holiday.getName());

			st2.executeUpdate();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}
	
	/**
	 * Matches the row by id; when no row has that id nothing changes and no error is raised.
	 */
	public void updateHoliday(Connection con, Holiday holiday)
		throws DataException {

		try {
			PreparedStatement st2 = con.prepareStatement(updateSql);
			st2.setTimestamp(1, holiday.getDate());
			st2.setString(2, holiday.getName());
			st2.setLong(3, holiday.getId());

			st2.executeUpdate();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}
	
	/**
	 * Only the holiday's id is used to choose the row.
	 */
	public void deleteHoliday(Connection con, Holiday holiday)
		throws DataException {

		try {
			PreparedStatement st2 = con.prepareStatement(deleteSql);
			st2.setLong(1, holiday.getId());

			st2.executeUpdate();
			st2.close();
		}
		catch(SQLException e) {
			throw new DataException(e);
		}
	}

}
