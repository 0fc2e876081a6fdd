/*
 * Keeps the fixed, ordered list of content packages the app knows about, food first and animals
 * second, and answers lookups by id or position against it. It also decides, from the files in
 * external storage, whether a remotely hosted package must still be downloaded before use.
 */
package com.solnotec.learnwords;

import android.content.Context;

import com.solnotec.wordsounds.content.ContentPackage;
import com.ixneren.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ContentPackageRegistry {
  /**
   * Filled once in the static block; this order is the one used by getPackages, getPackageAt and
   * indexOfPackage.
   */
  private static List<PackageHolder> holders = new ArrayList<PackageHolder>();

  static {
    holders.add(new PackageHolder(FoodContent.foodPackage));
    holders.add(new PackageHolder(BuiltInPackages.animals));
  }

  static List<ContentPackage> getPackages() {
    // A new list on each call, so callers can change it without touching the registry's holders.
    List<ContentPackage> result = new ArrayList<ContentPackage>();
    for (PackageHolder holder : holders) {
      result.add(holder.contentPackage);
    }

    return result;
  }

  static ContentPackage findPackage(String id) {
    for (PackageHolder holder : holders) {
      // The first match wins; an unknown id gives null.
      if (holder.contentPackage.getId().equals(id)) {
        return holder.contentPackage;
      }
    }

    return null;
  }

  static ContentPackage getPackageAt(int index) {
    // Out-of-range positions, including -1 from indexOfPackage, give null instead of throwing.
    if (index < 0 || index >= holders.size()) {
      return null;
    }

    return holders.get(index).contentPackage;
  }

  static int indexOfPackage(String id) {
    for (int i = 0; i < holders.size(); i++) {
      if (holders.get(i).contentPackage.getId().equals(id)) {
        return i;
      }
    }

    return -1;
  }

  static boolean needsDownload(Context context, ContentPackage cp) {
    // Bundled packages never need a download.
    if (cp.isRemoteDownload()) {
      File externalDir = context.getExternalFilesDir(null);
      if (externalDir == null) {
        // With no external storage the package is treated as missing.
        return true;
      }
      String localPath = FileUtils.joinPath(externalDir.getAbsolutePath(), cp.getId());
      File dirFile = new File(localPath);
      if (!dirFile.exists() || !dirFile.isDirectory()) {
        return true;
      }

      String jsonPath = localPath + "/package.json";
      File jsonFile = new File(jsonPath);
      // The unpacked folder counts as complete only when it holds package.json, the file
      // ExternalContentProvider reads, e.g. "<external>/animals/package.json".
      if (jsonFile.exists()) {
        return false;
      }

      return true;
    }

    return false;
  }
}
