/*
 * Wraps one ContentPackage as an entry in the registry's list of packages.
 */
package com.solnotec.learnwords;

import com.solnotec.wordsounds.content.ContentPackage;

final class PackageHolder {
  ContentPackage contentPackage;

  PackageHolder(ContentPackage contentPackage) {
    this.contentPackage = contentPackage;
  }
}
