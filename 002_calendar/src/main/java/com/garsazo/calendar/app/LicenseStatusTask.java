/*
 * Runs the registration flow and reports its outcome in a message dialog. A new LicenseManager is
 * asked to register. When that fails, its result string picks which dialog is shown. When it
 * succeeds, the main frame is switched out of trial mode. Each branch returns right after its
 * dialog, so a run shows at most one. The controller field is package-visible because ExitAction
 * reaches the frame through it.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionListener;

import com.garsazo.calendar.support.AppUtils;
import com.garsazo.calendar.support.IconLoader;
import com.garsazo.calendar.support.KeyFormatter;
import com.garsazo.calendar.support.LicenseIdEncoder;

final class LicenseStatusTask implements Runnable
{
	MainFrame2 controller;
	
	LicenseStatusTask(MainFrame2 controller)
	{		
		this.controller = controller;
	}

	@Override
	public final void run() 
	{	
		MessageDialog helpMsgDlg;
		
		String[] msgArray;
		
		// Built on each run with the frame as parent and the frame's message bundle, which the
		// dialogs below also use.
		LicenseManager licenseManager = new LicenseManager(controller.frame, controller.frame.messages);
		
		if (!licenseManager.register())
		{					
			// Result codes are compared ignoring case, except the expiry check below, which uses a
			// case-sensitive prefix match because that result carries extra text after the code.
			if (licenseManager.getResult().equalsIgnoreCase(LicenseManager.STATUS_CONNECTION_ERROR))
			{					
				msgArray = new String[]{controller.frame.messages.getString("ccFrame.connectionFailMesg1"), controller.frame.messages.getString("ccFrame.connectionFailMesg2")};
				
				helpMsgDlg = new MessageDialog (controller.frame, controller.frame.messages, controller.frame.messages.getString("ccFrame.connectionFail"), controller.frame.messages.getString("ccFrame.connectionFail"), msgArray, null, IconLoader.loadIcon("images/info32.png"));			

				helpMsgDlg.setVisible(true);
												
				return;
			}			
			else if (licenseManager.getResult().equalsIgnoreCase(LicenseManager.STATUS_DOUBLE_REGISTRATION))
			{					
				// Passing this task lets ExitAction reach the frame; the dialog gets it as its
				// listener, and when it fires it disposes the frame and exits.
				ActionListener l = new ExitAction(this);						
															
				msgArray = new String[]{ controller.frame.messages.getString("ccFrame.doubleRegistrationFailMesg1"), controller.frame.messages.getString("ccFrame.doubleRegistrationFailMesg2")};
				
				helpMsgDlg = new MessageDialog (controller.frame, controller.frame.messages, controller.frame.messages.getString("ccFrame.doubleRegistrationFail"), controller.frame.messages.getString("ccFrame.doubleRegistrationFail"), msgArray, l, IconLoader.loadIcon("images/info32.png"));
				
				helpMsgDlg.setVisible(true);
				
				return;
			}
			else if (licenseManager.getResult().equalsIgnoreCase(LicenseManager.STATUS_FAKE_REGISTRATION))
			{					
				msgArray = new String[]{controller.frame.messages.getString("ccFrame.invalidLicenseMesg1")};
				
				helpMsgDlg = new MessageDialog (controller.frame, controller.frame.messages, controller.frame.messages.getString("ccFrame.invalidLicense"), controller.frame.messages.getString("ccFrame.invalidLicense"), msgArray, null, IconLoader.loadIcon("images/info32.png"));
				
				helpMsgDlg.setVisible(true);
				
				return;
			}
			else if (licenseManager.getResult().startsWith(LicenseManager.STATUS_EXPIRE_REGISTRATION))
			{
				try
				{
					String language;
					
					String languageCode;
					
					// Maps the bundle's language to the upgrade page's path segment: "en" gives
					// "eng", "zh" gives "chi", "gb" gives "s_chi", and any other language falls
					// back to "eng".
					if (!(language = controller.frame.messages.getLanguage()).equalsIgnoreCase("en"))
					{
						if (language.equalsIgnoreCase("zh"))
						{
							languageCode = "chi";
						}
						else if (language.equalsIgnoreCase("gb"))
						{
							languageCode = "s_chi";
						}
						else
						{
							languageCode = "eng";
						}
					}
					else
					{
						languageCode = "eng";
					}
					
					// The pending license id is encoded with LicenseIdEncoder before being
					// appended as the id query parameter.
					String url = "https://www.vendor.example/"+languageCode+"/order-upgrade.php?id="+new LicenseIdEncoder().encode(licenseManager.getPendingLicenseId());
					
					ActionListener l = new OpenUrlAction(this, url);						
					
					// The expiry result is the STATUS_EXPIRE_REGISTRATION prefix followed by text,
					// which is formatted as a date once replaceFirst strips the prefix;
					// KeyFormatter.implementationTitle is passed through the same formatter for
					// the second line.
					msgArray = new String[]{controller.frame.messages.getString("ccFrame.expireLicenseMesg1"), controller.frame.messages.getString("ccFrame.expireLicenseMesg2")+AppUtils.formatDate(KeyFormatter.implementationTitle)+"\n"+controller.frame.messages.getString("ccFrame.expireLicenseMesg3")+AppUtils.formatDate(AppUtils.replaceFirst(licenseManager.getResult(), LicenseManager.STATUS_EXPIRE_REGISTRATION, ""))+controller.frame.messages.getString("ccFrame.expireLicenseMesg4")};

					// This constructor form adds a purchase-upgrade button with its own icon,
					// wired to the OpenUrlAction that opens the upgrade page in a browser.
					helpMsgDlg = new MessageDialog (controller.frame, controller.frame.messages, controller.frame.messages.getString("ccFrame.expireLicense"), controller.frame.messages.getString("ccFrame.expireLicense"), msgArray, null, IconLoader.loadIcon("images/info32.png"), controller.frame.messages.getString("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), l);

					helpMsgDlg.setVisible(true);
					
					return;			
				}				
				catch (Exception ex)
				{ 
					// Any exception while building the URL, message or dialog ends the run without
					// showing anything.
					return;	
				}					
			}
			else if (!licenseManager.getResult().equalsIgnoreCase(LicenseManager.STATUS_CANCEL))
			{				
				// Any unmatched result other than STATUS_CANCEL ends here; a cancel result falls
				// through to the end of the method, so neither shows a dialog.
				return;
			}			
		}
		else
		{
			MainLauncher.needsRecovery = true;
			
			// On success the menu bar is rebuilt through the frame's menu builder and replaces the
			// current one.
			controller.frame.setJMenuBar(controller.frame.menuBuilder.createMenuBar());
			
			// remove trial banner		
			String title = controller.frame.getTitle();			
			// For example, the title "***Trial Version*** My Calendar" becomes "My Calendar".
			controller.frame.setTitle(AppUtils.replaceFirst(title, "***Trial Version*** ", ""));	
			controller.frame.getContentPane().remove(controller.frame.trialBanner);
			// After the banner is removed from the content pane, validate lays out the remaining
			// components and repaint redraws the area; without these the banner may stay on
			// screen.
			controller.frame.validate(); 
			controller.frame.repaint();
			
			msgArray = new String[]{controller.frame.messages.getString("ccFrame.registrationCompleteMesg1")};
			
			helpMsgDlg = new MessageDialog (controller.frame, controller.frame.messages, controller.frame.messages.getString("ccFrame.registrationComplete"), controller.frame.messages.getString("ccFrame.registrationComplete"), msgArray, null, IconLoader.loadIcon("images/info32.png"));
			
			helpMsgDlg.setVisible(true);
			
			return;	
		}
	}
}
