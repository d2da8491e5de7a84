/*
 * Parses the chosen entry of the to-year combo box into RangeDialog.toYear each time the box's
 * selection changes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Respond to to year ComboBox
 *
 **/

final class ToYearListener implements ItemListener
{
  // Range dialog
  private RangeDialog dialog;

  private final JComboBox toYearBox;

  // Constructor
  ToYearListener(RangeDialog dialog, JComboBox toYearBox)
  {
    this.dialog = dialog;
    this.toYearBox = toYearBox;
  }

  // Selection change handler.
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // Entries are String.valueOf years from buildContent, so parseInt yields the year itself, for
    // example "2012" becomes 2012.
    this.dialog.toYear = Integer.parseInt( (String) this.toYearBox.getSelectedItem() );
  }

}
