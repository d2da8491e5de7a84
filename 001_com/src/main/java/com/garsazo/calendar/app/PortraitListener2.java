/*
 * Sets BlankCalendarDialog.orientation to "PORTRAIT" on every item event, selection or deselection
 * alike, because the event's state is never checked.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PortraitListener2
    implements ItemListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    PortraitListener2(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        dialog.orientation = "PORTRAIT";
    }
    
    private BlankCalendarDialog dialog;
}
