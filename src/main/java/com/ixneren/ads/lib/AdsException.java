/*
 * A checked exception that carries only a message, with no cause.
 */
package com.ixneren.ads.lib;

public final class AdsException extends Exception {

	public AdsException(String msg) {
		super(msg);
	}
}
