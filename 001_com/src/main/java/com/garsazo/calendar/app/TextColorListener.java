/*
 * Keeps EventDialog's event model in step with its editor: every insert, remove or attribute
 * change rebuilds the whole color-range string from the styled document and copies the editor
 * text. updateColors walks the document one character run at a time and records each run whose
 * attribute value is a Color.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.common.PlatformUtil;

/**
 * 
 * Listener for text color
 */
final class TextColorListener implements DocumentListener {
	private EventDialog dialog;

	TextColorListener(EventDialog dialog) {
		this.dialog = dialog;
	}

	public final void insertUpdate(DocumentEvent ev) {
		updateColors(ev);
	}

	public final void removeUpdate(DocumentEvent ev) {
		updateColors(ev);
	}

	public final void changedUpdate(DocumentEvent ev) {
		updateColors(ev);
	}

	private void updateColors(DocumentEvent ev) {
		StyledDocument doc = (StyledDocument) ev.getDocument();
		int length = doc.getLength();
		Color defaultColor = Color.BLACK;
		StringBuffer buffer = new StringBuffer();
		Element elem;
		// Each pass jumps to the end offset of the current character run, so each run is visited
		// once.
		for (int i = 0; i < length; i = elem.getEndOffset()) {
			// the last attribute value of the run decides its color
			Object value = Color.BLACK;
			elem = doc.getCharacterElement(i);
			AttributeSet as = elem.getAttributes();
			Enumeration<?> keys = as.getAttributeNames();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				value = as.getAttribute(key);
			}
			if (value instanceof Color) {
				if (buffer.length() > 0) {
					buffer.append("%_%_%");
				}
				// Each entry is start-end with an inclusive end, then ":_:_:" and the encoded
				// color, and entries are joined by "%_%_%". For example, runs 0-4 and 5-9 give
				// "0-4:_:_:A%_%_%5-9:_:_:B".
				buffer.append(i + "-" + (elem.getEndOffset() - 1) + ":_:_:"
						+ PlatformUtil.encodeColor((Color) value));
			}

		}
		this.dialog.eventModel.setColorRanges(buffer.toString());
		// The text is copied on every change too, which keeps validateInput's empty-text check
		// current.
		this.dialog.eventModel.setText(this.dialog.editor.getText());

	}

}
