/*
 * Opens a color chooser seeded with the swatch's current background. A chosen color repaints the
 * swatch and goes into the dialog's headerColor field, which SaveListener later persists.
 */
package com.garsazo.calendar.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.calendar.support.BorderedButton;

final class HeaderColorListener implements ActionListener {

    private LookAndFeelDialog dialog;

    private final BorderedButton swatch;

    HeaderColorListener(LookAndFeelDialog dialog, BorderedButton swatch) {
        this.dialog = dialog;
        this.swatch = swatch;
    }

    public final void actionPerformed(ActionEvent e) {
        Color newColor;
        // showDialog returns null when the chooser is cancelled, which leaves both the swatch and
        // the field unchanged.
        if (
                (newColor = JColorChooser.showDialog(
                        dialog,
                        "Color Chooser",
                        swatch.getBackground()
                )) != null
        ) {
            swatch.setBackground(newColor);
            dialog.headerColor = newColor;
        }
    }
}
