/*
 * Mouse listener that makes a label act as a hyperlink. Clicking opens the stored address through
 * AppUtils.openUri, while entering and leaving the component swaps between the hand and default
 * cursors.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LinkMouseListener implements MouseListener {

  private final String url;

  LinkMouseListener(ReinstallDialog setup, String uri) {
    url = uri;
  }

  public void mouseClicked(MouseEvent me) {
    AppUtils.openUri(url);
  }

  public void mousePressed(MouseEvent me) {
  }

  public void mouseReleased(MouseEvent me) {
  }

  public void mouseEntered(MouseEvent me) {
    me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  public void mouseExited(MouseEvent me) {
    me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

}
