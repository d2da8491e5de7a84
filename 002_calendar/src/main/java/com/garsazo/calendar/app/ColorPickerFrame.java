/*
 * Undecorated popup frame offering a fixed grid of colour swatches to pick from. The constructor
 * stores the owner frame, the anchor component and the foreground flag, and fills the list of hex
 * codes. showPalette() turns each code into a coloured button wired to a ColorPickerActionListener
 * that receives this frame and the button, then places the popup relative to the owner and anchor.
 * The owner and foreground fields are package-private, so other classes in this package can read
 * them.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.BorderedButton;

public final class ColorPickerFrame extends JFrame {

    /** The parent frame. */
    JFrame owner;

    /** The anchor component. */
    private Component anchor;

    /** The color swatches. */
    private ArrayList colors = new ArrayList();

    /** Whether this color picker is used to select foreground color. */
    boolean foreground = true;

    /**
     * Constructor.
     */
    public ColorPickerFrame() {
    }

    /**
     * Constructor.
     *
     * @param owner the parent frame.
     * @param anchor the anchor component.
     * @param foreground <code>true</code> to change the foreground color,
     *               <code>false</code> to change the background color.
     */
    public ColorPickerFrame(JFrame owner, Component anchor, boolean foreground) {
        this.owner = owner;
        this.anchor = anchor;
        this.foreground = foreground;
        // Forty codes, stored without a leading '#', one per cell of the 5 by 8 grid built in
        // showPalette(); GridLayout fills rows left to right, so list order is on-screen order.
        colors.add("000000");
        colors.add("993300");
        colors.add("333300");
        colors.add("003300");
        colors.add("003366");
        colors.add("000080");
        colors.add("333399");
        colors.add("333333");
        colors.add("800000");
        colors.add("FF6600");
        colors.add("808000");
        colors.add("008000");
        colors.add("008080");
        colors.add("0000FF");
        colors.add("666699");
        colors.add("808080");
        colors.add("FF0000");
        colors.add("FF9900");
        colors.add("99CC00");
        colors.add("339966");
        colors.add("33CCCC");
        colors.add("3366FF");
        colors.add("800080");
        colors.add("969696");
        colors.add("FF00FF");
        colors.add("FFCC00");
        colors.add("FFFF00");
        colors.add("00FF00");
        colors.add("00FFFF");
        colors.add("00CCFF");
        colors.add("993366");
        colors.add("C0C0C0");
        colors.add("FF99CC");
        colors.add("FFCC99");
        colors.add("FFFF99");
        colors.add("CCFFCC");
        colors.add("CCFFFF");
        colors.add("99CCFF");
        colors.add("CC99FF");
        colors.add("FFFFFF");
    }

    /** Builds and shows the color palette widget. */
    public final void showPalette() {

        setIconImages(AppUtils.loadAppIcons());

        Container contentPane = getContentPane();
        JPanel buttonBarPanel = new JPanel();
        buttonBarPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // Five rows of eight cells fit the forty swatches exactly, with gaps of 2 pixels across
        // and 3 down.
        buttonBarPanel.setLayout(new GridLayout(5, 8, 2, 3));
        for (int i = 0; i < colors.size(); i++) {
            String hex = (String) colors.get(i);
            BorderedButton colorButton = new BorderedButton(8, 8, 8, 8);
            colorButton.setSize(20, 20);
            colorButton.setMargin(new Insets(8, 7, 7, 7));
            // The content area is not filled but the button is opaque, so the button shows its
            // background colour as the swatch.
            colorButton.setContentAreaFilled(false);
            colorButton.setOpaque(true);
            // The '#' is added here because the list stores bare hex digits.
            colorButton.setBackground(AppUtils.parseHexColor("#" + hex));
            // Each listener gets both this frame and its own button, so a click knows which swatch
            // was chosen and which popup it came from.
            colorButton.addActionListener(new ColorPickerActionListener(this, colorButton));
            buttonBarPanel.add(colorButton);
        }
        contentPane.add(buttonBarPanel, BorderLayout.CENTER);

        setResizable(false);
        // Must come before pack(), because Swing rejects setUndecorated once the frame has become
        // displayable, and pack() makes it displayable.
        setUndecorated(true);
        pack();
        // Uses the owner's screen position plus the anchor's position in its parent, shifted 70
        // left and 95 down; owner at (100, 50) and anchor at (200, 30) give (230, 175).
        setLocation(owner.getLocation().x + anchor.getX() - 70, owner.getLocation().y + anchor.getY() + 95);
        setVisible(true);
        validate();
        repaint();
    }

}
