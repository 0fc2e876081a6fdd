package com.cyleno.mediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpResponse {
    /**
     * The constructor overwrites this map, and cached responses pass null.
     */
    Map headers = new HashMap();

    String body;

    private int statusCode;

    boolean fromCache;


    /**
     * fromCache is true for every response built from the local cache.
     */
    public HttpResponse(Map headers, String body, int statusCode, Boolean fromCache) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
        this.fromCache = fromCache;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isFromCache() {
        return fromCache;
    }

}
