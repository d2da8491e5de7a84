/*
 * Action that sets the settings panel's spinner to that panel's maxValue, the same effect as
 * MaxValueListener.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MaxValueAction extends AbstractAction
{ 
   private SettingsPanel owner;
   
   MaxValueAction(SettingsPanel owner)
   {
      this.owner = owner;
   }
   public final void actionPerformed(ActionEvent evt)
   {
      owner.spinner.setValue(owner.maxValue);
   }
   
}
