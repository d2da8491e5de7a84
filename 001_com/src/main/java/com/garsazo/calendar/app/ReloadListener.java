/*
 * Button listener that calls BlankCalendarDialog.generate on every action event, using nothing
 * from the event itself.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener
    implements ActionListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    ReloadListener(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.generate();
    }
    
    private BlankCalendarDialog dialog;
}
