package com.cyleno.mediation;

import com.cyleno.common.android.Proguard;

/**
 * Reasons passed to AdListener.onFailedToLoad.
 */
public enum AdError implements Proguard.Keep {

    /**
     * The ad request was successful, but no ad was returned due to lack of ad inventory.
     */
    NO_FILL,

    /**
     * The ad request was not successful due to network connectivity.
     */
    NETWORK_ERROR,

    /**
     * An invalid request was made. This usually means a CyleNo slot ID was not correctly set up or the slot
     * not applicable to the adType.
     */
    INVALID_REQUEST,

    /**
     * The ad request was unsuccessful due to an internal issue. This is not likely a problem with the network but
     * with the SDK.
     */
    INTERNAL_ERROR,

    /**
     * Server error
     */
    SERVER_ERROR,

    /**
     * loading too frequently
     */
    LOAD_TOO_FREQUENTLY,

    /**
     * Unknown error
     */
    UNKNOWN

}
