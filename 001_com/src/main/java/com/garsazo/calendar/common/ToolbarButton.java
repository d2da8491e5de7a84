/*
 * Toolbar button that swaps among normal, hover and pressed borders as the mouse moves. Mouse
 * events set currentBorder, and the overridden getBorder and getInsets make Swing paint that
 * border with a fixed 4-pixel inset instead of the look-and-feel defaults. The FLAT and DARK skins
 * replace the bevelled hover and pressed borders with plain padding, so under those skins the
 * button never looks raised or sunken.
 */
package com.garsazo.calendar.common;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import com.garsazo.calendar.app.MainFrame;

/**
 * Acts as a button on the main toolbar.
 *
 */
public final class ToolbarButton extends JButton implements MouseListener {

    private Border hoverBorder;

    private Border pressedBorder;

    private Border normalBorder;

    /**
     * The border Swing actually paints, because getBorder returns this field rather than the value
     * passed to setBorder.
     */
    private Border currentBorder;

    private Insets margin;

    public ToolbarButton(String action, String helpText, ActionListener listener, ImageIcon icon) {

        hoverBorder = new SoftBevelBorder(BevelBorder.RAISED);
        pressedBorder = new SoftBevelBorder(BevelBorder.LOWERED);
        // Under these skins all three states use identical 5-pixel empty borders, so mouse
        // movement changes nothing visible.
        if (MainFrame.skinName.equals("FLAT") || MainFrame.skinName.equals("DARK")) {
            hoverBorder = new EmptyBorder(5, 5, 5, 5);
            pressedBorder = new EmptyBorder(5, 5, 5, 5);
        }
        normalBorder = new EmptyBorder(5, 5, 5, 5);
        currentBorder = normalBorder;
        margin = new Insets(4, 4, 4, 4);

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setEnabled(true);

        if (PlatformUtil.isFontOverrideEnabled()) {
            Font currentFont = getFont();
            // Two points smaller than the current font in the application's font family, so 12
            // becomes 10.
            setFont(new Font(MainFrame.fontFamily, Font.PLAIN, currentFont.getSize() - 2));
        }

        setActionCommand(action);
        setToolTipText(helpText);
        addActionListener(listener);
        // Without an icon, the action command doubles as the visible label.
        if (icon != null) {
            setIcon(icon);
        } else {
            setText(action);
        }
        setFocusPainted(false);
        // The button is its own listener, so it drives its own border changes.
        addMouseListener(this);
    }

    public final float getAlignmentY() {
        // Keeps the button vertically centred when a BoxLayout toolbar aligns its children.
        return 0.5F;
    }

    public final Border getBorder() {
        return currentBorder;
    }

    public final Insets getInsets() {
        return margin;
    }

    public final void mousePressed(MouseEvent e) {
        currentBorder = pressedBorder;
        setBorder(pressedBorder);
    }

    /**
     * Release returns to the normal border even while the pointer is still over the button; the
     * hover border comes back only on the next entry.
     */
    public final void mouseReleased(MouseEvent e) {
        currentBorder = normalBorder;
        setBorder(normalBorder);
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
        currentBorder = hoverBorder;
        setBorder(hoverBorder);
    }

    public final void mouseExited(MouseEvent e) {
        currentBorder = normalBorder;
        setBorder(normalBorder);
    }
}
