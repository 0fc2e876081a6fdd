/*
 * Caches the body of an HTTP GET for one URL in two files: a body file, and an info file holding
 * "etag,expirationMillis". The cached copy is served while it has not expired. fetch first loads
 * and validates any cached copy. It then either returns that copy, or asks the server, sending
 * If-None-Match when an etag is known. A new validated body is stored with an expiry taken from
 * max-age, and the cached body is the fallback when the network step fails. The injected validator
 * judges both bodies: a cached body that fails it is deleted, and a downloaded body that fails it
 * is returned marked invalid and not stored.
 */
package com.cyleno.mediation;

import com.cyleno.common.android.CacheInfo;
import com.cyleno.common.android.FileUtils;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.StringSplitter;
import com.cyleno.common.android.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * A very simple HTTP GET cache based on Etag and Cache-control
 * This class is NOT thread safe.
 */

public class HttpCache {
    private static final String TAG = HttpCache.class.getSimpleName();
    /**
     * Size of the read buffer passed to FileUtils.readString for a downloaded body.
     */
    private int bufferSize = 1024;
    private final String url;
    private final ResponseValidator validator;
    private final String hash;
    private final String bodyPath;
    private final String infoPath;

    public HttpCache(String url, String cacheFolderPath, ResponseValidator validator) {
        this.url = url;
        this.validator = validator;
        // Both file names derive from the hex of url.hashCode(), prefixed "F" for the body and "C"
        // for the info, so every instance for the same URL in the same folder shares the same
        // files.
        hash = Integer.toHexString(url.hashCode());
        this.bodyPath = FileUtils.joinPath(cacheFolderPath, "F" + hash);
        this.infoPath = FileUtils.joinPath(cacheFolderPath, "C" + hash);
        new File(cacheFolderPath).mkdirs();
    }

