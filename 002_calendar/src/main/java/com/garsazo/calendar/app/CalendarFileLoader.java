/*
 * Loads calendar data from either a plain holiday list (.hol) or an iCalendar file (.ics), and
 * also holds the app's shared static helpers. The helpers cover message panels, opening links, the
 * HSQLDB connection, platform-dependent DES string encryption, zip backup and restore, file
 * copy/move/delete, text I/O, XSL-FO to PDF rendering, HTTPS GET requests and Swing look-and-feel
 * setup. A loader instance does all its reading in the constructor, then exposes the count and
 * status flags through getters. The static helpers share no state with instances. Several of them
 * read folder locations from LicenseRecord.getPath, and the zip helpers write progress text to
 * MainFrame.progressBar.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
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
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.util.MapTimeZoneCache;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.DatabaseException;
import com.garsazo.calendar.support.Messages;
import com.garsazo.calendar.support.PdfTools;
import com.garsazo.calendar.support.UuidGenerator;
import com.garsazo.calendar.config.LicenseRecord;

/**
 * A loader instance parses one file in its constructor and callers then check isLoadFailed before
 * using getEntryCount. The static members are independent helpers that take their inputs as
 * arguments.
 */
@SuppressWarnings("unused")
public class CalendarFileLoader {
	
	/**
	 * Number of trimmed non-blank lines for a .hol file, or of top-level iCalendar components for
	 * an .ics file; stays 0 for any other extension or when reading fails.
	 */
	private int entryCount;
	private File file;
	Calendar calendar;
	/**
	 * Raw list handed out by getEvents; the constructor leaves it empty.
	 */
	ArrayList events = new ArrayList();
	String text;
	int index = 0;
	/**
	 * loadFailed and errorOccurred are both set together, only when the constructor catches an
	 * IOException.
	 */
	boolean  loadFailed = false, 
		reading = false,
		errorOccurred = false;

	/**
	 * Filled only for .hol files; each element is one trimmed, non-empty line as a String.
	 */
	ArrayList holidays;
	boolean holidayFile;

