/*
 * Save-button handler for the install-font dialog. It rejects a blank name or a blank file path
 * with an info message and leaves the dialog open. Otherwise it stores the trimmed values, sets
 * confirmed and closes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.IconLoader;

final class InstallSaveListener implements ActionListener {
  private InstallFontDialog dialog;

  InstallSaveListener(InstallFontDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    // Whitespace-only input counts as empty because of trim. The name is checked before the file,
    // so only one message shows per click.
    if (dialog.nameField.getText().trim().length() == 0) {
      String[] msg = {dialog.messages.getMessage("fontFrame.nameRequired")};

      MessageDialog dialog1 = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getMessage("fontFrame.installFont"), dialog.messages.getMessage("fontFrame.installFont"), msg, null, IconLoader.loadIcon("images/info32.png"));
      dialog1.setVisible(true);
      dialog.confirmed = false;

      return;
    }
    if (dialog.fileField.getText().trim().length() == 0) {
      String[] msg = {dialog.messages.getMessage("fontFrame.fileRequired")};

      MessageDialog dialog1 = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getMessage("fontFrame.installFont"), dialog.messages.getMessage("fontFrame.installFont"), msg, null, IconLoader.loadIcon("images/info32.png"));
      dialog1.setVisible(true);
      dialog.confirmed = false;
      return;
    }

    try {

      dialog.name = dialog.nameField.getText().trim();
      dialog.file = dialog.fileField.getText().trim();
      // confirmed is set before dispose, so InstallFontListener sees true when it resumes after
      // the modal dialog closes.
      dialog.confirmed = true;
      dialog.dispose();

    } catch (Exception e1) {

      e1.printStackTrace();

    }
  }
}
