package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.ColorSwatchButton;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * <p>
 * This class represents color picker window.
 * </p>
 */
public final class ColorPickerFrame extends JFrame {
		// Owner frame that receives the picked color
		JFrame owner;

		// Anchor point of the color picker frame
		private Component anchor;

		// List of color hex codes
		private ArrayList colors = new ArrayList();

		// Whether the picked color is applied as background or as text color
		boolean backgroundMode = true;

		/**
		 * This is the default constructor
		 */
		public ColorPickerFrame() {
		}

		/**
		 * Creates a new instance of ColorPickerFrame
		 */
		public ColorPickerFrame(JFrame owner, Component anchor, boolean backgroundMode) {
				this.owner = owner;
				this.anchor = anchor;
				this.backgroundMode = backgroundMode;
				// Initialize color list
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

		/**
		 * Defines the layout of each component in this frame and displays this frame.
		 */
		public final void buildAndShow() {
			    // Set frame icon image
				List<? extends Image> icons = PlatformUtil.getIconImages();
				setIconImages(icons);

				Container cp = getContentPane();
				ColorPickerFrame view = this;
				JPanel panel = new JPanel();
				panel.setBorder(new EmptyBorder(5, 5, 5, 5));
				GridLayout gl = new GridLayout(8, 5, 2, 3);
				panel.setLayout(gl);

				for (int i = 0; i < view.colors.size(); i++) {
						String hexCode = (String) view.colors.get(i);
						ColorSwatchButton btn = new ColorSwatchButton(8, 8, 8, 8);
						btn.setSize(20, 20);
						btn.setMargin(new Insets(8, 7, 7, 7));
						btn.setBackground(PlatformUtil.parseColor("#" + hexCode));
						btn.addActionListener(new ColorPickerFrameSwatchListener(view, btn));
						panel.add(btn);
				}

				cp.add(panel, BorderLayout.CENTER);

				setResizable(false);
				setUndecorated(true);
				// Size this frame to fit the size and layout of its subcomponents
				pack();
				// Set this frame location
				setLocation(owner.getLocation().x + anchor.getX() - 70, owner.getLocation().y + anchor.getY() + 95);
				setVisible(true);
				validate();
				repaint();
		}
}
