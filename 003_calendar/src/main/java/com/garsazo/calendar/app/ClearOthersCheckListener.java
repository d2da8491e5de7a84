/*
 * Copies one checkbox's state into the recurring delete dialog's clearOthers flag each time the
 * box changes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ClearOthersCheckListener implements ItemListener
{
  private final JCheckBox checkBox;
  private RecurringDeleteDialog owner;

  ClearOthersCheckListener(RecurringDeleteDialog recurringDeleteDialog, JCheckBox paramJCheckBox)
  {
    owner = recurringDeleteDialog;
    checkBox = paramJCheckBox;
  }

  public final void itemStateChanged(ItemEvent paramItemEvent)
  {
    // Reads the box itself rather than the event, so the flag follows the current selection: true
    // when ticked, false when cleared.
    if (checkBox.isSelected())
    {
      owner.clearOthers = true;
    }
    else
    {
      owner.clearOthers = false;
    }
  }
}
