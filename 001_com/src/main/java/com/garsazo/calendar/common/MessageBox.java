/*
 * Shows a borderless, always-on-top window holding an info icon and an enlarged message, sleeps
 * for a set time, then disposes the window. The caller creates the box, may lengthen the duration,
 * and calls start, so run executes on this new thread rather than on the caller's.
 */
package com.garsazo.calendar.common;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Displays a message box which closes automatically after a specified period.
 *
 */
public final class MessageBox extends Thread {

    private JWindow window;

    private String message;

    private JLabel label;

    /**
     * Points added to the label's current font size, so a size of 12 becomes 19.
     */
    private int fontSizeBoost;

    /**
     * Milliseconds the window stays up: 2000 unless extendDuration raises it to 5000.
     */
    private int duration;

    private JFrame owner;

    public MessageBox(JFrame owner, String message) {
        window = new JWindow();
        duration = 2000;
        fontSizeBoost = 7;
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        try {
            JPanel content = new JPanel();
            // Grey one-pixel line around 10-pixel vertical and 15-pixel horizontal padding.
            content.setBorder(new CompoundBorder(new LineBorder(PlatformUtil.parseColor("#BBBBBB")), new EmptyBorder(10, 15, 10, 15)));
            label = new JLabel(message);
            label.setFont(new Font(label.getName(), Font.PLAIN, label.getFont().getSize() + fontSizeBoost));
            content.add(new JLabel(IconLoader.loadIcon("images/info32.png")));
            content.add(Box.createHorizontalStrut(5));
            content.add(label);
            window.getContentPane().add(content, BorderLayout.CENTER);
            // Packing before positioning lets setLocationRelativeTo centre the window on its final
            // size.
            window.pack();
            // With no owner the window is not repositioned.
            if (owner != null) {
                window.setLocationRelativeTo(owner);
            }
            window.setAlwaysOnTop(true);
            window.setVisible(true);
            // Blocks only this thread, so the rest of the application keeps running while the
            // window is up.
            Thread.sleep(duration);
            window.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only if called before run reaches the sleep, because the value is read there.
     */
    public final void extendDuration() {
        duration = 5000;
    }


    /** Keeps a longer message on screen for the longer duration. */
    public final void show() {
        // Displays and starts nothing; start must still be called.
        extendDuration();
    }

}
