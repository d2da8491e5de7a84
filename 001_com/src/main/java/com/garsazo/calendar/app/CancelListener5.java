package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener5
    implements ActionListener
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /**
     * Constructor.
     * @param dlg Dialog.
     */
    CancelListener5(PrintPageDialog dlg)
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
        dialog.dispose();
        dialog.confirmed = false;
    }
}
