/*
 * Mirrors the second options checkbox into the dialog's maxDocWindows flag, which
 * OptionsDialog2.save later writes to the settings store.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class MaxDocWindowsItemListener implements ItemListener
{
   private OptionsDialog2 owner;
   private final JCheckBox checkBox;
   
   MaxDocWindowsItemListener(OptionsDialog2 owner, JCheckBox box)
   {
      this.owner = owner;
      this.checkBox = box;
   }
   public final void itemStateChanged(ItemEvent evt)
   {
      // Reads the box itself rather than the event's state, so the flag follows the box's current
      // tick.
      if(checkBox.isSelected())
      {
         owner.maxDocWindows = true;
      }
      else
      {
         owner.maxDocWindows = false;
      }
   }
}
