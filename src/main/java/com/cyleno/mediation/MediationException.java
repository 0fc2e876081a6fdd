package com.cyleno.mediation;

/**
 * Exception used for problems in mediation when using Mediation
 * Instructions.
 */
@SuppressWarnings("javadoc")
public final class MediationException extends Exception {

	public MediationException(String string) {
		super(string);
	}

	public MediationException(String message, Throwable e) {
		super(message, e);
	}
}
