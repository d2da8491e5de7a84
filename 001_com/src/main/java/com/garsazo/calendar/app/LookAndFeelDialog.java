/*
 * Lets the user edit ten calendar colors and stores them. The constructor binds ESC and creates
 * the Save and Cancel listeners, so it must run before buildLayout, which attaches them.
 * buildLayout adds one swatch button per color, each starting from a working Color field, then
 * shows the modal dialog. saveColors writes every working field to the database under a fixed key,
 * copies each one back into the MainFrame static field it was first read from, commits, and
 * disposes the dialog. The working fields are shared state between the swatch rows, built with
 * this dialog and their button, and saveColors.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.ColorSwatchButton;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PlatformUtil;
import com.garsazo.calendar.data.LicenseManager;

/**
 * <p>
 * This class represents the look and feel window for changing colors.
 * </p>
 */
public final class LookAndFeelDialog extends JDialog {
		// Reference to parent frame
		private JFrame owner;
		/**
		 * Supplies the dialog title, the message panel text and every row and button label;
		 * buildLayout reads it as view.localizer.
		 */
		private Messages localizer;

		/**
		 * Both listeners are built once in the constructor and are attached only in buildLayout,
		 * so the buttons get them only if the constructor ran first.
		 */
		private ActionListener saveListener, cancelListener;

		/**
		 * Working copies of the colors, read from MainFrame's static fields when the dialog is
		 * created. The pairing is not by matching name: headerColor starts from
		 * MainFrame.textColor. saveColors writes each field back to the same MainFrame field it
		 * came from, so each of the ten round-trips without shifting to another field.
		 */
		Color headerColor = MainFrame.textColor;
		Color footerColor = MainFrame.borderColor;
		Color headerBgColor = MainFrame.backgroundColor;
		Color footerBgColor = MainFrame.gridColor;
		Color titleBarShadowColor = MainFrame.headerColor;
		Color titleBarTextColor = MainFrame.highlightColor;
		Color borderColor = MainFrame.selectionColor;
		Color textColor = MainFrame.shadowColor;
		Color textHolidayColor = MainFrame.warningColor;
		Color textLastMonthColor = MainFrame.toolbarColor;

		/**
		 * Creates a new modal instance of LookAndFeelDialog.
		 */
		public LookAndFeelDialog(JFrame owner, Messages localizer) {
				// Passing true makes the dialog modal, so it blocks input to the owner while
				// showing; the empty title is replaced in buildLayout.
				super(owner, "", true);// Modal dialog
				// Close this dialog window when user hits ESC key
				JRootPane rPane = getRootPane();
				// The WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map of the root pane fires for whichever
				// child has focus, so ESC works from any button. The key string "escape" must
				// match the ActionMap entry below.
				InputMap iMap = rPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
				ActionMap aMap = rPane.getActionMap();
				aMap.put("escape", new EscapeKeyAction(this));

				saveListener = new CalendarPanelRefreshAction(this);
				cancelListener = new CloseFrameAction(this);

				this.owner = owner;
				this.localizer = localizer;
		}

