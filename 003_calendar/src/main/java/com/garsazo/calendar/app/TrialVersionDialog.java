/*
 * Builds a modal dialog announcing the trial version, with a drawn picture on the left, localised
 * HTML text in the centre and close and order buttons below. getTowerDesign paints the picture by
 * layering a background colour, a stretched image and three centred text lines. The constructor
 * packs and centres the dialog but does not show it. Close goes to CloseDialogListener2 and Order
 * goes to OrderListener.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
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

import com.garsazo.calendar.printing.AppIcons;
import com.garsazo.calendar.printing.ButtonPanels;
import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;

public final class TrialVersionDialog extends JDialog {
  private Messages messages;

  public TrialVersionDialog(JFrame owner, Messages messages) {
    super(owner, "", true);
    this.messages = messages;
    // The title joins the product name and the trial version label with a space.
    setTitle(this.messages.getMessage("unregisteredBox.name") + " "
        + this.messages.getMessage("unregisteredBox.trialVersion"));
    // The left panel holds the generated picture rather than an image file.
    JPanel panel;
    (panel = new JPanel()).add(new JLabel(new ImageIcon(this.getTowerDesign())));

    getContentPane().add(panel, BorderLayout.WEST);
    JPanel centerPanel = new JPanel();
    BoxLayout bol = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
    centerPanel.setLayout(bol);
    // JLabel treats text starting with <html> as HTML. Message texts go in unescaped, and the
    // trialVersionStmt2 paragraph is bold and coloured.
    String strHTML = "<html><body><br><font style='font-family:"
        + this.messages.getFontFamily() + ";'>"
        + "<p style='font-weight:bold;font-size:16px;'>"
        + this.messages.getMessage("unregisteredBox.name") + " "
        + this.messages.getMessage("unregisteredBox.trialVersion") + "</p>"
        + "<p style='padding-top:20;'>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt1")
        + "</p>"
        + "<p style='padding-top:20;font-weight:bold;font-size:12px;color:#A20606'>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt2")
        + " </p>"
        + "<p style='padding-top:20;'>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt3")
        + "</p>" + "<p style='padding-top:8;'> \u2022 "
        + this.messages.getMessage("unregisteredBox.trialVersionStmt4")
        + " - <i>" + this.messages.getMessage("unregisteredBox.trialVersionStmt4a") + "</i></p>"
        + "<p style='padding-top:8;'> \u2022 "
        + this.messages.getMessage("unregisteredBox.trialVersionStmt5")
        + " - <i>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt5a")
        + "</i></p>" + "<p style='padding-top:50;'>" + " &copy;&nbsp;&nbsp;"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt11") + "<br>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt12")
        + " <br><i>"
        + this.messages.getMessage("unregisteredBox.trialVersionStmt13")
        + "</i></body></html>";

    centerPanel.add(new JLabel(strHTML));
    getContentPane().add(ButtonPanels.wrapComponent(centerPanel),
        BorderLayout.CENTER);

    // Used only to read the default label font name.
    JLabel ptips = new JLabel();
    // scaleSize adjusts the point sizes: 15 bold for Order and 13 plain for Close.
    Font boldFont = new Font(ptips.getFont().getName(), Font.BOLD,
        AppIcons.scaleSize(15));
    Font normalFont = new Font(ptips.getFont().getName(), Font.PLAIN,
        AppIcons.scaleSize(13));

    JButton btnClose = new JButton(this.messages.getMessage("button.close"));
    CloseDialogListener2 clsLnr = new CloseDialogListener2(this);
    btnClose.setFont(normalFont);
    btnClose.addActionListener(clsLnr);

    JButton btnOrder = new JButton(this.messages.getMessage("button.order"));
    btnOrder.setFont(boldFont);
    btnOrder.setForeground(AppIcons.parseColor("b33232"));
    btnOrder.setOpaque(true);
    btnOrder.setCursor(new Cursor(Cursor.HAND_CURSOR));
    // Order gets the bold font, a custom colour and a hand cursor so it stands out from Close.
    btnOrder.addActionListener(new OrderListener(this));

    // Close is passed first, then Order.
    getContentPane().add(ButtonPanels.buttonPanel(btnClose, btnOrder),
        BorderLayout.SOUTH);

    // Packed first so that centring uses the final size.
    pack();
    setResizable(false);
    setLocationRelativeTo(owner);
  }

  private Image getTowerDesign() {
    int width = 150;
    int height = 350;

    BufferedImage img = new BufferedImage(width, height,
        BufferedImage.TYPE_INT_ARGB);

    Graphics2D g2d = img.createGraphics();
    // Filled first so any transparent parts of the image show this background.
    g2d.setColor(AppIcons.parseColor("f7f7f7"));
    g2d.fillRect(0, 0, width, height);
    // The image is stretched to the full 150 by 350, whatever its own size.
    g2d.drawImage(IconLoader.loadIcon("images/unregtower.png").getImage(), 0, 0,
        width, height, null);

    g2d.setColor(Color.BLACK);

    Font font2 = new Font("SansSerif", Font.PLAIN, 12);
    // The price is drawn at 19 points using an identity transform with antialiasing and fractional
    // metrics. TextLayout throws IllegalArgumentException for an empty string, so each message
    // must resolve to text.
    TextLayout tl = new TextLayout(this.messages.getMessage("ccFrame.price"),
        font2.deriveFont(19.0f), new FontRenderContext(null, true, true));
    // Baseline of the price line; the next two lines sit 18 and 34 pixels lower, at 168 and 184.
    float textHeight = 150;
    tl.draw(g2d, (width - tl.getAdvance()) / 2.0f, textHeight);

    TextLayout tl2 = new TextLayout(
        this.messages.getMessage("unregisteredBox.forlifetimelicense"), font2
            .deriveFont(12.0f), new FontRenderContext(null, true, true));

    tl2.draw(g2d, (width - tl2.getAdvance()) / 2.0f, textHeight + 18);

    // Italic variant, derived down to 11 points, for the money-back line.
    Font font3 = new Font("SansSerif", Font.ITALIC, 12);
    TextLayout tl3 = new TextLayout(
        this.messages.getMessage("unregisteredBox.moneyback2"), font3
            .deriveFont(11.0f), new FontRenderContext(null, true, true));

    tl3.draw(g2d, (width - tl3.getAdvance()) / 2.0f, textHeight + 34);

    return img;
  }
}
