/*
 * Fetches a package archive into the app's external files folder and unpacks it into a folder
 * named after the package id. download works synchronously on the calling thread. It clears any
 * old package folder, then runs the Downloader while the callback records success in the succeeded
 * field and forwards progress. Finally it unzips the temporary ".download" file and deletes it. An
 * unzip failure removes the partial folder and reports false.
 */
package com.solnotec.learnwords;

import android.content.Context;

import com.ixneren.common.FileUtils;
import com.ixneren.common.ProgressCallback;
import com.ixneren.common.android.DownloadCallback;
import com.ixneren.common.android.Downloader;

import java.io.File;
import java.io.IOException;

public final class ContentDownloader {
    /**
     * Written by the download callback and read by download once run() returns.
     */
    boolean succeeded;

    public final boolean download(Context context, String contentPackageId, final ProgressCallback<Integer> progressCallback) {
        File externalDir = context.getExternalFilesDir(null);
        // Without external storage nothing can be saved, so the download fails at once.
        if (externalDir == null) {
            return false;
        }

        String externalPath = externalDir.getAbsolutePath();

        // e.g. id "animals" downloads to "<external>/animals.download" and unpacks into
        // "<external>/animals".
        String localPath = FileUtils.joinPath(externalPath, contentPackageId + ".download");

        String packageDirPath = FileUtils.joinPath(externalPath, contentPackageId);

        File packageDir = new File(packageDirPath);
        // The old folder is removed before downloading, so a failed download leaves no package
        // behind and needsDownload reports it as missing.
        FileUtils.deleteDirectory(packageDir);

        String url = "https://content.example/word-packs/" + contentPackageId + ".zip";
        new Downloader(url, localPath, new DownloadCallback<String>() {
            public final void onSuccess() {
                succeeded = true;
            }
            public final void onFailure() {
                succeeded = false;
            }
            public final void onProgress(int progress) {
                progressCallback.onProgress(progress);
            }
        }).run();
        if (succeeded) {
            try {
                if (!packageDir.exists()) {
                    // mkdir creates only the last folder; its parent is the external files folder
                    // obtained above.
                    packageDir.mkdir();
                }

                FileUtils.unzip(localPath, packageDirPath);
                new File(localPath).delete();
            } catch (IOException e) {
                // Partly extracted files are deleted as well, so an incomplete package is never
                // left in place.
                succeeded = false;
                FileUtils.deleteDirectory(packageDir);
            }
        }
        return succeeded;
    }
}
