/*
 * Loads an icon by file name from this package's classpath folder and passes it through
 * AppUtils.scaleIcon. Returns null when the resource is missing.
 */
package com.garsazo.calendar.support;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader {

	public static ImageIcon loadIcon(String fileName) {
		
		ImageIcon result = null;
		
        URL imgURL = IconLoader.class.getResource("/com/garsazo/calendar/support/" + fileName);
        if (imgURL != null) {
        	ImageIcon scaledIcon = null;
            ImageIcon tIcon = new ImageIcon(imgURL);
            scaledIcon = AppUtils.scaleIcon(tIcon);
            tIcon = null;
            result = scaledIcon;
       }
		
		return result;
	}
}
