/*
 * Handles the range radio button of PrintPageDialog. It rebuilds the from and to keys from the
 * four combos, looks both up in the month list and enables the combos so the user can adjust the
 * range.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RangeListener
    implements ActionListener
{
    /** dialog */
    private PrintPageDialog dialog;
    
    /** 
     * Constructor
     * @param dlg Parent dialog.
     */
    RangeListener(PrintPageDialog dlg)
    {
        dialog = dlg;
    }

    
    /**
     * Called when rangebutton is pressed.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        String fromYearKey = (String)dialog.fromYearCombo.getSelectedItem();
        // The selected month index becomes the month part, so year "2012" with the third month
        // selected gives the key "2012-2"; a key that is not in the list yields -1.
        String fromMonthKey = dialog.fromMonthCombo.getSelectedIndex() + "";

        String toYearKey = (String)dialog.toYearCombo.getSelectedItem();
        String toMonthKey = dialog.toMonthCombo.getSelectedIndex() + "";

        // set start, end index
        dialog.startIndex = 
            dialog.months.indexOf(fromYearKey + "-" + fromMonthKey);
        dialog.endIndex = 
            dialog.months.indexOf(toYearKey + "-" + toMonthKey);
        dialog.fromYearCombo.setEnabled(true);
        dialog.fromMonthCombo.setEnabled(true);
        dialog.toYearCombo.setEnabled(true);
        dialog.toMonthCombo.setEnabled(true);
    }
}
