/*
 * Outcome codes passed to ImageSearchListener when a search ends.
 */
package com.ixneren.common.android.net;

public enum RequestStatus {
	SUCCESS,
	NETWORK_ERROR,
	REQUEST_FAILED,
	REQUEST_INTERRUPTED
}
