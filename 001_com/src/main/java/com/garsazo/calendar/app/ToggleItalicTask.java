/*
 * Runnable that flips italic on the event model and across the whole editor. It reads the model's
 * current italic flag and stores the opposite. It then marks the model dirty and merges the new
 * italic value into every paragraph without touching other attributes.
 */
package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class ToggleItalicTask implements Runnable {

  private ToolbarActionListener owner;

  ToggleItalicTask(ToolbarActionListener owner) {
    this.owner = owner;
  }

  public final void run() {
    // The model's flag, not the editor's text, decides the direction, so if the two disagree the
    // toggle follows the model.
    if (owner.owner.eventModel.isItalic()) {
      owner.owner.eventModel.setItalic(false);
      owner.owner.eventModel.setDirty(true);
      StyledDocument doc = owner.owner.editor.getStyledDocument();
      SimpleAttributeSet set = new SimpleAttributeSet();
      StyleConstants.setItalic(set, false);
      doc.setParagraphAttributes(0, doc.getLength(), set, false);
      owner.owner.editor.setStyledDocument(doc);
    } else {
      owner.owner.eventModel.setItalic(true);
      owner.owner.eventModel.setDirty(true);
      StyledDocument doc = owner.owner.editor.getStyledDocument();
      SimpleAttributeSet set = new SimpleAttributeSet();
      StyleConstants.setItalic(set, true);
      doc.setParagraphAttributes(0, doc.getLength(), set, false);
      owner.owner.editor.setStyledDocument(doc);
    }
  }

}
