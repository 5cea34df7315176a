/*
 * Static helpers for the HTTP path, with no state. They cover a self-inverse character
 * transcoding, a whole-body reader for an open connection, and a rewrite of an https URL to http
 * for a retry.
 */
package com.ralsanix.three.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class NetUtils {
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";

    /**
     * The protocol's symmetric encoding: each char is XORed with 3, so applying it twice gives
     * the text back.
     */
    public static String transcode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with 3 flips only the two lowest bits, so every char maps to a char and a second
            // pass restores the text.
            chars[i] ^= 3;
        }
        return new String(chars);
    }

    public static String defaultUserAgent() {
        // System.getProperty gives null when http.agent is unset, so callers may get null.
        return System.getProperty("http.agent");
    }

    /**
     * The whole response body as UTF-8 text.
     */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Decodes as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Closed in finally so a failed read still releases the stream.
            in.close();
        }
    }

    public static boolean canFallback(String url) {
        // Only an https URL can be rewritten; fallbackUrl expects this to have returned true.
        return url.startsWith(HTTPS);
    }

    public static String fallbackUrl(String url) {
        return HTTP + url.substring(HTTPS.length());
    }
}
