/*
 * Copies the formatting held in the main frame's template entry onto the day at the cursor in the
 * active calendar frame's current month. The day model comes from the month's days list by
 * cursorIndex, and the on-screen cell comes from cells[focusedDay][cursorIndex]. The scalar
 * properties are copied first, and the first stored color range is turned into one range over the
 * whole text. The updated day is then written back to the list, and the cell's styled document is
 * restyled in a series of separate paragraph-attribute passes.
 */
package com.garsazo.calendar.app;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.DayBox;

/**
 * <p>ApplyEntryFormatTask class is used to apply the formatting of the
 * stored day entry to the currently selected day cell.</p>
 */
final class ApplyEntryFormatTask implements Runnable {
    /** Reference to the menu action listener that owns this task. */
    private MenuActionListener frame;

    /**
     * Creates a new apply entry format task.
     *
     * @param l the menu action listener that owns the main frame
     */
    ApplyEntryFormatTask(MenuActionListener l) {
        this.frame = l;
    }

    /**
     * Executes the apply entry format operation.
     *
     * <p>Reads the formatting properties (colors, fonts, alignment, etc.)
     * from the main frame's {@code entry} field and applies
     * them to the currently selected day cell. This includes:
     * <ul>
     *   <li>Background color</li>
     *   <li>Text color</li>
     *   <li>Font size, bold, italic, underline</li>
     *   <li>Text alignment</li>
     *   <li>The color of the first stored color range, applied to the whole text</li>
     * </ul>
     */
    public final void run() {
		// Fetches the DayBox at cursorIndex in the month selected by getMonthIndex; cursorIndex
		// must be a valid index into days, or get throws.
		DayBox entry = (DayBox) frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days
				.get(frame.mainFrame.activeFrame.cursorIndex);
		// Each scalar property is copied from the template onto the target; the target's text is
		// not changed.
		entry.setBgColor(frame.mainFrame.entry.getBgColor());
		entry.setTextColor(frame.mainFrame.entry.getTextColor());
		entry.setFontSize(frame.mainFrame.entry.getFontSize());
		entry.setAlign(frame.mainFrame.entry.getAlign());
		entry.setBold(frame.mainFrame.entry.isBold());
		entry.setItalic(frame.mainFrame.entry.isItalic());
		entry.setUnderline(frame.mainFrame.entry.isUnderline());

		// An empty colorRanges string skips recoloring, so the cell keeps its current text colors.
		if (frame.mainFrame.entry.getColorRanges().length() > 0) {
			// Ranges are separated by "%_%_%" and only the first is used; its span part is
			// ignored. Splitting on ":_:_:" gives span and hex, e.g. "2-5:_:_:FF0000" gives s =
			// {"2-5", "FF0000"}, and "#FF0000" is parsed.
			String[] ranges = frame.mainFrame.entry.getColorRanges().split("%_%_%");

			String[] s = ranges[0].split(":_:_:");

			// A first range without exactly one ":_:_:" separator skips the whole recoloring step.
			if (s.length == 2) {
				Color c = PlatformUtil.parseColor("#" + s[1]);

				// Applies the parsed color to the entire cell text, from offset 0 to the text
				// length.
				frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
						setRangeColor(0, entry.getText().length(), c);

				// Replaces all stored ranges with one span covering the text, with an inclusive
				// end; for "Meeting" (7 chars) this stores "0-6" plus the hex of c.
				entry.setColorRanges("0-" + (entry.getText().length() - 1) +
						":_:_:" + PlatformUtil.toHex(c));

				// Colors the cell again, using the same end index as the stored span, length - 1.
				frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
						setRangeColor(0, entry.getText().length() - 1, c);
			}
		}

		// Writes the modified DayBox back at the same index, so the month's list holds the new
		// formatting.
		frame.mainFrame.activeFrame.calendar.getMonth(frame.mainFrame.activeFrame.calendar.getMonthIndex()).days.set(
				frame.mainFrame.activeFrame.cursorIndex, entry);
		// Every later pass applies one attribute to the whole cell document with a fresh
		// SimpleAttributeSet and replace=false, so attributes from earlier passes are kept.
		StyledDocument rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				getStyledDocument();
		SimpleAttributeSet att = new SimpleAttributeSet();

		// Align values other than "left", "center" and "right" leave the set empty, so alignment
		// stays as it was; getAlign must not return null.
		if (entry.getAlign().equals("left")) {
			StyleConstants.setAlignment(att, StyleConstants.ALIGN_LEFT);
		} else if (entry.getAlign().equals("center")) {
			StyleConstants.setAlignment(att, StyleConstants.ALIGN_CENTER);
		} else if (entry.getAlign().equals("right")) {
			StyleConstants.setAlignment(att, StyleConstants.ALIGN_RIGHT);
		}

		rang.setParagraphAttributes(0, rang.getLength(), att, false);
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				setStyledDocument(rang);

		// Bold is set explicitly to true or false, so a bold cell loses bold when the template is
		// not bold; italic and underline below follow the same pattern.
		if (entry.isBold()) {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setBold(att, true);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		} else {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setBold(att, false);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		}

		// Same true/false pass as bold, here for italic.
		if (entry.isItalic()) {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setItalic(att, true);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		} else {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setItalic(att, false);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		}

		// Same true/false pass, here for underline.
		if (entry.isUnderline()) {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setUnderline(att, true);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		} else {
			rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					getStyledDocument();
			att = new SimpleAttributeSet();
			StyleConstants.setUnderline(att, false);
			rang.setParagraphAttributes(0, rang.getLength(), att, false);
			frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
					setStyledDocument(rang);
		}

		// Font size is applied last, over the whole document.
		rang = frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				getStyledDocument();
		att = new SimpleAttributeSet();
		StyleConstants.setFontSize(att, entry.getFontSize());
		rang.setParagraphAttributes(0, rang.getLength(), att, false);
		frame.mainFrame.activeFrame.cells[frame.mainFrame.activeFrame.focusedDay][frame.mainFrame.activeFrame.cursorIndex].
				setStyledDocument(rang);
		// Gives the main frame the background color that was just copied onto the day.
		frame.mainFrame.applyBackground(entry.getBgColor());
	}
}
