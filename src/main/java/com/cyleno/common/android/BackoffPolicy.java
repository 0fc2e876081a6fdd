/*
 * Computes exponential retry delays; callers advance attempt, and reset clears attempt and
 * offsetMs.
 */
package com.cyleno.common.android;

public final class BackoffPolicy {

    private final int base = 5;
    private int maxSeconds = 1800;
    public int attempt = 0;
    public long offsetMs;

    public final void reset() {
        this.attempt = 0;
        this.offsetMs = 0;
    }

    /**
     * Gives 5^attempt seconds capped at 1800, plus offsetMs: attempt 2 gives 25000 ms; attempt 5
     * would be 3125 s, so it gives 1800000 ms.
     */
    public final long nextDelayMs() {
        double seconds = Math.pow(this.base, this.attempt);
        if (seconds > this.maxSeconds) {
            seconds = this.maxSeconds;
        }

        double millis = seconds * 1000;
        return (long) millis + this.offsetMs;
    }
}
