/*
 * Stand-in for the service's order server (coba.php at app.example), which can't be had here.
 * It takes POST /coba.php, appends the JSON order it gets as one line to a file and answers 200.
 * Start: java stubs/OrderServer.java PORT FILE
 * The app reaches it through the JVM's proxy settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=PORT, so its URL stays as it is.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class OrderServer {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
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
        System.out.println("order server on 127.0.0.1:" + args[0] + ", orders in " + file);
    }
}
