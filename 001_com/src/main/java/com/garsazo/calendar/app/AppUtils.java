/*
 * Loads a calendar or holiday file and counts its entries, and offers static helpers the rest of
 * the application calls: message panels, the embedded HSQLDB connection, reversible string
 * encryption, XSL-FO rendering to PDF or PNG, licence properties, HTTPS fetching and Swing
 * look-and-feel setup. Instance use starts and ends in the constructor, which reads the file once
 * and records the outcome in the count and the two failure flags that the getters expose. The
 * static helpers share no state with each other. initLookAndFeel reads its settings through
 * openConnection, so the database files must already exist when it runs.
 */
package com.garsazo.calendar.app;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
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

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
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

import org.apache.fop.configuration.Configuration;
import org.apache.fop.configuration.DefaultConfigurationBuilder;
import org.apache.commons.codec.binary.Base64;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.apache.fop.apps.MimeConstants;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.common.QueryRunner;
import com.garsazo.calendar.data.LicenseManager;

public class AppUtils {

	/**
	 * Starts at zero; the shown code reads it through getIndex but never changes it.
	 */
	int index = 0;
	/**
	 * Number of holidays for a .hol file or of top-level iCalendar components for a .ics file;
	 * stays 0 for any other extension or when parsing fails.
	 */
	private int count;
	ArrayList entries = new ArrayList();
	String title;
	Calendar calendar;
	ArrayList holidays;
	boolean holidayFile;
	private File file;
	/**
	 * True after a parse error or an I/O error; ioError tells the two apart.
	 */
	boolean failed = false;
	boolean ioError = false;

	/**
	 * Chooses a loader by extension alone, compared case-insensitively, so "X.HOL" and "x.hol"
	 * load the same way. A file with any other extension loads nothing, leaves count at 0 and does
	 * not set failed.
	 */
	public AppUtils(File file) {
		this.file = file;
		calendar = null;
		try {
			if (PlatformUtil.getExtension(this.file).equalsIgnoreCase("hol")) {
				holidays = HolidayDao.loadHolidays(this.file);
				count = holidays.size();
				holidayFile = true;
			} else {
				// An .ics file is parsed into calendar; holidays stays null on this path.
				if (PlatformUtil.getExtension(this.file).equalsIgnoreCase("ics")) {
					// parse the iCalendar file
					System.setProperty("net.fortuna.ical4j.timezone.cache.impl",
						MapTimeZoneCache.class.getName());
					// Opening the stream can throw FileNotFoundException, an IOException, so a
					// missing .ics file sets both failed and ioError through the outer catch.
					FileInputStream fin = new FileInputStream(this.file);
					CalendarBuilder builder = new CalendarBuilder();
					try {
						calendar = builder.build(fin);
						count = calendar.getComponents().size();
					} catch (ParserException ex) {
						ex.printStackTrace();
						failed = true;
					} finally {
						fin.close();
					}
					holidayFile = false;
				}
			}
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			failed = true;
			ioError = true;
		}
	}

	public final int getCount() {
		return count;
	}

	public final int getIndex() {
		return index;
	}

	public final boolean isFailed() {
		return failed;
	}

	public final boolean isIoError() {
		return ioError;
	}

