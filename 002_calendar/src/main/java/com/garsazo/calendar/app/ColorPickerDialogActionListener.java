package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.calendar.support.BorderedButton;

final class ColorPickerDialogActionListener implements ActionListener {

    /** The color picker dialog. */
    private ColorPickerDialog picker;

    /** The swatch button. */
    private final BorderedButton swatch;

    /**
     * Constructor.
     * @param dialog the parent dialog.
     * @param colorButton the swatch button.
     */
    ColorPickerDialogActionListener(ColorPickerDialog dialog, BorderedButton colorButton) {
        this.picker = dialog;
        this.swatch = colorButton;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the action event to process.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        if (picker.foreground) {
            ((ColorListener)picker.owner).setForegroundColor(swatch.getBackground());
        }
        else {
            ((ColorListener)picker.owner).setBackgroundColor(swatch.getBackground());
        }
        picker.dispose();
    }

}
