package com.garsazo.calendar.app;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.DatabaseException;

/**
 * Saves the wizard setting when the Welcome Dialog is closed.
 */
final class WelcomeWindowListener implements WindowListener {

  /**
   * WelcomeDialog reference.
   */
  private WelcomeDialog dialog;

  /**
   * WelcomeWindowListener Constructor.
   * 
   * @param aDialog
   *          a dialog reference
   */
  WelcomeWindowListener(final WelcomeDialog aDialog) {
    this.dialog = aDialog;
  }

  @Override
  public void windowOpened(final WindowEvent ev) {
  }

  @Override
  public void windowClosing(final WindowEvent ev) {
    try {
      final Connection lnx = CalendarFileLoader.openCalendarDatabase();
      final LicenseRecord lice = new LicenseRecord();
      lice.setName("SHOW_WIZARD");
      lice.setValue(Boolean.toString(this.dialog.showWizard));
      lice.save(lnx);
    } catch (final DatabaseException e) {
    }
  }

  @Override
  public void windowClosed(final WindowEvent ev) {
  }

  @Override
  public void windowIconified(final WindowEvent ev) {
  }

  @Override
  public void windowDeiconified(final WindowEvent ev) {
  }

  @Override
  public void windowActivated(final WindowEvent ev) {
  }

  @Override
  public void windowDeactivated(final WindowEvent ev) {
  }

}
