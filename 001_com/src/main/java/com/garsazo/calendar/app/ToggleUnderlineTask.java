/*
 * Runnable that flips underline on the event model and across the whole editor. It reads the
 * model's current underline flag and stores the opposite. It then marks the model dirty and merges
 * the new underline value into every paragraph without touching other attributes.
 */
package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class ToggleUnderlineTask implements Runnable {

  private ToolbarActionListener owner;

  ToggleUnderlineTask(ToolbarActionListener owner) {
    this.owner = owner;
  }

  public final void run() {
    // The model's flag, not the editor's text, decides the direction, so if the two disagree the
    // toggle follows the model.
    if (owner.owner.eventModel.isUnderline()) {
      owner.owner.eventModel.setUnderline(false);
      owner.owner.eventModel.setDirty(true);
      StyledDocument doc = owner.owner.editor.getStyledDocument();
      SimpleAttributeSet set = new SimpleAttributeSet();
      StyleConstants.setUnderline(set, false);
      doc.setParagraphAttributes(0, doc.getLength(), set, false);
      owner.owner.editor.setStyledDocument(doc);
    } else {
      owner.owner.eventModel.setUnderline(true);
      owner.owner.eventModel.setDirty(true);
      StyledDocument doc = owner.owner.editor.getStyledDocument();
      SimpleAttributeSet set = new SimpleAttributeSet();
      StyleConstants.setUnderline(set, true);
      doc.setParagraphAttributes(0, doc.getLength(), set, false);
      owner.owner.editor.setStyledDocument(doc);
    }
  }

}
