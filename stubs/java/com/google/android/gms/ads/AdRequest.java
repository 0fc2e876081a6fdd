// Stand-in for Google Mobile Ads' AdRequest: the request's settings and the error codes a load
// reports.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds only the child-directed tag and the test device ids, and the ad views here read neither.
 */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final Boolean childDirected;
    final Set<String> testDevices;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        testDevices = builder.testDevices;
    }

    public static final class Builder {
        private Boolean childDirected;
        private final Set<String> testDevices = new HashSet<String>();

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
