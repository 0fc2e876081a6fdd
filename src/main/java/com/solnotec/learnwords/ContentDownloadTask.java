/*
 * Runs a package download off the UI thread for a DownloadContentPackageActivity and mirrors its
 * progress in that activity's widgets. onPreExecute shows an indeterminate bar and disables the
 * button. The background work forwards downloader progress through publishProgress to
 * onProgressUpdate. onPostExecute then either hands the package id back to the caller and closes
 * the screen, or offers a retry and shows the error view.
 */
package com.solnotec.learnwords;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.ixneren.common.ProgressCallback;
import com.ixneren.common.android.GlobalAnalytics;

final class ContentDownloadTask extends AsyncTask {
    final DownloadContentPackageActivity activity;

    ContentDownloadTask(final DownloadContentPackageActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        return new ContentDownloader().download(activity, activity.packageId, new ProgressCallback<Integer>() {
            public final void onProgress(final Integer data) {
                publishProgress(new Integer[]{data});
            }
        });
    }

    protected final void onCancelled(Object result) {
        // A cancelled download closes the screen without setting a result here.
        activity.finish();
    }

    protected final void onPostExecute(Object result) {
        // The result is the Boolean returned by ContentDownloader.download.
        boolean success = ((Boolean) result).booleanValue();
        activity.progressBar.setVisibility(View.INVISIBLE);
        // Clearing the activity's reference marks that no download is running any more.
        activity.downloadTask = null;
        if (success) {
            GlobalAnalytics.instance.logEvent("Downloaded", activity.packageId);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("cpid", activity.packageId);
            // The caller reads the package id from the "cpid" extra.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
            return;
        }

        GlobalAnalytics.instance.logEvent("FailedDownloading", activity.packageId);
        activity.downloadButton.setText(R.string.retry);
        activity.downloadButton.setEnabled(true);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    protected final void onProgressUpdate(Object[] vals) {
        Integer[] progress = (Integer[]) vals;
        // A null or zero value keeps the bar indeterminate; any other value, e.g. 40, makes it
        // determinate and shows 40.
        int prog = progress[0] == null ? 0 : progress[0].intValue();
        activity.progressBar.setIndeterminate(prog == 0);
        activity.progressBar.setProgress(prog);
    }

    protected final void onPreExecute() {
        activity.progressBar.setIndeterminate(true);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
        activity.downloadButton.setEnabled(false);
    }
}
