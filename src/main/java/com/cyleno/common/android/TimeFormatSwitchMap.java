/*
 * Maps each TimeFormat ordinal to a case number from 1 to 6; for example MM_SS, at ordinal 5, maps
 * to 1, and any slot left unset stays 0.
 */
package com.cyleno.common.android;

public final class TimeFormatSwitchMap {
    public static final int[] caseNumberByOrdinal = new int[TimeFormat.values().length];

    static {
        // Each store is guarded on its own, so a constant absent at run time leaves only its own
        // slot at 0.
        try {
            caseNumberByOrdinal[TimeFormat.MM_SS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumberByOrdinal[TimeFormat.MMmSS_Ss.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumberByOrdinal[TimeFormat.HHMMSSXXX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumberByOrdinal[TimeFormat.LONG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumberByOrdinal[TimeFormat.SHORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumberByOrdinal[TimeFormat.PRETTY_PRINT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
