package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Class to handle cancel button click on the ImageChooserDialog.
*
*/
final class CancelImageListener implements ActionListener {
  private ImageChooserDialog dialog;

  CancelImageListener(ImageChooserDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event) {
    dialog.accepted = false;
    dialog.dispose();
  }
}
