/*
 * Loads an icon from the classpath under com/garsazo/calendar/support, swapping the images/ prefix
 * for a theme folder in FLAT or DARK mode. Returns null when the resource is missing.
 */
package com.garsazo.calendar.printing;

import com.garsazo.calendar.app.MainFrame;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader
{
	public static ImageIcon loadIcon(String path)
	{
		ImageIcon icon = null;
		if (MainFrame.windowMode.equals("FLAT") && path.startsWith("images/"))
		{
			// Drops the seven characters of images/, so images/ok16.png becomes
			// flatimages/ok16.png.
			path = "flatimages/" + path.substring(7);
		}
		else if (MainFrame.windowMode.equals("DARK") && path.startsWith("images/"))
		{
			path = "darkimages/" + path.substring(7);
		}
		URL location = IconLoader.class.getResource("/com/garsazo/calendar/support/" + path);
		if (location != null)
		{
			icon = AppIcons.normalize(new ImageIcon(location));
		}
		return icon;
	}
}
