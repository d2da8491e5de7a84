/*
 * Starts an InstanceListener on a loopback server socket and sends it two connections of one line
 * each. The test swaps the config source for a queue, and only the line in the second-start format
 * may reach that queue.
 */
package com.garsazo.calendar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class InstanceListenerTest {

    @Test
    void theRunningCopyReceivesTheFileOfASecondStartAndIgnoresOtherLines() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(2);
        ConfigDao.setConfigSource(received::add);
        // Port 0 lets the system pick a free port, which the clients read back with getLocalPort;
        // the backlog is 5.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(new InstanceListener(server)).start();
            for (String line : new String[] {"hello\n", "EvsSclNewInstance$$/tmp/a.scl\n"}) {
                try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
                    OutputStream out = client.getOutputStream();
                    out.write(line.getBytes());
                }
            }
            assertEquals("EvsSclNewInstance$$/tmp/a.scl", received.poll(10, TimeUnit.SECONDS));
            // A short second poll that returns null shows that the plain hello line was not passed
            // on.
            assertEquals(null, received.poll(200, TimeUnit.MILLISECONDS));
        }
    }
}
