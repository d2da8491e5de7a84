/*
 * Builds, without showing, a modal dialog telling the user the copy is an unregistered trial. The
 * left side is a 150 by 350 picture drawn in code: a background fill, a tower image and three
 * centered lines of price text; the centre is an HTML label assembled from message bundle strings;
 * the bottom holds a Close button and an Order button wired to OrderAction. The caller must call
 * setVisible itself.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;

/**
 * Display a dialog for products that have expired.
 */
public final class UnregisteredDialog extends JDialog
{
	private Messages bundle;
	
	public UnregisteredDialog(JFrame frame, Messages bundle)
	{
		super(frame, "", true);

		this.bundle = bundle;
		
		this.setTitle(bundle.getString("unregisteredBox.name") + " "
							+ bundle.getString("unregisteredBox.trialVersion"));

		JPanel middlePanel = new JPanel();

		// TYPE_INT_ARGB lets the background fill show wherever the tower image is transparent.
		BufferedImage ccImage = new BufferedImage(150, 350, BufferedImage.TYPE_INT_ARGB);

		Graphics2D image2D = ccImage.createGraphics();

		image2D.setColor(PlatformUtil.getColor("f7f7f7"));
		image2D.fillRect(0, 0, 150, 350);

		final int IMAGE_WIDTH = 150;
		final int IMAGE_HEIGHT = 350;
		// Baseline of the first text line; the next two sit 18 and 34 pixels lower, at 168 and
		// 184.
		final int OFFSET_VERT = 150;
		
		// The tower image is drawn over the whole 150 by 350 area, scaled to fit it.
		image2D.drawImage(IconLoader.loadIcon("images/unregtower.png").getImage(), 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, null);

		image2D.setColor(Color.BLACK);

		//Render price
		Font font = new Font ("SansSerif", Font.PLAIN, 12);
		
		String rate = bundle.getString("ccFrame.price");

		// deriveFont sets the size, 19 points here, while keeping the plain SansSerif face.
		TextLayout lItem = new TextLayout(rate, font.deriveFont(19.0f), new FontRenderContext(null, true, true));

		// Each line is centered by taking x = (width - advance) / 2, so a 90-pixel-wide line
		// starts at x 30.
		lItem.draw(image2D, (float) (IMAGE_WIDTH - lItem.getAdvance()) / 2, OFFSET_VERT);

		rate = bundle.getString("unregisteredBox.forlifetimelicense");

		lItem = new TextLayout(rate, font.deriveFont(12.0f), new FontRenderContext(null, true, true));

		lItem.draw(image2D, (float) (IMAGE_WIDTH - lItem.getAdvance()) / 2, OFFSET_VERT + 18);

		// The third line switches to italic at 11 points.
		font = new Font ("SansSerif", Font.ITALIC, 12);

		rate = bundle.getString("unregisteredBox.moneyback2");

		lItem = new TextLayout(rate, font.deriveFont(11.0f), new FontRenderContext(null, true, true));

		lItem.draw(image2D, (float) (IMAGE_WIDTH - lItem.getAdvance()) / 2, OFFSET_VERT + 34);
		
		middlePanel.add(new JLabel(new ImageIcon(ccImage)));

		getContentPane().add(middlePanel, BorderLayout.WEST);

		JPanel textPanel = new JPanel();
		
		textPanel.setBorder(new EmptyBorder(5, 15, 5, 20));
		
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
		// Bundle strings are spliced in as HTML markup, and the font family taken from the bundle
		// is applied to the whole block.
		String htmlString = "<html><body><br><font style='font-family:" + bundle.getFontFamily() + ";'>"
			+ "<p style='font-weight:bold;font-size:16px;'>" 
			+ bundle.getString("unregisteredBox.name") + " " + bundle.getString("unregisteredBox.trialVersion") + "</p>"
			+ "<p style='padding-top:20;'>" + bundle.getString("unregisteredBox.trialVersionStmt1") + "</p>"
			+ "<p style='padding-top:20;font-weight:bold;font-size:12px;color:" + PlatformUtil.getColor("#f10500") + "'>"
			+ bundle.getString("unregisteredBox.trialVersionStmt2")
			+ " </p>"
			+ "<p style='padding-top:20;'>" + bundle.getString("unregisteredBox.trialVersionStmt3") + "</p>"
			+ "<p style='padding-top:8;'> \u2022 " + bundle.getString("unregisteredBox.trialVersionStmt4")
			+ " - <i>" + bundle.getString("unregisteredBox.trialVersionStmt4a")  + "</i></p>"
			+ "<p style='padding-top:8;'> \u2022 " + bundle.getString("unregisteredBox.trialVersionStmt5")
			+ " - <i>" + bundle.getString("unregisteredBox.trialVersionStmt5a")  + "</i></p>"
			+ "<p style='padding-top:8;'> \u2022 " + bundle.getString("unregisteredBox.trialVersionStmt6")
			+ " - <i>"
			+ bundle.getString("unregisteredBox.trialVersionStmt6a") + "</i></p>"
			+ "<p style='padding-top:50;'>"
				+ " &copy;&nbsp;&nbsp;" + bundle.getString("unregisteredBox.trialVersionStmt11")
			+ "<br>" + bundle.getString("unregisteredBox.trialVersionStmt12")
			+ " <br><i>" + bundle.getString("unregisteredBox.trialVersionStmt13")
			+ "</i></body></html>";

		// A JLabel renders text starting with <html> as HTML, which gives the separate paragraphs,
		// bold heading and coloured line.
		JLabel eLabel = new JLabel(htmlString);

		textPanel.add(eLabel);

		getContentPane().add(textPanel, BorderLayout.CENTER);

		// Make the font a bit larger than default for readbility
		// ------------------------------------------------------
		JLabel tempLabel = new JLabel();
		// Both fonts reuse the default JLabel font name, with sizes passed through
		// PlatformUtil.scaledSize.
		Font titleFont = new Font(tempLabel.getFont().getName(), Font.BOLD, PlatformUtil.scaledSize(15));
		Font buttonFont = new Font(tempLabel.getFont().getName(), Font.PLAIN, PlatformUtil.scaledSize(13));
		// --------------------------------------------------------

		JButton closeButton = new JButton(bundle.getString("button.close"));
		ActionListener closeListener = new CloseDialogAction(this);
		closeButton.setFont(buttonFont);
		closeButton.addActionListener(closeListener);
		
		JButton orderButton = new JButton(bundle.getString("button.order"));
		// The Order button gets the larger bold font, its own foreground colour and a hand cursor
		// to set it apart from Close.
		orderButton.setFont(titleFont);
		orderButton.setForeground(PlatformUtil.getColor("b33232"));
		orderButton.setOpaque(true);
		orderButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		orderButton.addActionListener(new OrderAction(this));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EmptyBorder(5, 5, 10, 5));
		buttonPanel.add(closeButton);
		buttonPanel.add(orderButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// pack sizes the dialog before setLocationRelativeTo, which needs that size to center it
		// on frame.
		pack();

		this.setResizable(false);

		this.setLocationRelativeTo(frame);
	}
}
