/*
 * Copies the check box's selection into the options dialog's maxWindows flag on every state
 * change; save() then writes that flag under MAX_WINDOWS.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class MaxWindowsItemListener implements ItemListener { private OptionsDialog dialog; private final JCheckBox checkBox;
	MaxWindowsItemListener(OptionsDialog dialog, JCheckBox checkBox) { this.dialog = dialog; this.checkBox = checkBox; }
	public final void itemStateChanged(ItemEvent e) { if(checkBox.isSelected()) dialog.maxWindows = true; else dialog.maxWindows = false; }
}
