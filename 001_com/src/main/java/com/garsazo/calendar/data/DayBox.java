package com.garsazo.calendar.data;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import com.garsazo.calendar.common.PlatformUtil;

/**
 * One entry of a calendar page: the text, image and style of a day (month
 * calendars) or of a time slot (week and day calendars).
 */
public final class DayBox {

	private int day = 0;
	private String text = "";
	private String icon = "";
	private String tag = "";
	private String colorRanges = "";
	private Color bgColor = Color.white;
	private Color textColor = Color.black;
	private int fontSize = 12;
	private boolean customFont = false;
	private String align = "left";
	private boolean bold = false;
	private boolean italic = false;
	private boolean underline = false;

	// Set while the text of the cell has not been typed over yet
	private boolean enabled = false;

	// Set when the entry was changed in the event dialog
	private boolean dirty = false;

	public DayBox() {
	}

	/**
	 * Resets the text, image and style of this entry. The day stays.
	 */
	public final void clear() {
		text = "";
		icon = "";
		tag = "";
		colorRanges = "";
		bgColor = Color.white;
		textColor = Color.black;
		fontSize = 12;
		customFont = false;
		align = "left";
		bold = false;
		italic = false;
		underline = false;
	}

	/**
	 * The xml of this entry. An empty format gives the form stored in the
	 * calendar file; "PDF", "HTML" or "XLS" give the form read by the
	 * stylesheets, with the path of the image in the temp folder of the
	 * calendar.
	 *
	 * @param format the output format, or "" for the calendar file
	 * @param id the object id of the calendar (its temp folder)
	 * @return the xml of this entry
	 */
	public final String toXml(String format, long id) {
		boolean stored = format.length() == 0;

		StringBuffer xml = new StringBuffer();
		xml.append("<daybox>");
		xml.append("<day>" + day + "</day>");

		if (stored) {
			// The calendar file is read back through a compact xml outputter,
			// which would fold line breaks and spaces: keep the strings encoded
			xml.append("<text>" + encode(text) + "</text>");
			xml.append("<icon>" + encode(icon) + "</icon>");
			xml.append("<tag>" + encode(tag) + "</tag>");
		} else {
			xml.append("<text>" + PlatformUtil.escapeXml(text) + "</text>");
			xml.append("<icon>" + PlatformUtil.escapeXml(icon) + "</icon>");

			if (icon.length() > 0) {
				File image = new File(LicenseManager.resolvePath("temp"), id + File.separator + day + File.separator + icon);
				xml.append("<icon_path>" + PlatformUtil.escapeXml(image.toURI().toString()) + "</icon_path>");
			}
		}

		xml.append("<color_ranges>" + colorRanges + "</color_ranges>");
		xml.append("<bg_color>" + PlatformUtil.toHex(bgColor) + "</bg_color>");
		xml.append("<text_color>" + PlatformUtil.toHex(textColor) + "</text_color>");
		xml.append("<font_size>" + fontSize + "</font_size>");
		xml.append("<custom_font>" + customFont + "</custom_font>");
		xml.append("<align>" + align + "</align>");
		xml.append("<bold>" + bold + "</bold>");
		xml.append("<italic>" + italic + "</italic>");
		xml.append("<underline>" + underline + "</underline>");
		xml.append("</daybox>");

		return xml.toString();
	}

	/**
	 * The stored xml of the entries of one calendar page.
	 *
	 * @param days the entries of the page
	 * @param id the object id of the calendar
	 * @return the daybox_list element
	 */
	public static String toXmlList(ArrayList days, long id) {
		StringBuffer xml = new StringBuffer();
		xml.append("<daybox_list>");

		for (Iterator iterator = days.iterator(); iterator.hasNext();) {
			xml.append(((DayBox) iterator.next()).toXml("", id));
		}

		xml.append("</daybox_list>");

		return xml.toString();
	}

	/**
	 * Reads the entries of one calendar page from its daybox_list element.
	 * The result holds an entry for every day index (at least 0 to 31), so
	 * that the list can be read by day.
	 *
	 * @param xml the daybox_list element
	 * @param id the object id of the calendar
	 * @return the entries, indexed by day
	 */
	public static ArrayList parseDayBoxes(String xml, long id) {
		ArrayList boxes = parseBoxes(xml, "daybox");

		int size = 32;

		for (int i = 0; i < boxes.size(); i++) {
			DayBox box = (DayBox) boxes.get(i);

			if (box.day >= size) {
				size = box.day + 1;
			}
		}

		ArrayList days = new ArrayList();

		for (int i = 0; i < size; i++) {
			DayBox box = new DayBox();
			box.setDay(i);
			days.add(box);
		}

		for (int i = 0; i < boxes.size(); i++) {
			DayBox box = (DayBox) boxes.get(i);

			if (box.day >= 0) {
				days.set(box.day, box);
			}
		}

		return days;
	}

