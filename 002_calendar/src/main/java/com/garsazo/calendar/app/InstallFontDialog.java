/*
 * A modal dialog that holds the name and file fields for a font to install, plus the results read
 * back once it closes. InstallFontListener builds its contents and shows it. The save listener
 * validates the fields, fills name and file and sets confirmed, while Cancel and Escape leave
 * confirmed false. Callers check isConfirmed before using getFontName or getFile.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.calendar.support.Messages;

final class InstallFontDialog extends JDialog {
  JFrame parentFrame;
  Messages messages;
  boolean confirmed;
  String name;
  String file;
  JTextField nameField;
  JTextField fileField;
  /**
   * Field initialisers run before the constructor body, so both listeners exist before any button
   * is wired to them.
   */
  ActionListener saveListener = new InstallSaveListener(this);
  ActionListener cancelListener = new InstallCancelListener(this);
  FontSettingsDialog fontDialog;


  public final boolean isConfirmed() {
    return this.confirmed;
  }


  InstallFontDialog(FontSettingsDialog parentDialog, JFrame frame, Messages messages) {
    super(frame, "", true);
    fontDialog = parentDialog;

    JRootPane rootPane=this.getRootPane();

    InputMap inputMap=rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

    ActionMap actionMap=rootPane.getActionMap();
    actionMap.put("escape",new InstallEscapeAction(this));

    this.confirmed = false;
    this.parentFrame = frame;
    this.messages = messages;
  }

  public final String getFile() {
    return this.file;
  }

  public final String getFontName() {
    return this.name;
  }

}
