/*
 * Alphabets kept as strings in value, one per constant; ALPHANUMERIC has 62 characters and DIGITS
 * has 10.
 */
package com.cyleno.common.android;

public enum CharacterSet {
    ALPHANUMERIC("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"),
    WITH_SPECIAL("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()_+=-"),
    NO_AMBIGIOUS("23456789abcdefghikmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTVWXYZ"),
    DIGITS("0123456789");

    String value;

    CharacterSet(String value) {
        this.value = value;
    }
}
