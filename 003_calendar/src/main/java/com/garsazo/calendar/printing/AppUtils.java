/*
 * Combines static dialog helpers, font table access, a usage check and an XSLT helper. The message
 * helpers build a panel with a bold heading and one label per detail line. They add an OK button
 * and up to two extra buttons and show them through JOptionPane, and each button closes its dialog
 * before running its listener. loadFonts and saveFont read and insert FONT rows on a connection
 * the caller supplies, wrapping SQL failures in CalendarException.
 */
package com.garsazo.calendar.printing;

import com.garsazo.calendar.app.AppHelpers;
import com.garsazo.calendar.app.LicenseChecker;
import com.garsazo.calendar.app.MainFrame;
import com.garsazo.calendar.app.MainLauncher;
import com.garsazo.calendar.model.FontRecord;
import com.garsazo.calendar.model.SettingStore;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class AppUtils {
	
    private String selectFontsSql = " SELECT FON_ID, FON_NAME, FON_FILE" + 
									" FROM " + "FONT" + " ORDER BY FON_ID ASC";
    
    private String insertFontSql = " INSERT INTO " + "FONT" + " (FON_ID, FON_NAME, FON_FILE)" + 
								   	" VALUES (?, ?, ?) ";
	
	public static void showMessage(Component component, String caption, String heading, String[] details)
	{
		AppUtils.showMessageWithOptions(component, caption, heading, details, null, null, null, null, null, null, null);
	}
	
	public static void showMessage(Component component, String caption, String heading, String[] details, ActionListener listener)
	{
		AppUtils.showMessageWithOptions(component, caption, heading, details, listener, null, null, null, null, null, null);
	}
	
	public static void showMessageWithOptions(Component component, String title, String heading, String[] details, ActionListener okListener, String captionOne, Icon iconOne, ActionListener listenerOne, String captionTwo, Icon iconTwo, ActionListener listenerTwo)
	{
		// A JLabel shows its text on one line, so each detail is split on newline into one label
		// per line. Null entries are skipped, and a null array leaves only the heading.
		List<String> lines = new ArrayList<String>();
		if (details != null)
		{
			for (String d : details)
			{
				if (d != null)
				{
					String[] arr = d.split("\n");
					for (String l : arr)
					{
						lines.add(l);
					}
				}
			}
		}
		
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.PAGE_AXIS));
		if (MainFrame.windowMode.equals("FLAT") || MainFrame.windowMode.equals("DARK"))
		{
			messagePanel.setBorder(new EmptyBorder(0, 0, 10, 30));
		}
		else
		{
			messagePanel.setBorder(new EmptyBorder(0, 0, 5, 2));
		}
			
		JLabel headingLabel = new JLabel(heading);
		Font labelFont = headingLabel.getFont();
		Font boldFont = labelFont.deriveFont(Font.BOLD);
		headingLabel.setFont(boldFont);
		messagePanel.add(headingLabel);
		messagePanel.add(Box.createVerticalStrut(10));
		for (String s : lines)
		{
			JLabel messageLabel = new JLabel(s);
			messagePanel.add(messageLabel);
		}
		
		List options = new ArrayList();
		
		Messages messages = new Messages();
		String captionOk = messages.getString("button.ok");
		ImageIcon iconOk = IconLoader.loadIcon("images/ok16.png");
		if (okListener == null)
		{
			okListener = new NoOpActionListener();
		}
		
		// OK is always the first option and is passed as the initial value. The two extra buttons
		// are added, in order, only when their caption is non-null.
		options.add(createDialogButton(captionOk, iconOk, okListener));
		
		if (captionOne != null)
		{
			options.add(createDialogButton(captionOne, iconOne, listenerOne));
		}
		if (captionTwo != null)
		{
			options.add(createDialogButton(captionTwo, iconTwo, listenerTwo));
		}
		
		Icon icon = IconLoader.loadIcon("images/info32.png");
		// The return value is ignored. Results arrive through the button listeners, which run
		// after the button has disposed the dialog window.
		JOptionPane.showOptionDialog(component, messagePanel, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon, options.toArray(), options.get(0));
	}
	
	/**
	 * JOptionPane does not close itself when its options are components, so this listener first
	 * disposes the enclosing window and then forwards the event. A null listener only closes the
	 * dialog.
	 */
	private static JButton createDialogButton(String caption, Icon icon, final ActionListener listener)
	{
		final JButton button = new JButton(caption, icon);
		button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event) {
		        Window window = SwingUtilities.getWindowAncestor(button);
		        if (window != null) {
		            window.dispose();
		        }
		        
	            if (listener != null)
	            {
	            	listener.actionPerformed(event);
	            }
			}
		});
		
		return button;
	}
	
    /**
     * Only fonts whose file exists under the resource directory are returned, so a row that points
     * at a missing file is skipped without error. Rows follow FON_ID ascending.
     */
    public ArrayList loadFonts(Connection connection) throws CalendarException
    {
        ArrayList list;
        PreparedStatement statement;
        ResultSet resultSet;
        try
        {
            list = new ArrayList();
            statement = connection.prepareStatement( selectFontsSql );
            for(resultSet = statement.executeQuery(); resultSet.next();)
            {
                FontRecord fontRecord = new FontRecord();
                fontRecord.setId( resultSet.getLong("FON_ID") );
                fontRecord.setName( resultSet.getString("FON_NAME") );
                fontRecord.setFile( resultSet.getString("FON_FILE") );
                
                File fontFile = new File(SettingStore.getDirectory("resource"), fontRecord.getFile());
                if (fontFile.exists())
                {
                	list.add( fontRecord );
                }
            }
            statement.close();
        }
        catch(SQLException exception)
        {
            throw new CalendarException( exception );
        }
        return list;
    }
    
    /**
     * The id is taken from the record as it is; nothing generates one here. Any SQLException,
     * including one from a rejected insert, is rethrown wrapped.
     */
    public void saveFont(Connection connection, FontRecord fontRecord) throws CalendarException
    {
        try
        {
            PreparedStatement preparedStatement;
            preparedStatement = connection.prepareStatement( insertFontSql );
            preparedStatement.setLong(1, fontRecord.getId());
            preparedStatement.setString(2, fontRecord.getName());
            preparedStatement.setString(3, fontRecord.getFile());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        }
        catch( SQLException exception )
        {
            throw new CalendarException( exception );
        }
    }

	/**
	 * Returns true by default. When licensing is enabled, the serial must contain a dash, the
	 * owner must be non-empty, and each dash-separated part except the last must have four
	 * characters. For example, AB12-CD34-X passes and ABC-1234 fails.
	 */
	public static boolean checkLicense() 
	{
		boolean willShow = true;
		
		boolean invalidLicense = false;
		LicenseInfo licenseInfo;
		licenseInfo = new LicenseInfo();
		licenseInfo.load();
		
		if (MainLauncher.licenseEnabled)
		{
			if (licenseInfo.getSerial().indexOf("-") < 0)
			{
				invalidLicense = true;
			}
			if (licenseInfo.getOwner().length() == 0)
			{
				invalidLicense = true;
			}
			String[] serialParts = licenseInfo.getSerial().split("-");
			for (int i = 0; i < serialParts.length - 1; i++)
			{
				if (serialParts[i].length() != 4)
				{
					invalidLicense = true;
				}
			}
		}
		
		// A valid serial returns true at once unless the edition or the product code equals
		// CHING_PK. An invalid or marked serial falls through to the counter below. With licensing
		// disabled, the serial is never marked invalid.
		if (!invalidLicense)
		{
			String serialSegment = "DUCK";
			LicenseInfo licInfo = new LicenseInfo();
			licInfo.load();
			if (licInfo.getEdition().equals("CHING_PK"))
			{
				serialSegment = "NG_DUCK";
			}
			if (licInfo.getProductCode().equals("CHING_PK"))
			{
				serialSegment = "NG_DUCK";
			}
			if (!serialSegment.equals("NG_DUCK"))
			{
				return willShow;
			}
		}

		try
		{
			// The CACHE_SIZE setting works as a stored counter, and an empty value counts as 1.
			// Any exception, such as a non-numeric value or a failed connection, is swallowed and
			// the current result is returned.
			Connection connection = AppHelpers.openConnection();
			SettingStore settingStore = new SettingStore();
			settingStore.setKey("CACHE_SIZE");
			settingStore.load(connection);
			int cacheSize = 1;
			if (!settingStore.getValue().equals(""))
			{
				cacheSize = Integer.parseInt(settingStore.getValue());
			}
			
			// Above maxCount, the method shows a dialog, records usage and ends the process, so it
			// does not return.
			if (cacheSize > AppConstants.maxCount)
			{
				String[] message = new String[1];
				message[0] = "If you found this software useful, please consider to purchase a license.";
				AppUtils.showMessage(new JFrame(), "Buy now", "Buy now and get a full version", message);

				LicenseChecker.recordUsage("kimcha");
				System.exit(0);
			}

			// From minCount upward, the result becomes false when the value from randomInt(0,
			// maxCount) is below the counter. For example, counter 5 with a draw of 3 gives false,
			// while a draw of 7 keeps true, so false grows likelier as the counter rises.
			if (cacheSize >= AppConstants.minCount)
			{
				int deltaSize = AppIcons.randomInt(0, AppConstants.maxCount);
				if (deltaSize < cacheSize)
				{
					willShow = false;
				}
			}
			
			// Each call that reaches this point raises the stored counter by one.
			cacheSize++;
			settingStore.setValue(String.valueOf(cacheSize));
			settingStore.save(connection);
			connection.close();
		}
		catch (Exception e)
		{
		}

		return willShow;
	}
	
	/**
	 * Compiles the stylesheet from the file, feeds the source string as UTF-8 bytes and writes the
	 * output into the caller's writer. The whole buffer of that writer is returned, so any text
	 * already in it comes back too. Both failure types are rethrown as CalendarException carrying
	 * only the message.
	 */
	public static String transformXml(String sourceText, File styleFile, StringWriter stringWriter) throws CalendarException {
	    TransformerFactory tFactory;
	    Transformer transformer;
	    try
	    {
	        tFactory = TransformerFactory.newInstance();
	        StreamSource streamSource = new StreamSource(styleFile);
	        transformer = tFactory.newTransformer(streamSource);
	        streamSource = new StreamSource(new ByteArrayInputStream(sourceText.getBytes("UTF-8")));
	        StreamResult streamResult = new StreamResult(stringWriter);
	        transformer.transform(streamSource, streamResult);
	        StringBuffer stringBuffer = stringWriter.getBuffer();
	        return stringBuffer.toString();
	    }
	    catch (TransformerException exception)
	    {
	        throw new CalendarException(exception.getMessage());
	    }
	    catch (UnsupportedEncodingException exception)
	    {
	        throw new CalendarException( exception.getMessage());
	    }
	}
}
