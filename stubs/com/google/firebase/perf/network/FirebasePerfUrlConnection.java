// Stand-in for Firebase Performance's URL connection monitor (not served): there is no metrics
// service here, so the connection is handed back as it is and a stream is opened straight.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
