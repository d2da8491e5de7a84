/*
 * Forwards a button click to the options frame's apply method, so the frame itself decides what
 * applying its settings involves.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyListener
  implements ActionListener
{
  private OptionsFrame owner;
  
  ApplyListener(OptionsFrame paramOptionsFrame)
  {
    owner = paramOptionsFrame;
  }
  
  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.apply();
  }
}
