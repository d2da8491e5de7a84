/*
 * Copies the check box's selection into the options dialog's maxDocWindows flag on every state
 * change; save() then writes that flag under MAX_DOC_WINDOWS.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class MaxDocWindowsItemListener implements ItemListener { private OptionsDialog dialog; private final JCheckBox checkBox;
	MaxDocWindowsItemListener(OptionsDialog dialog, JCheckBox checkBox) { this.dialog = dialog; this.checkBox = checkBox; }
	public final void itemStateChanged(ItemEvent e) { if(checkBox.isSelected()) dialog.maxDocWindows = true; else dialog.maxDocWindows = false; }
}
