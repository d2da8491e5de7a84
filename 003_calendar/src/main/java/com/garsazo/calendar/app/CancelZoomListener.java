/*
 * Closes the zoom settings dialog without saving when Cancel is pressed, which ends the dialog's
 * modal display.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelZoomListener implements ActionListener{
    private ZoomSettingsDialog zoomDialog;

    CancelZoomListener(ZoomSettingsDialog zoomSettingsDialog){
        this.zoomDialog = zoomSettingsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
        this.zoomDialog.dispose();
    }
}
