/*
 * Base for work done on its own thread. The constructor builds a thread but does not start it;
 * that thread's TaskRunner calls doWork and then posts an idle callback to the Swing event thread.
 * The ThreadHolder is shared with the runner, which empties it when doWork ends, so start only has
 * an effect before then. A static helper formats this host's MAC address.
 */
package com.garsazo.calendar.support;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public abstract class BackgroundTask
{
  /**
   * Shared with TaskRunner, which clears it once doWork returns or throws.
   */
  ThreadHolder threadHolder;
  
  public abstract Object doWork();
  
  public BackgroundTask()
  {
    Runnable task = null;
    IdleTask idleTask = new IdleTask(this);
    Runnable runner = null;
    runner = new TaskRunner(this, idleTask);
    task = runner;
    Thread rawThread = null;
    rawThread = new Thread(task);
    threadHolder = new ThreadHolder(rawThread);
  }
  
  public final void start()
  {
    Thread thread = threadHolder.getThread();
    // After the work has finished the holder is empty and start returns without doing anything.
    if (thread == null)
      return;
    thread.start();
  }
  
  public static String getMacAddress()
  {
    /**
	 * Falls back to a fixed MAC address if there is any problem.
	 */
    String res  = "01-56-D4-85-F8-99";
    
    try
    {
      InetAddress ip = InetAddress.getLocalHost();
      
      NetworkInterface networkInterface = NetworkInterface.getByInetAddress(ip);
      if (networkInterface != null)
      {
        byte[] mac = networkInterface.getHardwareAddress();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mac.length; i++) {
          // Adding 256 always yields three hex digits, so dropping the first leaves a zero-padded
          // pair: byte 0x0A gives 266, then "10a", then "0a".
          sb.append(Integer.toString((mac[i] & 0xFF) + 256, 16).substring(1));
        }
        res = sb.toString().toUpperCase();
        // Puts a dash after every two hex digits of the first six bytes.
        res = res.substring(0, 2) + "-" + res.substring(2, 4) + 
          "-" + res.substring(4, 6) + "-" + 
          res.substring(6, 8) + "-" + 
          res.substring(8, 10) + "-" + 
          res.substring(10, 12);
      }
    }
    catch (UnknownHostException e)
    {
      // Exceptions are printed and not rethrown, so the caller always gets a string.
      e.printStackTrace();
      
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // Restores the fixed fallback when the result is blank.
    if ((res == null) || (res.trim().length() == 0)) res = "01-56-D4-85-F8-99";
    
    return res;
  }
}
