package com.solnotec.learnwords;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.solnotec.wordsounds.LayoutIds;

/**
 * Downloads the content package named by the "cpid" extra when its button is pressed; on success
 * ContentDownloadTask returns the id as the result, on failure the button offers a retry.
 */
public final class DownloadContentPackageActivity extends Activity {
    String packageId;
    ProgressBar progressBar;
    Button downloadButton;
    View errorView;
    ContentDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_download_content_package);
        // Null when the starting intent has no "cpid" extra.
        packageId = getIntent().getStringExtra("cpid");
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        errorView = findViewById(R.id.download_error);
        downloadButton = (Button) findViewById(R.id.download_button);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press starts a new task, and the field keeps only the latest one.
                downloadTask = new ContentDownloadTask(DownloadContentPackageActivity.this);
                downloadTask.execute();
            }
        });
        findViewById(R.id.download_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel takes the same path as back, so a running download is stopped first.
                onBackPressed();
            }
        });
    }

    /**
     * A running download is cancelled, and its task finishes the screen; otherwise back leaves.
     */
    @Override
    public void onBackPressed() {
        // Once a download has started, back only cancels and leaves finishing the screen to the
        // task.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        } else {
            super.onBackPressed();
        }
    }
}
