/*
 * Builds the modal notice shown for an unregistered trial copy. It has an optional clickable logo
 * on the left, an HTML statement assembled from localized messages in the centre, and Close and
 * Order buttons below. The constructor only builds and sizes the dialog, so the caller must make
 * it visible. Close disposes it, while Order and the logo open the order page. The window's own
 * close button does not hide it, so only the added window listener reacts to that button.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.Messages;

public final class UnregisteredDialog extends JDialog {
	private Messages messages;

	public UnregisteredDialog(final JFrame parent, final Messages messages, final Icon smalllogo, final boolean results) {
		// Modal, so making it visible blocks the caller until the dialog is disposed.
		super(parent, "", true);
		this.messages = messages;
		this.setTitle(this.messages.getString("unregisteredBox.calendar"));
		final JPanel panel = new JPanel();
		// Without a logo, the WEST area stays empty and there is no clickable logo.
		if (smalllogo != null) {
			JLabel logoLabel = new JLabel(smalllogo);
			logoLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			logoLabel.addMouseListener(new LogoClickListener(this));
			logoLabel.setCursor(new Cursor(12));
			panel.add(logoLabel);
			this.getContentPane().add(panel, BorderLayout.WEST);
		}
		String unregisteredText = this.messages.getString("unregisteredBox.title");
		JTextArea titleLabel = new JTextArea(unregisteredText);
		titleLabel.setBorder(new EmptyBorder(5, 10, 5, 15));
		// Sizes pass through AppUtils.scaleToScreen before use, here and for the button fonts.
		titleLabel.setFont(new Font(null, Font.BOLD, AppUtils.scaleToScreen(12)));
		titleLabel.setEditable(false);
		titleLabel.setBackground(getBackground());
		final JPanel statementPanel = new JPanel();
		statementPanel.setLayout(new BoxLayout(statementPanel, BoxLayout.Y_AXIS));
		// Swing renders JLabel text that begins with <html> as HTML, so the two strings must
		// together form one document: stmtsLine1 opens the body and the outer font tag, and the
		// end of stmtsLine2 closes them.
		String stmtsLine1 = "<html><body>";
		// The font family comes from messages.getFontFamily, the same family used for the buttons
		// below.
		stmtsLine1 += " <br> <font style='font-family:" + this.messages.getFontFamily()
				+ ";font-size:10px;font-weight:normal;color:" + "#000000" + "'>";
		stmtsLine1 += " <font style='font-weight:bold;font-size:20px;color:#7F7F7F'><font style='color:#000000;'><font"
				+ " color='#950D0D'>Smart</font> Calendar</font> " + this.messages.getString("unregisteredBox.trialVersion") + "</font> <br><br> ";
		String stmtsLine2 = this.messages.getString("unregisteredBox.trialVersionStmt1") + " <br> " + this.messages.getString("unregisteredBox.trialVersionStmt2");
		stmtsLine2 += " <br><br> <font style='font-weight:bold;font-size:12px;color:#FF0000'>" + this.messages.getString("unregisteredBox.trialVersionStmt3") + " </"
				+ "font> <br><br> " + this.messages.getString("unregisteredBox.trialVersionStmt4") + " <br> " + this.messages.getString("unregisteredBox.trialVersionStmt5") + " <br> "
				+ this.messages.getString("unregisteredBox.trialVersionStmt6") + "  <br> <ul> <li>";
		stmtsLine2 += this.messages.getString("unregisteredBox.trialVersionStmt7") + "<br></li> <li>" + this.messages.getString("unregisteredBox.trialVersionStmt8") + "<br></li> <li>"
		        + this.messages.getString("unregisteredBox.trialVersionStmt9") + "</li> </ul> <br><font style='color:#00000'> &copy;&nbsp;&nbsp;" + this.messages.getString("unregisteredBox.trialVersionStmt11") + "   <br> "
		        + this.messages.getString("unregisteredBox.trialVersionStmt12") + " <br> <i> " + this.messages.getString("unregisteredBox.trialVersionStmt13") + "</font></i>" + " </font>" + " </body></html>";

		// Both strings are joined into one label, so adding or removing a message means keeping
		// the tags balanced across both strings.
		JLabel line1 = new JLabel(stmtsLine1 + stmtsLine2);
		statementPanel.add(line1);

		this.getContentPane().add(statementPanel, BorderLayout.CENTER);
		// Order gets the bold font and Close the regular one, both at a scaled 14.
		final Font boldFont = new Font(this.messages.getFontFamily(), Font.BOLD, AppUtils.scaleToScreen(14));
		final Font regularFont = new Font(this.messages.getFontFamily(), Font.PLAIN, AppUtils.scaleToScreen(14));
		final JButton continueButton = new JButton(this.messages.getString("button.continue"));
		JButton closeButton = new JButton(this.messages.getString("button.close"));
		final CloseDialogListener2 closeListener = new CloseDialogListener2(this);
		closeButton.setFont(regularFont);
		closeButton.setForeground(AppUtils.parseHexColor("#333333"));
		closeButton.addActionListener(closeListener);
		final JButton orderButton = new JButton(this.messages.getString("button.order"));

		orderButton.setFont(boldFont);
		orderButton.setOpaque(true);
		orderButton.setBackground(AppUtils.parseHexColor("FFE0E0"));
		orderButton.setForeground(AppUtils.parseHexColor("A20606"));
		orderButton.setIcon(IconLoader.loadIcon("images/buy-now-big-arrow.png"));
		orderButton.setCursor(new Cursor(12));
		// Order opens the order page without closing the dialog; only Close disposes it.
		orderButton.addActionListener(new OrderButtonListener(this));
		this.addWindowListener(new UnregisteredDialogWindowListener(this));

		final JPanel pnl = new JPanel();
		pnl.add(closeButton);
		pnl.add(orderButton);
		this.getContentPane().add(pnl, BorderLayout.SOUTH);
		this.pack();
		this.setResizable(true);
		this.setLocationRelativeTo(parent);
		// Order is the default button, so pressing Enter triggers it.
		this.getRootPane().setDefaultButton(orderButton);
		orderButton.requestFocusInWindow();
		// With DO_NOTHING_ON_CLOSE the title-bar close does not hide the dialog; only the window
		// listener added above can react to it.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
