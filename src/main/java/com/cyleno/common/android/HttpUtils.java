/*
 * Small HTTP helpers that open a connection per call and disconnect it afterwards, whether the
 * call succeeds or throws.
 */
package com.cyleno.common.android;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpUtils {

    /**
     * url must be http or https, because the connection is cast to HttpURLConnection. A missing
     * Last-Modified header reads as 0 and is returned as Long.MAX_VALUE, which is later than any
     * real time.
     */
    public static long fetchLastModified(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            long lastModified = c.getLastModified();
            if (lastModified == 0L) {
                return Long.MAX_VALUE;
            }
            return lastModified;
        } finally {
            disconnectQuietly(c);
        }
    }

    public static String fetchString(String url, byte[] readBuffer) throws IOException {
        URLConnection connection = new URL(url).openConnection();

        try {
            // A timeout of 0 means waiting indefinitely for both connect and read.
            connection.setReadTimeout(0);
            connection.setConnectTimeout(0);
            InputStream inputStream = connection.getInputStream();
            return FileUtils.readString(inputStream, readBuffer);

        } finally {
            disconnectQuietly(connection);
        }
    }

    private static void disconnectQuietly(URLConnection connection) {
        try {
            if (connection != null && connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Throwable e) {
            Logger.logError("error closing", e);
        }
    }
}
