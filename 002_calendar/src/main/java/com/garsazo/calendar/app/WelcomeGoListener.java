/*
 * Reacts to clicks on the Go image of WelcomeDialog. A click saves the dialog's showWizard value
 * as the SHOW_WIZARD record, disposes the dialog and builds the quick start guide frame. Hovering
 * over the image switches to a hand cursor and leaving it restores the default cursor, so the
 * label behaves like a link. Press and release events are ignored.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.support.QuickStartFrame;

/**
 * Go! Button listener for quick start guide frame.
 */
final class WelcomeGoListener implements MouseListener {

  /**
   * {@link WelcomeDialog} reference.
   */
  private WelcomeDialog dialog;

  /**
   * Constructor WelcomeGoListener.
   * 
   * @param aDialog
   *          a reference
   */
  WelcomeGoListener(final WelcomeDialog aDialog) {
    this.dialog = aDialog;
  }

  @Override
  public void mouseClicked(final MouseEvent ev) {
    try {
      final Connection lnx = AppUtils.openConnection();
      final LicenseManager lice = new LicenseManager();
      lice.setKeyName("SHOW_WIZARD");
      // Boolean.toString writes the text true or false, the same text WelcomeDialog compares
      // against when it next loads the setting.
      lice.setKeyValue(Boolean.toString(this.dialog.showWizard));
      lice.save(lnx);
      lnx.close();

      // The dialog is disposed only after the save succeeds; a data or SQL error while saving
      // prints the trace and leaves the dialog open.
      this.dialog.dispose();
      final JFrame main = this.dialog.frame;
      final QuickStartFrame qsf = new QuickStartFrame(this.dialog.bundle);
      qsf.buildLayout();

    } catch (DataException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void mousePressed(final MouseEvent ev) {
  }

  @Override
  public void mouseReleased(final MouseEvent ev) {
  }

  @Override
  public void mouseEntered(final MouseEvent ev) {
    ev.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

  }

  @Override
  public void mouseExited(final MouseEvent ev) {
    ev.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

}
