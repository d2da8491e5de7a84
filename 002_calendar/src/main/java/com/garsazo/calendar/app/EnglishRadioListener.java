package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class EnglishRadioListener implements ActionListener {
	/**
	 * Creates EnglishRadioListener object.
	 * 
	 * @param dialog event dialog
	 * @param radioButton radio button
	 */
	EnglishRadioListener(LanguageDialog dialog, JRadioButton radioButton) {
		this.dialog = dialog;
		this.radioButton = radioButton;
	}

	/**
	 * Selects English option.
	 * 
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (radioButton.isSelected()) {
			dialog.language = "EN";
		}
	}

	private LanguageDialog dialog;
	private final JRadioButton radioButton;
}
