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

    boolean valid;


    /**
     * valid says the body passed the validator; it is true for every response built from the local
     * cache, whose body was checked when it was read.
     */
    public HttpResponse(Map headers, String body, int statusCode, Boolean valid) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
        this.valid = valid;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isValid() {
        return valid;
    }

}
