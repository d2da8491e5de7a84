/*
 * Holds one calendar document and turns it to and from XML. The document is a list of month keys,
 * a parallel list of CalendarXml entries, recurring rules and view settings. setMonthRange,
 * addMonthRange and initEmptyWeeks clear and refill the lists, and getDayEntry and setDayEntry
 * find an entry by the position of its month key. toXmlWithDotFile, toPrintXml and toYearXml each
 * wrap the entries' own XML in a calendar_queue element, together with colors and settings read
 * from static MainFrame and MainLauncher fields; the week layout also reads page settings through
 * a database connection. fromXml walks a parsed JDOM tree and builds one CalendarQueue per
 * calendar_queue element.
 */
package com.garsazo.calendar.data;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.MainFrame;
import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * The XML methods depend on static MainFrame and MainLauncher fields read at call time, not only
 * on this object's state.
 */
public final class CalendarQueue
{

    /**
     * Identity passed to every entry's and rule's XML writer. It is set only in the constructor
     * and is never read back from XML, so a parsed queue gets a fresh id.
     */
    private long objectId;
    /**
     * View type. In non-print mode toXmlWithDotFile compares it, ignoring case, with
     * SCL_TYPE_MONTH, SCL_TYPE_DAY and SCL_TYPE_WEEK to pick the layout; any other value writes no
     * entries.
     */
    private String calType = "SCL_TYPE_MONTH";
    /**
     * Written as last_id and restored from it; getMonthIndex, getPageIndex and getCurrentPage all
     * return it.
     */
    private int lastId;
    private String name;
    /**
     * Written escaped into every XML form and restored from the password element by parseNode.
     */
    private String password;
    /**
     * The constructor and the start of each XML method overwrite this from
     * MainFrame.defaultFontName, so this default does not outlast construction.
     */
    private String calFont = "Helvetica";

    /**
     * Month keys take the form year-month, with the zero-based month from Calendar.MONTH, so the
     * third month of year Y is Y-2. setMonthRange keeps index i here aligned with index i of
     * calendarList, and getDayEntry and setDayEntry rely on that.
     */
    private ArrayList months = new ArrayList();
    /**
     * RecurringRule objects, written in insertion order inside recurring_list.
     */
    private ArrayList recurringList = new ArrayList();
    /**
     * CalendarXml entries. After setMonthRange there is one per month, after addMonthRange one per
     * day, and after initEmptyWeeks a set of blank week days.
     */
    private ArrayList calendarList = new ArrayList();
    /**
     * Used by the week layout and written as start_from_sun; toPrintXml and toYearXml write their
     * own argument instead.
     */
    private boolean startFromSun;
    /**
     * True for a queue made by the constructor. When parsing, any is_new text other than true
     * (ignoring case) gives false.
     */
    private boolean isNew;
    /**
     * Inclusive index window over calendarList; -1 in either field means no window.
     * toXmlWithDotFile resets both to -1 after each call.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    /**
     * Inclusive hour span for the day and week layouts. The week layout draws endHour - startHour
     * + 1 rows, which is 24 for the defaults.
     */
    private int startHour = 0;
    private int endHour = 23;

