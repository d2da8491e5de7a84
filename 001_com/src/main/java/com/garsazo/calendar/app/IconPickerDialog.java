/*
 * Modal dialog that shows each .jpg or .png found under the stock icon folder as a 48-pixel toggle
 * button and reports which one the user chose. The constructor only binds Escape; buildAndShow
 * builds the grid and then blocks in setVisible until a listener disposes the dialog. Button
 * clicks write the file name into selectedIconName, Insert sets confirmed and Cancel or Escape
 * clears it, so callers read isConfirmed and getSelectedIconName after buildAndShow returns.
 */
package com.garsazo.calendar.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.IconLoader;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/**
 * This dialog allows user to pick from a set of generic icons.
 */
public final class IconPickerDialog extends javax.swing.JDialog 
{
	/**
	 * Package-visible so InsertAction, CancelAction2 and EscapeKeyAction7 can set it directly;
	 * false until Insert is pressed.
	 */
	boolean confirmed;
	String selectedIconName = "";
	
	private JFrame frame;
	private JButton insertButton;
	private JButton cancelButton;
	private ActionListener insertListener = new InsertAction(this);
	private ActionListener cancelListener = new CancelAction2(this);
	
	private Messages bundle;
	

	public IconPickerDialog(JFrame owner, Messages bundle)
	{
		super(owner, "", true);

		// Register escape key to cancel
		// ------------------------------
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child inside the dialog
		// has focus.
		InputMap buttonMap = rootPane.getInputMap(JRootPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		buttonMap.put(stroke, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeKeyAction7(this));
		// ------------------------------

		this.frame = owner;
		this.bundle = bundle;
	}
	
	public final void buildAndShow()
	{
		ArrayList fileList = new ArrayList();
		
		this.setTitle(bundle.getString("iconFrame.iconLibrary"));

		JPanel iconPanel = new JPanel();

		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.PAGE_AXIS));

		iconPanel.add(AppUtils.createDefaultMessagePanel("textMesg.insertIcon"));

		// Ten fixed rows; GridLayout then derives the column count from the number of buttons, so
		// 100 icons give 10 columns.
		JPanel imagePanel = new JPanel(new GridLayout(10, 9));
			
		HolidayDao.listFilesRecursive(new File(LicenseManager.resolvePath("stockicon")), fileList);

		ButtonGroup group = new ButtonGroup();

		for (Iterator iter = fileList.iterator(); iter.hasNext();)
		{
			File iconFile = (File)iter.next();

			// The extension test is lower-cased, so ICON.PNG is accepted too; files with any other
			// extension get no button.
			if (iconFile.exists() && (iconFile.getName().toLowerCase().endsWith(".jpg")
					|| iconFile.getName().toLowerCase().endsWith(".png")))
			{
				ImageIcon imageIcon = new ImageIcon(new ImageIcon(iconFile.getAbsolutePath()).getImage().getScaledInstance(48, 48, Image.SCALE_SMOOTH));
				JToggleButton button = new JToggleButton(imageIcon);
				// Only the bare file name is kept, not the path, so this is what
				// getSelectedIconName returns.
				button.setActionCommand(iconFile.getName());
				button.addActionListener(new IconSelectAction(this));
				button.addMouseListener(new IconDoubleClickListener(this));
				imagePanel.add(button);
				// The ButtonGroup keeps at most one toggle button selected at a time.
				group.add(button);
			}
		}

		iconPanel.add(imagePanel);

		getContentPane().add(iconPanel, BorderLayout.CENTER);

		JPanel dialogButtonPanel = new JPanel();

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		this.insertButton = new JButton(bundle.getString("button.insert"));
		insertButton.setIcon(IconLoader.loadIcon("images/ok16.png"));

		insertButton.addActionListener(insertListener);
		buttonPanel.add(insertButton);

		this.cancelButton = new JButton(bundle.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));

		cancelButton.addActionListener(cancelListener);
		buttonPanel.add(cancelButton);

		dialogButtonPanel.add(buttonPanel);

		getContentPane().add(dialogButtonPanel, BorderLayout.SOUTH);

		pack();

		this.setResizable(false);

		//Center the dialog on the parent frame.
		setLocation(((frame.getToolkit().getScreenSize().width / 2) - (frame.getWidth() / 2)),
						((frame.getToolkit().getScreenSize().height / 2) - (frame.getHeight() / 2)));

		setLocationRelativeTo(frame);

		// The dialog is modal, so this call blocks until Insert, Cancel or Escape disposes it.
		setVisible(true);
	}
	
	public final boolean isConfirmed()
	{
		return confirmed;
	}
	
   public final String getSelectedIconName()
   {
      return selectedIconName;
   }
   
   final void confirm()
	{
		this.confirmed = true;
	}
}
