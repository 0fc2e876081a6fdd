/*
 * Single check deciding whether a response body text is acceptable.
 */
package com.cyleno.mediation;

public interface ResponseValidator {
    boolean validate(String text);
}
