/*
 * Posts a JSON object as UTF-8 over HTTP and reads the reply body back as text, whether the status
 * is a success or an error.
 */
package net.quavaza.stnk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends the order from Summary to the service's server. Summary calls it on a thread of its own and
 * goes on to kirim at once, so a failure is printed and does not stop the app.
 */
public class UniversalNetworkConnection {

    /** Posts json as the body of a POST to url and returns the answer, or null when none came. */
    public static String postJSONObject(String url, JSONObject json) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 or above switches to the error body, so a 404 page comes back as its text
            // rather than null; that stream can be null, hence the check below.
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream body = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = body.read(buf)) > 0; ) answer.write(buf, 0, n);
                }
            }
            // An empty or missing body gives an empty string; only an IOException, a malformed URL
            // included, gives null.
            return answer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the answer path and the null path.
            if (con != null) con.disconnect();
        }
    }
}
