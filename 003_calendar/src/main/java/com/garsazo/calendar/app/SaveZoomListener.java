package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.printing.AppUtils;

final class SaveZoomListener implements ActionListener{
    private ZoomSettingsDialog zoomDialog;

    SaveZoomListener(ZoomSettingsDialog zoomSettingsDialog){
        this.zoomDialog = zoomSettingsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
       this.zoomDialog.saveSettings();

        String[] option = new String[]{this.zoomDialog.messages.getString("zoomFrame.restart")};
        AppUtils.showMessage(this.zoomDialog.owner,this.zoomDialog.messages.getString("zoomFrame.zoom"),this.zoomDialog.messages.getString("zoomFrame.zoom"),option);
       this.zoomDialog.dispose();
    }
}
