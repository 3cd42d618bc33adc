/*
 * Stand-in for the service's order server (coba.php at app.example), which can't be had here.
 * It takes POST /coba.php over HTTPS, appends the JSON order it gets as one line to a file and
 * answers 200.
 * Start: java stubs/OrderServer.java PORT FILE KEYSTORE
 * KEYSTORE is a PKCS12 file, password "stand-in", with the stand-in's own key for app.example; when
 * it is missing the stand-in makes it with the JDK's keytool. The app reaches the stand-in through
 * the JVM's proxy settings https.proxyHost=127.0.0.1 and https.proxyPort=PORT, so its URL stays as
 * it is, and trusts it with javax.net.ssl.trustStore=KEYSTORE and
 * javax.net.ssl.trustStorePassword=stand-in.
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OrderServer {

    static final char[] PASSWORD = "stand-in".toCharArray();

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[1]);
        Path keys = Path.of(args[2]);
        if (Files.notExists(keys)) {
            int made = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keys.toString(), "-storetype", "PKCS12",
                    "-storepass", new String(PASSWORD), "-alias", "app.example", "-keyalg", "RSA",
                    "-dname", "CN=app.example", "-ext", "SAN=dns:app.example", "-validity", "3650")
                    .inheritIO().start().waitFor();
            if (made != 0) throw new IllegalStateException("keytool could not make " + keys);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/coba.php", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                // Raw line breaks in JSON are only white space, so the order fits on one line.
                String order = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        .replaceAll("[\r\n]+", " ").trim();
                Files.writeString(file, order + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                status = 200;
            }
            byte[] answer = (status == 200 ? "OK" : "POST only").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();

        // The port that the app takes for its proxy: every CONNECT tunnel leads to the HTTPS server.
        ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, loopback);
        System.out.println("order server on 127.0.0.1:" + args[0] + ", orders in " + file);
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, server.getAddress())).start();
        }
    }

    /** Answers the CONNECT request, then copies the bytes both ways until both sides are done. */
    static void tunnel(Socket client, InetSocketAddress https) {
        try (client; Socket server = new Socket(https.getAddress(), https.getPort())) {
            InputStream in = client.getInputStream();
            // The request's head ends with an empty line, that is four line-break bytes in a row.
            for (int c, breaks = 0; breaks < 4 && (c = in.read()) >= 0; ) {
                breaks = c == '\r' || c == '\n' ? breaks + 1 : 0;
            }
            client.getOutputStream().write(
                    "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) {
                    // the app went away; the other direction ends too
                }
            });
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
            up.join();
        } catch (IOException | InterruptedException e) {
            // one tunnel fails alone; the stand-in goes on
        }
    }
}
