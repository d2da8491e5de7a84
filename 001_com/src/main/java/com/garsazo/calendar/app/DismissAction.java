package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* Class to close the dialog when user presses the ESCAPE key.
*
*/
final class DismissAction extends AbstractAction {
  private ImageChooserDialog dialog;

  DismissAction(ImageChooserDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event) {
    dialog.accepted = false;
    dialog.dispose();
  }
}
