/*
 * Lists the ad formats whose display can be switched per type.
 */
package com.ixneren.ads;

public enum AdType {
	INTERSTITIAL, BANNER, NATIVE
}
