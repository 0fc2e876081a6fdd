/*
 * Formats string collections as comma-separated text: join puts commas between a set's items and
 * returns null for a null or empty set, while mapToString renders a map as braces around key:value
 * pairs.
 */
package com.cyleno.common.android;

import java.util.Map;
import java.util.Set;

public abstract class CollectionStrings {
    
    
    
    /**
     * Commas go only between items, so {"a","b"} gives "a,b", and the order is whatever the set's
     * iterator yields.
     */
    public static String join(Set<String> strings) {
        String ret = null;
        if (strings != null && !strings.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (String str : strings) {
                if (s.length() > 0) {
                    s.append(',');
                }
                s.append(str);
            }
            
            ret = s.toString();
        }
        
        return ret;
    }
    
    public static String mapToString(Map<String, String> m) {
        StringBuilder ret = new StringBuilder();
        
        ret.append("{");
        // Every entry is followed by a comma, so {k=v} renders as "{k:v,}" and an empty map as
        // "{}".
        for (Map.Entry<String, String> e : m.entrySet()) {
            ret.append(e.getKey()).append(":").append(e.getValue());
            ret.append(",");
        }
        ret.append("}");
        
        return ret.toString();
    }
}
