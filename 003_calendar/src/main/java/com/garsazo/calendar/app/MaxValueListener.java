/*
 * Moves the settings panel's spinner to that panel's maxValue when its button is pressed; nothing
 * is persisted here.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MaxValueListener implements ActionListener
{
   private SettingsPanel owner;
   
   MaxValueListener(SettingsPanel owner)
   {
      this.owner = owner;
   }
   public final void actionPerformed(ActionEvent evt)
   {
      owner.spinner.setValue(owner.maxValue);
   }
}
