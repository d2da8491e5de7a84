/*
 * Copies the start-month combo's selected index into BlankCalendarDialog.currentMonth on every
 * item event; a combo with no selection gives -1.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StartMonthListener
    implements ItemListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    StartMonthListener(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        dialog.currentMonth = dialog.startMonthBox.getSelectedIndex();
    }
    
    private BlankCalendarDialog dialog;
}