    public final HttpResponse fetch() throws IOException {
        Logger.logDebug("got request for: " + url);
        CacheInfo cacheInfo = null;
        String cachedResponse = null;
        // The cache is only considered when both files exist; otherwise cacheInfo and
        // cachedResponse stay null and the request goes to the network without an etag.
        if (FileUtils.fileExists(bodyPath) && FileUtils.fileExists(infoPath)) {
            try {
                cacheInfo = new CacheInfo(infoPath);

                //this try/catch is in case cache file does not exist. we're OK not reading it.
                try {
                    String cacheInfoString = FileUtils.readFile(cacheInfo.fileName);
                    String[] split = cacheInfoString.split(",");
                    if (split.length != 2) {
                        // A malformed info line deletes the file and is read as no info.
                        cacheInfo.deleteCachedFile();
                        throw new IOException();
                    }
                    cacheInfo.etag = split[0];
                    // The writer formats a null etag with %s, which produces the text "null", so
                    // that text is mapped back to no etag.
                    if (cacheInfo.etag.equals("null")) cacheInfo.etag = null;
                    try {
                        cacheInfo.expirationTs = Long.valueOf(split[1]);
                    }catch (NumberFormatException e){
                        Logger.logErrorMessage("Got invalid expiration time: " + split[1]);
                        // An unreadable expiry becomes 0, so the copy counts as expired below,
                        // while its body and the etag already set are still used.
                        cacheInfo.expirationTs = 0;
                        cacheInfo.deleteCachedFile();
                    }
                }  catch (IOException ignored) {
                    // A failed or malformed info read keeps the body with no etag and expiry 0, so
                    // the body is still validated but the request is made unconditionally.
                    cacheInfo.etag = null;
                    cacheInfo.expirationTs = 0;
                }

                //Read the cached body and validate it - if failed, delete cache.
                cachedResponse = FileUtils.readFile(this.bodyPath);
                boolean valid = validator.validate(cachedResponse);
                if (!valid) {
                    Logger.logErrorMessage("Cached response did not pass validation");
                    // A validation failure is turned into an IOException so it shares the delete
                    // path below.
                    throw new IOException();
                }
            } catch (IOException e) {
                //can't read cache, or it is not valid - delete it.
                Logger.logErrorMessage("Could not read from cache, or cache is invalid. deleting cache.");
                // After this block cacheInfo and cachedResponse are either both set or both null,
                // which the later steps rely on.
                cachedResponse = null;
                cacheInfo = null;
                deleteCache();
            }
        }

        try {
            String etag = null;

            if (cacheInfo != null) {
                // Expiry is compared with the wall clock in milliseconds; e.g. an entry saved with
                // max-age=600 at time T is returned without any request until T+600000.
                boolean isExpired = cacheInfo.expirationTs < System.currentTimeMillis();
                if (!isExpired) {
                    //cache is valid for now! return it
                    Logger.logDebug("returning cached response.");
                    // Cache hits report status 200 and null headers, since no request was made.
                    return new HttpResponse(null, cachedResponse, 200, true);
                } else {
                    if (Logger.isEnabled()) {
                        long now = System.currentTimeMillis();
                        Logger.logDebug(String.format("cache exists, but expired: %s now is %s (%.1f seconds ago)",
                                cacheInfo.expirationTs, now, (now - cacheInfo.expirationTs) / 1000f));
                    }
                    // An expired copy with an etag turns into a conditional request; without one,
                    // the full body is fetched again.
                    if (cacheInfo.etag != null) {
                        Logger.logDebug("using etag: " + cacheInfo.etag);
                        etag = cacheInfo.etag;
                    }
                }
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (etag != null) {
                connection.setRequestProperty("If-None-Match", etag);
            }
            // getResponseCode sends the request; a connection failure here surfaces as an
            // IOException handled by the outer catch.
            int response = connection.getResponseCode();
            Logger.logDebug("Got response: " + response);
            if (response == HttpURLConnection.HTTP_NOT_MODIFIED || response == HttpURLConnection.HTTP_OK) {
                // For 304 the body is the cached one; If-None-Match is only sent when cacheInfo,
                // and so cachedResponse, is set.
                String body = cachedResponse; //response == HttpURLConnection.HTTP_NOT_MODIFIED
                boolean valid;

                if (response == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    //If the server says we're good, then fine...
                    valid = true;
                } else {
                    Logger.checkCondition(response == HttpURLConnection.HTTP_OK);
                    byte[] buffer = new byte[bufferSize];
                    body = FileUtils.readString(connection.getInputStream(), buffer);
                    // A downloaded body that fails validation is returned with valid false and is
                    // not written to the cache.
                    valid = validator.validate(body);
                }

                if (valid) {
                    Logger.logDebug("saving to local cache");
                    //parse cache info
                    if (body != null && connection != null) {
                        String responseEtag = connection.getHeaderField("ETag");
                        String cacheHeader = connection.getHeaderField("Cache-Control");
                        if (cacheHeader == null){
                            // When Cache-Control is absent, a second, custom header is read with
                            // the same max-age syntax.
                            cacheHeader = connection.getHeaderField("X-piq-cache-control");
                        }
                        int maxAge = parseMaxAge(cacheHeader);

                        CacheInfo newInfo = new CacheInfo(infoPath);
                        long now = System.currentTimeMillis();
                        // Seconds are widened to long before multiplying, to avoid int overflow.
                        // With no max-age, maxAge is 0 and the entry is already expired on the
                        // next fetch, so it will be revalidated with its etag.
                        newInfo.expirationTs = now + maxAge * 1000L;
                        newInfo.etag = responseEtag;

                        //actually save cache to local file
                        try {
                            Logger.logDebug("caching response with following cache-info:" + newInfo + " " + ((newInfo.expirationTs - now) / 1000) + " seconds from now.");
                            // The info file is written before the body; if either write fails,
                            // both files are deleted so a half-written pair is not read later.
                            FileUtils.writeFile(newInfo.fileName, String.format(Locale.ENGLISH, "%s,%d", newInfo.etag, newInfo.expirationTs));
                            if (body != null) {
                                FileUtils.writeFile(bodyPath, body);
                            }
                        } catch (IOException e) {
                            Logger.logError("Error writing cache for: " + hash, e);
                            deleteCache();
                        }
                    }
                }
                // Headers come from the live connection for both 200 and 304.
                return new HttpResponse(connection.getHeaderFields(), body, response, valid);
            }
            // Any status other than 200 or 304 becomes an IOException, so it reaches the same
            // fallback as a network failure.
            throw new IOException("Got error response: " + response);
        } catch (IOException e) {
            Logger.logWarning("Error fetching from the network: ", e);
            // With no usable cached body the failure is rethrown wrapped; otherwise the cached
            // body, even an expired one, is returned as a 200.
            if (cachedResponse == null) {
                Logger.logErrorMessage("No cached version, Re-throwing the error");
                throw new IOException("Failed fetching from the network, and local cache does not exist. ", e);
            } else {
                Logger.logDebug("Returning a stale, valid, cached response.");
                return new HttpResponse(null, cachedResponse, 200, true);
            }
        }
    }

    /**
     * Returns the seconds from the first comma-separated part beginning "max-age=". It returns 0
     * when the header is null or empty, has no such part, or the value is missing or not an
     * integer. Example: "public, max-age=600" splits into "public" and "max-age=600", then into
     * "max-age" and "600", giving 600.
     */
    private static int parseMaxAge(String cacheHeader) {
        if (!StringUtils.isNullOrEmpty(cacheHeader)){
            StringSplitter splitter = StringSplitter.of(",");
            splitter.trimItems = true;
            splitter.skipBlank = true;
            List<String> parts = splitter.split(cacheHeader);

            for (String part : parts) {
                if (part.startsWith("max-age=")) {
                    StringSplitter valueSplitter = StringSplitter.of("=");
                    valueSplitter.trimItems = true;
                    valueSplitter.skipBlank = true;
                    List<String> valueParts = valueSplitter.split(part);
                    // "max-age=" alone leaves one part once blank items are skipped, so it counts
                    // as malformed.
                    if (valueParts.size() != 2){
                        Logger.logWarningMessage("wrong cache format: " + part);
                        return 0;
                    }

                    try {
                        return Integer.valueOf(valueParts.get(1));
                    } catch (NumberFormatException e){
                        Logger.logWarningMessage("wrong cache format: " + part);
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Removes both files together so the pair stays consistent; fetch calls it whenever a read,
     * validation or write fails.
     */
    final void deleteCache(){
        Logger.logDebug("deleting cache for: " + url);
        FileUtils.deleteFiles(new String[]{bodyPath, infoPath});
    }
}
