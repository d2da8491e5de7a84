/*
 * Closes the options frame on a button click by disposing it and releasing its window.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener
  implements ActionListener
{
  private OptionsFrame owner;
  
  CloseListener(OptionsFrame paramOptionsFrame)
  {
    owner = paramOptionsFrame;
  }
  
  public final void actionPerformed(ActionEvent actionEvent)
  {
    owner.dispose();
  }
}
