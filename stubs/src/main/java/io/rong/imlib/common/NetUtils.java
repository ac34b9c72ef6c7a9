// Stand-in for the RongCloud IM SDK: builds request URLs and opens HTTP connections.
package io.rong.imlib.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtils {

    private NetUtils() {
    }

    /** Joins a server address (https:// added when it names no scheme) and a path with one slash. */
    public static String formatServerAddress(String server, String path) {
        String base = server == null ? "" : server.trim();
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = "https://" + base;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (path == null || path.length() == 0) {
            return base;
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static HttpURLConnection createURLConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
