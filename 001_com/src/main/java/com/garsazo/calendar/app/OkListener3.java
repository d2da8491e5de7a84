package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener3
    implements ActionListener
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /**
     * Constructor.
     * @param dlg Dialog.
     */
    OkListener3(PrintPageDialog dlg)
    {
        dialog = dlg;
    }

    
    /**
     * Action performed
     * @param event Source event
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.confirmRange();
        dialog.confirmed = true;
    }
}
