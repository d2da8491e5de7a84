/*
 * Handles the "all" radio button of the print-page dialog. It selects the whole month list as the
 * range, from index 0 to the last index, and disables the four range combos so they no longer
 * shape the selection.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllPagesListener
    implements ActionListener
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /** 
     * Constructor
     * @param dlg Parent dialog.
     */
    AllPagesListener(PrintPageDialog dlg)
    {
        dialog = dlg;
    }

    
    /**
     * Called when allpagesbutton is pressed.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        dialog.startIndex = 0;
        dialog.endIndex = dialog.months.size() - 1;
        dialog.fromYearCombo.setEnabled(false);
        dialog.fromMonthCombo.setEnabled(false);
        dialog.toYearCombo.setEnabled(false);
        dialog.toMonthCombo.setEnabled(false);
    }
}
