/*
 * Holds one month of calendar data (a year, a zero-based month, a day, and a list of day boxes
 * that starts with 32 entries) and renders it as XML strings for display and printing, or rebuilds
 * such objects from XML. The print methods read paper, orientation, margin and header/footer
 * settings from the database through LicenseManager key lookups, falling back to built-in
 * defaults. They then derive page, column and row sizes and place the days on a week grid computed
 * by PlatformUtil. toMultiXml combines several instances side by side, one column per instance and
 * one row per day number. parseCalendars parses XML with JDOM and walks the tree recursively,
 * creating one instance per calendar element and replacing its day boxes from any daybox_list
 * element, while each box's own XML comes from DayBox.
 */
package com.garsazo.calendar.data;

import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.MainFrame;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.PlatformUtil;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * One month's worth of day boxes + year/month/day
 */
public final class CalendarXml {
  public static int defaultYear = 2030;

  /**
   * Defaults to the current date. The month comes from Calendar.MONTH and is therefore zero-based
   * (January is 0), which the methods below rely on, for example when January wraps to December
   * (11) of the prior year, or when the month is passed back to Calendar.set.
   */
  private int year = Calendar.getInstance().get(Calendar.YEAR);
  private int month = Calendar.getInstance().get(Calendar.MONTH);
  private int day = Calendar.getInstance().get(Calendar.DATE);

  /**
   * Written as is_new by every XML method and restored by parseNode; it stays true until parsed
   * XML says otherwise.
   */
  private boolean isNew = true;

  /**
   * Raw list of DayBox objects indexed by day number: the methods below fetch a day's box with
   * days.get(dayNumber), so each box's index must equal its day. parseNode may replace the whole
   * list with what DayBox.parseDayBoxes returns.
   */
  public ArrayList days;

  public CalendarXml() {

    days = new ArrayList();

    // Builds indexes 0 through 31 inclusive, 32 boxes, so every day number from 1 to 31 is a valid
    // index without subtracting one; index 0 is filled as well.
    for (int x = 0; x <= 31; x++) {
      DayBox dayBox = new DayBox();
      dayBox.setDay(x);

      days.add(dayBox);
    }
  }

  /**
   * load highlights from database
   */
  public final void loadHighlights() {
    // Starts empty so that a failed connection or load leaves nothing to apply rather than a null
    // list.
    ArrayList holidays = new ArrayList();

    // DataException and SQLException are swallowed, so on failure the month simply gets no
    // highlights and the caller is not told.
    try {
      Connection connection = AppUtils.openConnection();
      holidays = Holiday.loadAll(connection);
      connection.close();

    }
    catch (DataException de) {
    }
    catch (SQLException ex) {
    }

    for (int i = 0; i < holidays.size(); i++) {
      Holiday h = (Holiday) holidays.get(i);

      // Only holidays whose year and month equal this calendar's fields apply, with the month
      // compared as stored, so Holiday must use the same numbering. h.getDay() is used directly as
      // an index into days, so it must lie within the list's bounds.
      if (h.getYear() == year && h.getMonth() == month) {
        DayBox db = (DayBox) days.get(h.getDay());
        db.setText(h.getName());
        db.setTextColor(Color.RED);
        // The color range spans the whole name: for a six-character name it becomes "0-6:_:_:"
        // followed by PlatformUtil's code for red.
        db.setColorRanges("0-" + h.getName().length() + ":_:_:" +
                          PlatformUtil.colorCode(Color.RED));
      }
    }
  }

  /**
   * convert 1 month to xml
   *
   * @return String
   */
  public final String toXml(final long countdownTime) {
    // Emits the fields in a fixed order, with the month as its stored zero-based number, then
    // passes the whole days list and the countdown time to DayBox.toXmlList.
    StringBuffer s = new StringBuffer();
    s.append("<calendar>");

    s.append("<is_new>" + isNew + "</is_new>");
    s.append("<year>" + year + "</year>");
    s.append("<month>" + month + "</month>");
    s.append("<day>" + day + "</day>");

    s.append(DayBox.toXmlList(days, countdownTime));
    s.append("</calendar>");

    return s.toString();
  }

