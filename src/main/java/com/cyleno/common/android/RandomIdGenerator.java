/*
 * Produces 10-character random strings by drawing each character uniformly from the characters of
 * a CharacterSet's value, using one shared java.util.Random.
 */
package com.cyleno.common.android;

import java.util.Random;

public final class RandomIdGenerator {
    private static Random random = new Random();

    private CharacterSet charset;
    
    /**
     * Generate a random id of 10 characters from the given character set
     */
    public static String randomId(final CharacterSet set){
        // The private instance only carries the chosen set, and its charset field supplies the
        // characters.
        RandomIdGenerator ret = new RandomIdGenerator(set);
        final int idLength = 10;
        final StringBuilder buffer = new StringBuilder(idLength);

        int setSize = ret.charset.value.length();
        for (int i = 0; i < idLength; i++){
            // nextInt(setSize) yields 0 to setSize-1, so every character of the set is equally
            // likely; an empty set makes nextInt throw IllegalArgumentException.
            final int index = random.nextInt(setSize);
            buffer.append(ret.charset.value.charAt(index));
        }
        return buffer.toString();
    }

    public RandomIdGenerator() {
        charset = CharacterSet.NO_AMBIGIOUS;
    }
    
    private RandomIdGenerator(CharacterSet set) {
        charset = set;
    }

}