    // constructor
    public CalendarQueue()
    {
        // Adds 0 to 9999 to the current millisecond time, so two queues made in the same
        // millisecond usually get different ids.
        objectId = System.currentTimeMillis()
                + (long) ((double) 10000L * Math.random());
        lastId = 0;
        name = "";
        password = "";
        // Seeds the queue with the current month as its only key and one blank entry, so months
        // and calendarList start at the same length.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        months.add(String.valueOf(currentYear) + "-"
                + String.valueOf(currentMonth));
        CalendarXml cal = new CalendarXml();
        calendarList.add(cal);
        isNew = true;
        calFont = MainFrame.defaultFontName;
        startFromSun = MainFrame.registered;
    }

    // calendar item to xml
    public final String toXml(boolean print)
    {
        // Delegates with print set to true, an empty calendar name and no dot-file path, so each
        // entry writes its full data XML and no dot_file_path element appears.
        return toXmlWithDotFile(true, "", "");
    }

    /**
     * Builds the XML for the whole queue. When print is true, each entry inside the window writes
     * its data XML. When false, entries write print layouts chosen by calType, and the week type
     * also gets paper size, margins and header and footer widths from stored settings. The call
     * ends by clearing the window.
     */
    public final String toXmlWithDotFile(boolean print,
            String calendarName, String dotFilePath)
    {
        this.calFont = MainFrame.defaultFontName;

        StringBuffer xml = new StringBuffer();
        xml.append("<calendar_queue>");
        xml.append(colorsXml());
        // With a dot-file path, only the file name is kept and its extension is swapped for
        // .files. For plan.cal, if getExtension returns cal, the element holds plan.files.
        if (dotFilePath.trim().length() > 0) {
            File f = new File(dotFilePath);
            String folderName = f.getName();
            String ext = "." + PlatformUtil.getExtension(f);
            folderName = PlatformUtil.replaceText(folderName, ext, ".files");
            xml.append("<dot_file_path>"
                    + PlatformUtil.escapeXml(folderName)
                    + "</dot_file_path>");
        }
        String dataPath = MainLauncher.dataPath;
        // Backslashes are turned into forward slashes after escaping, so a path written with
        // backslash separators appears with slashes.
        xml.append("<data_path>"
                + PlatformUtil.replaceAllText(PlatformUtil.escapeXml(dataPath),
                        "\\", "/")
                + "</data_path>");
        xml.append("<object_id>" + objectId + "</object_id>");
        xml.append("<cal_type>"
                + PlatformUtil.escapeXml(calType)
                + "</cal_type>");
        xml.append("<cal_font>"
                + PlatformUtil.escapeXml(this.calFont)
                + "</cal_font>");
        xml.append("<base_font_size>" + MainFrame.fontSize
                + "</base_font_size>");
        xml.append("<registered>" + MainLauncher.licensed
                + "</registered>");
        xml.append("<last_id>" + lastId + "</last_id>");
        xml.append("<name>" + PlatformUtil.escapeXml(name)
                + "</name>");
        xml.append("<password>"
                + PlatformUtil.escapeXml(password)
                + "</password>");
        xml.append("<is_new>" + isNew + "</is_new>");
        xml.append("<start_hour>" + startHour + "</start_hour>");
        xml.append("<end_hour>" + endHour + "</end_hour>");
        xml.append("<start_from_sun>" + startFromSun
                + "</start_from_sun>");

        // write months
        StringBuffer buff = new StringBuffer();
        // Joins the keys with the :_:_: separator that parseNode splits on; keys are written
        // without escaping.
        for (Iterator iterator = months.iterator(); iterator.hasNext();) {
            if (buff.length() != 0) {
                buff.append(":_:_:");
            }
            String m = (String) iterator.next();
            buff.append(m);
        }
        xml.append("<months>" + buff.toString() + "</months>");

        // write the recurring rules
        xml.append("<recurring_list>");
        // The loop's update clause appends each rule's XML, and every rule receives this queue's
        // objectId.
        for (Iterator iterator = recurringList.iterator(); iterator.hasNext(); xml
                .append(((RecurringRule) iterator.next()).toXml(objectId)));
        xml.append("</recurring_list>");

        // iterate through each calendar month
        xml.append("<calendar_list>");
        // calIndex counts every entry, skipped ones included, so the window refers to positions in
        // calendarList. With rangeStart 2 and rangeEnd 4 over seven entries, only entries 2, 3 and
        // 4 are written. A window set on one side only is ignored.
        int calIndex = -1;
        for (Iterator iterator = calendarList.iterator(); iterator
                .hasNext();) {
            calIndex++;
            CalendarXml cal = (CalendarXml) iterator.next();
            if (rangeStart != -1 && rangeEnd != -1) {
                if (calIndex < rangeStart || calIndex > rangeEnd) {
                    continue;
                }
            }
            if (print) {
                xml.append(cal.toXml(objectId));
            } else {
                // The month type calls toPrintXml per entry, and the day type passes the hour span
                // so each entry prints startHour to endHour. The week type writes nothing per
                // entry here; it is handled after the loop.
                if (calType.equalsIgnoreCase("SCL_TYPE_MONTH")) {
                    xml.append(cal.toPrintXml(calendarName, objectId));
                } else if (calType.equalsIgnoreCase("SCL_TYPE_DAY")) {
                    xml.append(cal.toPrintXmlRange(calendarName,
                            startHour, endHour, objectId));
                }
            }
        }
        // The week layout is written as one block built from the whole list, because each entry
        // becomes a column sharing the same hour rows.
        if (!print && calType.equalsIgnoreCase("SCL_TYPE_WEEK")) {
            xml.append(CalendarXml.toMultiXml(calendarList,
                    calendarName, startHour, endHour, startFromSun,
                    objectId));
        }
        xml.append("</calendar_list>");

        // Page settings for the week layout follow the calendar_list element.
        if (!print && calType.equalsIgnoreCase("SCL_TYPE_WEEK")) {
            // These defaults hold when a setting is empty or cannot be loaded: margins 10, 10, 15
            // and 15, paper id 2, landscape, and empty header and footer texts.
            int marginLeft = 10;
            int marginRight = 10;
            int marginTop = 15;
            int marginBottom = 15;
            String paperName = "2";
            Paper2 paper = new Paper2();
            String orientation = "LANDSCAPE";
            String header_left = "";
            String header_center = "";
            String header_right = "";
            String footer_left = "";
            String footer_center = "";
            String footer_right = "";
            try {
                // Each setting is read by naming a key and calling load on the same connection; an
                // empty value keeps the default.
                Connection conn = AppUtils.openConnection();
                LicenseManager lmanager = new LicenseManager();

                // get the paper size
                lmanager.setKeyName("PAPER_SIZE");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() > 0) {
                    paperName = lmanager.getKeyValue();
                }
                // The stored paper id must be numeric. A DataException or SQLException from any
                // later lookup is caught below and keeps every value read before it.
                paper.setId(Integer.parseInt(paperName));
                paper.load(conn);

                // get the orientation
                lmanager.setKeyName("ORIENTATION");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() > 0) {
                    orientation = lmanager.getKeyValue();
                }

                // get the header texts
                lmanager.setKeyName("HEADER_L");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    header_left = lmanager.getKeyValue();
                }

                lmanager.setKeyName("HEADER_C");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    header_center = lmanager.getKeyValue();
                }

                lmanager.setKeyName("HEADER_R");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    header_right = lmanager.getKeyValue();
                }

                // get the footer texts
                lmanager.setKeyName("FOOTER_L");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    footer_left = lmanager.getKeyValue();
                }

                lmanager.setKeyName("FOOTER_C");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    footer_center = lmanager.getKeyValue();
                }

                lmanager.setKeyName("FOOTER_R");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    footer_right = lmanager.getKeyValue();
                }

                // get the page margins
                lmanager.setKeyName("MARGIN_TOP");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    marginTop = Integer.parseInt(lmanager
                            .getKeyValue());
                }

                lmanager.setKeyName("MARGIN_LEFT");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    marginLeft = Integer.parseInt(lmanager
                            .getKeyValue());
                }

                lmanager.setKeyName("MARGIN_BOTTOM");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    marginBottom = Integer.parseInt(lmanager.getKeyValue());
                }

                lmanager.setKeyName("MARGIN_RIGHT");
                lmanager.load(conn);
                if (lmanager.getKeyValue().length() != 0) {
                    marginRight = Integer.parseInt(lmanager
                            .getKeyValue());
                }

                // close db connection
                conn.close();
            } catch (DataException e) {
            } catch (SQLException e) {
            }

            // The paper element is written even after a failed lookup, holding whatever paper
            // contains at that point.
            xml.append(paper.toXml());
            xml.append("<orientation>" + orientation
                    + "</orientation>");

            // Landscape swaps width and height, so the following arithmetic works on the page as
            // printed.
            int pageWidth = paper.getWidth();
            int pageHeight = paper.getHeight();
            if (orientation.equals("LANDSCAPE")) {
                pageWidth = paper.getHeight();
                pageHeight = paper.getWidth();
            }

            // Take a 210 by 297 paper in landscape with the default margins. The page is 297 by
            // 210, so calWidth is 277 and calHeight is 180. For hours 0 to 23, charCount is 24.
            // With seven entries, colWidth is (277 - 20) / 7, about 36.71; numChar is 36.71 / 2.2
            // truncated to 16; and rowHeight is (180 - 40 - 48) / 24, about 3.83.
            int calWidth = pageWidth - marginLeft - marginRight;
            int calHeight = pageHeight - marginTop - marginBottom;
            int charCount = (this.endHour - this.startHour + 1);
            // calendarList must not be empty here. 20 comes off the width and 40 plus two per row
            // comes off the height before dividing.
            float colWidth = ((float) (calWidth - 20))
                    / ((float) this.calendarList.size());
            int numChar = (int) (colWidth / 2.2);
            float rowHeight = ((float) (calHeight - 40 - charCount * 2))
                    / ((float) charCount);

            // write out margins
            xml.append("<margin_left>" + marginLeft
                    + "</margin_left>");
            xml.append("<margin_right>" + marginRight
                    + "</margin_right>");
            xml.append("<margin_top>" + marginTop
                    + "</margin_top>");
            xml.append("<margin_bottom>" + marginBottom
                    + "</margin_bottom>");
            // Header and footer heights are fixed at 10 and 5.
            xml.append("<header>" + 10 + "</header>");
            xml.append("<footer>" + 5 + "</footer>");

            // write out numbers
            xml.append("<paper_width>" + pageWidth
                    + "</paper_width>");
            xml.append("<paper_height>" + pageHeight
                    + "</paper_height>");
            xml.append("<page_width>" + calWidth + "</page_width>");
            xml.append("<page_height>" + calHeight + "</page_height>");
            xml.append("<col_width>" + colWidth + "</col_width>");
            xml.append("<num_char>" + numChar + "</num_char>");
            xml.append("<row_height>" + rowHeight
                    + "</row_height>");

            // write header account for the user-defined texts
            // get the date range
            String dateRange = String
                    .valueOf(((CalendarXml) this.calendarList.get(0))
                            .getYear())
                    + "-"
                    + PlatformUtil
                            .monthName(((CalendarXml) this.calendarList
                                    .get(0)).getMonth())
                    + "-"
                    + ((CalendarXml) this.calendarList.get(0))
                            .getDay();
            // The first and last entries give the two ends of dateRange. Each end is the year, the
            // month name from PlatformUtil.monthName and the day, joined with hyphens, and the two
            // ends are joined by the word to.
            dateRange += " to ";
            dateRange += String
                    .valueOf(((CalendarXml) this.calendarList
                            .get(this.calendarList.size() - 1))
                            .getYear())
                    + "-"
                    + PlatformUtil
                            .monthName(((CalendarXml) this.calendarList
                                    .get(this.calendarList.size() - 1))
                                    .getMonth())
                    + "-"
                    + ((CalendarXml) this.calendarList
                            .get(this.calendarList.size() - 1))
                            .getDay();
            // {$default} in a header is replaced by dateRange. When the first entry's year is 0,
            // as for the blank days made by initEmptyWeeks, the whole header text is cleared,
            // since there is no date to show.
            if (header_left.indexOf("{$default}") >= 0) {
                if (((CalendarXml) this.calendarList.get(0))
                        .getYear() != 0) {
                    header_left = PlatformUtil.replaceAllText(
                            header_left, "{$default}", dateRange);
                } else {
                    header_left = "";
                }
            }
            if (header_center.indexOf("{$default}") >= 0) {
                if (((CalendarXml) this.calendarList.get(0))
                        .getYear() != 0) {
                    header_center = PlatformUtil.replaceAllText(
                            header_center, "{$default}", dateRange);
                } else {
                    header_center = "";
                }
            }
            if (header_right.indexOf("{$default}") >= 0) {
                if (((CalendarXml) this.calendarList.get(0))
                        .getYear() != 0) {
                    header_right = PlatformUtil.replaceAllText(
                            header_right, "{$default}", dateRange);
                } else {
                    header_right = "";
                }
            }

            // write header
            xml.append("<header_l>"
                    + PlatformUtil.escapeXml(header_left)
                    + "</header_l>");
            xml.append("<header_c>"
                    + PlatformUtil.escapeXml(header_center)
                    + "</header_c>");
            xml.append("<header_r>"
                    + PlatformUtil.escapeXml(header_right)
                    + "</header_r>");

            // calculate header with the ratio of character counts
            int headerTotal = header_left.length()
                    + header_center.length() + header_right.length();
            // Header widths follow each part's share of the characters, counted after {$default}
            // is filled in and before escaping. The center gets its share of calWidth, and the
            // sides split the rest equally. With 3, 6 and 3 characters and calWidth 277, the
            // center gets 6 * 277 / 12 = 138 and each side gets (277 - 138) / 2 = 69. With no
            // text, each part gets a third.
            int headerWidthL = calWidth / 3;
            int headerWidthC = calWidth / 3;
            int headerWidthR = calWidth / 3;
            if (headerTotal != 0) {
                headerWidthC = header_center.length() * calWidth
                        / headerTotal;
                headerWidthL = (calWidth - headerWidthC) / 2;
                headerWidthR = (calWidth - headerWidthC) / 2;
            }
            xml.append("<header_width_l>" + headerWidthL
                    + "</header_width_l>");
            xml.append("<header_width_c>" + headerWidthC
                    + "</header_width_c>");
            xml.append("<header_width_r>" + headerWidthR
                    + "</header_width_r>");

            // write footer
            xml.append("<footer_l>"
                    + PlatformUtil.escapeXml(footer_left)
                    + "</footer_l>");
            xml.append("<footer_c>"
                    + PlatformUtil.escapeXml(footer_center)
                    + "</footer_c>");
            xml.append("<footer_r>"
                    + PlatformUtil.escapeXml(footer_right)
                    + "</footer_r>");

            // replace footer placeholders with sample values
            String footerLeft = PlatformUtil.replaceText(footer_left,
                    "{$page}", "Page 1 of 1");
            // Widths are measured on copies where {$page} and {$date} are replaced with sample
            // text, while the footer elements written above keep the placeholders unchanged.
            footerLeft = PlatformUtil.replaceText(footerLeft, "{$date}",
                    "2000-01-01");
            String footerCenter = PlatformUtil.replaceText(
                    footer_center, "{$page}", "Page 1 of 1");
            footerCenter = PlatformUtil.replaceText(footerCenter,
                    "{$date}", "2000-01-01");
            String footerRight = PlatformUtil.replaceText(footer_right,
                    "{$page}", "Page 1 of 1");
            footerRight = PlatformUtil.replaceText(footerRight,
                    "{$date}", "2000-01-01");

            // calculate footer with the ratio of character counts
            int footerTotal = footerLeft.length()
                    + footerCenter.length() + footerRight.length();
            // Footer widths use the same split as the header. With footer lengths 0, 11 and 0, all
            // of calWidth goes to the center and each side gets 0.
            int footerWidthL = calWidth / 3;
            int footerWidthC = calWidth / 3;
            int footerWidthR = calWidth / 3;
            if (footerTotal != 0) {
                footerWidthC = footerCenter.length() * calWidth
                        / footerTotal;
                footerWidthL = (calWidth - footerWidthC) / 2;
                footerWidthR = (calWidth - footerWidthC) / 2;
            }
            xml.append("<footer_width_l>" + footerWidthL
                    + "</footer_width_l>");
            xml.append("<footer_width_c>" + footerWidthC
                    + "</footer_width_c>");
            xml.append("<footer_width_r>" + footerWidthR
                    + "</footer_width_r>");
        }

        // close shell tag
        xml.append("</calendar_queue>");

        // reset
        rangeStart = -1;
        // Clearing the window means a later call writes every entry unless the caller sets the
        // window again.
        rangeEnd = -1;

        return xml.toString();
    }

    /**
     * Builds the month print XML. It carries the same settings as toXmlWithDotFile, but no
     * recurring rules, paths or object id, and each entry is laid out by toMonthXml for the given
     * paper and orientation. start_from_sun comes from fromsunday, and the index window is neither
     * applied nor cleared.
     */
    public final String toPrintXml(boolean print,
            String monthStringName, Paper2 paper,
            String orientation, boolean fromsunday)
    {
        this.calFont = MainFrame.defaultFontName;

        StringBuffer xml = new StringBuffer();
        xml.append("<calendar_queue>");
        xml.append(colorsXml());
        xml.append("<cal_font>"
                + PlatformUtil.escapeXml(this.calFont)
                + "</cal_font>");
        xml.append("<base_font_size>" + MainFrame.fontSize
                + "</base_font_size>");
        xml.append("<cal_type>"
                + PlatformUtil.escapeXml(calType)
                + "</cal_type>");
        xml.append("<registered>" + MainLauncher.licensed
                + "</registered>");
        xml.append("<last_id>" + lastId + "</last_id>");
        xml.append("<name>" + PlatformUtil.escapeXml(name)
                + "</name>");
        xml.append("<password>"
                + PlatformUtil.escapeXml(password)
                + "</password>");
        xml.append("<is_new>" + isNew + "</is_new>");
        xml.append("<start_hour>" + startHour + "</start_hour>");
        xml.append("<end_hour>" + endHour + "</end_hour>");
        xml.append("<start_from_sun>" + fromsunday
                + "</start_from_sun>");
        // write months
        StringBuffer buff = new StringBuffer();
        for (Iterator iterator = months.iterator(); iterator.hasNext();) {
            if (buff.length() != 0) {
                buff.append(":_:_:");
            }
            String m = (String) iterator.next();
            buff.append(m);
        }
        xml.append("<months>" + buff.toString() + "</months>");
        // iterate through each calendar month
        xml.append("<calendar_list>");
        // Every entry receives the queue's objectId through the loop's update clause.
        long tempId = objectId;
        for (Iterator iterator = calendarList.iterator(); iterator
                .hasNext(); xml.append(((CalendarXml) iterator.next())
                .toMonthXml(monthStringName, paper,
                        orientation, fromsunday, tempId)));
        xml.append("</calendar_list>");
        // close shell tag
        xml.append("</calendar_queue>");
        return xml.toString();
    }

    /**
     * Builds the year print XML: a grid of month entries with fixed margins and cell sizes derived
     * from the paper. Landscape uses 4 columns by 3 rows, and portrait uses 3 columns by 4 rows.
     */
    public final String toYearXml(boolean print,
            String calendarName, int year, Paper2 paper,
            String orientation, boolean fromSunday)
    {
        this.calFont = MainFrame.defaultFontName;

        StringBuffer xml = new StringBuffer();
        xml.append("<calendar_queue>");
        xml.append(colorsXml());
        xml.append("<cal_font>"
                + PlatformUtil.escapeXml(this.calFont)
                + "</cal_font>");
        xml.append("<base_font_size>" + MainFrame.fontSize
                + "</base_font_size>");
        xml.append("<cal_type>"
                + PlatformUtil.escapeXml(calType)
                + "</cal_type>");
        xml.append("<registered>" + MainLauncher.licensed
                + "</registered>");
        xml.append("<last_id>" + lastId + "</last_id>");
        xml.append("<name>" + PlatformUtil.escapeXml(name)
                + "</name>");
        xml.append("<password>"
                + PlatformUtil.escapeXml(password)
                + "</password>");
        xml.append("<is_new>" + isNew + "</is_new>");
        xml.append("<start_hour>" + startHour + "</start_hour>");
        xml.append("<end_hour>" + endHour + "</end_hour>");
        xml.append("<start_from_sun>" + fromSunday
                + "</start_from_sun>");

        // write variables
        xml.append("<year>" + year + "</year>");
        xml.append("<orientation>" + orientation
                + "</orientation>");
        // The margins are written as constants; the size reduction below subtracts its own fixed
        // amounts.
        xml.append("<margin_top>" + 10 + "</margin_top>");
        xml.append("<margin_bottom>" + 0
                + "</margin_bottom>");
        xml.append("<margin_right>" + 5 + "</margin_right>");
        xml.append("<margin_left>" + 5 + "</margin_left>");

        // calculate width and height
        int width = paper.getWidth();
        int height = paper.getHeight();
        if (orientation.equals("LANDSCAPE")) {
            width = paper.getHeight();
            height = paper.getWidth();
        }

        // shrink settings
        width -= 5;
        // In total, the width loses 10 and the height loses 20.
        width -= 5;
        height -= 10;
        height -= 10;

        if (orientation.equals("LANDSCAPE")) {
            xml.append("<number_column>4</number_column>");
            xml.append("<number_row>3</number_row>");
            // The divisors split the space into cells. For a 210 by 297 paper in landscape, width
            // is 287 and height is 190, so cells are 287 / 31, about 9.26, by 190 / 26, about
            // 7.31. Portrait divides by 23 across and 34 down.
            float cellWidth = ((float) width) / 31f;
            float cellHeight = ((float) height) / 26f;
            xml.append("<cell_width>" + cellWidth
                    + "</cell_width>");
            xml.append("<cell_height>" + cellHeight
                    + "</cell_height>");
        } else {
            xml.append("<number_column>3</number_column>");
            xml.append("<number_row>4</number_row>");
            float cellWidth = ((float) width) / 23f;
            float cellHeight = ((float) height) / 34f;
            xml.append("<cell_width>" + cellWidth
                    + "</cell_width>");
            xml.append("<cell_height>" + cellHeight
                    + "</cell_height>");
        }

        // write months
        StringBuffer buff = new StringBuffer();
        for (Iterator iterator = months.iterator(); iterator.hasNext();) {
            if (buff.length() != 0) {
                buff.append(":_:_:");
            }
            String m = (String) iterator.next();
            buff.append(m);
        }
        xml.append("<months>" + buff.toString() + "</months>");

        // iterate through each calendar month
        xml.append("<calendar_list>");
        long tempId = objectId;
        for (Iterator iterator = calendarList.iterator(); iterator
                .hasNext(); xml.append(((CalendarXml) iterator.next())
                .toMonthXml(calendarName, paper, orientation,
                        fromSunday, tempId)));
        xml.append("</calendar_list>");

        // close shell tag
        xml.append("</calendar_queue>");

        return xml.toString();
    }

    /**
     * Parses XML into CalendarQueue objects, one per calendar_queue element, in document order.
     * Blank input returns an empty list. A read or parse error is printed and the list is returned
     * empty, because the tree walk only starts after a successful build.
     */
    public static ArrayList fromXml(String xml)
    {
        ArrayList result = new ArrayList();
        if (xml.trim().length() > 0) {
            StringReader reader = new StringReader(xml);
            try {
                SAXBuilder builder = new SAXBuilder();
                // do not resolve external entities
                builder.setFeature(
                        "http://xml.org/sax/features/external-general-entities",
                        false);
                builder.setFeature(
                        "http://xml.org/sax/features/external-parameter-entities",
                        false);
                Document document = builder.build(reader);
                // tempCal only takes text found outside any calendar_queue element and is never
                // added to the result.
                CalendarQueue tempCal = new CalendarQueue();
                parseNode(result, tempCal, "", document, 0, xml);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Walks the JDOM tree depth first. lastName carries the name of the element holding a text
     * node, so the Text branch knows which field to set. currentCal is the queue that receives the
     * text and the parsed lists.
     */
    private static void parseNode(ArrayList parent,
            CalendarQueue currentCal, String lastName,
            Object node, int depth, String xml)
    {

        if (node instanceof Text) {

            Text text = (Text) node;
            // Only these element names set fields. Text under other names, such as object_id or
            // cal_font, is ignored.
            if (lastName.equals("name")) {
                currentCal.name = text.getText();
            } else if (lastName.equals("cal_type")) {
                currentCal.calType = text.getText();
            } else if (lastName.equals("password")) {
                currentCal.password = text.getText();
            } else if (lastName.equals("start_from_sun")) {
                if (text.getText().equalsIgnoreCase("TRUE")) {
                    currentCal.startFromSun = true;
                } else {
                    currentCal.startFromSun = false;
                }
            } else if (lastName.equals("last_id")) {
                // These numeric fields use Integer.parseInt, so whitespace or non-digits in
                // last_id, start_hour or end_hour throw NumberFormatException out of fromXml.
                currentCal.lastId = Integer.parseInt(text
                        .getText());
            } else if (lastName.equals("start_hour")) {
                currentCal.startHour = Integer.parseInt(text
                        .getText());
            } else if (lastName.equals("end_hour")) {
                currentCal.endHour = Integer.parseInt(text.getText());
            }

            else if (lastName.equals("months")) {
                // Splits on :_:_:, trims each piece and drops empty ones, so Y-0:_:_: :_:_:Y-1
                // gives two keys. The new list replaces months and leaves calendarList untouched.
                String monthsString = text.getText();
                String[] monthArray = monthsString.split(":_:_:");
                ArrayList months = new ArrayList();
                for (int i = 0; i < monthArray.length; i++) {
                    if (monthArray[i].trim().length() > 0) {
                        months.add(monthArray[i].trim());
                    }
                }
                currentCal.months = months;
            } else if (lastName.equals("is_new")) {
                if (text.getText().equalsIgnoreCase("TRUE")) {
                    currentCal.isNew = true;
                } else {
                    currentCal.isNew = false;
                }
            }

        } else if (node instanceof Document) {

            Document document = (Document) node;
            List content = document.getContent();
            for (Iterator iterator = content.iterator(); iterator
                    .hasNext(); parseNode(parent, currentCal, lastName,
                    iterator.next(), depth + 1, xml));

        } else if (node instanceof Element) {

            // A calendar_queue element starts a new queue with its own fresh objectId. Because
            // currentCal is a parameter, the new queue reaches only this element's children.
            Element element = (Element) node;
            if (element.getName().equals("calendar_queue")) {
                currentCal = new CalendarQueue();
            }
            String name = element.getName();
            // calendar_list and recurring_list are turned back into text and handed to their own
            // parsers rather than walked, so their children never reach the Text branch. The
            // calendar entries receive the new queue's objectId.
            if (name.equals("calendar_list")) {
                String s = PlatformUtil.elementToString(element);
                ArrayList months = CalendarXml.parseCalendars(s,
                        currentCal.objectId);
                currentCal.calendarList = months;
            } else if (name.equals("recurring_list")) {
                String s = PlatformUtil.elementToString(element);
                ArrayList recurringList = RecurringRule.parse(s);
                currentCal.recurringList = recurringList;
            } else {
                List content = element.getContent();
                Object object;
                // The loop body fetches the next child, and the update clause then recurses into
                // it, passing this element's name as the owner of any text.
                for (Iterator iterator = content.iterator(); iterator
                        .hasNext(); parseNode(parent, currentCal, name,
                        object, depth + 1, xml))
                    object = iterator.next();
            }
            // The queue is added only after all its children are walked, so it is complete when it
            // enters the result.
            if (element.getName().equalsIgnoreCase("calendar_queue")) {
                parent.add(currentCal);
            }
        }
    }

    public final boolean isStartFromSun()
    {
        return startFromSun;
    }

    public final void setStartFromSun(boolean startFromSun)
    {
        this.startFromSun = startFromSun;
    }

    /**
     * Returns the field itself, so changes made by the caller change this queue's keys.
     */
    public final ArrayList getMonths()
    {
        return months;
    }

    /**
     * Rebuilds calendarList with one entry per day, from the start date to the end date inclusive,
     * using zero-based Calendar months. months is left empty, so getDayEntry and setDayEntry find
     * nothing afterwards.
     */
    public final void addMonthRange(int startYear, int startMonth,
            int startDay, int endYear, int endMonth, int endDay)
    {
        months.clear();
        calendarList.clear();
        // Calendar.set keeps the current time of day in both instances, and daysBetween works from
        // these two.
        Calendar start = Calendar.getInstance();
        start.set(startYear, startMonth, startDay);
        Calendar end = Calendar.getInstance();
        end.set(endYear, endMonth, endDay);
        int days = PlatformUtil.daysBetween(start, end);
        // The loop is inclusive and makes days + 1 entries, so a result of 6 gives seven.
        // Calendar.add carries across month and year ends.
        for (int i = 0; i <= days; i++) {
            CalendarXml c = new CalendarXml();
            c.setYear(start.get(Calendar.YEAR));
            c.setMonth(start.get(Calendar.MONTH));
            c.setDay(start.get(Calendar.DATE));
            calendarList.add(c);
            // add one day
            start.add(Calendar.DATE, 1);
        }
    }

    /**
     * Replaces both lists with blank entries whose year, month and day are 0: five entries, or
     * seven when fullWeek is true. The zero year makes the week layout clear any header that asks
     * for the date range.
     */
    public final void initEmptyWeeks(boolean fullWeek)
    {
        months.clear();
        calendarList.clear();
        int weekLength = 5;
        if (fullWeek) {
            weekLength = 7;
        }
        for (int i = 0; i < weekLength; i++) {
            CalendarXml c = new CalendarXml();
            c.setYear(0);
            c.setMonth(0);
            c.setDay(0);
            calendarList.add(c);
        }
    }

    /**
     * Rebuilds months and calendarList with one entry per month, from startMonth of startYear
     * through endMonth of endYear inclusive, using zero-based months. When loadEvents is true,
     * each entry also loads its highlights.
     */
    public final void setMonthRange(int startYear, int startMonth,
            int endYear, int endMonth, boolean loadEvents)
    {
        months.clear();
        calendarList.clear();
        // With equal years only the single month loop runs, so an endMonth before startMonth gives
        // no entries; an endYear before startYear gives none either. For example, month 10 of year
        // Y through month 1 of year Y+1 gives Y-10, Y-11, then Y+1-0 and Y+1-1.
        if (startYear == endYear) {
            for (int i = startMonth; i <= endMonth; i++) {
                String s = String.valueOf(startYear) + "-"
                        + String.valueOf(i);
                months.add(s);
            }
        } else {
            for (int i = startYear; i <= endYear; i++) {
                if (i == startYear) {
                    for (int j = startMonth; j <= 11; j++) {
                        String s = String.valueOf(i) + "-"
                                + String.valueOf(j);
                        months.add(s);
                    }
                } else if (i > startYear && i < endYear) {
                    for (int j = 0; j <= 11; j++) {
                        String s = String.valueOf(i) + "-"
                                + String.valueOf(j);
                        months.add(s);
                    }
                } else if (i == endYear) {
                    for (int j = 0; j <= endMonth; j++) {
                        String s = String.valueOf(i) + "-"
                                + String.valueOf(j);
                        months.add(s);
                    }
                }
            }
        }
        // Entries are made from the keys just written, so both lists keep the same length and
        // order.
        for (Iterator iterator = months.iterator(); iterator
                .hasNext();) {
            String s = (String) iterator.next();
            String[] ss = s.split("-");
            int intYear = Integer.parseInt(ss[0]);
            int intmonth = Integer.parseInt(ss[1]);
            CalendarXml c = new CalendarXml();
            c.setYear(intYear);
            c.setMonth(intmonth);
            if (loadEvents) {
                c.loadHighlights();
            }
            calendarList.add(c);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when monthIndex is outside calendarList.
     */
    public final CalendarXml getCalendarItem(int monthIndex)
    {
        return (CalendarXml) calendarList.get(monthIndex);
    }

    /**
     * Finds the entry for the requested date's month by the position of its key in months. It then
     * returns the element of that entry's days list at the day-of-month index, or null if the
     * month is not in months.
     */
    public final DayBox getDayEntry(Calendar requestedDate)
    {
        CalendarXml calXml = null;
        DayBox requestedDay = null;
        int intCalYear = requestedDate.get(Calendar.YEAR);
        int intCalMonth = requestedDate.get(Calendar.MONTH);
        int intCalDay = requestedDate.get(Calendar.DATE);
        int count = 0;
        // count is the key's index and is then used on calendarList, so this needs the two lists
        // aligned the way setMonthRange leaves them.
        for (Iterator iterator = months.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            String onMonth = String.valueOf(intCalYear) + "-"
                    + String.valueOf(intCalMonth);
            if (s.equals(onMonth)) {
                calXml = (CalendarXml) calendarList.get(count);
                break;
            }
            count++;
        }
        if (calXml != null) {
            requestedDay = (DayBox) calXml.days.get(intCalDay);
        }
        return requestedDay;
    }

    /**
     * Stores dayBox at the day-of-month index of the matching month's days, and does nothing if
     * the month key is absent.
     */
    public final void setDayEntry(Calendar requestedDate, DayBox dayBox)
    {
        CalendarXml calXml = null;
        int intCalYear = requestedDate.get(Calendar.YEAR);
        int intCalMonth = requestedDate.get(Calendar.MONTH);
        int intCalDay = requestedDate.get(Calendar.DATE);
        int count = 0;
        for (Iterator iterator = months.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            String onMonth = String.valueOf(intCalYear) + "-"
                    + String.valueOf(intCalMonth);
            if (s.equals(onMonth)) {
                calXml = (CalendarXml) calendarList.get(count);
                break;
            }
            count++;
        }
        if (calXml != null) {
            calXml.days.set(intCalDay, dayBox);
            // Puts the same entry back at its index; the change to days was already made on the
            // object itself.
            calendarList.set(count, calXml);
        }
    }

    public final ArrayList getCalendarList()
    {
        return calendarList;
    }

    /**
     * Replaces the list without touching months, so callers that rely on getDayEntry must keep the
     * two lists aligned.
     */
    public final void setCalendarList(ArrayList calendarList)
    {
        this.calendarList = calendarList;
    }

    public final int getLastId()
    {
        return lastId;
    }

    public final void setLastId(int lastId)
    {
        this.lastId = lastId;
    }

    public final int getRangeEnd()
    {
        return rangeEnd;
    }

    public final void setRangeEnd(int rangeEnd)
    {
        this.rangeEnd = rangeEnd;
    }

    public final int getRangeStart()
    {
        return rangeStart;
    }

    public final void setRangeStart(int rangeStart)
    {
        this.rangeStart = rangeStart;
    }

    public final String getCalType()
    {
        return calType;
    }

    public final void setCalType(String calType)
    {
        this.calType = calType;
    }

    public final int getStartHour()
    {
        return startHour;
    }

    public final void setStartHour(int startHour)
    {
        this.startHour = startHour;
    }

    public final int getEndHour()
    {
        return endHour;
    }

    public final void setEndHour(int endHour)
    {
        this.endHour = endHour;
    }

    /**
     * Rules added here are written in recurring_list by toXmlWithDotFile in insertion order.
     */
    public final void addRecurring(RecurringRule rule)
    {
        recurringList.add(rule);
    }

    public final ArrayList getRecurringList()
    {
        return recurringList;
    }

    public final void setRecurringList(ArrayList recurringList)
    {
        this.recurringList = recurringList;
    }

    public final long getObjectId()
    {
        return objectId;
    }

    // The names the document window's callers use for the members above.
    public final CalendarXml getMonth(int monthIndex) { return getCalendarItem(monthIndex); }
    public final CalendarXml getPage(int monthIndex) { return getCalendarItem(monthIndex); }
    /**
     * These three return lastId.
     */
    public final int getMonthIndex() { return getLastId(); }
    public final int getPageIndex() { return getLastId(); }
    public final int getCurrentPage() { return getLastId(); }
    public final String getType() { return getCalType(); }
    public final String getViewType() { return getCalType(); }
    /**
     * getYears, getPages, getSelectedMonths and getCalendars all return the months key list, and
     * getWeeks returns calendarList.
     */
    public final ArrayList getYears() { return getMonths(); }
    public final ArrayList getPages() { return getMonths(); }
    public final ArrayList getSelectedMonths() { return getMonths(); }
    public final ArrayList getCalendars() { return getMonths(); }
    public final ArrayList getWeeks() { return getCalendarList(); }
    /**
     * These two set the index window used by the next toXmlWithDotFile call.
     */
    public final void setStartIndex(int rangeStart) { setRangeStart(rangeStart); }
    public final void setEndIndex(int rangeEnd) { setRangeEnd(rangeEnd); }
    /**
     * Returns objectId.
     */
    public final long getDirectory() { return getObjectId(); }

    /**
     * Writes ten color elements from MainFrame's static colors as hex, using
     * PlatformUtil.colorToHex. Each tag takes the field written beside it, and several tags differ
     * from their field by name, such as color_header, which comes from textColor.
     */
    private static String colorsXml()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("<color_header>"
                + PlatformUtil.colorToHex(MainFrame.textColor)
                + "</color_header>");
        buff.append("<color_bg_header>"
                + PlatformUtil.colorToHex(MainFrame.backgroundColor)
                + "</color_bg_header>");
        buff.append("<color_footer>"
                + PlatformUtil.colorToHex(MainFrame.borderColor)
                + "</color_footer>");
        buff.append("<color_bg_footer>"
                + PlatformUtil.colorToHex(MainFrame.gridColor)
                + "</color_bg_footer>");
        buff.append("<color_border>"
                + PlatformUtil.colorToHex(MainFrame.selectionColor)
                + "</color_border>");

        buff.append("<color_title_bar_shadow>"
                + PlatformUtil.colorToHex(MainFrame.headerColor)
                + "</color_title_bar_shadow>");
        buff.append("<color_title_bar_text>"
                + PlatformUtil.colorToHex(MainFrame.highlightColor)
                + "</color_title_bar_text>");
        buff.append("<color_text>"
                + PlatformUtil.colorToHex(MainFrame.shadowColor)
                + "</color_text>");
        buff.append("<color_text_holiday>"
                + PlatformUtil.colorToHex(MainFrame.warningColor)
                + "</color_text_holiday>");
        buff.append("<color_text_last_month>"
                + PlatformUtil.colorToHex(MainFrame.toolbarColor)
                + "</color_text_last_month>");

        return buff.toString();
    }

}
