/*
 * Copies the end-month combo's selected index into BlankCalendarDialog.endMonth on every item
 * event, deselection included; a combo with no selection gives -1.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToMonthListener2
    implements ItemListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    ToMonthListener2(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        dialog.endMonth = dialog.endMonthBox.getSelectedIndex();
    }
    
    private BlankCalendarDialog dialog;
}
