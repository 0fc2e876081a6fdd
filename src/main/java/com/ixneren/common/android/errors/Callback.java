/*
 * An empty interface with no methods, used as a marker type.
 */
package com.ixneren.common.android.errors;

public interface Callback {
}
