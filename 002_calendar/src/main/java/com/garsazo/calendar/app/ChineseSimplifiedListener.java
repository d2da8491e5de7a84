package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class ChineseSimplifiedListener implements ActionListener {
	/**
	 * Creates ChineseSimplifiedListener object.
	 * 
	 * @param dialog event dialog
	 * @param radioButton radio button
	 */
	ChineseSimplifiedListener(LanguageDialog dialog, JRadioButton radioButton) {
		this.dialog = dialog;
		this.radioButton = radioButton;
	}

	/**
	 * Selects Chinese Simplified chars option.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (radioButton.isSelected()) {
			dialog.language = "GB";
		}
	}

	private LanguageDialog dialog;
	private final JRadioButton radioButton;
}
