/*
 * Static helpers shared across the calendar program: scaling of sizes, fonts and icons to the
 * screen, calendar arithmetic for placing days in a month grid, timestamp templates, hex colour
 * conversion, file name clean-up, plain string replacement, XML output and macOS detection with
 * its desktop handlers. Scaling reads MainFrame.windowOffsetX or windowOffsetY as a percentage
 * when it is positive, and otherwise scales by the screen dpi against 96. Month arguments are
 * zero-based, as in Calendar.MONTH. The only shared state is the platform string cached by isMac.
 * The long list at the end forwards other names to these methods.
 */
package com.garsazo.calendar.common;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import com.garsazo.calendar.app.MainFrame;

public final class PlatformUtil
{
  /**
   * Set to "MAC" by the first isMac call on macOS; on any other system it stays empty, so isMac
   * reads os.name again on every call.
   */
  private static String platform = "";
  
  /**
   * Inches = millimeters * .039370078700
   */
  public static float millimetersToInches(int millimeters)
  {
    // The factor is inches per millimetre, so 25 mm gives about 0.984 in.
    float _mm = (float) (millimeters * 0.039370078700000005);
    return _mm;
  }
  
  public static double roundHalfUp(double d, int dp) {
      // new BigDecimal(double) keeps the exact binary value, so a half that binary can't hold
      // exactly may go down: 2.675 to 2 places gives 2.67.
      BigDecimal big = new BigDecimal(d);
      big = big.setScale(dp, RoundingMode.HALF_UP);
      return big.doubleValue();
  }
  
  public static int scaleToScreen(int pixelSize) {
  	int scaledSize;
  	
  	// A positive MainFrame.windowOffsetX is a percentage: 150 and 20 give 150*20/100 = 30, with
  	// integer division truncating. Otherwise the size is scaled from 96 dpi to the screen dpi, so
  	// 20 at 144 dpi also gives 30.
  	if (MainFrame.windowOffsetX > 0) {
  		scaledSize = (MainFrame.windowOffsetX * pixelSize/100);
  	} else {
  		scaledSize = (int) Math.round (pixelSize * Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
  	}
  	
  	return scaledSize;
  }
  
  public static int scaledFontSize(int size, int scalePercent) {
  	int scaledSize;
  	final int dt = size;
  	
  	// Same rule as scaleToScreen, but with the percentage passed in: size 12 at 125 gives 15, and
  	// 0 or less falls back to dpi scaling.
  	if (scalePercent > 0) {
  		scaledSize = (scalePercent * dt/100);
  	} else {
  		scaledSize = (int) Math.round (dt * Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
  	}
  	
  	return scaledSize;
  }
  
  private static int scaleByScreenResolution(int pixelSize) {
  	/**
  	 * Returns a scaled amount of pixel based on screen resolution.
  	 * Assumes a 96 dpi resolution.
  	 */
  	return (int) Math.round (pixelSize * Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
  }
  

  
  public static ImageIcon scaleIcon(ImageIcon icon)
  {
    Image rawImage = icon.getImage();
    Image scaledImage;
    // Here the percentage is MainFrame.windowOffsetY, not windowOffsetX as in scaleToScreen; width
    // and height get the same factor, so the aspect ratio holds.
    if (MainFrame.windowOffsetY > 0)
      scaledImage = rawImage.getScaledInstance(MainFrame.windowOffsetY * icon.getIconWidth() / 100, MainFrame.windowOffsetY * icon.getIconHeight() / 100, Image.SCALE_SMOOTH);
    else {
      scaledImage = rawImage.getScaledInstance(scaleByScreenResolution(icon.getIconWidth()), scaleByScreenResolution(icon.getIconHeight()), Image.SCALE_SMOOTH);
    }
    ImageIcon img = new ImageIcon(scaledImage);
    return img;
  }
  
  public static ArrayList loadAppIcons()
  {
    ArrayList images = new ArrayList();
    images.add(IconLoader.loadIcon("images/icon_16x16.png").getImage());
    images.add(IconLoader.loadIcon("images/icon_32x32.png").getImage());
    images.add(IconLoader.loadIcon("images/icon_128x128.png").getImage());
    return images;
  }
  
  public static int daysBetween(Calendar startDate, Calendar endDate)
  {
    // Reversed dates are swapped, so the result is never negative.
    if (startDate.after(endDate)) {
      Calendar swap = startDate;
      startDate = endDate;
      endDate = swap;
    }
    // Starts from the difference of the day-of-year numbers. Across years it adds the full length
    // of each year from the start year up to the end year, leap years included: day 360 of a
    // 365-day year to day 2 of the next gives 2 - 360 + 365 = 7.
    int days = endDate.get(Calendar.DAY_OF_YEAR) - startDate.get(Calendar.DAY_OF_YEAR);
    int y2 = endDate.get(Calendar.YEAR);
    if (startDate.get(Calendar.YEAR) != y2) {
      // Cloned so that stepping the year leaves the caller's Calendar unchanged.
      startDate = (Calendar)startDate.clone();
      do
      {
        days += startDate.getActualMaximum(Calendar.DAY_OF_YEAR);
        startDate.add(Calendar.YEAR, 1);
      } while (startDate.get(Calendar.YEAR) != y2);
    }
    return days;
  }
  
  public static String monthName(int month)
  {
    String[] months = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER" };
    // The names are fixed English upper case; a month outside 0..11 throws
    // ArrayIndexOutOfBoundsException.
    return months[month];
  }
  
  public static int weekOfYear(int year, int month, int day, boolean sundayFirst)
  {
    // Starts from the current time and replaces only the year, the zero-based month and the day.
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, day);
    // The first day of the week is set after the fields but before get, which is when Calendar
    // computes the week, so it still decides where rows break.
    if (sundayFirst) {
      cal.setFirstDayOfWeek(Calendar.SUNDAY);
    } else
      cal.setFirstDayOfWeek(Calendar.MONDAY);
    // Subtracting 1 turns Calendar's week-of-month number, which also depends on the locale's
    // minimal days in the first week, into a zero-based row.
    return cal.get(Calendar.WEEK_OF_MONTH) - 1;
  }
  
  public static int dayOfWeek(int year, int month, int day, boolean sundayFirst)
  {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, day);
    // With Sunday first, DAY_OF_WEEK 1..7 (Sunday..Saturday) maps to columns 0..6.
    if (sundayFirst)
      return cal.get(Calendar.DAY_OF_WEEK) - 1;
    // With Monday first, Monday (2) maps to 0 and Saturday (7) to 5, and Sunday (1) moves to the
    // last column, 6.
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      return 6;
    }
    return cal.get(Calendar.DAY_OF_WEEK) - 2;
  }
  
