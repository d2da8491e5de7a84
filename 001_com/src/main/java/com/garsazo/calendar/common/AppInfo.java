package com.garsazo.calendar.common;

import com.garsazo.calendar.app.AppUtils;

public class AppInfo {
	public static final int[] slotOrder = { 1, 0, 4, 3, 5, 2 };

	public static String implementationTitle = AppInfo.class.getPackage()
			.getImplementationTitle();
	public static String implementationVersion = AppInfo.class.getPackage()
			.getImplementationVersion();

	/**
	 * Splits the key on ':' or '-', reorders the segments according to slotOrder, joins them with ':'
	 * and transforms the joined segments. Every character of the upper-cased result that is not a
	 * letter or digit is replaced by '0', '-' or '1', depending on its position.
	 * 
	 * @param key - String
	 * @return String, or null if the key has no separator or the transformation failed
	 */
	public static String formatKey(String key)
	{
		// check to see if the key is delineated by - or by :
		String[] newKeySlots = null;
		if (key.indexOf(":") >= 0)
		{
			newKeySlots = key.split(":");
		}
		else if (key.indexOf("-") >= 0)
		{
			newKeySlots = key.split("-");
		}
		if (newKeySlots == null)
		{
			return null;
		}

		// rearrange slots
		String[] orderedKeySlots = new String[newKeySlots.length];
		for (int i = 0; i < newKeySlots.length && i < AppInfo.slotOrder.length; i++)
		{
			orderedKeySlots[AppInfo.slotOrder[i]] = newKeySlots[i];
		}

		// combine & transform
		StringBuffer keyString = new StringBuffer();
		for (int i = 0; i < orderedKeySlots.length; i++)
		{
			keyString.append(orderedKeySlots[i]);
			if (i != (orderedKeySlots.length - 1))
			{
				keyString.append(":");
			}
		}
		String keyString2 = keyString.toString();
		char[] keyinfobuff = null;
		try
		{
			char[] clrData = AppUtils.encrypt(
					PlatformUtil.replaceEvery(keyString2, ":", "")).toUpperCase().toCharArray();
			keyinfobuff = new char[clrData.length];
			for (int i = 0; i < clrData.length; i++)
			{
				char c = clrData[i];
				if ((c >= '0' && c <= 'z') && !((c > '9' && c < 'A') || (c > 'Z' && c < 'a')))
				{
					keyinfobuff[i] = c;
				}
				else if (i % 3 == 0)
				{
					keyinfobuff[i] = '0';
				}
				else if (i % 3 == 1)
				{
					keyinfobuff[i] = '-';
				}
				else if (i % 3 == 2)
				{
					keyinfobuff[i] = '1';
				}
			}
		}
		catch (DataException e)
		{
			e.printStackTrace();
		}
		if (keyinfobuff == null)
		{
			return null;
		}
		else
		{
			return new String(keyinfobuff);
		}
	}

	public static String encode(String key) { return formatKey(key); }
}
