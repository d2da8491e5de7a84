/*
 * Closes the options dialog when its cancel button fires, so unsaved checkbox changes are dropped
 * and no setting is written.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelOptionsListener implements ActionListener
{
   private OptionsDialog2 owner;

   CancelOptionsListener(OptionsDialog2 owner)
   {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent evt)
   {
      owner.dispose();
   }
}
