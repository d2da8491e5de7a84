/*
 * Keeps the font dialog's fontSize field in step with the size combo box.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Font size combobox listener
 */
final class FontSizeListener implements ItemListener {
	private FontDialog settings;
	private final JComboBox combo;

	FontSizeListener(FontDialog fontDialog, JComboBox combo) {
		this.settings = fontDialog;
		this.combo = combo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Items must be numeric Strings, so "12" gives 12. Item events fire on both deselect and
		// select, and each event reads the current selection.
		settings.fontSize = Integer.parseInt((String) combo.getSelectedItem());
	}
}
