/*
 * Copies the selected paper's id, as text, into the paper dialog's paperSize whenever the combo
 * box's selection changes; for example id 4 becomes "4".
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.calendar.data.Paper2;

final class PaperSizeItemListener implements ItemListener { private PaperDialog dialog; private final JComboBox comboBox;
	PaperSizeItemListener(PaperDialog dialog, JComboBox comboBox) { this.dialog = dialog; this.comboBox = comboBox; }

	public final void itemStateChanged(ItemEvent e) {
		dialog.paperSize = ((Paper2)comboBox.getSelectedItem()).getId() + "";
	}
}
