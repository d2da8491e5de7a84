/*
 * Runnable queued by the toolbar listener that records right alignment in the event model, marks
 * the model dirty and applies right alignment to every paragraph of the editor's styled document.
 */
package com.garsazo.calendar.app;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class AlignRightTask2 implements Runnable {

  private ToolbarActionListener owner;

  AlignRightTask2(ToolbarActionListener owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.owner.eventModel.setAlignment("right");
    owner.owner.eventModel.setDirty(true);
    StyledDocument doc = owner.owner.editor.getStyledDocument();
    SimpleAttributeSet set = new SimpleAttributeSet();
    StyleConstants.setAlignment(set, StyleConstants.ALIGN_RIGHT);
    // Passing false merges alignment into the existing paragraph attributes, so bold, italic and
    // size settings stay as they are.
    doc.setParagraphAttributes(0, doc.getLength(), set, false);
    owner.owner.editor.setStyledDocument(doc);
  }

}
