/*
 * Shared action listener for the event dialog's formatting toolbar that dispatches on the action
 * command string. Most commands create a task that holds this listener and queue it with
 * SwingUtilities.invokeLater, so the edit runs later on the event dispatch thread. The tasks reach
 * the dialog's model and editor through the owner field. Font size is the exception: it is applied
 * at once inside this call. Exceptions are printed rather than rethrown.
 */
package com.garsazo.calendar.app;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

final class ToolbarActionListener implements ActionListener {

  /**
   * Package-visible so the queued tasks can reach the dialog's eventModel, editor and color picker
   * through owner.owner.
   */
  EventDialog owner;

  ToolbarActionListener(EventDialog dialog) {
    this.owner = dialog;
  }


  @Override
  public final void actionPerformed(ActionEvent ae) {
    AlignLeftTask2 alignLeftTask2 = null;
    AlignCenterTask2 alignCenterTask2 = null;
    AlignRightTask2 alignRightTask2 = null;
    ClearEditorTask clearEditorTask = null;
    InsertImageTask insertImageTask = null;
    InsertIconTask insertIconTask = null;
    ToggleBoldTask toggleBoldTask = null;
    ToggleItalicTask toggleItalicTask = null;
    ToggleUnderlineTask toggleUnderlineTask = null;
    BgColorTask bgColorTask = null;
    TextColorTask textColorTask = null;
    try {
      StyledDocument doc;
      SimpleAttributeSet set;
      // The source is cast to Component so the color tasks can receive it; a non-Component source
      // throws ClassCastException, which the outer catch prints.
      Component src = (Component) ae.getSource();
      // Commands are matched exactly and case-sensitively, so an unknown command falls through
      // every branch and does nothing.
      String command = ae.getActionCommand();

      if (command.equals("ALIGN_LEFT")) {
        // Align Text To The Left
        SwingUtilities.invokeLater(alignLeftTask2 = new AlignLeftTask2(this));
      } else if (command.equals("ALIGN_CENTER")) {
        // Align Text Centered
        SwingUtilities.invokeLater(alignCenterTask2 = new AlignCenterTask2(this));
      } else if (command.equals("ALIGN_RIGHT")) {
        // Align Text To The Right
        SwingUtilities.invokeLater(alignRightTask2 = new AlignRightTask2(this));
      } else if (command.equals("CLEAR")) {
        // clear the editor
        SwingUtilities.invokeLater(clearEditorTask = new ClearEditorTask(this));
      } else if (command.equals("INSERT_IMAGE")) {
        // allow user to select image to use
        SwingUtilities.invokeLater(insertImageTask = new InsertImageTask(this));

      } else if (command.equals("INSERT_ICON")) {
        // Insert a stock icon
        SwingUtilities.invokeLater(insertIconTask = new InsertIconTask(this));

      } else if (command.equals("BOLD")) {
        // Bold Text
        SwingUtilities.invokeLater(toggleBoldTask = new ToggleBoldTask(this));

      } else if (command.equals("ITALIC")) {
        // Italic Text
        SwingUtilities.invokeLater(toggleItalicTask = new ToggleItalicTask(this));

      } else if (command.equals("UNDERLINE")) {
        // Underline Text
        SwingUtilities.invokeLater(toggleUnderlineTask = new ToggleUnderlineTask(this));

      } else if (command.indexOf("FONTSIZE-") >= 0) {
        // Change Font Size
        try {
          // Any command containing FONTSIZE- lands here. FONTSIZE-14 splits into FONTSIZE and 14,
          // giving size 14. FONTSIZE- or FONTSIZE-abc throws before the model changes, and the
          // inner catch prints it.
          String[] tokens = command.split("-");
          int size = Integer.parseInt(tokens[1]);
          owner.eventModel.setFontSize(size);
          owner.eventModel.setDirty(true);
          doc = owner.editor.getStyledDocument();
          set = new SimpleAttributeSet();
          StyleConstants.setFontSize(set, size);
          // Unlike the queued tasks, this runs on the calling thread, merging the new size into
          // all paragraphs while keeping other attributes.
          doc.setParagraphAttributes(0, doc.getLength(), set, false);
          owner.editor.setStyledDocument(doc);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      } else if (command.equals("BG_COLOR")) {
        // Change Background Color
        SwingUtilities.invokeLater(bgColorTask = new BgColorTask(this, src));
      } else if (command.equals("TEXT_COLOR")) {
        // Change Text Color
        SwingUtilities.invokeLater(textColorTask = new TextColorTask(this, src));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
