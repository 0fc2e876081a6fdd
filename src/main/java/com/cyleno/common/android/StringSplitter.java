/*
 * Splits strings on a regular-expression delimiter into a list. Two public flags, set after
 * creation through of, optionally trim each piece and drop blank ones.
 */
package com.cyleno.common.android;

import java.util.LinkedList;
import java.util.List;

public final class StringSplitter {
    
    private String delimiter;
    public boolean skipBlank;
    public boolean trimItems;
    
    public static StringSplitter of(final String delimiter) {
        return new StringSplitter(delimiter);
    }
    
    private StringSplitter(String s) {
        delimiter = s;
    }
    
    public final List<String> split(String str) {
        List<String> ret = new LinkedList<String>();
        // String.split treats the delimiter as a regex and drops trailing empty pieces, so "."
        // must be escaped to split on dots.
        String[] splits = str.split(delimiter);
        for (String s : splits) {
            if (trimItems) {
                s = s.trim();
            }
            // Trimming happens first, so with both flags of(",") turns "a, ,b" into [a, b].
            if (skipBlank && StringUtils.isNullOrEmpty(s)) {
                continue;
            }
            ret.add(s);
        }
        return ret;
    }
    
    
}
