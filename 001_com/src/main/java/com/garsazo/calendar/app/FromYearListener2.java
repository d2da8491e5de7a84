/*
 * Keeps BlankCalendarDialog.currentYear in step with the start-year combo. Items must be numeric
 * strings, because any other selection makes parseInt throw NumberFormatException.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FromYearListener2
    implements ItemListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    FromYearListener2(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        dialog.currentYear = 
            Integer.parseInt((String)dialog.startYearBox.getSelectedItem());
    }
    
    private BlankCalendarDialog dialog;
}
