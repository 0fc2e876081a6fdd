/*
 * Parse failure carrying the 1-based line number it refers to, or, from the one-argument
 * constructor, a file-format failure flagged by magicError with no line.
 */
package com.cyleno.mediation;

public final class InstructionParseException extends Exception {
    boolean magicError;
    private int line;

    public InstructionParseException(String msg) {
        super("Error validating magic: " + msg);
        this.magicError = true;
    }

    public InstructionParseException(String msg, int line) {
        super("Line: " + line + " " + msg);
        this.line = line;
    }

    public InstructionParseException(String msg, Throwable origin, int line) {
        super("Line: " + line + " " + msg, origin);
        this.line = line;
    }
}