		/**
		 * Defines the layout of each component in this frame and displays this frame.
		 */
		public final void buildLayout() {
				// The page-axis BoxLayout stacks the message panel above the block of color rows,
				// top to bottom in the order they are added.
				JPanel panel = new JPanel();
				BoxLayout pageLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
				panel.setLayout(pageLayout);
				Component comment = AppUtils.createMessagePanel(localizer, "textMesg.lookFeel");
				panel.add(comment);

				setTitle(localizer.getString("preferencesFrame.lookAndFeel"));
				LookAndFeelDialog view = this;

				// Panel for color picker buttons
				JPanel bPanel = new JPanel();
				bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.PAGE_AXIS));
				bPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

				// One color button with its label per setting
				JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				// Each of the ten rows is the same block: a swatch painted with the current
				// working color, a fixed margin, a listener given both this dialog and that
				// button, and a localized label. Adding or reordering a setting means adding or
				// moving a whole block.
				ColorSwatchButton btn = new ColorSwatchButton();
				btn.setBackground(view.headerColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new BorderColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.headerColor")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.headerBgColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new GridColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.headerBgColor")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.footerColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new HeaderColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.footerColor")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.footerBgColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new TodayColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.footerBgColor")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.titleBarShadowColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new WeekendColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.titleBarShadow")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.titleBarTextColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new EventColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.titleBarText")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.borderColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new BorderColorChooserListener(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.border")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.textColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new TextColorChooserListener(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.text")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.textHolidayColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new BackgroundColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.textHoliday")));
				bPanel.add(colorPanel);

				colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				btn = new ColorSwatchButton();
				btn.setBackground(view.textLastMonthColor);
				btn.setSize(50, 20);
				btn.setMargin(new Insets(8, 7, 7, 7));
				btn.addActionListener(new TextColorPicker(view, btn));
				colorPanel.add(btn);
				colorPanel.add(new JLabel(view.localizer.getString("preferencesFrame.textLastMonth")));
				bPanel.add(colorPanel);

				panel.add(bPanel);

				// A JDialog content pane uses BorderLayout by default, so the color stack goes to
				// CENTER and the button row added later goes to SOUTH.
				getContentPane().add(panel, BorderLayout.CENTER);

				// Display 'OK' & 'Cancel' buttons on the dialog box
				Container cp = getContentPane();
				view = this;
				JPanel btnPanel = new JPanel();
				JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

				JButton okBtn = new JButton(view.localizer.getString("button.save"));
				okBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
				// Save and Cancel reuse the listener objects made in the constructor; nothing here
				// creates new ones.
				okBtn.addActionListener(view.saveListener);
				buttonPanel.add(okBtn);

				JButton cancelBtn = new JButton(view.localizer.getString("button.cancel"));
				cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
				cancelBtn.addActionListener(view.cancelListener);
				buttonPanel.add(cancelBtn);

				btnPanel.add(buttonPanel);
				cp.add(btnPanel, BorderLayout.SOUTH);

				// Size this frame to fit the size and layout of its subcomponents
				pack();
				validate();
				setResizable(false);

				// Initial position, then centered relative to the owner frame
				setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
					owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

				// This call replaces the position computed just above: it centers the dialog over
				// the owner, or over the screen if the owner is not showing.
				setLocationRelativeTo(owner);
				// Because the dialog is modal, setVisible(true) does not return until the dialog
				// is hidden or disposed, so buildLayout blocks its caller for the whole editing
				// session.
				setVisible(true);
		}

		/**
		 * Save the selected colors
		 */
		final void saveColors() {
				// One LicenseManager object is reused for every write: its key name and hex value
				// are overwritten before each save on the same connection. Ten LOOK_* keys are
				// written in a fixed order.
				try {
						Connection conn = AppUtils.openConnection();
						LicenseManager lmObj = new LicenseManager();
						lmObj.setKeyName("LOOK_HEADER_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(headerColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_FOOTER_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(footerColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_HEADER_BG_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(headerBgColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_FOOTER_BG_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(footerBgColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_BORDER_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(borderColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_TITLE_BAR_SHADOW_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(titleBarShadowColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_TITLE_BAR_TEXT_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(titleBarTextColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_TEXT_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(textColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_TEXT_HOLIDAY_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(textHolidayColor));
						lmObj.save(conn);

						lmObj.setKeyName("LOOK_TEXT_LAST_MONTH_COLOR");
						lmObj.setKeyValue(PlatformUtil.toHex(textLastMonthColor));
						lmObj.save(conn);

						// The MainFrame fields change only after all ten saves return, and each is
						// set from the working field that was seeded from it.
						MainFrame.textColor = headerColor;
						MainFrame.borderColor = footerColor;
						MainFrame.backgroundColor = headerBgColor;
						MainFrame.gridColor = footerBgColor;
						MainFrame.selectionColor = borderColor;
						MainFrame.headerColor = titleBarShadowColor;
						MainFrame.highlightColor = titleBarTextColor;
						MainFrame.shadowColor = textColor;
						MainFrame.warningColor = textHolidayColor;
						MainFrame.toolbarColor = textLastMonthColor;

						// Commit and close run after the static fields are updated. dispose is
						// reached only if both succeed.
						conn.commit();
						conn.close();
						dispose();
				} catch (Exception ex) {
						// Any exception from opening, saving, committing or closing is only
						// printed. The dialog then stays open, and if the failure came before the
						// MainFrame assignments, those fields keep their old values.
						ex.printStackTrace();
				}
		}
}
