package com.garsazo.calendar.common;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The text pane of a calendar cell and of the event dialog.
 */
public final class CellEditor extends JTextPane {

	public CellEditor() {
		super();
		// Many cells stand side by side: only the focused one shows its caret
		setCaret(new SingleFocusCaret());
	}

	/**
	 * Colours the characters from start to end (both included). The colour is
	 * added to the other attributes of the characters, so that an image in
	 * the range stays.
	 *
	 * @param start the first character
	 * @param end the last character
	 * @param color the text colour
	 */
	public final void setColorRange(int start, int end, Color color) {
		StyledDocument document = getStyledDocument();
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		StyleConstants.setForeground(attributes, color);

		if (start < 0) {
			start = 0;
		}

		if (end > document.getLength() - 1) {
			end = document.getLength() - 1;
		}

		if (end >= start) {
			document.setCharacterAttributes(start, end - start + 1, attributes, false);
		}

		// Text typed next continues in the same colour
		MutableAttributeSet inputAttributes = getInputAttributes();
		inputAttributes.removeAttributes(inputAttributes);
		inputAttributes.addAttributes(attributes);
	}

	public final void setRangeColor(int start, int end, Color color) {
		setColorRange(start, end, color);
	}

	public final void selectAllText() {
		requestFocusInWindow();
		selectAll();
	}

	public final void clearSelection() {
		setCaretPosition(getCaretPosition());
	}
}
