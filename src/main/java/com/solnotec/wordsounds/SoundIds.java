/*
 * Six int constants whose values rise in declaration order but skip numbers, e.g. 2131099702 to
 * 2131099730.
 */
package com.solnotec.wordsounds;

public final class SoundIds {
    public static final int click = 2131099702;
    public static final int good = 2131099730;
    public static final int gtm_analytics = 2131099731;
    public static final int lock = 2131099759;
    public static final int unlock = 2131099814;
    public static final int wrong = 2131099815;
}
