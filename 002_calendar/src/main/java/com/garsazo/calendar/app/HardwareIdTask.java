/*
 * Background thread that builds a hardware fingerprint and saves it, encrypted with
 * AppUtil.encryptByPlatform, in the user preference root under LicenseChecker.dbIdPrefKey, where
 * LicenseChecker.isHardwareIdMatching later reads it. Any exception is swallowed, so a failure
 * just leaves no fingerprint stored.
 */
package com.garsazo.calendar.app;

import java.util.prefs.Preferences;

import oshi.SystemInfo;
import oshi.hardware.Baseboard;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

final class HardwareIdTask extends Thread
{
  // Stores the encrypted baseboard serial and up to two disk serials
  public final void run()
  {
    try
    {
      SystemInfo localSystemInfo = new SystemInfo();
      HardwareAbstractionLayer localHardwareAbstractionLayer = localSystemInfo.getHardware();
      // Every serial is wrapped in the ":_:_:" delimiter, e.g. baseboard B and disks D1, D2 give
      // ":_:_:B:_:_:D1:_:_:D2:_:_:", so each serial can later be found whole by substring search.
      String str1 = ":_:_:";
      Baseboard localBaseboard = localHardwareAbstractionLayer.getComputerSystem().getBaseboard();
      str1 += localBaseboard.getSerialNumber() + ":_:_:";
      int i = 0;
      HWDiskStore[] arrayOfHWDiskStore = localHardwareAbstractionLayer.getDiskStores();
      for (Object localObject2 : arrayOfHWDiskStore)
      {
        HWDiskStore localHWDiskStore = (HWDiskStore)localObject2;
        // i counts the disks already appended.
        if (i == 2)
          break;
        str1 = str1 + localHWDiskStore.getSerial().trim() + ":_:_:";
        i++;
      }
      String encryptByPlatform = AppUtil.encryptByPlatform(str1);
      Preferences localPreferences = Preferences.userRoot();
      localPreferences.put(LicenseChecker.dbIdPrefKey, encryptByPlatform);
    }
    catch (Exception ex)
    {
    }
  }
}
