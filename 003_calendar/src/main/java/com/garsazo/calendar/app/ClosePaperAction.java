/*
 * Escape-key action for the paper dialog that disposes it, so nothing edited there is saved.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClosePaperAction extends AbstractAction
{
   private PaperDialog owner;
   
   ClosePaperAction(PaperDialog owner)
   {
      this.owner = owner;
   }
   public final void actionPerformed(ActionEvent evt)
   {
      owner.dispose();
   }
}