  /**
   * convert 1 month to xml
   *
   * @return String
   */
  public final String toPrintXml(final String countdownType,
                                 final long countdownTime) {

    // Builds the printable one-month grid in stages: stored settings, derived sizes, header and
    // footer text and widths, then the week rows.
    StringBuffer s = new StringBuffer();
    s.append("<calendar>"); // open
    // registered carries MainLauncher.licensed and today carries the current time in Timestamp's
    // string form.
    s.append("<registered>" + MainLauncher.licensed + "</registered>");
    s.append("<today>" + new Timestamp(System.currentTimeMillis()) +
             "</today>");
    s.append("<is_new>" + isNew + "</is_new>");

    s.append("<year>" + year + "</year>");
    s.append("<month>" + month + "</month>");
    s.append("<day>" + day + "</day>");

    // Defaults used when a setting is empty or the database cannot be read; any setting loaded
    // before a failure is kept.
    int leftMargin = 10;
    int rightMargin = 10;
    int topMargin = 15;
    int bottomMargin = 15;

    String headerLeft = "";
    String headerCenter = "";
    String headerRight = "";

    String footerLeft = "";
    String footerCenter = "";
    String footerRight = "";

    // Default id handed to Paper2 when no PAPER_SIZE value is stored.
    String paperSize = "2";
    Paper2 paper = new Paper2();
    String orientation = "LANDSCAPE";

    boolean startFromSun = true;

    // LicenseManager works as a key/value lookup here: setKeyName picks the key, load fills
    // getKeyValue from the connection, and each value is copied out before the next setKeyName
    // replaces it. An empty value keeps the default.
    try {
      Connection connection = AppUtils.openConnection();

      LicenseManager manager = new LicenseManager();

      manager.setKeyName("PAPER_SIZE");
      manager.load(connection);

      if (manager.getKeyValue().length() > 0) {
        paperSize = manager.getKeyValue();
      }

      // The id must be set before paper.load so the record for that id is read. Integer.parseInt
      // throws NumberFormatException for a non-numeric value, and only DataException and
      // SQLException are caught here.
      paper.setId(Integer.parseInt(paperSize));
      paper.load(connection);

      manager.setKeyName("ORIENTATION");
      manager.load(connection);

      if (manager.getKeyValue().length() > 0) {
        orientation = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_L");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerLeft = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_C");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerCenter = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_R");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerRight = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_L");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerLeft = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_C");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerCenter = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_R");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerRight = manager.getKeyValue();
      }

      // Margins are parsed as integers, so a non-numeric stored margin also throws out of this
      // method.
      manager.setKeyName("MARGIN_TOP");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        topMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_LEFT");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        leftMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_BOTTOM");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        bottomMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_RIGHT");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        rightMargin = Integer.parseInt(manager.getKeyValue());
      }

      connection.close();

      // Reached only when every load succeeded; after a caught exception startFromSun keeps its
      // default of true.
      startFromSun = MainFrame.registered;
    }
    catch (DataException de) {
    }
    catch (SQLException ex) {
    }

    s.append("<start_from_sun>" + startFromSun + "</start_from_sun>");

    //paper
    s.append(paper.toXml());

    //orientation
    s.append("<orientation>" + orientation + "</orientation>");

    int pWidth = paper.getWidth();
    int pHeight = paper.getHeight();

    // Landscape swaps the paper's width and height so later sizes run across the printed page,
    // e.g. paper 210 wide by 297 high becomes 297 wide by 210 high; any other orientation string
    // keeps the portrait values.
    if (orientation.equals("LANDSCAPE")) {
      pWidth = paper.getHeight();
      pHeight = paper.getWidth();
    }

    // Printable area inside the margins: with the 297 by 210 landscape page and default margins,
    // width = 297 - 10 - 10 = 277 and height = 210 - 15 - 15 = 180.
    int width = pWidth - leftMargin - rightMargin;
    int height = pHeight - topMargin - bottomMargin;
    int numDays = PlatformUtil.daysInMonth(year, month);
    int perAdjustment = 4;

    // weekRow of the last day gives its zero-based row, so adding one gives the number of week
    // rows this month needs.
    int numRow = PlatformUtil.weekRow(year, month, numDays, startFromSun) + 1;

    float colWidth = (float) width / 7;
    // Each row gets an equal share of the height after reserving 50 units plus perAdjustment per
    // row: height 180 with 5 rows gives (180 - 50 - 20) / 5 = 22.0. Each column is a seventh of
    // the width, 277 / 7 ≈ 39.57.
    float rowHeight = (float) (height - 50 - (perAdjustment * numRow)) / numRow;

    s.append("<margin_left>" + leftMargin + "</margin_left>");
    s.append("<margin_right>" + rightMargin + "</margin_right>");
    s.append("<margin_top>" + topMargin + "</margin_top>");
    s.append("<margin_bottom>" + bottomMargin + "</margin_bottom>");

    s.append("<header>" + 10 + "</header>");
    s.append("<footer>" + 5 + "</footer>");

    s.append("<paper_width>" + pWidth + "</paper_width>");
    s.append("<paper_height>" + pHeight + "</paper_height>");

    s.append("<page_width>" + width + "</page_width>");
    s.append("<page_height>" + height + "</page_height>");

    s.append("<col_width>" + colWidth + "</col_width>");

    // Estimated characters per column at 2.2 units each: (int) (39.57 / 2.2) = 17.
    int numChar = (int) (colWidth / 2.2);

    s.append("<num_char>" + numChar + "</num_char>");
    s.append("<row_height>" + rowHeight + "</row_height>");

    //replace macros here
    if (headerLeft.indexOf("{$year}") >= 0) {
      // Macros are expanded in a fixed order, first {$year} with the year number, then {$month}
      // with PlatformUtil.monthName, then {$default} with year and month name joined by a space;
      // only the three header parts are expanded.
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$year}",
          year + "");
    }

    if (headerCenter.indexOf("{$year}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter, "{$year}", year +"");
    }

    if (headerRight.indexOf("{$year}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$year}",
                                             year + "");
    }

    if (headerLeft.indexOf("{$month}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$month}",
                                            PlatformUtil.monthName(month));
    }

    if (headerCenter.indexOf("{$month}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter,
                                              "{$month}",
                                              PlatformUtil.monthName(month));
    }

    if (headerRight.indexOf("{$month}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$month}",
                                             PlatformUtil.monthName(month));
    }

    if (headerLeft.indexOf("{$default}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft,
                                            "{$default}",
                                            year + " " +
                                            PlatformUtil.monthName(month));
    }

    if (headerCenter.indexOf("{$default}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter,
                                              "{$default}",
                                              year + " " +
                                              PlatformUtil.monthName(month));
    }

    if (headerRight.indexOf("{$default}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight,
                                             "{$default}",
                                             year + " " +
                                             PlatformUtil.monthName(month));
    }

    // Escaping happens after expansion, so the substituted values are escaped too.
    s.append("<header_l>" + PlatformUtil.escapeXml(headerLeft) + "</header_l>");
    s.append("<header_c>" + PlatformUtil.escapeXml(headerCenter) +
             "</header_c>");
    s.append("<header_r>" + PlatformUtil.escapeXml(headerRight) + "</header_r>");

    int headerTotal = headerLeft.length() + headerCenter.length() +
                      headerRight.length();

    // With no header text, each part gets a third of the width. Otherwise the center gets a share
    // proportional to its length and left and right split the rest equally, using integer
    // division: width 277 with lengths 5, 10 and 5 gives hc = 10 * 277 / 20 = 138 and hl = hr =
    // (277 - 138) / 2 = 69.
    int hl = width / 3;
    int hc = width / 3;
    int hr = width / 3;

    if (headerTotal != 0) {
      hc = headerCenter.length() * width / headerTotal;
      hl = (width - hc) / 2;
      hr = (width - hc) / 2;
    }

    s.append("<header_width_l>" + hl + "</header_width_l>");
    s.append("<header_width_c>" + hc + "</header_width_c>");
    s.append("<header_width_r>" + hr + "</header_width_r>");

    // Footers are written before their placeholders are replaced, so the XML carries {$page} and
    // {$date} unchanged.
    s.append("<footer_l>" + PlatformUtil.escapeXml(footerLeft) + "</footer_l>");
    s.append("<footer_c>" + PlatformUtil.escapeXml(footerCenter) +
             "</footer_c>");
    s.append("<footer_r>" + PlatformUtil.escapeXml(footerRight) + "</footer_r>");

    // These replacements only change the local strings measured below, swapping the placeholder
    // names for sample page and date text so the width split is computed from that sample text.
    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$page}", "Page 1 of 1");
    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$date}", "2000-01-01");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$page}", "Page 1 of 1");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$date}",
                                                   "2000-01-01");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$page}", "Page 1 of 1");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$date}",
                                                  "2000-01-01");

    int footerTotal = footerLeft.length() + footerCenter.length() +
              footerRight.length();

    // Same proportional split as the header widths, applied to the measured footer lengths.
    int fl = width / 3;
    int fc = width / 3;
    int fr = width / 3;

    if (footerTotal != 0) {
      fc = footerCenter.length() * width / footerTotal;
      fl = (width - fc) / 2;
      fr = (width - fc) / 2;
    }

    s.append("<footer_width_l>" + fl + "</footer_width_l>");
    s.append("<footer_width_c>" + fc + "</footer_width_c>");
    s.append("<footer_width_r>" + fr + "</footer_width_r>");

    // Grid of day numbers, one row per week and seven columns; a 0 cell holds no day of this
    // month.
    int[][] box = new int[numRow][7];

    for (int i = 0; i < numRow; i++) {
      for (int j = 0; j < 7; j++) {
        box[i][j] = 0;
      }
    }

    // Despite the names, these hold the previous month: the month before, or December (11) of the
    // prior year when this is January (0).
    int nextYear = year;
    int nextMonth = month - 1;

    if (month == 0) {
      nextYear = year - 1;
      nextMonth = 11;
    }

    // The previous month's length supplies the numbers for the blank cells before day 1.
    int prevDays = PlatformUtil.daysInMonth(nextYear, nextMonth);

    int firstDayRow = 0;
    int firstDayColumn = 0;
    int lastDayRow = 0;
    int lastDayColumn = 0;

    // The loop variable day shadows the day field, so inside this loop day is the counter. Each
    // day goes to the row and column PlatformUtil computes for the chosen week start, and the
    // positions of the first and last days are kept for the blank-cell fill below.
    for (int day = 1; day <= numDays; day++) {
      int column = PlatformUtil.weekColumn(year, month, day, startFromSun);
      int row = PlatformUtil.weekRow(year, month, day, startFromSun);

      box[row][column] = day;

      if (day == 1) {
        firstDayRow = row;
        firstDayColumn = column;
      }

      if (day == numDays) {
        lastDayRow = row;
        lastDayColumn = column;
      }
    }

    s.append("<my_calendar>");

    for (int i = 0; i < numRow; i++) {
      s.append("<row>");

      for (int j = 0; j < 7; j++) {
        s.append("<col>");

        if (box[i][j] == 0) {
          int day = 0;

          // Blank cells before day 1 in its row show the previous month's last days: with prevDays
          // 30 and day 1 in column 3, columns 0, 1 and 2 get 28, 29 and 30.
          if (i == firstDayRow) {
            if (j < firstDayColumn) {
              day = prevDays - (firstDayColumn - j) + 1;
            }
          }

          // Blank cells after the last day in its row count the next month from 1: with the last
          // day in column 4, columns 5 and 6 get 1 and 2. Any other blank cell is written as 0.
          if (i == lastDayRow) {
            if (j > lastDayColumn) {
              day = j - lastDayColumn;
            }
          }

          s.append("<aday>" + day + "</aday>");
        }
        else {
          // The grid holds the day number, which is also that day's index in days.
          DayBox dayBox = (DayBox) days.get(box[i][j]);
          s.append(dayBox.toXml(countdownType, countdownTime));
        }

        s.append("</col>");
      }

      s.append("</row>");
    }

    s.append("</my_calendar>");//close my_calendar

    s.append("</calendar>");//close

    return s.toString();
  }

  /**
   * Renders several calendars side by side. First comes an info section with one col per calendar
   * giving its fields and a weekday name, then one row per day number from firstDay to lastDay
   * with one col per calendar holding that calendar's day box. Unlike toXml, the month is written
   * as a name.
   */
  public static String toMultiXml(final ArrayList months,
                                  final String outputFormat,
                                  final int firstDay,
                                  final int lastDay,
                                  final boolean startFromSunday,
                                  final long countdownTime) {
    Messages messages = new Messages();
    // Indexes 1 to 7 match Calendar.DAY_OF_WEEK, SUNDAY = 1 through SATURDAY = 7. Index 8 repeats
    // Sunday so a sequence starting at Monday (2) can end on Sunday at 8, and index 0 is left
    // empty.
    String[] weekday = new String[9];
    weekday[0] = "";
    weekday[1] = messages.getString("myCalendarFrame.sunday");
    weekday[2] = messages.getString("myCalendarFrame.monday");
    weekday[3] = messages.getString("myCalendarFrame.tuesday");
    weekday[4] = messages.getString("myCalendarFrame.wednesday");
    weekday[5] = messages.getString("myCalendarFrame.thursday");
    weekday[6] = messages.getString("myCalendarFrame.friday");
    weekday[7] = messages.getString("myCalendarFrame.saturday");
    weekday[8] = messages.getString("myCalendarFrame.sunday");

    StringBuffer s = new StringBuffer();
    s.append("<calendar>");
    s.append("<today>" + new Timestamp(System.currentTimeMillis()) +
             "</today>");
    s.append("<registered>" + MainLauncher.licensed + "</registered>");
    s.append("<info>");

    // Counter for calendars whose year is 0 and so carry no date: they get consecutive weekday
    // names starting at Sunday, or at Monday when startFromSunday is false, and each such column
    // advances the counter by one.
    int days = 1;

    if (!startFromSunday) {
      days = 2;
    }

    for (int x = 0; x < months.size(); ++x) {
      CalendarXml c = (CalendarXml) months.get(x);
      s.append("<col>");

      s.append("<is_new>" + c.isNew + "</is_new>");
      s.append("<year>" + c.year + "</year>");
      s.append("<month>" + PlatformUtil.monthName(c.month) + "</month>");
      s.append("<day>" + c.day + "</day>");

      if (c.year != 0) {
        // Calendar.set takes the zero-based month stored here, and DAY_OF_WEEK selects the
        // localized name from weekday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(c.year, c.month, c.day);

        s.append("<weekday>" +
                 weekday[calendar.get(Calendar.DAY_OF_WEEK)] +
                 "</weekday>");
      }
      else {
        s.append("<weekday>" + weekday[days++] + "</weekday>");
      }

      s.append("</col>");
    }

    s.append("</info>");

    //my_calendar
    s.append("<my_calendar>");

    // Every calendar's days list must contain index lastDay. A freshly constructed instance holds
    // indexes 0 to 31, while a parsed one holds whatever DayBox.parseDayBoxes returned.
    for (int day = firstDay; day <= lastDay; day++) {
      s.append("<row>");

      for (int i = 0; i < months.size(); i++) {
        s.append("<col>");
        CalendarXml c = (CalendarXml) months.get(i);
        s.append(((DayBox) c.days.get(day)).toXml(outputFormat, countdownTime));
        s.append("</col>");
      }

      s.append("</row>");
    }

    s.append("</my_calendar>");

    s.append("</calendar>");

    return s.toString();
  }

  /**
   * convert a range of days to xml
   *
   * @return String
   */
  public final String toPrintXmlRange(final String countdownType,
                                      final int firstDay,
                                      final int lastDay,
                                      final long countdownTime) {

    // Uses the same settings, sizing and header/footer steps as toPrintXml, but lays out the
    // inclusive range firstDay to lastDay as a single column with one row per day.
    StringBuffer s = new StringBuffer();
    s.append("<calendar>"); // open
    s.append("<registered>" + MainLauncher.licensed + "</registered>");
    s.append("<today>" + new Timestamp(System.currentTimeMillis()) +
             "</today>");
    s.append("<is_new>" + isNew + "</is_new>");

    s.append("<year>" + year + "</year>");
    s.append("<month>" + month + "</month>");
    s.append("<day>" + day + "</day>");

    int leftMargin = 10;
    int rightMargin = 10;
    int topMargin = 15;
    int bottomMargin = 15;

    String headerLeft = "";
    String headerCenter = "";
    String headerRight = "";

    String footerLeft = "";
    String footerCenter = "";
    String footerRight = "";

    String paperSize = "2";
    Paper2 paper = new Paper2();
    String orientation = "LANDSCAPE";

    boolean startFromSun = true;

    try {
      Connection connection = AppUtils.openConnection();

      LicenseManager manager = new LicenseManager();

      manager.setKeyName("PAPER_SIZE");
      manager.load(connection);

      if (manager.getKeyValue().length() > 0) {
        paperSize = manager.getKeyValue();
      }

      paper.setId(Integer.parseInt(paperSize));
      paper.load(connection);

      manager.setKeyName("ORIENTATION");
      manager.load(connection);

      if (manager.getKeyValue().length() > 0) {
        orientation = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_L");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerLeft = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_C");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerCenter = manager.getKeyValue();
      }

      manager.setKeyName("HEADER_R");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        headerRight = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_L");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerLeft = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_C");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerCenter = manager.getKeyValue();
      }

      manager.setKeyName("FOOTER_R");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        footerRight = manager.getKeyValue();
      }

      manager.setKeyName("MARGIN_TOP");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        topMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_LEFT");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        leftMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_BOTTOM");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        bottomMargin = Integer.parseInt(manager.getKeyValue());
      }

      manager.setKeyName("MARGIN_RIGHT");
      manager.load(connection);

      if (manager.getKeyValue().length() != 0) {
        rightMargin = Integer.parseInt(manager.getKeyValue());
      }

      connection.close();

      startFromSun = MainFrame.registered;
    }
    catch (DataException de) {
    }
    catch (SQLException ex) {
    }

    s.append("<start_from_sun>" + startFromSun + "</start_from_sun>");

    //paper
    s.append(paper.toXml());

    //orientation
    s.append("<orientation>" + orientation + "</orientation>");

    int pWidth = paper.getWidth();
    int pHeight = paper.getHeight();

    if (orientation.equals("LANDSCAPE")) {
      pWidth = paper.getHeight();
      pHeight = paper.getWidth();
    }

    int width = pWidth - leftMargin - rightMargin;
    int height = pHeight - topMargin - bottomMargin;
    // Rows are the count of days in the inclusive range, e.g. 1 to 7 gives 7.
    int numDays = (lastDay - firstDay) + 1;
    int perAdjustment = 2;

    // The single column takes the full width less 20. Rows share the height after reserving 40
    // units plus 2 per row: height 180 with 7 days gives (180 - 40 - 14) / 7 = 18.0.
    float colWidth = (float) width - 20;
    float rowHeight = (float) (height - 40 - (perAdjustment * numDays)) /
                      numDays;

    s.append("<margin_left>" + leftMargin + "</margin_left>");
    s.append("<margin_right>" + rightMargin + "</margin_right>");
    s.append("<margin_top>" + topMargin + "</margin_top>");
    s.append("<margin_bottom>" + bottomMargin + "</margin_bottom>");

    s.append("<header>" + 10 + "</header>");
    s.append("<footer>" + 5 + "</footer>");

    s.append("<paper_width>" + pWidth + "</paper_width>");
    s.append("<paper_height>" + pHeight + "</paper_height>");

    s.append("<page_width>" + width + "</page_width>");
    s.append("<page_height>" + height + "</page_height>");

    s.append("<col_width>" + colWidth + "</col_width>");

    int numChar = (int) (colWidth / 2.2);

    s.append("<num_char>" + numChar + "</num_char>");
    s.append("<row_height>" + rowHeight + "</row_height>");

    //replace macros here
    if (headerLeft.indexOf("{$year}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$year}",
          year + "");
    }

    if (headerCenter.indexOf("{$year}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter, "{$year}", year +"");
    }

    if (headerRight.indexOf("{$year}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$year}",
                                             year + "");
    }

    if (headerLeft.indexOf("{$month}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$month}",
                                            PlatformUtil.monthName(month));
    }

    if (headerCenter.indexOf("{$month}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter,
                                              "{$month}",
                                              PlatformUtil.monthName(month));
    }

    if (headerRight.indexOf("{$month}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$month}",
                                             PlatformUtil.monthName(month));
    }

    // Here {$default} expands to year, month name and day joined by hyphens, but only when year
    // and day are both non-zero; otherwise the whole header part is cleared, not just the macro.
    // The day used is the field, since nothing shadows it in this method.
    if (headerLeft.indexOf("{$default}") >= 0) {
      if (year != 0 && day != 0) {
        headerLeft = PlatformUtil.replaceText(headerLeft, "{$default}",
                                              year + "-" +
                                              PlatformUtil.monthName(month) +
                                              "-" + day);
      }
      else {
        headerLeft = "";
      }
    }

    if (headerCenter.indexOf("{$default}") >= 0) {
      if (year != 0 && day != 0) {
        headerCenter = PlatformUtil.replaceText(headerCenter,
                                                "{$default}",
                                                year + "-" +
                                                PlatformUtil.monthName(month) +
                                                "-" + day);
      }
      else {
        headerCenter = "";
      }
    }

    if (headerRight.indexOf("{$default}") >= 0) {
      if (year != 0 && day != 0) {
        headerRight = PlatformUtil.replaceText(headerRight, "{$default}",
                                               year + "-" +
                                               PlatformUtil.monthName(month) +
                                               "-" + day);
      }
      else {
        headerRight = "";
      }
    }

    s.append("<header_l>" + PlatformUtil.escapeXml(headerLeft) + "</header_l>");
    s.append("<header_c>" + PlatformUtil.escapeXml(headerCenter) +
             "</header_c>");
    s.append("<header_r>" + PlatformUtil.escapeXml(headerRight) + "</header_r>");

    int headerTotal = headerLeft.length() + headerCenter.length() +
                      headerRight.length();

    int hl = width / 3;
    int hc = width / 3;
    int hr = width / 3;

    if (headerTotal != 0) {
      hc = headerCenter.length() * width / headerTotal;
      hl = (width - hc) / 2;
      hr = (width - hc) / 2;
    }

    s.append("<header_width_l>" + hl + "</header_width_l>");
    s.append("<header_width_c>" + hc + "</header_width_c>");
    s.append("<header_width_r>" + hr + "</header_width_r>");

    s.append("<footer_l>" + PlatformUtil.escapeXml(footerLeft) + "</footer_l>");
    s.append("<footer_c>" + PlatformUtil.escapeXml(footerCenter) +
             "</footer_c>");
    s.append("<footer_r>" + PlatformUtil.escapeXml(footerRight) + "</footer_r>");

    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$page}", "Page 1 of 1");
    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$date}", "2000-01-01");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$page}", "Page 1 of 1");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$date}",
                                                   "2000-01-01");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$page}", "Page 1 of 1");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$date}",
                                                  "2000-01-01");

    int footerTotal = footerLeft.length() + footerCenter.length() +
              footerRight.length();

    int fl = width / 3;
    int fc = width / 3;
    int fr = width / 3;

    if (footerTotal != 0) {
      fc = footerCenter.length() * width / footerTotal;
      fl = (width - fc) / 2;
      fr = (width - fc) / 2;
    }

    s.append("<footer_width_l>" + fl + "</footer_width_l>");
    s.append("<footer_width_c>" + fc + "</footer_width_c>");
    s.append("<footer_width_r>" + fr + "</footer_width_r>");

    s.append("<my_calendar>");

    // Each index from firstDay to lastDay must exist in days.
    for (int i = firstDay; i <= lastDay; i++) {
      s.append("<row>");

      s.append("<col>");

      DayBox dayBox = (DayBox) days.get(i);
      s.append(dayBox.toXml(countdownType, countdownTime));
      s.append("</col>");

      s.append("</row>");
    }

    s.append("</my_calendar>");//close my_calendar

    s.append("</calendar>");//close

    return s.toString();
  }


  /**
   * Renders one month for printing from caller-supplied paper, orientation and week start instead
   * of stored settings. It uses fixed margins, a center header of month name and year, and empty
   * footers. The root element carries the month number as an attribute, and month_name adds the
   * name.
   */
  public final String toMonthXml(final String countdownType,
                                 final Paper2 paper,
                                 final String orientation,
                                 final boolean startFromSun,
                                 final long countdownTime) {

    StringBuffer s = new StringBuffer();
    s.append("<calendar month=\"" + this.month + "\">"); //open
    s.append("<registered>" + MainLauncher.licensed + "</registered>");
    s.append("<today>" + new Timestamp(System.currentTimeMillis()) + "</today>");
    s.append("<is_new>" + isNew + "</is_new>");

    s.append("<year>" + year + "</year>");
    s.append("<month>" + month + "</month>");
    s.append("<day>" + day + "</day>");
    s.append("<month_name>" + PlatformUtil.monthName(month) + "</month_name>");

    // Fixed margins; the bottom is 10 here, not the 15 used as the stored-settings default.
    int leftMargin = 10;
    int rightMargin = 10;
    int topMargin = 15;
    int bottomMargin = 10;

    String headerLeft = "";
    String headerCenter = "{$month} {$year}";
    String headerRight = "";

    String footerLeft = "";
    String footerCenter = "";
    String footerRight = "";

    s.append("<start_from_sun>" + startFromSun + "</start_from_sun>");

    //paper
    s.append(paper.toXml());

    //orientation
    s.append("<orientation>" + orientation + "</orientation>");

    int pWidth = paper.getWidth();
    int pHeight = paper.getHeight();

    if (orientation.equals("LANDSCAPE")) {
      pWidth = paper.getHeight();
      pHeight = paper.getWidth();
    }

    int width = pWidth - leftMargin - rightMargin;
    int height = pHeight - topMargin - bottomMargin;
    // Header and footer sizes, written below as fixed values.
    int header = 10;
    int footer = 5;
    int numDays = PlatformUtil.daysInMonth(year, month);
    int perAdjustment = 8;

    int numRow = PlatformUtil.weekRow(year, month, numDays, startFromSun) + 1;

    float colWidth = (float) width / 7;
    // Reserves 40 units plus 8 per row: with a landscape height of 210 - 15 - 10 = 185 and 5 rows,
    // (185 - 40 - 40) / 5 = 21.0.
    float rowHeight = (float) (height - 40 - (perAdjustment * numRow)) /
                      numRow;

    s.append("<margin_left>" + leftMargin + "</margin_left>");
    s.append("<margin_right>" + rightMargin + "</margin_right>");
    s.append("<margin_top>" + topMargin + "</margin_top>");
    s.append("<margin_bottom>" + bottomMargin + "</margin_bottom>");

    s.append("<header>" + header + "</header>");
    s.append("<footer>" + footer + "</footer>");

    s.append("<paper_width>" + pWidth + "</paper_width>");
    s.append("<paper_height>" + pHeight + "</paper_height>");

    s.append("<page_width>" + width + "</page_width>");
    s.append("<page_height>" + height + "</page_height>");

    s.append("<col_width>" + colWidth + "</col_width>");

    int numChar = (int) (colWidth / 2.2);

    s.append("<num_char>" + numChar + "</num_char>");
    s.append("<row_height>" + rowHeight + "</row_height>");

    //replace macros here
    if (headerLeft.indexOf("{$year}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$year}",
                                            year + "");
    }

    if (headerCenter.indexOf("{$year}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter, "{$year}", year +"");
    }

    if (headerRight.indexOf("{$year}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$year}",
                                             year + "");
    }

    if (headerLeft.indexOf("{$month}") >= 0) {
      headerLeft = PlatformUtil.replaceText(headerLeft, "{$month}",
                                            PlatformUtil.monthName(
          month));
    }

    if (headerCenter.indexOf("{$month}") >= 0) {
      headerCenter = PlatformUtil.replaceText(headerCenter,
                                              "{$month}",
                                              PlatformUtil.monthName(
          month));
    }

    if (headerRight.indexOf("{$month}") >= 0) {
      headerRight = PlatformUtil.replaceText(headerRight, "{$month}",
                                             PlatformUtil.monthName(
          month));
    }

    s.append("<header_l>" + PlatformUtil.escapeXml(headerLeft) + "</header_l>");
    s.append("<header_c>" + PlatformUtil.escapeXml(headerCenter) +
             "</header_c>");
    s.append("<header_r>" + PlatformUtil.escapeXml(headerRight) + "</header_r>");

    int headerTotal = headerLeft.length() + headerCenter.length() +
                      headerRight.length();

    // Only the center header has text, so hc = length * width / length = width and hl = hr = 0.
    // The footers are all empty, so each footer part below gets width / 3.
    int hl = width / 3;
    int hc = width / 3;
    int hr = width / 3;

    if (headerTotal != 0) {
      hc = headerCenter.length() * width / headerTotal;
      hl = (width - hc) / 2;
      hr = (width - hc) / 2;
    }

    s.append("<header_width_l>" + hl + "</header_width_l>");
    s.append("<header_width_c>" + hc + "</header_width_c>");
    s.append("<header_width_r>" + hr + "</header_width_r>");

    s.append("<footer_l>" + PlatformUtil.escapeXml(footerLeft) + "</footer_l>");
    s.append("<footer_c>" + PlatformUtil.escapeXml(footerCenter) +
             "</footer_c>");
    s.append("<footer_r>" + PlatformUtil.escapeXml(footerRight) + "</footer_r>");

    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$page}", "Page 1 of 1");
    footerLeft = PlatformUtil.replacePlaceholder(footerLeft,
                                                 "{$date}", "2000-01-01");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$page}", "Page 1 of 1");
    footerCenter = PlatformUtil.replacePlaceholder(footerCenter,
                                                   "{$date}",
                                                   "2000-01-01");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$page}", "Page 1 of 1");
    footerRight = PlatformUtil.replacePlaceholder(footerRight,
                                                  "{$date}",
                                                  "2000-01-01");

    int footerTotal = footerLeft.length() + footerCenter.length() +
              footerRight.length();

    int fl = width / 3;
    int fc = width / 3;
    int fr = width / 3;

    if (footerTotal != 0) {
      fc = footerCenter.length() * width / footerTotal;
      fl = (width - fc) / 2;
      fr = (width - fc) / 2;
    }

    s.append("<footer_width_l>" + fl + "</footer_width_l>");
    s.append("<footer_width_c>" + fc + "</footer_width_c>");
    s.append("<footer_width_r>" + fr + "</footer_width_r>");

    int[][] box = new int[numRow][7];

    for (int i = 0; i < numRow; i++) {
      for (int j = 0; j < 7; j++) {
        box[i][j] = 0;
      }
    }

    for (int day = 1; day <= numDays; day++) {
      int column = PlatformUtil.weekColumn(year, month, day, startFromSun);
      int row = PlatformUtil.weekRow(year, month, day, startFromSun);

      box[row][column] = day;
    }

    s.append("<my_calendar>");

    for (int i = 0; i < numRow; i++) {
      s.append("<row>");

      for (int j = 0; j < 7; j++) {
        s.append("<col>");

        // Cells without a day of this month are written as empty col elements, unlike toPrintXml,
        // which fills them with neighbouring-month numbers.
        if (box[i][j] != 0) {
          DayBox dayBox = (DayBox) days.get(box[i][j]);
          s.append(dayBox.toXml(countdownType, countdownTime));
        }

        s.append("</col>");
      }

      s.append("</row>");
    }

    s.append("</my_calendar>"); //close my_calendar

    s.append("</calendar>"); //close

    return s.toString();
  }

  /**
   * Walks a JDOM node recursively. parentName is the name of the enclosing element, which tells a
   * text node which field it sets, and cal is the calendar currently being filled. Elements and
   * the Document recurse into their content, and text nodes write fields of cal.
   */
  private static void parseNode(final ArrayList months, final CalendarXml c,
                                final String parentName,
                                final Object node,
                                final int level,
                                final String xml,
                                final long countdownTime) {

    CalendarXml cal = c;

    if (node instanceof Element) {
      Element element = (Element) node;

      // A calendar element starts a fresh instance. Its children receive it as cal and fill it by
      // reference, so after the loop it holds every parsed field.
      if (element.getName().equals("calendar")) {
        cal = new CalendarXml();
      }

      String nodeName = element.getName();

      // A daybox_list element is not walked: it is turned back into a string and given to
      // DayBox.parseDayBoxes, whose list replaces cal.days entirely.
      if (!nodeName.equals("daybox_list")) {
        List children = element.getContent();

        for (int i = 0; i < children.size(); i++) {
          Object childNode = (Object) children.get(i);
          parseNode(months, cal, nodeName, childNode, level + 1, xml,
                    countdownTime);
        }
      }
      else { //if daybox_list
        ArrayList list = DayBox.parseDayBoxes(PlatformUtil.
                                         elementToString(element),
                                         countdownTime);

        cal.days = list;
      }

      // Added only after its content is processed, so the list receives each calendar complete and
      // in document order.
      if (element.getName().equalsIgnoreCase("calendar")) {
        months.add(cal);
      }
    }
    else if (node instanceof Document) {
      // The document level passes the current parentName, empty when called from parseCalendars,
      // and cal on to each top-level node.
      Document doc = (Document) node;
      List children = doc.getContent();

      for (int i = 0; i < children.size(); i++) {
        Object childNode = (Object) children.get(i);

        parseNode(months, cal, parentName, childNode, level + 1, xml,
                  countdownTime);
      }
    }
    else if (node instanceof org.jdom2.Text) {
      Text text = (Text) node;

      // Text is parsed as-is, without trimming, so a value with surrounding whitespace fails
      // Integer.parseInt and the field keeps its previous value. Whitespace text between elements
      // has a parentName such as calendar, matches no branch and is ignored.
      if (parentName.equals("year")) {
        try {
          // NumberFormatException is an IllegalArgumentException, so a bad year is caught and only
          // its stack trace is printed.
          cal.year = Integer.parseInt(text.getText());
        }
        catch (IllegalArgumentException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentName.equals("month")) {
        try {
          // A bad month is dropped without any output, leaving the previous value.
          cal.month = Integer.parseInt(text.getText());
        }
        catch (NumberFormatException ex1) {
        }
        catch (Exception e) {
        }
      }
      else if (parentName.equals("day")) {
        try {
          cal.day = Integer.parseInt(text.getText());
        }
        catch (IllegalArgumentException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentName.equals("is_new")) {
        // Any text other than TRUE, in any letter case, sets isNew to false.
        if (text.getText().equalsIgnoreCase("TRUE")) {
          cal.isNew = true;
        }
        else {
          cal.isNew = false;
        }
      }
    }

    return;
  }

  /**
   * Parses calendar XML into a list of CalendarXml, one per calendar element in document order. A
   * blank or whitespace-only string returns an empty list without parsing, and xml must not be
   * null because trim is called on it.
   */
  public static ArrayList parseCalendars(final String xml,
                                         final long countdownTime) {
    ArrayList arrayList = new ArrayList();

    if (xml.trim().length() > 0) {
      try {
        StringReader reader = new StringReader(xml);
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document document = builder.build(reader);
        // This instance only receives text found outside any calendar element and is never added
        // to the result.
        CalendarXml c = new CalendarXml();

        parseNode(arrayList, c, "", document, 0, xml, countdownTime);
      }
      catch (IOException ex) {
        // Read and parse failures come from build, before any node is walked, so the stack trace
        // is printed and an empty list is returned.
        ex.printStackTrace();
      }
      catch (JDOMException ex1) {
        ex1.printStackTrace();
      }
    }

    return arrayList;
  }

  public final int getMonth() {
    return month;
  }

  public final void setMonth(final int month) {
    // Expects the zero-based month used throughout this class; the day boxes are left unchanged.
    this.month = month;
  }

  public final int getYear() {
    return year;
  }

  public final void setYear(final int year) {
    this.year = year;
  }

  public final int getDay() {
    return day;
  }

  public final void setDay(final int day) {
    // Only the day field changes; it does not touch the days list.
    this.day = day;
  }
}
