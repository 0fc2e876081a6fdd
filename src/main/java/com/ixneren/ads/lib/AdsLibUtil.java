/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.ixneren.ads.lib;

public final class AdsLibUtil {

}
