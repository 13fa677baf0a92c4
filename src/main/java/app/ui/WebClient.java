package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The engine's web client: a blocking GET that gives the raw body of a page, for the balance and
 * the call price. Call it off the UI thread.
 */
public final class WebClient {

    private static final int TIMEOUT = 10000;

    /** Where the callers read the page addresses (string_httpbalance, string_httpct). */
    AppContext context;

    public final void init(AppContext context) {
        // Each get opens its own connection; only the context is held, for the addresses.
        this.context = context;
    }

    public final void release() {
    }

    /** The body exactly as sent, newlines included; null when the request fails or is not 200. */
    public final String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
