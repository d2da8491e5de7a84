/*
 * Switches BlankCalendarDialog out of monthly mode. It clears monthly, hides the to-label, the
 * start-month box and both end boxes, then repaints; ShowControlsListener reverses exactly these
 * changes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideControlsListener
    implements ActionListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    HideControlsListener(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.monthly = false;
        dialog.toLabel.setVisible(false);
        dialog.startMonthBox.setVisible(false);
        dialog.endYearBox.setVisible(false);
        dialog.endMonthBox.setVisible(false);
        dialog.repaint();
    }
    
    private BlankCalendarDialog dialog;
}
