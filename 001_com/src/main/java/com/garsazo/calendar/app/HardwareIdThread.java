/*
 * Runs once in the background after a successful registration, reading hardware serials through
 * OSHI and saving them in user preferences, where LicenseManager.matchesHardware later searches
 * them.
 */
package com.garsazo.calendar.app;

import java.util.List;
import java.util.prefs.Preferences;

import oshi.SystemInfo;
import oshi.hardware.Baseboard;
import oshi.hardware.ComputerSystem;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * Stores an encrypted id built from the baseboard and up to two disk serials.
 */
final class HardwareIdThread
    extends Thread {

  public final void run() {
   try{
       SystemInfo si = new SystemInfo();
       HardwareAbstractionLayer hal = si.getHardware();
       ComputerSystem computerSystem = hal.getComputerSystem();
       Baseboard baseboard = computerSystem.getBaseboard();
       String baseBoardId = baseboard.getSerialNumber();
       // Each serial is wrapped in the :_:_: delimiter so that a later substring search matches
       // whole serials; with board B and disks D1, D2 the string is :_:_:B:_:_:D1:_:_:D2:_:_:.
       String hardwareId = ":_:_:"+baseBoardId+":_:_:";
       int count=0;
       List<HWDiskStore> diskStores = hal.getDiskStores();
       for(HWDiskStore ds: diskStores){

           hardwareId += ds.getSerial().trim() + ":_:_:";
           count++;
           // Only the first two disks in the returned list are recorded.
           if(count==2){
               break;
           }
       }
       String encryptId = AppUtils.encrypt(hardwareId);
       Preferences prefs = Preferences.userRoot();
       prefs.put(LicenseManager.dbIdPrefKey, encryptId);
   }catch(Throwable t){

   }

  }
}
