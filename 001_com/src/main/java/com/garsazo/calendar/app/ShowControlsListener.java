/*
 * Puts BlankCalendarDialog into monthly mode. It sets monthly, makes the to-label, the start-month
 * box and both end boxes visible, then repaints; HideControlsListener reverses these same changes.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowControlsListener
    implements ActionListener
{
    /**
     * Constructor.
     * @param dlg Parent dialog.
     */
    ShowControlsListener(BlankCalendarDialog dlg)
    {
        dialog = dlg;
    }

    
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        dialog.monthly = true;
        dialog.toLabel.setVisible(true);
        dialog.startMonthBox.setVisible(true);
        dialog.endYearBox.setVisible(true);
        dialog.endMonthBox.setVisible(true);
        dialog.repaint();
    }
    
    private BlankCalendarDialog dialog;
}
