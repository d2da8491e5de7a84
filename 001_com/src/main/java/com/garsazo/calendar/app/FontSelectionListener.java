/*
 * Copies the selected font family into ZoomSettingsDialog.fontName on each item event, so
 * saveSettings stores the latest choice without reading the box.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSelectionListener implements ItemListener
{
	private ZoomSettingsDialog dlg;
	private final JComboBox fontNameBox;

	FontSelectionListener(ZoomSettingsDialog dlg, JComboBox fontNameBox)
	{
		this.dlg = dlg;
		this.fontNameBox = fontNameBox;
	}

	public final void itemStateChanged(ItemEvent arg0)
	{
		dlg.fontName = (String) fontNameBox.getSelectedItem();
	}
}
