/*
 * Stand-in for the vendor's licence server (www.vendor.example / www.calendar-vendor.example),
 * which can't be had. It refuses everything: registration.php answers FAKE_REGISTRATION,
 * validation.php and upgrade/get.php answer CHARGEBACK; verification.php, the connectivity
 * probe that comes before a registration, answers 1 so that the registration is asked at all.
 * HTTPS on the loopback address only, with a self-signed certificate made at start with the
 * JDK's keytool (keystore with a random password, held in memory only) and a trust store
 * (truststore.jks, password "changeit") for the program:
 *
 *   java -cp target/classes example.vendor.LicenseServer [port] [dir]     (defaults 8443, target/licence-server)
 *
 * then start the program with
 *   -Dcalendar.server=localhost:<port> -Djavax.net.ssl.trustStore=<dir>/truststore.jks
 *   -Djavax.net.ssl.trustStoreType=JKS -Djavax.net.ssl.trustStorePassword=changeit
 */
package example.vendor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class LicenseServer {

    public static final String TRUST_STORE_PASSWORD = "changeit";

    private final HttpsServer server;

    /** Makes the certificate in dir (keystore.jks, truststore.jks) and starts serving on 127.0.0.1:port (0 = any free port). */
    public LicenseServer(int port, File dir) throws Exception {
        dir.mkdirs();
        byte[] random = new byte[18];
        new SecureRandom().nextBytes(random);
        char[] password = Base64.getEncoder().encodeToString(random).toCharArray();
        File keyStore = new File(dir, "keystore.jks");
        File trustStore = new File(dir, "truststore.jks");
        File cert = new File(dir, "licence-server.cer");
        keyStore.delete();
        trustStore.delete();
        keytool("-genkeypair", "-alias", "licence-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "JKS", "-keystore", keyStore.getPath(), "-storepass", new String(password),
                "-keypass", new String(password));
        keytool("-exportcert", "-alias", "licence-server", "-keystore", keyStore.getPath(),
                "-storepass", new String(password), "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "licence-server", "-file", cert.getPath(),
                "-storetype", "JKS", "-keystore", trustStore.getPath(), "-storepass", TRUST_STORE_PASSWORD);

        // JKS: its integrity check does not depend on the provider order (the program puts BouncyCastle first)
        KeyStore ks = KeyStore.getInstance("JKS", "SUN");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", LicenseServer::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("licence server: " + exchange.getRequestURI());
        String text;
        int code = 200;
        if (path.endsWith("/verification.php"))
            text = "1";
        else if (path.endsWith("/registration.php"))
            text = "FAKE_REGISTRATION";
        else if (path.endsWith("/validation.php") || path.endsWith("/upgrade/get.php"))
            text = "CHARGEBACK";
        else {
            text = "not found";
            code = 404;
        }
        byte[] body = text.getBytes(StandardCharsets.US_ASCII);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close(); // no prompt may wait for an answer
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0)
            throw new IOException("keytool " + args[0] + " failed: " + output);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File dir = new File(args.length > 1 ? args[1] : "target/licence-server");
        LicenseServer server = new LicenseServer(port, dir);
        System.out.println("Licence server stand-in on https://localhost:" + server.getPort() + "/ (refuses every licence)");
        System.out.println("Start the program with -Dcalendar.server=localhost:" + server.getPort()
                + " -Djavax.net.ssl.trustStore=" + new File(dir, "truststore.jks").getAbsolutePath()
                + " -Djavax.net.ssl.trustStoreType=JKS -Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD);
    }
}
