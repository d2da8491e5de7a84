/*
 * Keeps one day cell of the month grid in step with its day entry. Every insert, removal or
 * attribute change in the cell's styled document marks the owning frame dirty and then saves the
 * whole cell again. Saving encodes the document's color runs into a string, copies the cell's
 * plain text, and writes the entry into the day list of the month the calendar last showed, at the
 * entry's day index. The listener keeps the row and column it was built with, so it always reads
 * the same cells[row][column].
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.DayBox;

final class GridTextChangeListener implements DocumentListener {
    private CalendarFrame owner;
    private final DayBox entry;
    private final int row;
    private final int column;
    
    GridTextChangeListener(CalendarFrame pane, DayBox entry, int row, int column) {
        this.owner = pane;
        this.entry = entry;
        this.row = row;
        this.column = column;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.owner.setDirty(true);
        this.saveStyles(event);
    }
    
    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.owner.setDirty(true);
        
        if (!this.entry.isEnabled()) {
            // Check to see if any icons exist in the text
            for (int i = 0; i < this.owner.cells[this.row][this.column].getStyledDocument().getLength(); i++) {
                Element character = this.owner.cells[this.row][this.column].getStyledDocument().getCharacterElement(i);
                AttributeSet attrs = character.getAttributes();
                Icon icon = StyleConstants.getIcon(attrs);
                
                if (icon != null) {
                    break;
                }
            }
        } else {
            // The first removal on an enabled entry disables it; styles are saved after either
            // branch.
            this.entry.setEnabled(false);
        }
        
        this.saveStyles(event);
    }
    
    @Override
    public final void changedUpdate(DocumentEvent event) {
        this.owner.setDirty(true);
        this.saveStyles(event);
    }
    
    /**
     * Rebuilds the color string from the whole document on each call rather than patching the
     * changed range, so deleted runs never linger in it.
     */
    private void saveStyles(DocumentEvent event) {
        StyledDocument document = (StyledDocument)event.getDocument();
        int startIndex = 0;
        int endIndex = document.getLength();
        Object attribute = Color.BLACK;
        StringBuffer buffer = new StringBuffer();
        Element character;
        
        // Steps one character element (style run) at a time by jumping to the run's end offset. An
        // empty document skips the loop and stores an empty color string.
        for (int i = startIndex; i < endIndex; i = character.getEndOffset()) {
            // Assume the color to be black by default
            attribute = Color.BLACK;
            
            // Scan through every style color
            character = document.getCharacterElement(i);
            AttributeSet attrs = character.getAttributes();
            Enumeration attrNames = attrs.getAttributeNames();
            
            while (attrNames.hasMoreElements()) {
                Object attrName = attrNames.nextElement();
                Object value = attrs.getAttribute(attrName);
                
                // If a run holds several Color values, the last one in enumeration order wins;
                // runs with none stay black.
                if (value instanceof Color) {
                    attribute = value;
                }
            }
            
            if ((attribute instanceof Color)) {
            if (buffer.length() > 0) {
                buffer.append("%_%_%");
            }
            
            Color color = (Color)attribute;
            // Each run becomes start, a dash, an inclusive end, then ':_:_:' and the color text,
            // and runs are joined by '%_%_%'. A run from offset 0 with end offset 5 gives
            // "0-4:_:_:" followed by colorToString of its color.
            buffer.append(i + "-" + (character.getEndOffset() - 1) + ":_:_:" + PlatformUtil.colorToString(color));
            }
        }
        
        this.entry.setColorRanges(buffer.toString());
        
        // Store any changes in the text fields of the month grid
        this.entry.setText(this.owner.cells[this.row][this.column].getText());
        
        // Save changes into the currently displayed month
        this.owner.calendar.getCalendarItem(this.owner.calendar.getLastId()).days.set(this.entry.getDay(), this.entry);
    }
}
