/*
 * Runs a subclass's doInBackground on its own thread, then hands an EmptyTask built on this task
 * to the Swing event queue. The constructor wires a TaskRunner and a new Thread into a
 * ThreadHolder. start launches that thread, and TaskRunner clears the holder once the work ends.
 * Static helpers also format the local network interface's hardware address for use as an
 * identifier.
 */
package com.garsazo.calendar.common;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Runs a workload off the event dispatching thread.
 *
 */
public abstract class BackgroundTask {

    /**
     * Shared with TaskRunner, which clears it in a finally block after the work runs.
     */
    ThreadHolder threadHolder;

    /**
     * Called on the background thread; TaskRunner discards its return value.
     */
    public abstract Object doInBackground();

    public BackgroundTask() {
        Runnable callback = new EmptyTask(this);
        Runnable task = new TaskRunner(this, callback);
        Thread thread = new Thread(task);
        threadHolder = new ThreadHolder(thread);
    }

    /**
     * Starts the thread only when the holder still returns one; nothing here checks whether it was
     * already started.
     */
    public final void start() {
        Thread thread = threadHolder.getThread();
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * Formats each hardware byte as an upper-case hex pair and joins the pairs with hyphens. A
     * byte of 0x0A becomes 10 + 256 = 266, which is hex "10a", and substring(1) keeps "0a", so
     * every byte yields exactly two digits. A missing interface, or a null hardware address (which
     * throws in the loop), leaves the preset fallback value.
     */
    public static String getMacAddress() {
        String mac = "01-56-D4-85-F8-99";
        try {
            InetAddress address = InetAddress.getLocalHost();
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            if (ni != null) {
                byte[] macAddress = ni.getHardwareAddress();
                StringBuffer macAddressBuilder = new StringBuffer();
                for (int i = 0; i < macAddress.length; i++) {
                    macAddressBuilder.append(Integer.toString((macAddress[i] & 0xFF) + 256, 16).substring(1));
                }
                mac = macAddressBuilder.toString().toUpperCase();
                // The fixed offsets expect twelve hex digits, that is, a six-byte address.
                mac = mac.substring(0, 2) + "-" + mac.substring(2, 4) + "-" + mac.substring(4, 6) + "-" + mac.substring(6, 8) + "-" + mac.substring(8, 10) + "-" + mac.substring(10, 12);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty hardware address leaves mac blank when the substring call throws; this restores
        // the fallback.
        if (mac == null || mac.trim().length() == 0) {
            mac = "01-56-D4-85-F8-99";
        }
        return mac;
    }


    /**
     * Both identifiers return the formatted address, and this body never throws the declared
     * IOException.
     */
    public static String getHardwareId() throws java.io.IOException {
        return getMacAddress();
    }

    public static String getSystemKey() throws java.io.IOException {
        return getMacAddress();
    }
}
