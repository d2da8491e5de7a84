/*
 * Builds the modal quick start welcome dialog. The dialog has an HTML banner made from bundle
 * strings, a Go image that opens the quick start guide, and a check box for not showing the wizard
 * again. The constructor first reads the SHOW_WIZARD record to set showWizard, and that field
 * decides the initial state of the check box. WelcomeGoListener and WelcomeWindowListener write
 * showWizard back under SHOW_WIZARD, one when the user clicks Go and the other when the user
 * closes the window. The constructor packs and positions the dialog but does not show it; showing
 * it is left to the caller.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.calendar.data.LicenseManager;
import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;

/**
 * A Welcome dialog-box for Smart Calendar with the tips for learners.
 */
public final class WelcomeDialog extends JDialog {

	/**
	 * Main application Frame reference.
	 */
	JFrame frame;

	/**
	 * {@link Messages} reference.
	 */
	Messages bundle;

	/**
	 * Whether the welcome wizard should be shown.
	 */
	boolean showWizard = true;

	/**
	 * WelcomeDialog Constructor.
	 * 
	 * @param aframe
	 *            a reference
	 * @param abundle
	 *            a Messages reference
	 */
	public WelcomeDialog(final JFrame aframe, final Messages abundle) {
		super(aframe, "", true);

		this.frame = aframe;

		// Only the exact stored text false turns the wizard off. Any other value, or an SQL or
		// data error, leaves showWizard at its default of true so the dialog can still open.
		try {
			final Connection lnx = AppUtils.openConnection();
			final LicenseManager lice = new LicenseManager();
			lice.setKeyName("SHOW_WIZARD");
			lice.load(lnx);
			if (lice.getKeyValue().equals("false")) {
				this.showWizard = false;
			}
			lnx.close();
		} catch (SQLException e) {
		} catch (DataException e) {
		}

		// The bundle must be set before the title and the HTML below call getString on it.
		this.bundle = abundle;

		this.setTitle((this.bundle.getString("welcomeScreen.quickStartGuide")));

		// main panel
		final JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		mainPanel.setBackground(Color.WHITE);

		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// The JLabel renders this HTML. The bundle's font family is written into the style
		// attributes, so the text uses that family.
		final String welcomeScreenHtml = "<html><body bgcolor='#2CCDFF' width='100%' height='300'"
				+ "><table cellpadding='5' cellspacing='5' border='0' align='center'"
				+ "><tr><td align='left' width='350' valign='top'><br><br><font style='font-family:"
				+ this.bundle.getFontFamily()
				+ ";font-weight:bold;font-size:20px'>"
				+ "<font color='#950D0D'>Smart</font> Calendar"
				+ "<br><font style='color:#0571B0;'>"
				+ (this.bundle.getString("welcomeScreen.quickStartGuide"))
				+ "</font></td><td align='right' width='170' valign='top'>"
				+ "<font style='color:#FFFFFF;font-family:"
				+ this.bundle.getFontFamily()
				+ ";font-size:10px;font-weight:bold'><br><br>"
				+ "<br><br><br><br><br><br><font style='font-weight:bold;font-size:12px'>"
				+ (this.bundle.getString("welcomeScreen.quickStartGuide"))
				+ "</font> "
				+ (this.bundle.getString("welcomeScreen.qsgStmt1"))
				+ "<br>"
				+ (this.bundle.getString("welcomeScreen.qsgStmt2"))
				+ "<br><br><br><br>"
				+ (this.bundle.getString("welcomeScreen.qsgStmt7"))
				+ " <br>"
				+ (this.bundle.getString("welcomeScreen.qsgStmt8"))
				+ "<br><br><br></font></td></tr></table></body></html>";

		mainPanel.add(new JLabel(welcomeScreenHtml));

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		// south panel
		final JLabel goLabel = new JLabel(IconLoader.loadIcon("images/btnGo.gif"));
		goLabel.addMouseListener(new WelcomeGoListener(this));

		final JCheckBox dontShowCheck = new JCheckBox(
				this.bundle.getString("welcomeScreen.dontShowWizard"));
		// The box is ticked when the stored setting hides the wizard, so at open time it mirrors
		// showWizard.
		if (!showWizard) {
			dontShowCheck.setSelected(true);
		}
		dontShowCheck.addActionListener(new DontShowCheckListener(this,
				dontShowCheck));
		dontShowCheck.setBackground(Color.WHITE);
		dontShowCheck.setFocusable(false);

		final JPanel checkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkPanel.setBackground(Color.WHITE);
		checkPanel.add(dontShowCheck);

		final JPanel goBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		goBtnPanel.setBackground(Color.WHITE);
		goBtnPanel.add(goLabel);

		final JPanel southPanel = new JPanel();
		southPanel.setBackground(Color.WHITE);

		southPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// Zero rows with two columns places the check box and the Go image side by side in equal
		// halves.
		southPanel.setLayout(new GridLayout(0, 2));

		southPanel.add(checkPanel);
		southPanel.add(goBtnPanel);

		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Closing the window through its frame also saves SHOW_WIZARD, through
		// WelcomeWindowListener.
		this.addWindowListener(new WelcomeWindowListener(this));

		this.pack();
		this.setResizable(false);

		// Centres the dialog over the main frame; this depends on pack having set the size.
		this.setLocationRelativeTo(this.frame);
	}

}
