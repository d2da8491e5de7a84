/*
 * Copies the selected PaperSize name, as a string, into PaperSetupDialog.paperSize. A change fires
 * a deselect and a select event, and both read the current selection, so the field ends up holding
 * the new choice.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.calendar.config.PaperSize;

final class PaperSizeListener implements ItemListener {

	private PaperSetupDialog owner;

	private final JComboBox comboBox;

	PaperSizeListener(PaperSetupDialog owner, JComboBox comboBox) {
		this.owner = owner;
		this.comboBox = comboBox;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		owner.paperSize = ((PaperSize) comboBox.getSelectedItem()).getName() + "";
	}
}