  public static int daysInMonth(int year, int month)
  {
    int[] dom = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    int[] leap = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    
    // isLeapYear applies the Gregorian rule, so 1900 has a 28-day February and 2000 a 29-day one.
    if (new GregorianCalendar().isLeapYear(year))
      return leap[month];
    return dom[month];
  }
  
  public static String formatDate(String date)
  {
    // Expects at least eight characters in year, month, day order without separators. The first
    // eight are joined with hyphens, anything after them is dropped, and shorter input throws
    // StringIndexOutOfBoundsException.
    return date.substring(0, 4) + "-" + 
      date.substring(4, 6) + "-" + 
      date.substring(6, 8);
  }
  
  public static int randomUpTo(int lower, int upper)
  {
    // Only upper is checked, and the result lies from 0 to upper inclusive.
    if (upper <= 0) {
      StringBuffer sMsg = new StringBuffer();
      sMsg.append("Lower limit (");
      sMsg.append(0);
      sMsg.append(") must be lower than Upper limit (");
      sMsg.append(upper);
      sMsg.append(")");
      throw new IllegalArgumentException(sMsg.toString());
    }
    Random generator = new Random();
    long range = upper + 1L;
    
    // nextDouble is in [0, 1), so with upper 5 the range of 6 times it truncates to 0..5, each
    // equally likely; each call makes a new Random.
    long n = (long) (range * generator.nextDouble());
    
    return (int)n;
  }
  
