/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.ixneren.common.android;

public final class AppStartup {
}
