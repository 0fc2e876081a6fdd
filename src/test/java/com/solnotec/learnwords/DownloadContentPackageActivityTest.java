/*
 * Drives DownloadContentPackageActivity against the local HostsServer. Each test opens the screen
 * with a package id in the "cpid" extra and presses the download button. It then runs the main
 * looper through waitFor until the screen finishes or the button is enabled again. The tests check
 * the result intent and the unpacked folder after a download that starts from half a zip already
 * on disk, the retry state after a failure, and cancelling with back. A last test checks that
 * ExternalContentProvider gives back the registry's entry when package.json can't be parsed.
 */
package com.solnotec.learnwords;

import static com.solnotec.wordsounds.GameTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.solnotec.wordsounds.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.server.HostsServer;

/** The download screen against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DownloadContentPackageActivityTest {
  @Before
  public void setUp() throws Exception {
    // Clears the AppPrefs and SoundManager singletons, so state from an earlier test doesn't carry
    // over.
    newProcess();
    // Started before any screen opens, so the first download request has a server to reach.
    HostsServer.ensureStarted();
  }

  private DownloadContentPackageActivity open(String packageId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadContentPackageActivity.class);
    intent.putExtra("cpid", packageId);
    DownloadContentPackageActivity activity = Robolectric.buildActivity(DownloadContentPackageActivity.class, intent).setup().get();
    // Only the click starts the download; each test then waits on the outcome it expects.
    activity.findViewById(R.id.download_button).performClick();
    return activity;
  }

  /** A cancelled download leaves its part on disk; the next one resumes it. */
  @Test
  public void downloadedPackageIsReturnedAndTheGamesShowIt() throws Exception {
    File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "animals");
    assertFalse(dir.exists());
    byte[] zip = Files.readAllBytes(ANIMALS_ZIP.toPath());
    // The first half of animals.zip's bytes is written as animals.download next to the package
    // folder, for example 1000 of 2000 bytes. The checks below still expect the full package and a
    // progress of 100.
    Files.write(new File(dir.getParentFile(), "animals.download").toPath(), Arrays.copyOf(zip, zip.length / 2));
    DownloadContentPackageActivity activity = open("animals");
    waitFor("the download", activity::isFinishing);
    assertEquals(100, activity.progressBar.getProgress());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("animals", shadowOf(activity).getResultIntent().getStringExtra("cpid"));
    assertTrue(new File(dir, "package.json").exists());
    assertFalse("the zip is gone once unpacked", new File(dir.getParentFile(), "animals.download").exists());

    // Game type 0 with the downloaded id; the snapshot is searched for each animal's placeholder
    // colour.
    GameActivity game = startGame(0, "animals").get();
    Bitmap shown = snapshot(gameView(game));
    for (int color : new int[] {COW, DOG, CAT, PIG}) {
      assertNotNull("the gallery shows the downloaded items", find(shown, color));
    }
  }

  @Test
  public void failedDownloadOffersRetry() {
    // The server has no zip for this id, so the download is expected to fail.
    DownloadContentPackageActivity activity = open("no-such-package");
    Button button = activity.findViewById(R.id.download_button);
    // The button stays disabled while the download runs. After the failure it is expected to be
    // enabled again with the retry text, and the error view is shown.
    waitFor("the failure", button::isEnabled);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.retry), button.getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.download_error).getVisibility());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void backCancelsARunningDownloadAndLeaves() {
    DownloadContentPackageActivity activity = open("animals");
    // Pressed right after the click, while the download task is still running.
    activity.onBackPressed();
    waitFor("the cancelled task to finish the screen", activity::isFinishing);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertTrue(activity.downloadTask.isCancelled());
  }

  @Test
  public void malformedPackageJsonFallsBackToTheRegistryEntry() throws Exception {
    File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "animals");
    dir.mkdirs();
    // Truncated JSON here, then an empty file below; both are expected to return the very same
    // BuiltInPackages.animals object.
    Files.writeString(new File(dir, "package.json").toPath(), "{\"items\": [{\"name\": ");
    assertSame(BuiltInPackages.animals,
        new ExternalContentProvider().loadPackage(RuntimeEnvironment.getApplication(), "animals"));
    Files.writeString(new File(dir, "package.json").toPath(), "");
    assertSame(BuiltInPackages.animals,
        new ExternalContentProvider().loadPackage(RuntimeEnvironment.getApplication(), "animals"));
  }
}