  public static String formatTemplate(Timestamp dt, String template)
  {
    // A zero timestamp, the epoch, is taken as no value and gives an empty string; other values
    // are read in the default time zone.
    if (dt.getTime() == 0L) return "";
    
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(dt.getTime());
    
    String year = cal.get(Calendar.YEAR)+"";
    String month;
    // The month is moved off Calendar's zero base, and each part below ten gets a leading zero, so
    // every part but the year has two digits.
    if (cal.get(Calendar.MONTH) + 1 < 10) {
      month = "0" + (cal.get(Calendar.MONTH) + 1);
    } else
      month = cal.get(Calendar.MONTH) + 1 + "";
    String day;
    if (cal.get(Calendar.DATE) < 10) {
      day = "0" + cal.get(Calendar.DATE);
    } else
      day = cal.get(Calendar.DATE) + "";
    String hour;
    if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
      hour = "0" + cal.get(Calendar.HOUR_OF_DAY);
    } else
      hour = cal.get(Calendar.HOUR_OF_DAY) + "";
    String minute;
    if (cal.get(Calendar.MINUTE) < 10) {
      minute = "0" + cal.get(Calendar.MINUTE);
    } else
      minute = cal.get(Calendar.MINUTE) + "";
    String second;
    if (cal.get(Calendar.SECOND) < 10) {
      second = "0" + cal.get(Calendar.SECOND);
    } else
      second = cal.get(Calendar.SECOND) + "";
    String rslt = template;
    // Only the first match of each letter is replaced, case-sensitively and in this order. The
    // inserted values are digits, so no later pass can hit them: "Y-M-D h:m:s" gives a four-digit
    // year and two digits for each other part.
    rslt = replaceFirst(rslt, "Y", year);
    rslt = replaceFirst(rslt, "M", month);
    rslt = replaceFirst(rslt, "D", day);
    rslt = replaceFirst(rslt, "h", hour);
    rslt = replaceFirst(rslt, "m", minute);
    rslt = replaceFirst(rslt, "s", second);
    return rslt;
  }
  
  public static String toHex(Color color)
  {
    // Each channel becomes two hex digits and alpha is dropped, so pure red gives "FF0000" with no
    // leading #.
    String r = Integer.toHexString(color.getRed());
    if (r.length() == 1) r = "0" + r;
    String g = Integer.toHexString(color.getGreen());
    if (g.length() == 1) g = "0" + g;
    String b = Integer.toHexString(color.getBlue());
    if (b.length() == 1) b = "0" + b;
    String hex = r + g + b;
    
    hex = hex.toUpperCase();
    
    return hex;
  }
  
  public static Color parseHexColor(String hexColor)
  {
    // A leading # is optional. The next characters are read as RRGGBB, with blue taking everything
    // after the fifth, and input shorter than six characters throws an exception.
    if (hexColor.startsWith("#"))
      hexColor = hexColor.substring(1);
    String red1 = hexColor.substring(0, 1);
    String red2 = hexColor.substring(1, 2);
    String green1 = hexColor.substring(2, 3);
    String green2 = hexColor.substring(3, 4);
    String blue1 = hexColor.substring(4, 5);
    String blue2 = hexColor.substring(5);
    
    // Each pair is the high digit times 16 plus the low digit: "1A" is 1*16 + 10 = 26.
    int r = (hexDigitValue(red1) << 4) + hexDigitValue(red2);
    int g = (hexDigitValue(green1) << 4) + hexDigitValue(green2);
    int b = (hexDigitValue(blue1) << 4) + hexDigitValue(blue2);
    Color color = new Color(r, g, b);
    return color;
  }
  
  private static int hexDigitValue(String hexDigit)
  {
    // Letters are matched case-insensitively; any other character goes to Integer.parseInt, which
    // throws NumberFormatException for a non-digit.
    if (hexDigit.equalsIgnoreCase("A")) return 10;
    if (hexDigit.equalsIgnoreCase("B")) return 11;
    if (hexDigit.equalsIgnoreCase("C")) return 12;
    if (hexDigit.equalsIgnoreCase("D")) return 13;
    if (hexDigit.equalsIgnoreCase("E")) return 14;
    if (hexDigit.equalsIgnoreCase("F")) return 15;
    return Integer.parseInt(hexDigit);
  }
  
  public static String getFileExtension(File file)
  {
    String ext = "";
    String fn = file.getName();
    int i = fn.lastIndexOf('.');
    // A dot at index 0, as in ".profile", or at the very end gives no extension; otherwise the
    // text after the last dot is returned in lower case.
    if ((i > 0) && (i < fn.length() - 1)) {
      ext = fn.substring(i + 1).toLowerCase();
    }
    return ext;
  }
  
  public static String stripIllegalFileChars(String baseName)
  {
    // Removes the characters Windows forbids in file names; all other characters, spaces included,
    // are kept.
    String str = baseName;
    str = replaceEvery(str, "\\", "");
    str = replaceEvery(str, "/", "");
    str = replaceEvery(str, ":", "");
    str = replaceEvery(str, "*", "");
    str = replaceEvery(str, "?", "");
    str = replaceEvery(str, "\"", "");
    str = replaceEvery(str, "<", "");
    str = replaceEvery(str, ">", "");
    str = replaceEvery(str, "|", "");
    return str;
  }
  
  public static String elementToString(Element element)
  {
    // The compact format puts the element on one line with trimmed text before the empty tags are
    // stripped.
    XMLOutputter out = new XMLOutputter(Format.getCompactFormat());
    String xml = out.outputString(element);
    xml = removeEmptyTags(xml);
    return xml;
  }
  
  public static String removeEmptyTags(String xml)
  {
    // Matches an open and a close tag of the same name with nothing between them, through the
    // back-reference, or a self-closing tag with no attributes; tags that carry attributes are not
    // matched.
    String regex = "<(\\w+)></\\1>|<\\w+/>";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(xml);
    return m.replaceAll("").trim();
  }
  
  public static String replaceFirst(String str, String oldPattern, String newPattern)
  {
    String rslt = str;
    // If any argument is null, str comes back unchanged.
    if ((str == null) || (oldPattern == null) || (newPattern == null)) return str;
    if (rslt.indexOf(oldPattern) == -1) return rslt;
    rslt = rslt.substring(0, rslt.indexOf(oldPattern)) + newPattern + 
      rslt.substring(rslt.indexOf(oldPattern) + oldPattern.length());
    return rslt;
  }
  
  public static String replaceEvery(String str, String oldPattern, String newPattern)
  {
    String rslt = str;
    if ((str == null) || (newPattern == null)) return str;
    // Each round rescans from the start and replaces the leftmost match until none is left, so a
    // removal that joins its neighbours into a new match removes that too: taking "ab" out of
    // "aabb" gives "ab" and then "".
    while (rslt.indexOf(oldPattern) != -1) {
      rslt = rslt.substring(0, rslt.indexOf(oldPattern)) + newPattern + 
        rslt.substring(rslt.indexOf(oldPattern) + oldPattern.length());
    }
    return rslt;
  }
  
  /**
   * Escape input
   */
  public static String escapeXml(String s)
  {
    if (s == null) return "";
    String rslt = s;
    // & is escaped first, so the & of the entities added after it is not escaped a second time.
    rslt = rslt.replaceAll("&", "&amp;");
    rslt = rslt.replaceAll("<", "&lt;");
    rslt = rslt.replaceAll(">", "&gt;");
    rslt = rslt.replaceAll("\"", "&quot;");
    if (rslt == null)
      rslt = "";
    else {
      rslt = rslt.replaceAll("null", "");
    }
    return rslt;
  }
  
  /**
   * Encode ampersands
   */
  public static String encodeAmpersand(String s)
  {
    // Every & becomes the marker ":_:_:"; replaceAll reads & as a literal in both the pattern and
    // the replacement.
    return s.replaceAll("&", ":_:_:");
  }
  
  /**
   * Turns \ into blank for paths
   */
  public static String stripBackslashes(String s)
  {
    String rslt = replaceEvery(s, "\\", "");
    return rslt;
  }
  
  /**
   * Returns true if platform is Windows
   */
  public static boolean isWindows()
  {
    // Any os.name that contains "win" in lower case counts; unlike isMac, the answer is not
    // cached.
    String os = System.getProperty("os.name").toLowerCase();
    if (os.indexOf("win") >= 0) return true;
    return false;
  }
  
  /**
   * Returns true if platform is Mac
   */
  public static boolean isMac()
  {
    if (platform.length() == 0)
    {
      String os = System.getProperty("os.name").toLowerCase();
      if (os.indexOf("mac") >= 0) {
        platform = "MAC";
      }
    }
    if (platform.equals("MAC")) return true;
    return false;
  }
  
  public static void init() {}
  
  public static void installMacHandlers(JFrame frame, Messages messages)
  {
    // On other systems no handlers are installed.
    boolean macos = isMac();
    if (!macos) return;
    try
    {
      // Desktop throws on systems without desktop support or without these actions; the catch
      // drops that, so start-up goes on without the handlers.
      Desktop desktop = Desktop.getDesktop();
      
      desktop.setQuitHandler(new QuitRequestHandler(frame));
      
      desktop.setAboutHandler(new AboutRequestHandler(frame, messages));
    }
    catch (Exception e) {}
  }

  // The names the callers use for the methods above.
  public static boolean isMacOs() { return isMac(); }
  public static boolean useNativeFileDialog() { return isMac(); }
  public static boolean isFontOverrideEnabled() { return isMac(); }
  public static void initPlatform() { init(); }
  public static void configure(JFrame frame, Messages messages) { installMacHandlers(frame, messages); }
  public static float toInches(int millimeters) { return millimetersToInches(millimeters); }
  public static double roundTo(double d, int dp) { return roundHalfUp(d, dp); }
  public static int scale(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int scaleFont(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int scaleFontSize(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int scaleSize(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int scaledSize(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int getScaledSize(int pixelSize) { return scaleToScreen(pixelSize); }
  public static int zoomFontSize(int size, int scalePercent) { return scaledFontSize(size, scalePercent); }
  public static ImageIcon toCompatibleIcon(ImageIcon icon) { return scaleIcon(icon); }
  public static ArrayList getIconImages() { return loadAppIcons(); }
  public static ArrayList getAppIcons() { return loadAppIcons(); }
  /**
   * weekRow and weekColumn together give the zero-based cell of a day in a month grid.
   */
  public static int weekRow(int year, int month, int day, boolean sundayFirst) { return weekOfYear(year, month, day, sundayFirst); }
  public static int weekColumn(int year, int month, int day, boolean sundayFirst) { return dayOfWeek(year, month, day, sundayFirst); }
  public static String formatBuildDate(String date) { return formatDate(date); }
  public static String toIsoDate(String date) { return formatDate(date); }
  public static String formatDate(Timestamp dt, String template) { return formatTemplate(dt, template); }
  public static String formatTimestamp(Timestamp dt, String template) { return formatTemplate(dt, template); }
  public static int randomInt(int lower, int upper) { return randomUpTo(lower, upper); }
  public static String colorToHex(Color color) { return toHex(color); }
  public static String colorToString(Color color) { return toHex(color); }
  public static String encodeColor(Color color) { return toHex(color); }
  public static String colorCode(Color color) { return toHex(color); }
  public static Color parseColor(String hexColor) { return parseHexColor(hexColor); }
  public static Color getColor(String hexColor) { return parseHexColor(hexColor); }
  public static Color hexColor(String hexColor) { return parseHexColor(hexColor); }
  public static String getExtension(File file) { return getFileExtension(file); }
  public static String checksum(File file) { return getFileExtension(file); }
  public static String sanitizeFileName(String baseName) { return stripIllegalFileChars(baseName); }
  public static String normalizeFileName(String baseName) { return stripIllegalFileChars(baseName); }
  public static String createFileName(String s) { return stripBackslashes(s); }
  public static String toAscii(String s) { return encodeAmpersand(s); }
  public static String elementToXml(Element element) { return elementToString(element); }
  public static String replace(String str, String oldPattern, String newPattern) { return replaceEvery(str, oldPattern, newPattern); }
  public static String replaceAllText(String str, String oldPattern, String newPattern) { return replaceEvery(str, oldPattern, newPattern); }
  public static String replaceTag(String str, String oldPattern, String newPattern) { return replaceEvery(str, oldPattern, newPattern); }
  public static String replaceText(String str, String oldPattern, String newPattern) { return replaceFirst(str, oldPattern, newPattern); }
  public static String replacePlaceholder(String str, String oldPattern, String newPattern) { return replaceFirst(str, oldPattern, newPattern); }
  public static String stripMarker(String str, String oldPattern, String newPattern) { return replaceFirst(str, oldPattern, newPattern); }
  public static String replaceExtension(String str, String oldPattern, String newPattern) { return replaceFirst(str, oldPattern, newPattern); }

  /** The macOS version, for the About box; "" elsewhere. */
  public static String getMacVersion() { return isMac() ? System.getProperty("os.version", "") : ""; }

  /** A path as the mail client is handed it. */
  public static String toPathString(String path) { return path; }
}
