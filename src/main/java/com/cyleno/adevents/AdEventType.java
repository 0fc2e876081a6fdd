/*
 * The ad event kinds; each name becomes part of AdEventTracker's count keys, like "slot:CLICK".
 */
package com.cyleno.adevents;

public enum AdEventType {
    REQUEST,
    FILL,
    IMPRESSION,
    CLICK
}