	/**
	 * Reads the entry of a recurring rule from its recurringbox element.
	 *
	 * @param xml the recurringbox element
	 * @return the entries found
	 */
	public static ArrayList parseRecurringBoxes(String xml) {
		return parseBoxes(xml, "recurringbox");
	}

	private static ArrayList parseBoxes(String xml, String boxName) {
		ArrayList boxes = new ArrayList();

		if (xml.trim().length() == 0) {
			return boxes;
		}

		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(new StringReader(xml));

			Element root = document.getRootElement();

			if (root.getName().equals(boxName)) {
				boxes.add(parseBox(root));
			} else {
				List children = root.getChildren(boxName);

				for (int i = 0; i < children.size(); i++) {
					boxes.add(parseBox((Element) children.get(i)));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		}

		return boxes;
	}

	// Missing elements keep their defaults: empty tags are dropped when the
	// calendar file is read
	private static DayBox parseBox(Element element) {
		DayBox box = new DayBox();

		try {
			box.day = Integer.parseInt(element.getChildTextTrim("day"));
		} catch (NumberFormatException e) {
			box.day = -1;
		}

		if (element.getChild("text") != null) {
			box.text = decode(element.getChildText("text"));
		}

		if (element.getChild("icon") != null) {
			box.icon = decode(element.getChildText("icon"));
		}

		if (element.getChild("tag") != null) {
			box.tag = decode(element.getChildText("tag"));
		}

		if (element.getChild("color_ranges") != null) {
			box.colorRanges = element.getChildTextTrim("color_ranges");
		}

		if (element.getChild("bg_color") != null) {
			box.bgColor = PlatformUtil.parseHexColor(element.getChildTextTrim("bg_color"));
		}

		if (element.getChild("text_color") != null) {
			box.textColor = PlatformUtil.parseHexColor(element.getChildTextTrim("text_color"));
		}

		if (element.getChild("font_size") != null) {
			try {
				box.fontSize = Integer.parseInt(element.getChildTextTrim("font_size"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (element.getChild("align") != null) {
			box.align = element.getChildTextTrim("align");
		}

		box.customFont = "true".equalsIgnoreCase(element.getChildTextTrim("custom_font"));
		box.bold = "true".equalsIgnoreCase(element.getChildTextTrim("bold"));
		box.italic = "true".equalsIgnoreCase(element.getChildTextTrim("italic"));
		box.underline = "true".equalsIgnoreCase(element.getChildTextTrim("underline"));

		return box;
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value.trim(), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	public final int getDay() {
		return day;
	}

	public final void setDay(int day) {
		this.day = day;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the image file name, or "" if the entry holds no image
	 */
	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The image file name, as the event dialog names it.
	 */
	public final void setFileName(String fileName) {
		setIcon(fileName);
	}

	/**
	 * @return the absolute path the image was taken from
	 */
	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The absolute path of the image, as the event dialog names it.
	 */
	public final void setFilePath(String filePath) {
		setTag(filePath);
	}

	/**
	 * @return the text colours as "start-end:_:_:RRGGBB" runs joined by "%_%_%"
	 */
	public final String getColorRanges() {
		return colorRanges;
	}

	public final void setColorRanges(String colorRanges) {
		this.colorRanges = colorRanges;
	}

	public final Color getBgColor() {
		return bgColor;
	}

	public final void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public final Color getTextColor() {
		return textColor;
	}

	public final void setTextColor(Color textColor) {
		this.textColor = textColor;
	}

	public final int getFontSize() {
		return fontSize;
	}

	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Marks the font size as chosen by the user.
	 */
	public final void setCustomFont(boolean customFont) {
		this.customFont = customFont;
	}

	/**
	 * @return "left", "center" or "right"
	 */
	public final String getAlign() {
		return align;
	}

	public final void setAlign(String align) {
		this.align = align;
	}

	public final void setAlignment(String alignment) {
		setAlign(alignment);
	}

	public final boolean isBold() {
		return bold;
	}

	public final void setBold(boolean bold) {
		this.bold = bold;
	}

	public final boolean isItalic() {
		return italic;
	}

	public final void setItalic(boolean italic) {
		this.italic = italic;
	}

	public final boolean isUnderline() {
		return underline;
	}

	public final void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
