/*
 * Runnable that resets the event editor to a blank state. It clears the event model, empties the
 * editor text and restores default paragraph styling (left aligned, plain, size 12, black on
 * white). It then makes the editor editable.
 */
package com.garsazo.calendar.app;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class ClearEditorTask implements Runnable {

  private ToolbarActionListener owner;

  ClearEditorTask(ToolbarActionListener owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.owner.eventModel.clear();
    owner.owner.editor.setCaretPosition(0);
    // This runs after clear(), so the range length comes from the model's text after clearing, not
    // from the text the editor was showing.
    owner.owner.editor.setRangeColor(0, owner.owner.eventModel.getText().length(), Color.black);
    owner.owner.editor.setText("");
    StyledDocument doc = owner.owner.editor.getStyledDocument();
    SimpleAttributeSet set = new SimpleAttributeSet();
    StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
    StyleConstants.setBold(set, false);
    StyleConstants.setItalic(set, false);
    StyleConstants.setUnderline(set, false);
    StyleConstants.setFontSize(set, 12);
    StyleConstants.setForeground(set, Color.black);
    StyleConstants.setBackground(set, Color.white);
    // Here replace is true, so these defaults overwrite every paragraph attribute rather than
    // merging. After setText("") the length is 0.
    doc.setParagraphAttributes(0, doc.getLength(), set, true);
    owner.owner.editor.setStyledDocument(doc);
    owner.owner.editor.setRangeColor(0, 0, Color.black);
    owner.owner.editor.setForeground(Color.black);
    owner.owner.editor.setBackground(Color.white);
    owner.owner.editor.setEditable(true);
  }

}
