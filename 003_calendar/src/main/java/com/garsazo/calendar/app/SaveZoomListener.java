/*
 * Handles Save in the zoom dialog: it writes the settings, shows an information message whose only
 * option is the localized restart text, and then closes the dialog.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.common.IconLoader;

final class SaveZoomListener implements ActionListener{
    private ZoomSettingsDialog zoomDialog;

    SaveZoomListener(ZoomSettingsDialog zoomSettingsDialog){
        this.zoomDialog = zoomSettingsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent){
       this.zoomDialog.saveSettings();

        String[] option = new String[]{this.zoomDialog.messages.getString("zoomFrame.restart")};
        // The message is parented to the dialog's owner and uses the zoom title as both its title
        // and its text.
        new MessageDialog(this.zoomDialog.owner,this.zoomDialog.messages,this.zoomDialog.messages.getString("zoomFrame.zoom"),this.zoomDialog.messages.getString("zoomFrame.zoom"),option,null,IconLoader.loadIcon("images/info32.png")).setVisible(true);
       // Disposal happens after the message returns, and even when saving failed, because
       // saveSettings catches its own errors.
       this.zoomDialog.dispose();
    }
}