	/**
	 * The file type is chosen by extension alone, ignoring case, so "x.HOL" reads as a holiday
	 * list. Any other extension leaves calendar null, entryCount 0 and no error flag set.
	 */
	public CalendarFileLoader(File theFile) {
		
		file = theFile;
		calendar = null;
		
		try {
			if (AppUtils.getFileExtension(file).equalsIgnoreCase("hol")) {
				
				// read the file lines
				holidays = readLines(file);
				entryCount = holidays.size();
				holidayFile = true;
			}
			else if (AppUtils.getFileExtension(file).equalsIgnoreCase("ics")) {
				
				// make certain we are ready to read
				System.setProperty("net.fortuna.ical4j.timezone.cache.impl",
						MapTimeZoneCache.class.getName());
				
				FileInputStream fin = new FileInputStream(file);
				// The system property just above has to be set before the builder is created so
				// that ical4j uses its in-memory map timezone cache while parsing.
				CalendarBuilder calBuilder = new CalendarBuilder();
				try {
					calendar = calBuilder.build(fin);
				} 
				catch (ParserException e) {
					// Wrapping the parser error as an IOException lets the single outer catch set
					// the failure flags for both bad syntax and unreadable files.
					throw new IOException(e);
				} 
				finally {
					// Closing in finally releases the file even when parsing throws.
					fin.close();
				}
				
				// Counts every top-level component the parser produced, not only events, so
				// timezone definitions are included in the total.
				entryCount = calendar.getComponents().size();
				holidayFile = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			loadFailed = true;
			errorOccurred = true;
		}

	}
	
	public final int getEntryCount() {
		return entryCount;
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final boolean isLoadFailed() {
		return loadFailed;
	}
	
	public final boolean hasError() {
		return errorOccurred;
	}
	
	public final ArrayList getEvents() {
		return events;
	}
	
	public final String getText() {
		return text;
	}
	
	/**
	 * Builds a left-aligned panel holding one transparent label with the looked-up text; the
	 * overload below does the same with a fresh Messages instance.
	 */
	public static JPanel createMessagePanel(Messages messages, String bundleKey) {
		
		JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String result = messages.getString(bundleKey);
		// fall back on passed-in value if not found
		if (result.trim().length() == 0) result = bundleKey;
		JLabel msgLabel = new JLabel(
				"<html>" + 
				AppUtils.replaceEvery(result, "\n", "<br>") + 
				"</html>"
		);
		// The 12-point base size is passed through AppUtils.scaleToScreen so the label follows the
		// screen scaling.
		msgLabel.setFont(new Font(null, Font.PLAIN, AppUtils.scaleToScreen(12)));
		msgLabel.setOpaque(false);
		// A fully transparent background together with setOpaque(false) lets the panel colour show
		// through.
		msgLabel.setBackground(new Color(0,0,0,0));
		msgLabel.setBorder(null);
		myPanel.add(msgLabel);
		
		return myPanel;
	}
	
	/**
	 * Same layout as the overload above but always creates its own Messages object.
	 */
	public static JPanel createMessagePanel(String bundleKey) {
		
		Messages messages = new Messages();
		JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String result = messages.getString(bundleKey);
		// fall back on passed-in value if not found
		if (result.trim().length() == 0) result = bundleKey;
		JLabel msgLabel = new JLabel(
				"<html>" + 
				AppUtils.replaceEvery(result, "\n", "<br>") + 
				"</html>"
		);
		msgLabel.setFont(new Font(null, Font.PLAIN, AppUtils.scaleToScreen(12)));
		msgLabel.setOpaque(false);
		msgLabel.setBackground(new Color(0,0,0,0));
		msgLabel.setBorder(null);
		myPanel.add(msgLabel);
		
		return myPanel;
	}
	

	/**
	 * Gets the next value of the named UUID entry from the database
	 * 
	 * @param whichUuid	name of UUID entry in table
	 * @return			the next value
	 * @throws 			DatabaseException
	 */
	public static long queryLongValue(Connection conn, String whichUuid) throws DatabaseException {
		
		// Delegates the whole lookup to UuidGenerator using the caller's connection, which the
		// caller still owns and must close.
		UuidGenerator uuid = new UuidGenerator();
			
		return uuid.nextUuid(conn, whichUuid);
	}
	
	/**
	* Launch the primary browser of the native platform.
	*
	* @param       avURLOrFilePath a URL, or a file path opened when it isn't a valid URI
	*/
	public static void openInBrowser(String avURLOrFilePath) {
	
		Desktop myDocDesktop = null;
		
		// On platforms without Desktop support the call does nothing at all.
		if (Desktop.isDesktopSupported()) {
			try {
				myDocDesktop = Desktop.getDesktop();
				// A string that cannot be parsed as a URI, for example one containing a backslash
				// or a space, raises URISyntaxException and drops into the file-open branch below.
				myDocDesktop.browse(new URI(avURLOrFilePath));
			}
			catch(IOException anIOException) {
				// don't know what to do here
			}
			catch(URISyntaxException aURISyntaxException) {
				// myDocDesktop is already set here, since the URI constructor that can throw runs
				// after getDesktop returned.
				try {
					myDocDesktop.open(new File(avURLOrFilePath));
				}
				catch(IOException anIOException) {
					// don't know what to do here
				}
			}
		}
	}
	
    /**
     * Opens the embedded database named "calendar" in the folder LicenseRecord.getPath("db"), as
     * user "sa" with an empty password; returns null when the database files are absent or the
     * connection fails.
     */
    public static Connection openCalendarDatabase() {

		return connectToDatabase("", "", 
	    					new StringBuilder()
			    			.append(LicenseRecord.getPath("db"))
	    					.append("calendar").toString(), "sa", "");

    }
    
	// centralizes database connectivity
    private static Connection connectToDatabase(String host, 
    										String port,
    										String dbName,
    										String user,
    										String password) {
    	Connection conn = null;
   	
    	try {
    		// check for the existence of the HSQL files
    		File propFile = 
    			new File(new StringBuilder()
    						.append(LicenseRecord.getPath("db"))
    						.append("calendar.properties").toString());
    		File scriptFile = 
    			new File(new StringBuilder()
    						.append(LicenseRecord.getPath("db"))
    						.append("calendar.script").toString());
    		// Both calendar.properties and calendar.script must already exist, so an empty or
    		// missing db folder yields null here before the JDBC driver is touched.
    		if (! (propFile.exists() && scriptFile.exists())) {
    			return null;
    		}

			// Loads the HSQLDB driver by name so its registration with DriverManager happens
			// before getConnection; every reflective failure below is printed and turns into a
			// null return.
			Class<?> jdbcDriverClass = Class.forName("org.hsqldb.jdbcDriver");
        	jdbcDriverClass.getDeclaredConstructor().newInstance();
        		    
        	String s = "jdbc:hsqldb:file:";
 
        	if (host.length() > 0) s = s + ":" + host;
        	
        	if (port.length() > 0) s = s + ":" + port;
        	
        	// With empty host and port, as openCalendarDatabase passes, the URL becomes
        	// "jdbc:hsqldb:file:" + "/" + dbName.
        	s = s + "/" + dbName;
        	
        	int paramCount = 0;
    		if (paramCount > 0)
    			s = s + "?";

    		conn = DriverManager.getConnection(s, user, password);
        	
    	} catch (SQLException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (ClassNotFoundException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (InstantiationException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) {
    		conn = null;
    		e.printStackTrace();
    	} catch (SecurityException e) {
    		conn = null;
    		e.printStackTrace();
    	}

    	return conn;
    }
    
    /**
     * Mac builds use the uppercase-hex form and others use Base64, so a stored value can only be
     * read back with decryptByPlatform on the same kind of platform.
     */
    public static String encryptByPlatform(String sText) throws DatabaseException {
    	
    	String crypted = null;
    	
    	if (AppUtils.isMac()) crypted = encryptHex(sText);
    	else crypted = encryptBase64(sText);
    	
    	return crypted;
    }
    
    /**
     * Mirror of encryptByPlatform; the chosen branch must match the one that produced sText.
     */
    public static String decryptByPlatform(String sText)  throws DatabaseException {
    	
    	String crypted = null;
    	
    	if (AppUtils.isMac()) crypted = decryptHex(sText);
    	else crypted = decryptBase64(sText);
    	
    	return crypted;
    }
    
    /**
     * Each call rebuilds its DES key from SHA1PRNG seeded with the same constant as the three
     * sibling methods, and the encrypt/decrypt pairs depend on those keys coming out identical.
     */
    private static String encryptBase64(String sText) throws DatabaseException {
    	
    	String sEncrypt = null;
    	byte[] eBytes;
    	
    	try {
    		
    		// Registers the BouncyCastle provider on every call before the key and cipher lookups.
    		Security.addProvider(new BouncyCastleProvider());
    		 
    		    KeyGenerator kgen = KeyGenerator.getInstance("DES");
    		    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
    		    // Setting the seed before the generator's first use determines the key that
    		    // kgen.generateKey returns below.
    		    sr.setSeed(534210L);
    		    kgen.init(sr);
    		     SecretKey skey = kgen.generateKey();

    		        // encrypt the text
    		        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
    		        c.init(Cipher.ENCRYPT_MODE, skey);
    		        
      		        // The text is turned into bytes with the platform default charset, and
      		        // decryptBase64 rebuilds the String with that same default.
      		        eBytes = c.doFinal(sText.getBytes());
      		        
    		        // PKCS5 padding rounds the ciphertext up to whole 8-byte DES blocks, so a
    		        // 5-byte input gives 8 bytes and Base64 text 12 characters long.
    		        sEncrypt = Base64.encodeBase64String(eBytes);

        } catch (InvalidKeyException e) {
        	throw new DatabaseException(e);
        } catch (IllegalBlockSizeException e) {
        	throw new DatabaseException(e);
        } catch (BadPaddingException e) {
        	throw new DatabaseException(e);
        } catch (NoSuchAlgorithmException e) {
        	throw new DatabaseException(e);
        } catch (NoSuchPaddingException e) {
        	throw new DatabaseException(e);
        }
        
        return sEncrypt;
    }
    

    /**
     * Reverses encryptBase64 by rebuilding the same seeded key, Base64-decoding sEncoded and
     * decrypting; a wrong key or damaged input typically ends in BadPaddingException, rethrown as
     * DatabaseException.
     */
    private static String decryptBase64(String sEncoded) throws DatabaseException {
    	
    	String sText = null;
    	
    	try {
    		Security.addProvider(new BouncyCastleProvider());

    	    KeyGenerator kgen = KeyGenerator.getInstance("DES");
    	    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
    	    sr.setSeed(534210L);
    	    kgen.init(sr);
    	     SecretKey skey = kgen.generateKey();

	        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");

	        // decrypt the text
	        c.init(Cipher.DECRYPT_MODE, skey);
	        
    	    byte[] decipherText = c.doFinal(Base64.decodeBase64(sEncoded));
    	    sText = new String(decipherText);
		} 
	    catch (NoSuchAlgorithmException e) {
	    	throw new DatabaseException(e);
	    } 
	    catch (InvalidKeyException e) {
	    	throw new DatabaseException(e);
	    } 
	    catch (IllegalBlockSizeException e) {
	    	throw new DatabaseException(e);
	    } 
	    catch (BadPaddingException e) {
	    	throw new DatabaseException(e);
	    } 
	    catch (NoSuchPaddingException e) {
	    	throw new DatabaseException(e);
	    }
        
        return sText;
    }
    
    /**
     * Encrypts with a DES key built exactly like the Base64 variant, then writes each ciphertext
     * byte as two uppercase hex digits.
     */
    public static String encryptHex(String sText) throws DatabaseException {
    	
        try {        
        	
    	    KeyGenerator kgen = KeyGenerator.getInstance("DES");
    	    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
    	    sr.setSeed(534210L);
    	    kgen.init(sr);
    	    SecretKey skey = kgen.generateKey();

	        Cipher c = Cipher.getInstance("DES");

	        // encrypt the text
	        c.init(Cipher.ENCRYPT_MODE, skey);
	        
    	    byte[] eText = c.doFinal(sText.getBytes());
		      
		    StringBuffer strBuff = new StringBuffer();
		    for (int i = 0; i < eText.length; i++) {
		      // Masking with 0xff turns a negative byte into 0..255; byte -1 gives "ff" → "FF",
		      // and byte 10 gives "a", which is padded to "0A" so every byte takes exactly two
		      // characters.
		      String s = Integer.toHexString(eText[i] & 0xff);
		      if (s.length() == 1){ 
		        s = "0" + s;
		      }
		      strBuff.append(s.toUpperCase());
		    }
		        
		    return strBuff.toString();
    	
		} 
        catch (InvalidKeyException e) {
        	throw new DatabaseException(e);
        } 
        catch (IllegalBlockSizeException e) {
        	throw new DatabaseException(e);
        } 
        catch (BadPaddingException e) {
        	throw new DatabaseException(e);
        } 
        catch (NoSuchAlgorithmException e) {
        	throw new DatabaseException(e);
        } 
        catch (NoSuchPaddingException e) {
        	throw new DatabaseException(e);
        }
    }

    /**
     * Parses the two-digits-per-byte text written by encryptHex back into bytes, then decrypts
     * with the same seeded key.
     */
    private static String decryptHex(String sEncoded) throws DatabaseException {

    	try {        
        	
    	    KeyGenerator kgen = KeyGenerator.getInstance("DES");
    	    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
    	    sr.setSeed(534210L);
    	    kgen.init(sr);
    	    SecretKey skey = kgen.generateKey();

	        Cipher c = Cipher.getInstance("DES");

	        // decrypt the text
	        c.init(Cipher.DECRYPT_MODE, skey);
	        
	        byte[] bText = null;
	        String encoded = sEncoded;
	        int    index   = 0;
	        // An empty string skips the parsing loop and leaves bText null, which is then passed
	        // to doFinal.
	        if (sEncoded.length() > index)
	        {
	           bText = new byte[encoded.length() / 2];
	           for (int n = 0; n < encoded.length() / 2; n++) {

	              // The high digit is shifted four bits and the low digit added: "0A" gives
	              // 0*16+10 = 10, and "FF" gives 15*16+15 = 255, stored as byte -1. An odd
	              // trailing character is dropped by the integer division.
	              bText[n] = (byte)((Integer.parseInt(encoded.substring(n * 2, n * 2 + 1), 16) << 4) +
	                 Integer.parseInt(encoded.substring(n * 2 + 1, n * 2 + 2), 16));
	           }
	        }
	        
    	    byte[] deCipherText = c.doFinal(bText);
    	    
    	    return new String(deCipherText);
		} 
        catch (InvalidKeyException e) {
        	throw new DatabaseException(e);
        } 
        catch (IllegalBlockSizeException e) {
        	throw new DatabaseException(e);
        } 
        catch (BadPaddingException e) {
        	throw new DatabaseException(e);
        } 
        catch (NoSuchAlgorithmException e) {
        	throw new DatabaseException(e);
        } 
        catch (NoSuchPaddingException e) {
        	throw new DatabaseException(e);
        }
    	
    }

    /**
     * Writes every regular file under theFolder into destinationFile, with entry names relative to
     * theFolder, and returns how many files were added.
     */
    public static int zipFolder(File theFolder, File destinationFile, boolean removeRoot, boolean backupProgress) throws IOException {

        int totalAdded = 0;
        
    	Messages messages = new Messages();
        
        // create ZipOutputStream to write to the zip file
        FileOutputStream fos = new FileOutputStream(destinationFile);
        // Closing zos below also finishes the archive and closes the buffered file stream under
        // it.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));

        // theFolder is passed both as the folder to walk and as the root that entry names are made
        // relative to, and progress updates are always turned on.
        totalAdded = addFilesToZip(theFolder, zos, theFolder, destinationFile, totalAdded, true, messages);
        
        zos.close();
        
        return totalAdded;
    }
    
    /**
     * Walks theDirectory depth-first, threading totalAdded through each recursive call so the
     * caller receives the grand total.
     */
    private static int addFilesToZip(File theDirectory, ZipOutputStream zos, File theDir, 
    		File destinationFile, int totalAdded, boolean backupProgress, Messages messages) throws IOException {
    	
        // A null stream or a path that is not a directory adds nothing and returns the count
        // unchanged.
        if(zos == null || !theDirectory.isDirectory()) return totalAdded;

        File[] files = theDirectory.listFiles();
		
		for(int i=0; i<files.length; i++) {
			
			// skip the zip file that is being written
			if (files[i].equals(destinationFile))
				continue;
				
			// A path that does not exist, such as a dangling link, also recurses, then returns at
			// once because it is not a directory.
			if(files[i].isDirectory() || (!files[i].exists()))
				totalAdded = addFilesToZip(files[i], zos, theDir, destinationFile, 
						totalAdded, backupProgress, messages);
			else {
				
	        	ZipEntry entry = null;
				
				if(theDir != null) {
	                // Strips the root folder plus one separator: with root "/data" and file
	                // "/data/sub/a.txt" the prefix length is 6, giving the entry name "sub/a.txt".
	                int dirPrefixLength = (theDir.getPath() + File.separator).length();
	                String entryFileName = files[i].getPath().substring(dirPrefixLength, files[i].getPath().length());
	    			entry = new ZipEntry(entryFileName);
				}
				else entry = new ZipEntry(files[i].getPath());
	        	
				zos.putNextEntry(entry);
				
				// The status text shows the localized message followed by the entry name;
				// MainFrame.progressBar has to exist whenever progress is on.
				if (backupProgress) {
					MainFrame.progressBar.setString(messages.getString("ccFrame.backupInProgress") + 
							entry.getName());
				}

	            FileInputStream fis = new FileInputStream(files[i]);
	            copyStream(fis, zos);
	            fis.close();
	            totalAdded++;
			}
		} // for files[i]
		
        return totalAdded;
    }
    
    
	/**
	 * Move done as a copy followed by a delete of the source.
	 */
	public static void moveFile(File src, File dst)
	throws IOException
	{
	    // Same absolute path returns early; otherwise the copy would be skipped by copyFile and
	    // the delete below would remove the only copy.
	    if (src.getAbsolutePath().equals(dst.getAbsolutePath())) return;
	    copyFile(src, dst);
	    src.delete();
	}
	
    /**
     * Copies is to os in 10 KB chunks until read returns -1; neither stream is closed here, so the
     * caller keeps ownership of both.
     */
    private static boolean copyStream(InputStream is, OutputStream os) throws IOException
    {
        boolean result = true;
		
		// arbitrary buffer size 10k
        byte[] buf = new byte[10240];
        
        while (result) {
            int n = is.read(buf);
            if (n != -1) 
            	os.write(buf, 0, n);
            if (n == -1)
            	result = false;
        }

        return true;
    }
    
	/**
	 * Extracts every entry of src under dst, creating folders as needed and showing each file name
	 * on MainFrame.progressBar.
	 */
	public static void unzipFile(File src, File dst, boolean restore)
    throws IOException
    {
		Messages messages = new Messages();
    	
    	ZipFile zip = new ZipFile(src, ZipFile.OPEN_READ);
    	
    	Enumeration<? extends ZipEntry> entries = zip.entries();
        while(entries.hasMoreElements()) {
        	ZipEntry e = entries.nextElement(); 
            String s = e.getName();
            File file = new File(dst, s);
            File dir = file.getParentFile();
                
            // on the Mac, turn backslash separators in entry names into slashes
        	if (AppUtils.isMac() && file.getAbsolutePath().indexOf("\\") > 0) {
        			
        		// Rebuilds the target from the path with backslashes changed to slashes, so an
        		// entry stored as "a\b.txt" becomes nested folder a holding b.txt.
        		file = new File(AppUtils.replaceEvery(
        				file.getAbsolutePath(), "\\", "/"));
        			
           		file.getParentFile().mkdirs();
        		file = new File(file.getAbsolutePath());
        	}
        		
            // Canonical paths resolve ".." and links, so an entry such as "../x" under dst "/r"
            // resolves to "/x" and is rejected; requiring the separator after dstPath also rejects
            // a sibling like "/rx".
            String dstPath = dst.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (! (filePath.equals(dstPath) || filePath.startsWith(dstPath + File.separator))) {
            	// The archive is closed before throwing, so entries already extracted stay on disk
            	// and the rest are skipped.
            	zip.close();
            	throw new IOException("Entry is outside the target folder: " + s);
            }

            dir.mkdirs();

            // just make the directory - no need to read
            if (e.isDirectory()) {
            	continue;
            }
            else {
     			// Directory entries never reach this branch; each file entry is streamed to disk
     			// through buffers 10 KB in size.
     			MainFrame.progressBar.setString(messages.getString("ccFrame.restoreInProgress") + 
    					e.getName());
                InputStream in = new BufferedInputStream(zip.getInputStream(e));
                // arbitrary buffer size 10k
                int bufferSize = 10240;
                byte[] buffer = new byte[bufferSize];
                int n;
                
                FileOutputStream out = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(out, bufferSize);
                while ( (n = in.read(buffer, 0, bufferSize)) != -1) {
	                bos.write(buffer, 0, n);
                }
                bos.flush();
                bos.close();
                in.close();
            }
        }
        
        zip.close();
    }

    /**
     * Recursively copies a tree: folders are created at the destination and files go through
     * copyFile.
     */
    public static void copyFileOrDirectory(File src, File dst) throws IOException {

    	if (src.isDirectory()) {
    		// mkdir creates only the last level, so dst's parent has to exist already; the
    		// recursion then creates each nested level in turn.
    		if (! dst.exists())
    			dst.mkdir();

    		String files[] = src.list();
            for (int i = 0; i < files.length; i++) {
            	File srcFile = new File(src, files[i]);
            	File dstFile = new File(dst, files[i]);
            	copyFileOrDirectory(srcFile, dstFile);
            }
    	} 
    	else {
    		copyFile(src, dst);
    	}
    }
    
	/**
	 * Replaces any existing content of outputFile with content encoded as UTF-8.
	 */
	public static void writeTextFile(File outputFile, String content) throws IOException {

		FileOutputStream out; 
		
		try {
		    out = new FileOutputStream(outputFile);
		    // Use getBytes with an UTF-8 parameter because the Java Strings are UTF-16
		    byte[] bytes = content.getBytes("UTF-8");
		    out.write(bytes);
 
		    // Don't forget to flush!
		    out.flush();
		    out.close();
		} catch (FileNotFoundException e) {
		    // A missing or unopenable file is rethrown as a plain IOException that keeps only the
		    // message text.
		    throw new IOException(e.getMessage());
		}

	}
	
	/**
	 * Appends whichLine plus a "\n" to the end of the file, creating it when absent; all errors
	 * are printed and not passed on.
	 */
	public static void appendLine(File whichFile, String whichLine) {
		
		RandomAccessFile raf;
		
		try {
			raf = new RandomAccessFile(whichFile, "rw");
    		// move pointer to end of file
			raf.seek(raf.length());
			// writeBytes writes only the low eight bits of each char, one byte per character.
			raf.writeBytes(whichLine + "\n");
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	  
	}

	/**
	 * Same as appendLine except that each line ends with "\r\n".
	 */
	public static void appendLineCrlf(File whichFile, String whichLine) {
		
		RandomAccessFile raf;
		
		try {
			raf = new RandomAccessFile(whichFile, "rw");
    		// move pointer to end of file
			raf.seek(raf.length());
			raf.writeBytes(whichLine + "\r\n");
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	  
	}

    /**
     * Copies src to dst through file channels; a missing src or an identical path returns without
     * doing anything.
     */
    public static void copyFile(File src, File dst) throws IOException 
    { 
    	// The same-path check matters because opening dst for output would truncate src before
    	// anything could be read.
    	if ( (! src.exists() ) || 
    		 (src.getAbsolutePath().equals(dst.getAbsolutePath())) ) return;
    	
    	FileInputStream fis = new FileInputStream(src); 
    	FileOutputStream fos = new FileOutputStream(dst); 
           
    	FileChannel fcis = fis.getChannel(); 
    	FileChannel fcos = fos.getChannel(); 

    	// Asks for the whole source, from position 0 for fcis.size() bytes, in a single channel
    	// transfer.
    	fcis.transferTo(0, fcis.size(), fcos); 
    	
    	fcis.close(); 
    	fcos.close(); 
    	
    	fos.close(); 
    	fis.close(); 
    } 	
    
	/**
	 * Adds every regular file below src, at any depth, to fileList; folders themselves are never
	 * added.
	 */
	public static void listFilesRecursive(File src, ArrayList fileList)  {  
		
		if(src.isDirectory()){  
			
			String files[] = src.list();  
			
			for (int i = 0; i < files.length; i++) { 
				File srcFile = new File(src, files[i]);
				if(srcFile.isFile()) {
					// Skips any file whose absolute path contains ".appledouble" in any letter
					// case, including files inside a folder with that name.
					if (srcFile.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0)
						fileList.add(srcFile);   
				}
	    		else if (srcFile.isDirectory()) {  
	    			listFilesRecursive(srcFile, fileList);  
	    		}  
			}
		}  
	} 
	
	/**
	 * Reads the whole file into memory and decodes it as UTF-8.
	 */
	public static String readTextFile(File inputFile) throws IOException {
		
		// The length is read once and cast to int; readFully then needs exactly that many bytes
		// and throws EOFException if the file got shorter.
		int len = (int) inputFile.length();
		byte[] buf = new byte[len];
		FileInputStream fis = new FileInputStream(inputFile);
		DataInputStream dis = new DataInputStream(fis);
		try {
		    dis.readFully(buf);
		}
		finally {
		    dis.close();
		    fis.close();
		}
		return new String(buf, "UTF-8");
	}
	
	/**
	 * Reads theFile as UTF-8 and returns its lines trimmed, with blank and whitespace-only lines
	 * dropped.
	 */
	private static ArrayList readLines(File theFile) throws IOException {
		
		ArrayList holidays = new ArrayList();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "UTF-8"));
		
		String line = null;
		while((line = reader.readLine()) != null) {
			if (line.trim().length() > 0) holidays.add(line.trim());
		}

		reader.close();

		return holidays;
	}

	/**
	 * Moves src inside dst, so src becomes a child of dst, which commons-io creates when missing;
	 * failures are only printed. deleteZip is not read.
	 */
	public static void moveDirectory(File src, File dst, boolean deleteZip) {
		
		if (! src.exists() ) return;
		
		try {
			FileUtils.moveDirectoryToDirectory(src, dst, true);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves the file src into the folder dst, creating the folder when missing; errors are printed
	 * only.
	 */
	public static void moveFileToFolder(File src, File dst, boolean deleteZip) {
		
		if (! src.exists() ) return;
		
		try {
			FileUtils.moveFileToDirectory(src, dst, true);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when the folder does not exist; if the delete throws, the error is
	 * printed and true is still returned.
	 */
	public static boolean deleteDirectory(File theDirectory) {
		
		if (! theDirectory.exists() ) return false;
		
		try {
			FileUtils.deleteDirectory(theDirectory);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Empties theDirectory by deleting each child file and subfolder tree, while the folder itself
	 * remains.
	 */
	public static void clearDirectory(File theDirectory) {
		
		if (! theDirectory.exists()) return;
		
		File files[] = theDirectory.listFiles();
		
		for(int i=0; i<files.length; i++) {
			if(files[i].isDirectory())
				deleteDirectory(files[i]);
			else files[i].delete();
		} // for files[i]
	}

	/**
	 * Transforms the XML in sRendered with the XSLT stylesheet into XSL-FO, renders that to PDF in
	 * destination via FOP, then watermarks the result. All errors are printed rather than thrown.
	 */
	public static void renderPdf(String sRendered, File stylesheet, File destination) {
		
		try {
			
			// set up for Apache FOP v2.n
			URI    systemResources;
			
			// FOP settings come from fop-v2.xml in the resource folder, and relative resources
			// resolve against that same folder.
			DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();			
			Configuration myConfig = 
					cfgBuilder.buildFromFile(new File(LicenseRecord.getPath("resource"), "fop-v2.xml"));

			// base URI of the resource folder
	        File resourcePath = new File(LicenseRecord.getPath("resource"));
	        systemResources = resourcePath.toURI();
	        // replace a "file:////" prefix with "file://"
	        if (systemResources.toString().startsWith("file:////")) {
	        	String shortString = AppUtils.replaceEvery(systemResources.toString(), "file:////", "file://");
	        	systemResources = URI.create(shortString);
	        }

			FopFactoryBuilder builder = new FopFactoryBuilder(systemResources).setConfiguration(myConfig);
			FopFactory fopFactory = builder.build();
			
		    FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		    // set up output
		    OutputStream out;

	        out = new BufferedOutputStream(new FileOutputStream(destination));

			try {
		        ////////////////////////////////////////////////////////////////// 
		        // Construct fop with desired output format and any user agent settings; attach new instance of FOUserAgent
		        Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);
		        
				// The transformer emits SAX events that go straight into FOP's handler, so the FO
				// never exists as text or as a file.
				TransformerFactory tfactory = TransformerFactory.newInstance();
				
				StreamSource xsl = new StreamSource(stylesheet);
				Transformer transformer = tfactory.newTransformer(xsl);
		        
		        StreamSource source = new StreamSource(new StringReader(sRendered));
		        
		        //////////////////////////////////////////////////////////////////
		        // Resulting SAX events (the generated FO) must be piped through to FOP
		        SAXResult res = new SAXResult(fop.getDefaultHandler());
		       	
		         //////////////////////////////////////////////////////////////////
		         // Result processing
		         
		         transformer.setParameter("versionParam", "2.0");
		         
		         // The stylesheet receives the parameter versionParam set to "2.0".
		         transformer.transform(source, res);

			} catch (FOPException e) {
				e.printStackTrace();
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			} finally {
		         //Clean up
		         out.close();
			}

			// apply the watermark
			if (MainLauncher.needsRecovery) return;  // do nothing
			
			// Runs only after out has been closed in the finally block, so the watermark step sees
			// the complete PDF; it is skipped while MainLauncher.needsRecovery is set.
			PdfTools.addWatermark(destination);
			
		} catch (Exception e) { // SAXException, ConfigurationException, IOException
        	e.printStackTrace();
		}
        
	}
	
	/**
	 * Loads the properties file at LicenseRecord.getPath("license.properties") on each call and
	 * returns the value for key.
	 */
	public static String getLicenseProperty(String key) {
		
		String value = "";
		Properties prop = new Properties();
		
		try {
			
			String f = LicenseRecord.getPath("license.properties");

			FileInputStream fis = new FileInputStream(f);
			prop.load(fis);

			fis.close();
			
			// getProperty gives null for a key that is not present, while a file that cannot be
			// read leaves the "" default.
			value = prop.getProperty(key);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * Sends an HTTPS GET to url with the map's entries as query parameters and returns the whole
	 * response body as text, or "" after any failure.
	 */
	@SuppressWarnings("rawtypes")
	public static String fetchUrl(String url, HashMap map, boolean wellKnown) {
	
		InputStream in = null;
		String retVal = "";
		
		Security.addProvider(new BouncyCastleProvider());

		try {
			// Construct a string of the map's form data
			StringBuffer data = new StringBuffer();
	        // Each key and value is cast to String and appended as "key=value&", in the map's own
	        // iteration order, leaving a trailing "&".
	        Iterator it = map.keySet().iterator();
	        while (it.hasNext()) {
	          String key = (String) it.next();
	          String value = (String) map.get(key);
	          data.append(key + "=" + value + "&");
	        }

	        // now get the data
	        String dataString = data.toString();
	        final int MAX_BUF = 10 * 1024;
	         
			// use https
			URL yourUrl = null;
			yourUrl = new URL(AppUtils.replaceEvery("https://" + url  + "?" + dataString, " ", "%20"));

	        in = yourUrl.openStream();
	         
	          DataInputStream din = new DataInputStream(new BufferedInputStream(in));
	          byte[] buf = new byte[MAX_BUF];
	           
	          int n;
	          ByteArrayOutputStream baos = new ByteArrayOutputStream();
	          BufferedOutputStream bos = new BufferedOutputStream(baos, MAX_BUF);
	           
	          while ((n = din.read(buf, 0, MAX_BUF)) != -1) {
	              bos.write(buf, 0, n);
	          }
	          bos.flush();
	          bos.close();
	          // The collected bytes are decoded with the platform default charset.
	          retVal = baos.toString();

	          din.close();
	      } catch (MalformedURLException ex) {
	        ex.printStackTrace();
	      } catch (IOException ex) {
	        ex.printStackTrace();
	      } finally {
	        try {
	          if (in != null) in.close();
	        } catch (IOException ex) {
	        }
	      }

		return retVal;
	}
	
	/**
	 * Reads the font zoom and theme choice from the settings database, then installs the matching
	 * Swing look and feel and resizes every default font. Any exception is printed and leaves the
	 * current look and feel in place.
	 */
	public static void applyLookAndFeel() {
		
		try {
			// base the font zoom and the theme on the user's stored settings
			Connection conn = openCalendarDatabase();
			LicenseRecord record = new LicenseRecord();
			record.setName("ZOOM_FONT");
			// An empty ZOOM_FONT value keeps fontsize 0 for scaledFontSize, while a non-numeric
			// value throws and skips all the settings below.
			record.load(conn);
			int fontsize = 0;
			if (record.getValue().length() > 0)
				fontsize = Integer.parseInt(record.getValue());
			
			record.setName("USE_CROSSED_THEME");
			// Reusing the same record overwrites the zoom value, so from here getValue holds the
			// theme flag.
			record.load(conn);
			conn.close();
			
			// On the Mac the native look and feel is used whatever the theme flag says, with a
			// Metal progress bar and fixed colours added on top.
			if (AppUtils.isMac()) {
		        System.setProperty("apple.laf.useScreenMenuBar", "true");
		        System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Smart Calendar");
                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
                applyFontToDefaults(new FontUIResource("Dialog", 
                		Font.PLAIN, AppUtils.scaledFontSize(12, fontsize)));
                // set some default colors
        		UIManager.put("ProgressBarUI", "javax.swing.plaf.metal.MetalProgressBarUI");
        		UIManager.put("ProgressBar.background", AppUtils.parseHexColor("#CACACA")); // light grey
        		UIManager.put("ProgressBar.foreground", AppUtils.parseHexColor("#B2E6FC")); // light blue
        		UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
        		UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
        		UIManager.put("TextField.disabledBackground", AppUtils.parseHexColor("#E3E3E3"));
        		UIManager.put("TextField.inactiveBackground", AppUtils.parseHexColor("#E3E3E3"));
        	}
        	else if (record.getValue().equalsIgnoreCase("true")) {
                // A flag of "true", in any case, selects the cross-platform look and feel; every
                // other value gets the system one.
                UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName());
                applyFontToDefaults(new FontUIResource("Dialog", 
                		Font.PLAIN, AppUtils.scaledFontSize(12, fontsize)));
        	}
        	else {
                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
                applyFontToDefaults(new FontUIResource("Dialog", 
                		Font.PLAIN, AppUtils.scaledFontSize(12, fontsize)));
        	}
		} catch (Exception e) {
			System.out.println("Error setting native LAF: " + e);
		}

	}
	
	/**
	 * Walks all UIManager default keys and replaces every value that is a FontUIResource with the
	 * given font, leaving fonts set directly on components untouched.
	 */
	private static void applyFontToDefaults(FontUIResource fontUIResource) {
	    Enumeration keys = UIManager.getDefaults().keys();
	    while (keys.hasMoreElements()) {
	        Object key = keys.nextElement();
	        Object value = UIManager.get(key);
	        if (value != null && value instanceof FontUIResource)
	            UIManager.put(key, fontUIResource);
	    }
	}


}
