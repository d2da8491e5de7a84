/*
 * Action that ZoomSettingsDialog binds to Escape anywhere in its window; it disposes the dialog
 * and saves nothing.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseZoomDialogAction extends AbstractAction{
    private ZoomSettingsDialog zoomDialog;

    CloseZoomDialogAction(ZoomSettingsDialog zoomSettingsDialog){
        this.zoomDialog = zoomSettingsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
        this.zoomDialog.dispose();
    }
}
