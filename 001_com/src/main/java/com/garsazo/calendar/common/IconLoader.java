/*
 * Loads icons from the classpath, swapping the images/ folder for flatimages/ or darkimages/ when
 * MainFrame.skinName is FLAT or DARK.
 */
package com.garsazo.calendar.common;

import java.net.URL;

import javax.swing.ImageIcon;

import com.garsazo.calendar.app.MainFrame;

public class IconLoader {
	
	public IconLoader() {
		super();
	}
	
	/**
	 * Returns null when the resource is missing. Under FLAT, images/info32.png becomes
	 * flatimages/info32.png, since substring(7) drops the seven characters of images/; paths
	 * without that prefix are used as given.
	 */
	public static ImageIcon loadIcon(String iconName) {
		ImageIcon icon = null;
		URL u = null;

		if ( MainFrame.skinName.equals("FLAT")
				&& iconName.startsWith("images/") ) {
			iconName = "flatimages/" + iconName.substring(7);
		} else if ( MainFrame.skinName.equals("DARK")
				&& iconName.startsWith("images/") ) {
			iconName = "darkimages/" + iconName.substring(7);
		}

		u = IconLoader.class.getResource("/com/garsazo/calendar/support/".concat(iconName));
		if (u != null) {
			ImageIcon icon2 = new ImageIcon(u);
			icon = PlatformUtil.toCompatibleIcon(icon2);
		}

		return icon;
	}
	
	/**
	 * getIcon and load are plain aliases of loadIcon.
	 */
	public static ImageIcon getIcon(String iconName) { return loadIcon(iconName); }

	public static ImageIcon load(String iconName) { return loadIcon(iconName); }

}
