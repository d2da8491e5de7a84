/*
 * Keeps the zoom dialog's fontName equal to the font combo's current selection, so saveSettings
 * stores the latest choice.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSelectionListener implements ItemListener{
    private ZoomSettingsDialog zoomDialog;
    private final JComboBox fontCombo;

    FontSelectionListener(ZoomSettingsDialog zoomSettingsDialog,JComboBox fontSelectionListener){
        this.zoomDialog = zoomSettingsDialog;
        this.fontCombo = fontSelectionListener;
    }

    @Override
    public final void itemStateChanged(ItemEvent e){
        // Item events fire for the deselected and the newly selected entry alike; reading the
        // combo gives the new entry both times.
        zoomDialog.fontName = (String) fontCombo.getSelectedItem();
    }
}
