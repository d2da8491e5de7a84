/*
 * A Swing action that closes the message dialog it was built with, whatever event triggers it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeAction extends AbstractAction {
  private MessageDialog dialog;

  DisposeAction(MessageDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
