/*
 * Lets the user pick an event colour for the options frame, showing the choice on a swatch and
 * storing it in the frame's eventColor field.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.calendar.printing.ColorSwatch;

final class EventColorListener
  implements ActionListener
{
  private OptionsFrame owner;
  private final ColorSwatch swatch;
  
  EventColorListener(OptionsFrame paramOptionsFrame, ColorSwatch paramColorSwatch)
  {
    owner = paramOptionsFrame;
    swatch = paramColorSwatch;
  }
  
  public final void actionPerformed(ActionEvent actionEvent)
  {
    Color color;
    // The chooser opens on the swatch's current background. showDialog returns null on cancel, so
    // in that case neither the swatch nor the stored colour changes.
    if ((color = JColorChooser.showDialog(owner, "Color Chooser", swatch.getBackground())) != null)
    {
      // The swatch and the stored field are updated together, so the preview always shows the
      // stored value.
      swatch.setBackground(color);
      owner.eventColor = color;
    }
  }
}
