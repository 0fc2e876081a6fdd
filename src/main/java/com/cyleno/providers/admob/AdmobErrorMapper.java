/*
 * Translates Google Mobile Ads integer error codes from AdRequest into mediation AdError values.
 * Both AdMob providers use it in onAdFailedToLoad.
 */
package com.cyleno.providers.admob;

import com.google.android.gms.ads.AdRequest;
import com.cyleno.mediation.AdError;

public final class AdmobErrorMapper {

    /**
     * For example, ERROR_CODE_NO_FILL yields NO_FILL. Any code other than the four listed
     * constants falls to the default case and yields UNKNOWN.
     */
    static com.cyleno.mediation.AdError toAdError(int errorCode) {
        com.cyleno.mediation.AdError result;

        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                result = AdError.INTERNAL_ERROR;
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                result = AdError.INVALID_REQUEST;
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                result = AdError.NETWORK_ERROR;
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                result = AdError.NO_FILL;
                break;
            default:
                result = AdError.UNKNOWN;
        }

        return result;
    }
}
