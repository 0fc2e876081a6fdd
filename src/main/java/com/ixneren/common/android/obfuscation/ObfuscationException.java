/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.ixneren.common.android.obfuscation;

public class ObfuscationException extends Exception {
  public ObfuscationException(String message) {
    super(message);
  }
}
