/*
 * Escape-key action bound in RestoreDialog's constructor: closes the dialog and clears confirmed,
 * just as the Cancel button does.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction4 extends AbstractAction
{
   private RestoreDialog dialog;

   EscapeAction4(RestoreDialog dialog2)
   {
      this.dialog = dialog2;
   }

   public final void actionPerformed(ActionEvent actionevent)
   {
      this.dialog.dispose(); 
      this.dialog.confirmed = false; 
   }
}
