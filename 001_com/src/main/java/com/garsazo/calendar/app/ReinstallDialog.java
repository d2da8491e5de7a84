/*
 * Modal dialog whose title and statements come from the reinstallBox keys of the message bundle,
 * and which the constructor builds in full. Escape and the close button both dispose it. A
 * vertical panel stacks an HTML heading and statement, a clickable download link, and a second
 * HTML statement. The dialog is packed, fixed in size and centred on its owner, and it leaves
 * title-bar closing to ReinstallWindowListener.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.PlatformUtil;

public final class ReinstallDialog extends JDialog {

  private Messages bundle;

  public ReinstallDialog(JFrame owner, Messages bundle) {
    // The title starts empty; the real title is set from the bundle once the bundle field is
    // assigned below.
    super(owner, "", true);
    JRootPane rootPane = getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work while any child, such as the close
    // button, holds focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeKeyAction6(this));
    this.bundle = bundle;
    setTitle(this.bundle.getMessage("reinstallBox.title"));
    JPanel firstPanel = new JPanel();
    String text = this.bundle.getMessage("reinstallBox.title");
      JTextArea taDesc = new JTextArea(text);
      taDesc.setBorder(new EmptyBorder(10, 10, 10, 10));
      taDesc.setFont(new Font(MainFrame.fontFamily, Font.BOLD, PlatformUtil.scaleFontSize(12)));
      taDesc.setEditable(false);
      taDesc.setBackground(getBackground());
      JPanel boxWarning = new JPanel();
      boxWarning.setBorder(new EmptyBorder(10, 10, 10, 10));
      // Y_AXIS stacks the labels and the link vertically in the order they are added.
      boxWarning.setLayout(new BoxLayout(boxWarning, BoxLayout.Y_AXIS));
      StringBuilder sb = new StringBuilder();
      sb.append("<html>");
      sb.append("<body>");
      // JLabel renders text that starts with <html> as HTML, so these style attributes set the
      // bundle's font face and a 10px size for the statement.
      sb.append("<font style='font-family:").append(this.bundle.getFontName()).append(";font-size:10px;font-weight:normal;color:000000;'>");
      sb.append(" <font style='font-weight:bold;font-size:20px;color:#000000'><font style='color:#000000;'>").append(this.bundle.getMessage("reinstallBox.title")).append("</font> </font> <br><br> ");
      sb.append(this.bundle.getMessage("reinstallBox.stmt1")).append(" <br>");
      sb.append("</font>");
      sb.append(" </body>");
      sb.append("</html>");
      boxWarning.add(new JLabel(sb.toString()));
      // The language picks the link's path segment, ignoring case: zh or ZH gives chi, gb gives
      // s_chi, and anything else keeps eng.
      String langCode = "eng";
      if (this.bundle.getLanguage().equalsIgnoreCase("zh")) {
        langCode = "chi";
      } else if (this.bundle.getLanguage().equalsIgnoreCase("gb")) {
        langCode = "s_chi";
      }
      // The segment is spliced between the fixed host and the download path, so the label text and
      // the opened address are the same string.
      String url = "https://www.software-vendor.example/".concat(langCode).concat("/getfile.php?product=SCL");
      JLabel linkLabel = new JLabel(url);
      // Blue text and the hand cursor from LinkMouseListener are the link cues; this label is
      // plain text, not HTML.
      linkLabel.setForeground(Color.BLUE);
      linkLabel.addMouseListener(new LinkMouseListener(this, url));
      boxWarning.add(linkLabel);
      // A fresh builder is needed because sb still holds the first label's markup.
      sb = new StringBuilder();
      sb.append("<html>");
      sb.append("<body>");
      sb.append("<font style='font-family:").append(this.bundle.getFontName()).append(";font-size:10px;font-weight:normal;color:000000;'>");
      sb.append("<br> ").append(this.bundle.getMessage("reinstallBox.stmt2")).append(" <br>");
      sb.append("</font>");
      sb.append(" </body>");
      sb.append("</html>");
      boxWarning.add(new JLabel(sb.toString()));
    getContentPane().add(boxWarning, BorderLayout.CENTER);
    JButton closeBtn = new JButton(this.bundle.getMessage("button.close"));
    closeBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
    closeBtn.addActionListener(new DisposeActionListener(this));
    addWindowListener(new ReinstallWindowListener(this));
    JPanel panel = new JPanel();
    panel.add(closeBtn);
    getContentPane().add(panel, BorderLayout.SOUTH);
    // pack sizes the dialog to its content before it is made non-resizable and centred, so
    // setLocationRelativeTo uses the final size.
    pack();
    setResizable(false);
    setLocationRelativeTo(owner);
    // With DO_NOTHING_ON_CLOSE, the title-bar close button does nothing by itself; the
    // ReinstallWindowListener added above handles it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

}
