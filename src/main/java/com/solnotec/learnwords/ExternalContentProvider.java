/*
 * Resolves a package id to the ContentPackage the game uses. The registry entry is the starting
 * point. For remotely downloaded packages it is replaced by the package parsed from package.json
 * in the downloaded folder, with that folder added to its content path. Read or parse failures are
 * logged, and the registry entry is returned instead.
 */
package com.solnotec.learnwords;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solnotec.wordsounds.ContentPackageLoader;
import com.solnotec.wordsounds.content.ContentPackage;
import com.ixneren.common.FileUtils;
import com.ixneren.common.android.LogManager;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ExternalContentProvider extends ContentPackageLoader {
    @Override
    public final ContentPackage loadPackage(Context context, String id) {
        ContentPackage contentPackage;
        ContentPackage cp = ContentPackageRegistry.findPackage(id);
        if (cp == null) {
            // Unknown ids are logged as an exception and give null to the caller.
            LogManager.getLogger().logException(new IOException("Null content package for id " + id));
            return cp;
        }

        // Bundled packages are returned exactly as registered.
        if (cp.isRemoteDownload()) {
            // The same folder layout ContentDownloader unpacks into, e.g.
            // "<external>/animals/package.json".
            String file = context.getExternalFilesDir(null) + "/" + id + "/package.json";
            try {
                // Read text from file
                String jsonStr = FileUtils.readText(file);
                Gson gson = new Gson();
                Type type = new TypeToken<ContentPackage>() {
                }.getType();
                ContentPackage downloaded = gson.fromJson(jsonStr, type);
                // An empty file parses to null: the registry entry stays.
                if (downloaded != null) {
                    // Asset paths in the parsed package become relative to the id's folder, e.g.
                    // "animals/".
                    downloaded.appendContentPath(id + "/");
                    cp = downloaded;
                }
                contentPackage = cp;

            } catch (IOException | JsonParseException e2) {
                // On a read or parse error the registry entry, without downloaded content, is returned
                // instead.
                contentPackage = cp;
                Log.e("KLWContentProvide", "Error loading content pkg from json " + e2);
                LogManager.getLogger().logException(e2);
            }
        } else {
            contentPackage = cp;
        }

        return contentPackage;
    }
}
