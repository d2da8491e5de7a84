package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Check listener for "Don't Show me this Wizard again" on Welcome Dialog.
 */
final class DontShowCheckListener implements ActionListener {

  /**
   * {@link WelcomeDialog} reference.
   */
  private WelcomeDialog dialog;

  /**
   * A {@link JCheckBox} reference.
   */
  private final JCheckBox checkBox;

  /**
   * DontShowCheckListener Constructor.
   * 
   * @param aDialog
   *          dialog reference
   * @param aCheckBox
   *          check box reference
   */
  DontShowCheckListener(final WelcomeDialog aDialog, final JCheckBox aCheckBox) {
    this.dialog = aDialog;
    this.checkBox = aCheckBox;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    if (this.checkBox.isSelected()) {
      this.dialog.showWizard = false;
    } else {
      this.dialog.showWizard = true;
    }
  }

}
