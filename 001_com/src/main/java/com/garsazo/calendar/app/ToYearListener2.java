/*
 * Stores the end-year combo's selection in BlankCalendarDialog.endYear. Items are parsed as
 * decimal integers, so a non-numeric item throws NumberFormatException when it is selected.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToYearListener2
    implements ItemListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    ToYearListener2(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        dialog.endYear = Integer.parseInt((String)dialog.endYearBox.getSelectedItem());
    }
    
    private BlankCalendarDialog dialog;
}
