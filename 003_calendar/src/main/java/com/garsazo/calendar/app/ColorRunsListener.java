/*
 * Keeps a NewEventDialog's event in step with its rich-text editor. Every insert, removal or
 * attribute change re-scans the whole styled document, rebuilds the color-run string and copies
 * both that string and the plain text into the dialog's event.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.printing.AppIcons;

final class ColorRunsListener implements DocumentListener {
    private NewEventDialog owner;

    ColorRunsListener(NewEventDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent event) {
        syncColorRuns(event);
    }

    @Override
    public final void removeUpdate(DocumentEvent event) {
        syncColorRuns(event);
    }

    @Override
    public final void changedUpdate(DocumentEvent event) {
        syncColorRuns(event);
    }

    private void syncColorRuns(DocumentEvent event) {
        StyledDocument document = (StyledDocument) event.getDocument();
        int length = document.getLength();
        Color color = Color.BLACK;
        Element element;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; /* advanced at the end of the body */) {
            element = document.getCharacterElement(i);

            // A run with no attributes falls back to black; otherwise the value of the last
            // attribute enumerated wins, and a value that is not a Color skips the run.
            Object obj = Color.BLACK;
            AttributeSet attr = element.getAttributes();
            Enumeration attrNames = attr.getAttributeNames();

            while (attrNames.hasMoreElements()) {
                Object attrName = attrNames.nextElement();
                obj = attr.getAttribute(attrName);
            }

            if (obj instanceof Color) {
                if (buffer.length() > 0)
                    buffer.append("%_%_%");

                // Each entry is start, inclusive end, then the encoded color, so runs [0,3) and
                // [3,6) give "0-2:_:_:A%_%_%3-5:_:_:B".
                buffer.append(String.valueOf(i)
                        + "-"
                        + String.valueOf(element.getEndOffset() - 1)
                        + ":_:_:"
                        + AppIcons.encodeColor((Color) obj));
            }

            // Jumps to the end of the current run, so each character element is visited once
            // rather than each character.
            i = element.getEndOffset();
        }

        // Both fields are rewritten on every change, which keeps the event text current for
        // validateInput's empty-text check.
        owner.event.setColorRuns(buffer.toString());
        owner.event.setText(owner.editor.getText());
    }
}
