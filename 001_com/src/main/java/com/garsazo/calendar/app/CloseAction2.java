/*
 * Escape-key action for PrintPageDialog. It disposes the dialog without touching confirmed or the
 * range indexes, so confirmed keeps the false value set in the constructor.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction2
    extends AbstractAction
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /**
     * Constructor. 
     * @param dlg Dialog.
     */
    CloseAction2(PrintPageDialog dlg)
    {
        // call super
        super();
        
        // set dlg
        this.dialog = dlg;
    }


    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        dialog.dispose();
    }
}
