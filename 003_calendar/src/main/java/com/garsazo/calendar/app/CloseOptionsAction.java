/*
 * Action bound to the Escape key of the options dialog; disposing it leaves the stored settings
 * untouched, just as cancel does.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseOptionsAction extends AbstractAction
{
   private OptionsDialog2 owner;
   
   CloseOptionsAction(OptionsDialog2 owner)
   {
      this.owner = owner;
   }
   public final void actionPerformed(ActionEvent evt)
   {
      owner.dispose();
   }
}
