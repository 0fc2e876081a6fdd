/*
 * Time display styles; TimeFormatSwitchMap numbers each one by ordinal.
 */
package com.cyleno.common.android;

public enum TimeFormat {
    LONG,
    SHORT,
    PRETTY_PRINT,

    HHMMSSXXX,
    MMmSS_Ss,
    MM_SS
}
