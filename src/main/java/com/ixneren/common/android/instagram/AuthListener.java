package com.ixneren.common.android.instagram;

/**
 * Callback for authentication flow.
 */
public interface AuthListener {
}
