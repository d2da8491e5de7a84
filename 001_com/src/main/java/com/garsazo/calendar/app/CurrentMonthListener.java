/*
 * Handles the current-month radio button of PrintPageDialog. It makes the month key given at
 * construction both the start and the end of the range, then disables the range combos.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CurrentMonthListener
    implements ActionListener
{
    /** Dialog */
    private PrintPageDialog dialog;
    
    /** Month */
    private final String month;
    
    /** 
     * Constructor
     * @param dlg Parent dialog.
     * @param month Current month
     */
    CurrentMonthListener(PrintPageDialog dlg, String month)
    {
        dialog = dlg;
        this.month = month;
    }

    
    /**
     * Called when currentmonthbutton is pressed.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        // indexOf gives -1 for a key missing from the list. setup places this button on a panel
        // only when months contains the key, so a click from the dialog finds it.
        dialog.startIndex = dialog.months.indexOf(month);
        dialog.endIndex = dialog.months.indexOf(month);
        dialog.fromYearCombo.setEnabled(false);
        dialog.fromMonthCombo.setEnabled(false);
        dialog.toYearCombo.setEnabled(false);
        dialog.toMonthCombo.setEnabled(false);
    }
}
