/*
 * Button listener that disposes a BlankCalendarDialog. It changes none of the dialog's fields, so
 * they keep whatever values they hold at that moment.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2
    implements ActionListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    CloseListener2(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.dispose();
    }
    
    private BlankCalendarDialog dialog;
}
