/*
 * Translates Facebook SDK error codes into mediation AdError values: for example, 1001 maps to
 * NO_FILL, and a code with no case, such as 3001, maps to UNKNOWN.
 */
package com.cyleno.providers.facebook;

import com.cyleno.mediation.AdError;

public final class FacebookErrorMapper {
    public static AdError toAdError(int errorCode) {
        switch (errorCode) {
            case 1000:
                return AdError.NETWORK_ERROR;
            case 1001:
                return AdError.NO_FILL;
            case 1002:
                return AdError.LOAD_TOO_FREQUENTLY;
            case 2000:
                return AdError.SERVER_ERROR;
            case 2001:
                return AdError.INTERNAL_ERROR;
            default:
                return AdError.UNKNOWN;
        }
    }

}
