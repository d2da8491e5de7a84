/*
 * Closes the image chooser dialog when its select button is clicked, but only after the dialog's
 * own check marks the selection accepted.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Class to handle select button click on the ImageChooserDialog.
*
*/
final class SelectImageListener implements ActionListener {
  private ImageChooserDialog dialog;

  SelectImageListener(ImageChooserDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    dialog.acceptSelection();

    // If acceptSelection leaves accepted false, the dialog is not disposed and stays open.
    if (dialog.accepted) {
      dialog.dispose();
    }
  }
}
