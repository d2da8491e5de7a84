/*
 * Copies the paper-size combo box's current selection into the blank-calendar dialog whenever the
 * selection changes, so the dialog always holds the latest choice.
 */
package com.garsazo.calendar.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.calendar.data.Paper2;

final class PaperSizeListener implements ItemListener {
	private BlankCalendarDialog dialog;
	private final JComboBox paperSizeBox;

	PaperSizeListener(BlankCalendarDialog dialog, JComboBox jcombobox) {
		this.dialog = dialog;
		paperSizeBox = jcombobox;
	}

	@Override
	public final void itemStateChanged(ItemEvent itemevent) {
		// The cast requires every item in the box to be a Paper2; an empty selection stores null.
		dialog.paperSize = (Paper2) paperSizeBox.getSelectedItem();
	}
}
