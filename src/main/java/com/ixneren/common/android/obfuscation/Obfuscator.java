package com.ixneren.common.android.obfuscation;

/**
 * Holds the parameters of an obfuscated value. It decodes nothing: unobfuscate always throws, so a
 * value hidden this way stays hidden (the billing key stays unknown).
 */
public class Obfuscator {
  public Obfuscator(byte[] salt, String packageName, String notice) {
  }

  public String unobfuscate(String obfuscated) throws ObfuscationException {
    throw new ObfuscationException("Value can't be unobfuscated here");
  }
}
