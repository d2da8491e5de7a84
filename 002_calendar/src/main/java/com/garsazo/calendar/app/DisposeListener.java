package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispose listener that closes the update dialog without accepting.
 */
final class DisposeListener implements ActionListener {

  /**
   * {@link UpdateDialog2} reference.
   */
  private UpdateDialog2 uframe;

  /**
   * DisposeListener Constructor.
   * 
   * @param aFrame
   *          reference
   */
  DisposeListener(final UpdateDialog2 aFrame) {
    uframe = aFrame;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    uframe.dispose();
    uframe.accepted = false;
  }

}
