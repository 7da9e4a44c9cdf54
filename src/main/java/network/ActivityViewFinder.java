/*
 * Sends one JSON POST over HttpURLConnection and returns the body of a 2xx answer as UTF-8 text.
 * Its one method opens the connection, writes the body, checks the status and reads the answer in
 * that order, disconnecting in a finally block however it ends.
 */
package network;

import app.lumberjack.ServiceUnavailableException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The lumberjack's upload: posts a JSON body to the endpoint.
 */
public final class ActivityViewFinder {

    private ActivityViewFinder() {
    }

    /**
     * Returns the response body, or null when the server answered with an error status. A 503
     * throws ServiceUnavailableException carrying the Retry-After value; a bad URL throws
     * MalformedURLException and a failed connection IOException.
     */
    public static String post(String url, JSONObject body, String apiKey) throws IOException, ServiceUnavailableException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits mean a stalled endpoint throws SocketTimeoutException, an
            // IOException, instead of holding the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (apiKey != null) {
                connection.setRequestProperty("X-Api-Key", apiKey);
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // The body stream is closed before getResponseCode, which completes the request and
            // waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            // The 503 check comes before the 2xx check, so it throws rather than returning null;
            // the Retry-After value is null when the header is absent.
            if (status == HttpURLConnection.HTTP_UNAVAILABLE) {
                throw new ServiceUnavailableException(connection.getHeaderField("Retry-After"));
            }
            // For example, 204 passes and yields an empty string, while 301 or 404 return null
            // without reading.
            if (status < 200 || status >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Reads 4096-byte chunks until read returns -1, writing only the bytes actually
                // read each time.
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
