package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class ChineseTraditionalListener implements ActionListener {
	/**
	 * Creates ChineseTraditionalListener object.
	 * 
	 * @param dialog event dialog
	 * @param radioButton radio button
	 */
	ChineseTraditionalListener(LanguageDialog dialog, JRadioButton radioButton) {
		this.dialog = dialog;
		this.radioButton = radioButton;
	}

	/**
	 * Selects Chinese Traditional option.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (radioButton.isSelected()) {
			dialog.language = "ZH";
		}
	}

	private LanguageDialog dialog;
	private final JRadioButton radioButton;
}
