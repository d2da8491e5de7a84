package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;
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
      final Connection lnx = CalendarFileLoader.openCalendarDatabase();
      final LicenseRecord lice = new LicenseRecord();
      lice.setName("SHOW_WIZARD");
      lice.setValue(Boolean.toString(this.dialog.showWizard));
      lice.save(lnx);
      lnx.close();

      this.dialog.dispose();
      final JFrame main = this.dialog.frame;
      final QuickStartFrame qsf = new QuickStartFrame(this.dialog.bundle);
      qsf.buildLayout();

    } catch (DatabaseException e) {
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
