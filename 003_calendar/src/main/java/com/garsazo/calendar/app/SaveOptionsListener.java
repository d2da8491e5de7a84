/*
 * Save-button listener that hands control to OptionsDialog2.save, which writes the settings and
 * closes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveOptionsListener implements ActionListener
{
   private OptionsDialog2 owner;

   SaveOptionsListener(OptionsDialog2 owner)
   {
      this.owner = owner;
   }
   public void actionPerformed(ActionEvent evt)
   {
      owner.save();
   }
}