	public final ArrayList getEntries() {
		return entries;
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * Builds a left-aligned panel with one transparent label holding the localized text for key.
	 */
	public static JPanel createMessagePanel(Messages msg, String key) {
		// Label
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String message = msg.getString(key);
		// A blank or whitespace-only translation falls back to the key itself, so the user still
		// sees something instead of an empty label.
		if (message.trim().length() == 0) {
			message = key;
		}
		// Wrapping in html and turning newlines into br tags lets JLabel show several lines:
		// "Line1\nLine2" becomes "<html>Line1<br>Line2</html>".
		JLabel label = new JLabel("<html>" + PlatformUtil.replace(message,"\n","<br>") + "</html>");
		label.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleFontSize(12)));
		label.setOpaque(false);
		// The alpha of 0 makes the background fully transparent, so the panel's own background
		// shows through.
		label.setBackground(new Color(0,0,0,0));
		label.setBorder(null);
		panel.add(label);
		return panel;
	}

	/**
	 * Same as createMessagePanel, but creates its own Messages instance instead of taking the
	 * caller's.
	 */
	public static JPanel createDefaultMessagePanel(String key) {
		Messages msg = new Messages();
		// Label
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String message = msg.getString(key);
		if (message.trim().length() == 0) {
			message = key;
		}
		JLabel label = new JLabel("<html>" + PlatformUtil.replace(message,"\n","<br>") + "</html>");
		label.setFont(new Font(MainFrame.fontFamily, Font.PLAIN, PlatformUtil.scaleFontSize(12)));
		label.setOpaque(false);
		label.setBackground(new Color(0,0,0,0));
		label.setBorder(null);
		panel.add(label);
		return panel;
	}

	/**
	 * Passes straight to QueryRunner.queryLong and lets its DataException propagate.
	 */
	public static long queryLong(Connection con, String query) throws DataException {
		QueryRunner runner = new QueryRunner();
		return runner.queryLong(con, query);
	}

	/**
	 * Does nothing when the platform has no Desktop support. I/O failures and a missing browser
	 * are swallowed without notice.
	 */
	public static void openUri(String uri) {
		Desktop desktop = null;
		if (Desktop.isDesktopSupported()) {
			try {
				desktop = Desktop.getDesktop();
				URI uri2 = new URI(uri);
				desktop.browse(uri2);
			} catch (IOException ex) {
			} catch (UnsupportedOperationException ex) { // no browser on this desktop
			} catch (URISyntaxException ex) {
			
				try {
					desktop.open(new File(uri));
				} catch (IOException ex2) {
				}
			
			}
		}
		
	}
	
	/**
	 * May return null, because openDatabase returns null when the database files are missing or
	 * the connection fails, so callers must check the result.
	 */
	public static Connection openConnection() {
		// Open the database connection
    	Connection con = null;
    	// Empty host and port leave the JDBC URL as a plain file URL, and the database is opened
    	// as user "sa".
    	con = openDatabase("",
			"", LicenseManager.resolvePath("db") + "calendar",
			"sa", "");
		return con;
	}
	
	/**
	 * Catches and prints every failure and returns null in place of throwing, so a null result
	 * covers both a missing database and a failed connection.
	 */
	private static Connection openDatabase(String host,
		String port, String instance, String user, String password) {
		Connection con = null;
		//check if database exists
		try {
    		File prop = new File(LicenseManager.resolvePath("db") + "calendar.properties");
    		File script = new File(LicenseManager.resolvePath("db") + "calendar.script");
    		// Connects only when both calendar.properties and calendar.script are present, so a
    		// database that was never created is not created here. The method just returns null.
    		if (prop.exists() && script.exists()) {
				final String driverClass = "org.hsqldb.jdbcDriver";
				final String driverPrefix = "jdbc:hsqldb:file:";
				String jdbcUrl = null;
				// Creating an instance of the driver class loads and registers the HSQLDB driver
				// before DriverManager is asked for a connection.
				Class.forName(driverClass).getDeclaredConstructor().newInstance();
				String dbMode = "";
				// With host and port empty and dbMode fixed at "", the URL becomes
				// "jdbc:hsqldb:file:" + "/" + instance, with no ":host", ":port" or "?mode" parts.
				jdbcUrl = driverPrefix;
				if (host.length() > 0) {
					jdbcUrl += ":" + host;
				}
				if (port.length() > 0) {
					jdbcUrl += ":" + port;
				}
				jdbcUrl += "/" + instance;
				if (dbMode.length() > 0) {
					jdbcUrl += "?" + dbMode;
				}
				con = DriverManager.getConnection(jdbcUrl, user, password);
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		catch (ClassNotFoundException cnf) {
			cnf.printStackTrace();
		}
		catch (InstantiationException ie) {
			ie.printStackTrace();
		}
		catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
		catch (IllegalArgumentException ilae) {
			ilae.printStackTrace();
		}
		catch (InvocationTargetException ite) {
			ite.printStackTrace();
		}
		catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		}
		catch (SecurityException se) {
			se.printStackTrace();
		}
		return con;
	}

	/**
	 * On Mac the hex-encoded variant runs, elsewhere the Base64 variant, so text encrypted on one
	 * platform can be read back only by decrypt on the same kind of platform.
	 */
	public static String encrypt(String message) throws DataException{
		if (PlatformUtil.isMac()) {
			return encryptHex(message); 
		} else {
			return encryptDes(message);
		}
	}

	/**
	 * Must take the same branch as encrypt for the same platform; a Base64 string passed to the
	 * hex decoder, or the other way round, fails with a DataException or a runtime parse error.
	 */
	public static String decrypt(String message) throws DataException{
		if (PlatformUtil.isMac()) {
			return decryptHex(message);
		} else {
			return decryptDes(message);
		}
	}

	/**
	 * Key generation here must stay step for step identical to decryptDes, because decryption has
	 * no stored key and regenerates it from the same seeded generator.
	 */
	private static String encryptDes(String text) throws DataException {
		try {
			// Inserting a provider that is already installed has no effect and returns -1, so
			// repeated calls do not stack copies of the Bouncy Castle providers.
			Security.insertProviderAt(new BouncyCastleProvider(), 1);
			Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			// The fixed seed is set before the generator produces anything, so that generateKey
			// gives the same key on each call that decryptDes gets.
			secureRandom.setSeed(534210);
			keyGen.init(secureRandom); 
			SecretKey key = keyGen.generateKey(); 
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                        
			cipher.init(Cipher.ENCRYPT_MODE, key); 
			// Uses the platform default charset, the same one decryptDes uses in new String. PKCS5
			// padding rounds up to 8-byte blocks: a 3-byte input gives 8 bytes of ciphertext,
			// which Base64 turns into 12 characters.
			byte[] encrypted = cipher.doFinal(text.getBytes()); 
			return Base64.encodeBase64String(encrypted);
		}
		catch (InvalidKeyException ike) {
			throw new DataException(ike);
		}
		catch (IllegalBlockSizeException ibse) {
			throw new DataException(ibse);
		}
		catch (BadPaddingException bpe) {
			throw new DataException(bpe);
		}
		catch (NoSuchAlgorithmException nsae) {
			throw new DataException(nsae);
		}
		catch (NoSuchPaddingException nspe) {
			throw new DataException(nspe);
		}
	}

	/**
	 * Reverses encryptDes by rebuilding the same key and cipher. Input that is not valid
	 * ciphertext surfaces as BadPaddingException or IllegalBlockSizeException wrapped in
	 * DataException.
	 */
	private static String decryptDes(String text) throws DataException {
		try {
			Security.insertProviderAt(new BouncyCastleProvider(), 1);
			Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			secureRandom.setSeed(534210);
			keyGen.init(secureRandom); 
			SecretKey key = keyGen.generateKey(); 
			Cipher decipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decrypted = decipher.doFinal(Base64.decodeBase64(text));
			return new String(decrypted);
		} catch (InvalidKeyException ike) {
			throw new DataException(ike);
		}
		catch (IllegalBlockSizeException ibse) {
			throw new DataException(ibse);
		}
		catch (BadPaddingException bpe) {
			throw new DataException(bpe);
		}
		catch (NoSuchAlgorithmException nsae) {
			throw new DataException(nsae);
		}
		catch (NoSuchPaddingException nspe) {
			throw new DataException(nspe);
		}
	}


	/**
	 * Encrypts the given message using the DES encryption algorithm
	 * @param message string to encrypt
	 * @return encrypted string
	 * @throws DataException
	 */
	public static String encryptHex(String message) throws DataException {
		// Builds the key through the same steps as decryptHex, without installing Bouncy Castle
		// first, and asks for the bare "DES" transformation, leaving mode and padding to the
		// provider's defaults.
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			secureRandom.setSeed(534210);
			keyGen.init(secureRandom); 
			SecretKey key = keyGen.generateKey(); 
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, key); 
			byte[] encrypted = cipher.doFinal(message.getBytes()); 
			StringBuffer buff = new StringBuffer();

			// Each byte becomes two uppercase hex digits, so 8 ciphertext bytes give a
			// 16-character string.
			for (int i = 0; i < encrypted.length; i++) {
				// Masking with 0xFF turns a negative byte into 0 to 255 first: byte -1 gives "ff",
				// not "ffffffff".
				String hex = Integer.toHexString(0xFF & encrypted[i]);
				// Pads single digits so each byte takes exactly two characters: 10 gives "a",
				// which becomes "0A".
				if (hex.length() == 1) {
					hex = "0" + hex;
				}
				buff.append(hex.toUpperCase());
			}
			return buff.toString();
		} catch (InvalidKeyException ike) {
			throw new DataException(ike);
		}
		catch (IllegalBlockSizeException ibse) {
			throw new DataException(ibse);
		}
		catch (BadPaddingException bpe) {
			throw new DataException(bpe);
		}
		catch (NoSuchAlgorithmException nsae) {
			throw new DataException(nsae);
		}
		catch (NoSuchPaddingException nspe) {
			throw new DataException(nspe);
		}
	}

	/**
	 * Decrypts the given message using the DES encryption algorithm
	 * @param message string to decrypt
	 * @return decrypted string
	 * @throws DataException
	 */
	private static String decryptHex(String message) throws DataException {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			secureRandom.setSeed(534210);
			keyGen.init(secureRandom); 
			SecretKey key = keyGen.generateKey(); 
			Cipher decipher = Cipher.getInstance("DES");
				decipher.init(Cipher.DECRYPT_MODE, key);
			String temp = message;
			byte[] decrypted = null;
			if (temp.length() > 0)
			{
				// Two hex characters make one byte. With an odd length the last character is
				// ignored, because the loop runs length/2 times.
				decrypted = new byte[temp.length()/2];
				for (int i = 0; i < temp.length()/2; i++)
				{
					// High digit shifted left by 4 plus low digit: "0A" gives (0 << 4) + 10 = 10,
					// and "FF" gives 240 + 15 = 255, which the cast turns into -1.
					decrypted[i] = (byte)((Integer.parseInt(temp.substring(2*i,2*i+1),16) << 4) + (Integer.parseInt(temp.substring(2*i+1,2*i+2),16)));
				}
			}
			else
			{
				decrypted = null;
			}
			// The byte array is decrypted with the key rebuilt above, and the result is decoded
			// with the platform default charset, as encryptHex encoded it.
			decrypted = decipher.doFinal(decrypted);
			return new String(decrypted);
		} catch (InvalidKeyException ike) {
			throw new DataException(ike);
		}
		catch (IllegalBlockSizeException ibse) {
			throw new DataException(ibse);
		}
		catch (BadPaddingException bpe) {
			throw new DataException(bpe);
		}
		catch (NoSuchAlgorithmException nsae) {
			throw new DataException(nsae);
		}
		catch (NoSuchPaddingException nspe) {
			throw new DataException(nspe);
		}
	}

	/**
	 * Turns the XML string in data into a PDF by running it through the XSL template, which must
	 * produce XSL-FO, and streaming the result into FOP. Every error is printed and swallowed, so
	 * the caller cannot tell success from failure except by checking outFile.
	 */
	@SuppressWarnings("deprecation")
	public static void generatePdf(String data, File xslTemplate, File outFile) {

		try {
			DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();
			// Reads FOP settings from fop-v2.xml in the resource directory; a missing or invalid
			// file ends the method through the outer catch.
			Configuration cfg = cfgBuilder.buildFromFile(new File(LicenseManager.resolvePath("resource"), "fop-v2.xml"));

			//relative URIs are resolved against the resource directory
			URI resourceURL = new File(LicenseManager.resolvePath("resource")).toURI();
			if (resourceURL.toString().startsWith("file:////")) {
				resourceURL = URI.create(PlatformUtil.replace(resourceURL.toString(),"file:////","file://"));
			}
			FopFactoryBuilder fopFactoryBuilder = new FopFactoryBuilder(resourceURL).setConfiguration(cfg);
			FopFactory fopFactory = fopFactoryBuilder.build();

			FOUserAgent userAgent = fopFactory.newFOUserAgent();

			// The output file is created before the transform starts, so a failure later can leave
			// an empty or partial file behind.
			OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(outFile));

			try {
				
				// The XSLT output is fed to FOP as SAX events, so no intermediate FO file is
				// written. FOP writes the PDF into out while the transform runs.
				Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, userAgent, out);

				// Setup XSLT
				TransformerFactory factory = TransformerFactory.newInstance();
				Transformer transformer = factory.newTransformer(new StreamSource(xslTemplate));
				// Passes "2.0" to the stylesheet as the parameter versionParam; a template that
				// does not declare it ignores it.
				transformer.setParameter("versionParam", "2.0");

				// Setup input for XSLT transformation
				Source src = new StreamSource(new StringReader(data));

				// Resulting SAX events (the generated FO) must be piped through to FOP
				Result res = new SAXResult(fop.getDefaultHandler());

				// Start XSLT transformation and FOP processing
				transformer.transform(src, res);

			} catch (FOPException ex) {
				ex.printStackTrace();
			} catch (TransformerConfigurationException tcex) {
				tcex.printStackTrace();
			} catch (TransformerException tex) {
				tex.printStackTrace();
			} finally {
				// Closing out in finally flushes the buffered PDF bytes even when the transform
				// throws.
				out.close();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same pipeline as generatePdf, but renders PNG and sets renderer options on the user agent
	 * first.
	 */
	@SuppressWarnings("deprecation")
	public static void generatePng(String data, File xslTemplate, File outFile) {
		try {
			
			DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();
			Configuration cfg = cfgBuilder.buildFromFile(new File(LicenseManager.resolvePath("resource"), "fop-v2.xml"));

			//relative URIs are resolved against the resource directory
			URI resourceURL = new File(LicenseManager.resolvePath("resource")).toURI();
			if (resourceURL.toString().startsWith("file:////")) {
				resourceURL = URI.create(PlatformUtil.replace(resourceURL.toString(),"file:////","file://"));
			}
			FopFactoryBuilder fopFactoryBuilder = new FopFactoryBuilder(resourceURL).setConfiguration(cfg);
			FopFactory fopFactory = fopFactoryBuilder.build();
			
			FOUserAgent userAgent = fopFactory.newFOUserAgent();
			
			// Sets the target-bitmap-size renderer option to 1600 by 1200 pixels.
			userAgent.getRendererOptions().put("target-bitmap-size", new Dimension(1600, 1200));
			// The output file is given to the user agent as well as opened as the stream below.
			userAgent.setOutputFile(outFile);

			OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(outFile));
			
			try {
			
				Fop fop = fopFactory.newFop(MimeConstants.MIME_PNG, userAgent, out);
				
				// Setup XSLT
				TransformerFactory factory = TransformerFactory.newInstance();
				Transformer transformer = factory.newTransformer(new StreamSource(xslTemplate));
				transformer.setParameter("versionParam", "2.0");

				// Setup input for XSLT transformation
				Source src = new StreamSource(new StringReader(data));

				// Resulting SAX events (the generated FO) must be piped through to FOP
				Result res = new SAXResult(fop.getDefaultHandler());

				// Start XSLT transformation and FOP processing
				transformer.transform(src, res);
			} catch (FOPException ex) {
				ex.printStackTrace();
			} catch (TransformerConfigurationException tcex) {
				tcex.printStackTrace();
			} catch (TransformerException tex) {
				tex.printStackTrace();
			} finally {
				out.close();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns "" when license.properties cannot be opened or read, and null when the file loads
	 * but has no such key, so callers must handle both.
	 */
	public static String getLicenseProperty(String key) {
		String value = "";
		Properties props = new Properties();
		try {
			FileInputStream in = new FileInputStream(LicenseManager.resolvePath("license.properties"));
			props.load(in);
			in.close();
			value = props.getProperty(key);
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return value;
	}
	

	/**
	 * Always requests over HTTPS, whatever secure says, and returns the response body as a string,
	 * or "" when the URL is malformed or any I/O fails.
	 */
	public static String fetchUrl
		(String domain, HashMap params, boolean secure) {
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
		String content = "";
		InputStream is = null;
		
		try {
			StringBuffer argList = new StringBuffer();
			// Every pair is written as key=value followed by "&", so {a=1} gives "a=1&" with a
			// trailing separator. Order follows HashMap iteration, not insertion.
			Iterator i = params.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				String value = (String) params.get(key);
				argList.append(key + "=" + value + "&");
			}
			String args = argList.toString();
	
			URL url = null;
			// always https, whatever the secure flag says
			String urlStr = "https://";
			// -Dcalendar.server=host:port replaces the vendor's host (the licence server stand-in, stubs/example/vendor)
			if (System.getProperty("calendar.server") != null)
				domain = System.getProperty("calendar.server") + domain.substring(domain.indexOf('/'));
			urlStr += domain + "?" + args;
			// Only spaces are escaped, to %20; keys and values otherwise go into the URL
			// unchanged.
			urlStr = PlatformUtil.replace(urlStr," ","%20");
			url = new URL(urlStr);
			is = url.openStream();
			
			// open DataInputStream to buffer
			DataInputStream dis = new
				DataInputStream(new BufferedInputStream(is));
	
			// The response is copied in blocks of up to 10 KB into an in-memory buffer, so the
			// whole body is held in memory.
			byte[] s = new byte[10 * 1024];
	
			// read the response into memory
			int bytesRead;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BufferedOutputStream bos =
				new BufferedOutputStream(baos, 10 * 1024);
			// read returns -1 only at end of stream, so the loop drains the response completely
			// before decoding.
			while ((bytesRead = dis.read(s, 0, 10 * 1024)) != -1) {
				bos.write(s, 0, bytesRead);
			}

			// close bos
			bos.flush();
			bos.close();
			// Decodes the response bytes with the platform default charset.
			content = baos.toString();
			// close DataInputStream (also closes the URL stream)
			dis.close();
		}
		catch (MalformedURLException mue) {
			mue.printStackTrace();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		finally {
			try {
				if (is != null) {
					is.close();
				}
			}
			catch (IOException ioe){}
		}
		// On failure content is still "", because it is assigned only after the whole body has
		// been read.
		return content;
	}

    /**
     * Reads four UI settings from the database, installs a look and feel and then applies one
     * default font to every font entry. Any exception, including a null connection or a
     * non-numeric ZOOM_FONT, is printed and stops setup at that point, leaving whatever was
     * already applied.
     */
    public static void initLookAndFeel() {
	    	try {
		    	String fontFamily = "";
		    	String useCrossedLnF = "";
		    	// One connection serves all four lookups and is closed before any UI work starts.
		    	Connection con = AppUtils.openConnection();
		    	LicenseManager lic = new LicenseManager();
		    	lic.setKeyName("UI_FONT");
		    	lic.load(con);
		    	// An empty UI_FONT leaves fontFamily as "", which sends the font step below to the
		    	// "Dialog" fallback.
		    	if (lic.getKeyValue().length() > 0) {
		    		fontFamily = lic.getKeyValue();
		    	}
		    	lic.setKeyName("ZOOM_FONT");
		    	lic.load(con);
		    	int zoomFont = 0;
		    	if (lic.getKeyValue().length() > 0) {
		    		// ZOOM_FONT must parse as an int. With no value the zoom stays 0 and is passed
		    		// to zoomFontSize with base size 12.
		    		zoomFont = Integer.parseInt(lic.getKeyValue());
		    	}
		    	lic.setKeyName("USE_CROSSED_THEME");
		    	lic.load(con);
		    	if (lic.getKeyValue().length() > 0) {
		    		useCrossedLnF = lic.getKeyValue();
		    	}
		    	lic.setKeyName("THEME");
		    	lic.load(con);
		    	if (lic.getKeyValue().length() > 0) {
		    		// Overwrites MainFrame.skinName only when THEME has a value; otherwise the
		    		// existing skin name decides the branches below.
		    		MainFrame.skinName = lic.getKeyValue();
		    	}
		    	con.close();
            	// On Mac the skin alone picks FLAT light, DARK or the system look and feel, and
            	// USE_CROSSED_THEME is not consulted.
            	if (PlatformUtil.isMac()) {
            		System.setProperty("apple.laf.useScreenMenuBar", "true");
            		System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Smart Calendar");
					// Both FlatLaf branches give internal frames a 3-pixel matte border and title
					// bar in one colour: white with black title text for FLAT, dark grey
					// (56,56,56) with white text for DARK.
					if (MainFrame.skinName.equals("FLAT")) {
						UIManager.setLookAndFeel(new FlatLightLaf());
						Color darkBorder = new Color(255,255,255);
						UIManager.put("InternalFrame.border", BorderFactory.createMatteBorder(3,3,3,3,darkBorder));
						UIManager.put("InternalFrame.borderColor", darkBorder);
						UIManager.put("InternalFrame.borderDarkShadow", darkBorder);
						UIManager.put("InternalFrame.borderHighlight", darkBorder);
						UIManager.put("InternalFrame.borderLight", darkBorder);
						UIManager.put("InternalFrame.borderShadow", darkBorder);
						UIManager.put("InternalFrame.activeTitleBackground", darkBorder);
						UIManager.put("InternalFrame.activeTitleForeground", Color.BLACK);
					}
					else if (MainFrame.skinName.equals("DARK")) {
						UIManager.setLookAndFeel(new FlatDarkLaf());
						Color darkBorder = new Color(56,56,56);
						UIManager.put("InternalFrame.border", BorderFactory.createMatteBorder(3,3,3,3,darkBorder));
						UIManager.put("InternalFrame.borderColor", darkBorder);
						UIManager.put("InternalFrame.borderDarkShadow", darkBorder);
						UIManager.put("InternalFrame.borderHighlight", darkBorder);
						UIManager.put("InternalFrame.borderLight", darkBorder);
						UIManager.put("InternalFrame.borderShadow", darkBorder);
						UIManager.put("InternalFrame.activeTitleBackground", darkBorder);
						UIManager.put("InternalFrame.activeTitleForeground", Color.WHITE);
					} else {
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
					//metal progress bar with custom colours on mac
					UIManager.put("ProgressBarUI","javax.swing.plaf.metal.MetalProgressBarUI");
					// These progress-bar and text-field colours are applied on Mac only, after the
					// look and feel is installed, so they override its defaults.
					UIManager.put("ProgressBar.background", PlatformUtil.parseColor("#CACACA"));
					UIManager.put("ProgressBar.foreground", PlatformUtil.parseColor("#B2E6FC"));
					UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
					UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
					//grey background for disabled and inactive text fields
					UIManager.put("TextField.disabledBackground", PlatformUtil.parseColor("#E3E3E3"));
					UIManager.put("TextField.inactiveBackground", PlatformUtil.parseColor("#E3E3E3"));
				}
				else if (useCrossedLnF.equalsIgnoreCase("true")) {
					// On other platforms USE_CROSSED_THEME set to "true" in any letter case wins
					// over the skin and installs the cross-platform look and feel.
					UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				}
				else {
					// Same three skin branches as the Mac path, without the Mac-only extras.
					if (MainFrame.skinName.equals("FLAT")) {
						UIManager.setLookAndFeel(new FlatLightLaf());
						Color darkBorder = new Color(255,255,255);
						UIManager.put("InternalFrame.border", BorderFactory.createMatteBorder(3,3,3,3,darkBorder));
						UIManager.put("InternalFrame.borderColor", darkBorder);
						UIManager.put("InternalFrame.borderDarkShadow", darkBorder);
						UIManager.put("InternalFrame.borderHighlight", darkBorder);
						UIManager.put("InternalFrame.borderLight", darkBorder);
						UIManager.put("InternalFrame.borderShadow", darkBorder);
						UIManager.put("InternalFrame.activeTitleBackground", darkBorder);
						UIManager.put("InternalFrame.activeTitleForeground", Color.BLACK);
					}
					else if (MainFrame.skinName.equals("DARK")) {
						UIManager.setLookAndFeel(new FlatDarkLaf());
						Color darkBorder = new Color(56,56,56);
						UIManager.put("InternalFrame.border", BorderFactory.createMatteBorder(3,3,3,3,darkBorder));
						UIManager.put("InternalFrame.borderColor", darkBorder);
						UIManager.put("InternalFrame.borderDarkShadow", darkBorder);
						UIManager.put("InternalFrame.borderHighlight", darkBorder);
						UIManager.put("InternalFrame.borderLight", darkBorder);
						UIManager.put("InternalFrame.borderShadow", darkBorder);
						UIManager.put("InternalFrame.activeTitleBackground", darkBorder);
						UIManager.put("InternalFrame.activeTitleForeground", Color.WHITE);
					} else {
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
				}
				// A font.ttf in the ui directory takes priority over UI_FONT, which in turn beats
				// the "Dialog" fallback.
				File fontFile = new File(LicenseManager.resolvePath("ui"), "font.ttf");
				if (fontFile.exists()) {
					Font newFont =
						Font.createFont(Font.TRUETYPE_FONT, fontFile);
					GraphicsEnvironment ge =
						GraphicsEnvironment.getLocalGraphicsEnvironment();
					ge.registerFont(newFont);
					// The font is registered with the graphics environment before it is applied,
					// so later code can create it again by the family name stored in
					// MainFrame.fontFamily.
					applyDefaultFont(new FontUIResource(
						newFont.getFontName(), Font.PLAIN,
						PlatformUtil.zoomFontSize(12, zoomFont)));
					// Only this branch updates MainFrame.fontFamily and sets MainFrame.debugMode
					// to true.
					MainFrame.fontFamily = newFont.getFontName();
					MainFrame.debugMode = true;
				}
				else if (fontFamily.length() > 0) {
					applyDefaultFont(new FontUIResource(
						fontFamily, Font.PLAIN,
						PlatformUtil.zoomFontSize(12, zoomFont)));
				}
				else {
					applyDefaultFont(new FontUIResource(
						"Dialog", Font.PLAIN,
						PlatformUtil.zoomFontSize(12, zoomFont)));
				}
				JTextField tempLabel = new JTextField();
				if (MainFrame.skinName.equals("DARK")) {
					tempLabel.getForeground();
				}
				else if (MainFrame.skinName.equals("FLAT")) {
					tempLabel.getForeground();
				}
				else {
					tempLabel.getForeground();
				}
			}
			catch (Exception e) {
				System.out.println("Error setting native LAF: " + e);
			}
		}
    
    /**
     * Replaces every UIManager default whose value is a FontUIResource with the given font, so
     * each Swing component built afterwards uses one family and size. It runs after the look and
     * feel is installed, so it acts on that look and feel's font keys.
     */
    private static void applyDefaultFont(FontUIResource font) {
		    Enumeration keys = UIManager.getDefaults().keys();
		    while (keys.hasMoreElements()) {
		    	Object key = keys.nextElement();
		    	Object value = UIManager.get (key);
		    	// Fonts that are plain Font values and not FontUIResource are left untouched.
		    	if (value != null && value instanceof FontUIResource) {
		    		UIManager.put (key, font);
		    		}
		    	}
    	}

}
