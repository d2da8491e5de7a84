/*
 * Reacts to the to-year combo of PrintPageDialog. It stores the parsed year in toYear and
 * recomputes both range indexes from the four combos, using the same key lookup as RangeListener.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToYearChangeListener
    implements ItemListener
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /** 
     * Constructor
     * @param dlg Parent dialog.
     */
    ToYearChangeListener(PrintPageDialog dlg)
    {
        dialog = dlg;
    }

    
    /**
     * Called when to year changes
     */
    @Override
    public final void itemStateChanged(ItemEvent ev)
    {
        // Runs on every item event, including the preselection in setup while the combos are still
        // disabled. During setup the to-month combo may have no selection, so its index of -1
        // builds a key such as "2012--1" and endIndex becomes -1.
        dialog.toYear = 
            Integer.parseInt((String)dialog.toYearCombo.getSelectedItem());
        
        String fromYearKey = (String)dialog.fromYearCombo.getSelectedItem();
        String fromMonthKey = dialog.fromMonthCombo.getSelectedIndex() + "";

        String toYearKey = (String)dialog.toYearCombo.getSelectedItem();
        String toMonthKey = dialog.toMonthCombo.getSelectedIndex() + "";

        // set start, end index
        dialog.startIndex = 
            dialog.months.indexOf(fromYearKey + "-" + fromMonthKey);
        dialog.endIndex = 
            dialog.months.indexOf(toYearKey + "-" + toMonthKey);
    }
}
