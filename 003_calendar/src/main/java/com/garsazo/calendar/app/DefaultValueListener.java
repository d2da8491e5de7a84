/*
 * Resets the settings panel's spinner to that panel's defaultValue when its button fires; nothing
 * is stored at this point.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultValueListener implements ActionListener
{
   private SettingsPanel owner;
   
   DefaultValueListener(SettingsPanel owner)
   {
      this.owner = owner;
   }
   public final void actionPerformed(ActionEvent evt)
   {
      owner.spinner.setValue(owner.defaultValue);
   }
}
