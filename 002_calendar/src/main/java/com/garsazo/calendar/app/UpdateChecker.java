/*
 * Asks the upgrade server whether a newer build exists and acts on its one-line reply. run sends a
 * CHECK request with the product code, the license id (encoded when possible), the version and a
 * reinstall flag. An optional P2- prefix on the reply switches the updater jar. The rest is
 * matched against REINSTALL, CHARGEBACK and an EXPIRE_REGISTRATION prefix, each handled in its own
 * branch. Any other reply is read as a dotted version and compared with the local one; if it is
 * newer and the user accepts, an external updater is started and a shared preference decides
 * whether the application exits.
 */
package com.garsazo.calendar.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.LicenseIdEncoder;
import com.garsazo.calendar.support.IconLoader;

/**
 * UpdateChecker queries the upgrade server for latest version of the
 * Smart Calendar.
 */
final class UpdateChecker implements Runnable
{
	private MainFrame2 mainFrame;
	
	UpdateChecker(MainFrame2 mainFrame)
	{
		this.mainFrame = mainFrame;
	}
	
	public final void run()
	{
		try {
			// Default updater jar; it is replaced when the reply carries the P2- prefix.
			String jarName = "upgrade.jar"; //$NON-NLS-1$
			
			String prodName = "SCL"; //$NON-NLS-1$
			
			// Contact upgrade server to check whether there is update
			mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("cmd", "CHECK"); //$NON-NLS-1$ //$NON-NLS-2$
			param.put("product", prodName); //$NON-NLS-1$
			
			// Encode the LicenseId before sending to the server
			try
			{
				// V2 is added only when the encoded id is sent. If encoding throws, the catch
				// below sends the raw id without V2.
				String longId = new LicenseIdEncoder().encode(AppUtil.getLicenseProperty("LICENSE_ID")); //$NON-NLS-1$
				param.put("LICENSE_ID", longId); //$NON-NLS-1$
				param.put("V2", "true"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch(Exception ex)
			{
				// Fall back to sending the raw license id
				ex.printStackTrace();
				String licenseId = AppUtil.getLicenseProperty("LICENSE_ID"); //$NON-NLS-1$
				param.put("LICENSE_ID", licenseId); //$NON-NLS-1$
				
			}
			
			param.put("ver", KeyFormatter.implementationVersion); //$NON-NLS-1$
			param.put("reinstall", "support");	 //$NON-NLS-1$
			
			String response = AppUtil.fetchUrl("www.vendor.example/upgrade/get.php", param, true); //$NON-NLS-1$
			
			// The prefix is matched case-insensitively and its three characters are cut off. For
			// example, P2-1.2.3 becomes 1.2.3 and selects the other updater jar.
			if(response.toUpperCase().startsWith("P2-")) //$NON-NLS-1$
			{
				jarName = "upgrade-2.0.0.jar"; //$NON-NLS-1$
				response = response.substring(3);
			}
			
			if(response.equalsIgnoreCase("REINSTALL")) //$NON-NLS-1$
			{
				// Launch ReinstallDialog
				ReinstallDialog rd = new ReinstallDialog(mainFrame.frame, mainFrame.frame.messages);
				rd.setVisible(true);
				
				mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			else if(response.equalsIgnoreCase("CHARGEBACK")) //$NON-NLS-1$
			{
				// Replace the license file with an empty one
				try
				{
					File licenseFile = new File(LicenseRecord.getPath("license.properties")); //$NON-NLS-1$
					// The license file is deleted and recreated empty at the same path. An
					// IOException here is only printed.
					if( licenseFile.exists() ) licenseFile.delete();
					licenseFile.createNewFile();
				}
				catch(IOException ie)
				{
					ie.printStackTrace();
				}
				
				mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			else if( response.startsWith("EXPIRE_REGISTRATION") ) //$NON-NLS-1$
			{
				// Launch a dialog to notify user about expire registration
				try {
					
		    		Map<String, String> paramXX = new HashMap<String, String>();
		    		paramXX.put("cmd", "UPDATE_DATE"); //$NON-NLS-1$ //$NON-NLS-2$
		    		paramXX.put("product", prodName); //$NON-NLS-1$
		    			    		
		    		String targetUrl = "www.vendor.example/upgrade/get.php";		     //$NON-NLS-1$
		    		// A second request, UPDATE_DATE, returns text that is appended to the second
		    		// message line.
		    		String updateDate = AppUtil.fetchUrl(targetUrl, paramXX, true);
		    		
		    		String purchasePage = "order-upgrade.php"; //## NON-NLS## //$NON-NLS-1$
		    		
		    		String page = "eng"; //##NON-NLS## //$NON-NLS-1$
			        String lang  = mainFrame.frame.messages.getLanguage();
			        // Order page folder is eng by default, chi for zh and s_chi for gb; any other
			        // language keeps eng.
			        if( !lang.equalsIgnoreCase("en") )
			        {
			        	if( lang.equalsIgnoreCase("zh") ) page = "chi"; //##NON-NLS## //$NON-NLS-1$ //$NON-NLS-2$
			    		if( lang.equalsIgnoreCase("gb") ) page = "s_chi"; //##NON-NLS## //$NON-NLS-1$ //$NON-NLS-2$
			        }
			        
			        String prefix = "https://www.vendor.example/"+page+"/"; //## NON-NLS## //$NON-NLS-1$ //$NON-NLS-2$
			    		
			        String licenseId = (new LicenseIdEncoder()).encode(AppUtil.getLicenseProperty("LICENSE_ID")); //##NON-NLS##
			        // The order link carries the encoded license id as its id parameter.
			        // UrlOpenListener receives it as the action of the purchase button.
			        String orderPage = prefix + purchasePage + "?id=" + licenseId; //$NON-NLS-1$
		        
			        UrlOpenListener mb = new UrlOpenListener(this, orderPage);

					String mesg1 = mainFrame.frame.messages.getMessage("ccFrame.expireLicenseMesgUpdate1");
					String mesg2 = mainFrame.frame.messages.getMessage("ccFrame.expireLicenseMesgUpdate2")+updateDate+"\n";
					String mesg3 = mainFrame.frame.messages.getMessage("ccFrame.expireLicenseMesgUpdate3");
					String mesg3d = AppUtils.replaceFirst(response, LicenseChecker.STATUS_EXPIRE_REGISTRATION, "");
					String mesg3dFormated = AppUtils.formatDate(mesg3d);
					String mesg4 = mainFrame.frame.messages.getMessage("ccFrame.expireLicenseMesgUpdate4");

					String title = mainFrame.frame.messages.getMessage("ccFrame.expireLicenseUpdate");
					
					String[] text = new String[] { mesg1, mesg2+mesg3+mesg3dFormated+mesg4 };
					MessageDialog msDialog = new MessageDialog(mainFrame.frame, mainFrame.frame.messages, title, title, text, null, IconLoader.load("images/info32.png"),  //## NON-NLS##
							 mainFrame.frame.messages.getMessage("ccFrame.purchaseUpgrade"), IconLoader.load("images/purchase_upgrade.png"),  //## NON-NLS##
			                    mb);
					msDialog.setVisible(true);
				}
				catch(Exception exx )
				{
					// Any failure while building this message is only printed; the branch still
					// resets the cursor and returns.
					exx.printStackTrace();
				}
				
				mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			else
			{
		
				
				// Compare with the local version
				String currentVersion = KeyFormatter.implementationVersion;
				int currentVal = 0;

				// When the version is CONSOLE, currentVal stays 0, so any reply above 0 counts as
				// newer.
				if( !KeyFormatter.implementationVersion.equalsIgnoreCase("CONSOLE") ) //$NON-NLS-1$
				{
					// The version is cut at the first hyphen and its dots removed, so 2.1.5-b10
					// gives 2.1.5 and then 215. A version with no hyphen makes substring throw,
					// and the outer catch turns that into the up-to-date message.
					currentVersion = KeyFormatter.implementationVersion.substring(0, KeyFormatter.implementationVersion.indexOf("-")); //$NON-NLS-1$
					currentVal = Integer.parseInt(AppUtils.replaceEvery(currentVersion, ".", "")); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// The reply is reduced the same way, so 2.2.0 becomes 220. Text that is not
				// numeric throws NumberFormatException into the outer catch. Comparing joined
				// digits assumes both versions have the same digit count per part.
				int latestVal = Integer.parseInt(AppUtils.replaceEvery(response, ".", "")); //$NON-NLS-1$ //$NON-NLS-2$
				
				// When a patch has been applied, the up-to-date message is shown whatever the
				// numbers are.
				if( LicenseRecord.isPatchApplied() || latestVal <= currentVal )
				{
					String[] text  = new String[] { mainFrame.frame.messages.getMessage("updateFrame.isLatest") };
					MessageDialog msDialog = new MessageDialog(mainFrame.frame, mainFrame.frame.messages, mainFrame.frame.messages.getMessage("updateFrame.update"), mainFrame.frame.messages.getMessage("updateFrame.update"), //$NON-NLS-1$
							text, null, IconLoader.load("images/info32.png")); //$NON-NLS-1$
				
					msDialog.setVisible(true);
					
					mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				else
				{
					// Display the current version and latest version
					mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					
					UpdateDialog2 updateDialog = new UpdateDialog2(mainFrame.frame, mainFrame.frame.messages, currentVersion, response);
					updateDialog.show();
					
					if(updateDialog.isAccepted())
					{
						Preferences prefs = Preferences.userRoot();
						
						if (!AppUtils.isMac()) {
							// On non-Mac systems the bundled javaw runs the updater jar from the
							// working directory. It passes the product code, the executable name,
							// a preference key and the first four characters of the implementation
							// title. On a Mac, java runs the jar from the Java path and also
							// receives the app root.
							new ProcessBuilder("..\\runtime\\bin\\javaw.exe", "-jar", ".\\"+jarName, prodName, "SmartCalendar.exe", "U7867410931369609732", KeyFormatter.implementationTitle.substring(0, 4)).start();
						}
						else {
							String rootPath = LicenseRecord.getAppRoot();
							String jarPath = LicenseRecord.getJavaPath()+File.separator+jarName;
							new ProcessBuilder("java", "-jar", jarPath, prodName, "SmartCalendar.cfg", "U7867410931369609732", KeyFormatter.implementationTitle.substring(0, 4), rootPath).start();
						}
						
						// After this pause the same preference key is read. Only the value init,
						// in any letter case, is taken to mean the updater started.
						Thread.sleep(2500);
						
						String result = prefs.get("U7867410931369609732", "");  //$NON-NLS-1$ //$NON-NLS-2$
						
						if(result.equalsIgnoreCase("init")) //## NON-NLS##//$NON-NLS-1$
						{
							// The key is set back to false before exit so that a later read does
							// not find init again.
							prefs.put("U7867410931369609732", "false");    //$NON-NLS-1$ //$NON-NLS-2$
							Thread.sleep(2000);
							mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							mainFrame.frame.dispose();
							
							// Shutdown the database instance
							try
							{
								// The database is closed with the same Shutdown statement the
								// backup uses. A failure is ignored because System.exit follows.
								Connection connection = AppUtil.openCalendarDatabase();
								PreparedStatement statement = connection.prepareStatement("Shutdown"); //## NON-NLS##
								statement.executeUpdate();
								statement.close();
								connection.close();
							}
							catch(SQLException s)
							{
								// Do nothing
							}
							
							System.exit(0);
						}
						else
						{
							String[] text  = new String[] { mainFrame.frame.messages.getMessage("ccFrame.updateCannotInit") };
							MessageDialog msDialog = new MessageDialog(mainFrame.frame, mainFrame.frame.messages, mainFrame.frame.messages.getMessage("updateFrame.update"), mainFrame.frame.messages.getMessage("ccFrame.updateFail"), //$NON-NLS-1$
									text, null, IconLoader.load("images/info32.png")); //$NON-NLS-1$
						
							msDialog.setVisible(true);
							
							mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Every unhandled failure, including network errors and unparseable versions, ends in
			// the up-to-date message rather than an error.
			e.printStackTrace();
			String[] text  = new String[] { mainFrame.frame.messages.getMessage("updateFrame.isLatest") };
			MessageDialog msDialog = new MessageDialog(mainFrame.frame, mainFrame.frame.messages, mainFrame.frame.messages.getMessage("updateFrame.update"), mainFrame.frame.messages.getMessage("updateFrame.update"), //$NON-NLS-1$
					text, null, IconLoader.load("images/info32.png")); //$NON-NLS-1$
		
			msDialog.setVisible(true);
			
			mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		
		// Runs on every path that does not return early, including after the catch, so the cursor
		// ends in its default state.
		mainFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
