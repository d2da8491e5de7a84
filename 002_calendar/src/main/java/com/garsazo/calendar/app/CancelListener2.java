/*
 * Cancel button handler for RestoreDialog: marks the dialog unconfirmed and disposes it, which
 * ends the modal wait in buildDialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener
{
   private RestoreDialog dialog;

   CancelListener2(RestoreDialog dialog)
   {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent actionevent)
   {
      dialog.confirmed = false;
      dialog.dispose();
   }
}
