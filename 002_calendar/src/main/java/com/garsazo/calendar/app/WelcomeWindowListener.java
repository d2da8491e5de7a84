/*
 * Writes the WelcomeDialog's showWizard value to the SHOW_WIZARD record when the user closes the
 * dialog through its window frame. Every other window event is ignored. A DataException while
 * saving is dropped without a message.
 */
package com.garsazo.calendar.app;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;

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
      final Connection lnx = AppUtils.openConnection();
      final LicenseManager lice = new LicenseManager();
      lice.setKeyName("SHOW_WIZARD");
      // Stored as the text true or false, which matches what WelcomeDialog compares against.
      lice.setKeyValue(Boolean.toString(this.dialog.showWizard));
      lice.save(lnx);
    } catch (final DataException e) {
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
