/*
 * Checks how content packages and their items resolve names, icons, pictures and sounds. One test
 * writes a package folder with PNGs and a package.json to external storage and loads it through
 * ExternalContentProvider. The other reads the built-in food package. Sound loading is watched by
 * replacing ShadowMediaPlayer's media info provider, which records each data source a player is
 * given in played, in call order; the assertions then pick entries by index.
 */
package com.solnotec.learnwords;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import com.solnotec.wordsounds.content.ContentItem;
import com.solnotec.wordsounds.content.ContentPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentPackagesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Filled by the provider set in acceptEverySound, one entry per loaded sound, so played.get(0)
   * is the first sound a test loaded.
   */
  private final List<DataSource> played = new ArrayList<>();

  private void acceptEverySound() {
    // Every source gets 100 ms of media info, so a player can be made for it; a provider that
    // returns null, as the food test sets later, makes a source unplayable.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      played.add(source);
      return new ShadowMediaPlayer.MediaInfo(100, 0);
    });
  }

  @Test
  public void aDownloadedPackageIsReadFromItsPackageJson() throws Exception {
    File dir = new File(context.getExternalFilesDir(null), "animals");
    dir.mkdirs();
    // The widths 8, 10 and 20 tell the files apart: a loaded bitmap's width shows which file was
    // read.
    png(new File(dir, "cow.png"), 8);
    png(new File(dir, "cow_1.png"), 10);
    png(new File(dir, "cow_2.png"), 20);
    try (FileWriter w = new FileWriter(new File(dir, "package.json"))) {
      w.write("{\"id\": \"animals\", \"name\": {\"en\": \"Animals\", \"pt\": \"Animais\"}, \"icon\": \"cow.png\", \"items\": ["
          + "{\"name\": {\"en\": \"Cow\", \"pt\": \"Vaca\"}, \"icon\": \"cow.png\", \"soundGroup\": \"moo\","
          + " \"sound\": {\"en\": \"en_cow.wav\"}, \"images\": [\"cow_1.png\", \"cow_2.png\"]},"
          + "{\"name\": {\"en\": \"Calf\"}, \"icon\": \"cow.png\", \"soundGroup\": \"moo\", \"sound\": {\"en\": \"en_calf.wav\"}, \"images\": [\"cow_1.png\"]}]}");
    }
    ContentPackage cp = new ExternalContentProvider().loadPackage(context, "animals");
    // "pt_BR" is expected to match the "pt" name, so a region suffix doesn't stop the lookup.
    assertEquals("Animais", cp.getName("pt_BR"));
    assertEquals(8, cp.loadIcon(context).getWidth());
    ContentItem cow = cp.getItems().get(0);
    assertEquals("Vaca", cow.getName("pt"));
    // There is no "ru" name, so the English one is expected.
    assertEquals("Cow", cow.getName("ru"));
    assertEquals("animals/cow.png", cow.getIconPath());
    // paging backwards past the start shows the last picture, forwards the next one
    assertEquals(20, cow.loadOffsetImage(context, -1).getWidth());
    assertEquals(10, cow.loadOffsetImage(context, 2).getWidth());
    assertTrue(cow.isSameSoundGroup(cp.getItems().get(1)));

    acceptEverySound();
    // The cow has only an English sound, so asking for "pt" is expected to give a player for
    // en_cow.wav from the package folder.
    MediaPlayer player = cow.loadSound(context, "pt");
    assertNotNull(player);
    assertEquals(DataSource.toDataSource(context, Uri.fromFile(new File(dir, "en_cow.wav"))), played.get(0));
  }

  @Test
  public void builtInFoodFollowsTheLanguageAndFallsBackToEnglish() {
    ContentItem apple = FoodContent.foodPackage.getItems().get(1);
    assertEquals("Maçã", apple.getName("pt"));
    assertEquals("Apple", apple.getName("de"));
    assertFalse(apple.isSameSoundGroup(FoodContent.foodPackage.getItems().get(0)));
    assertNotNull(apple.loadRandomImage(context));

    acceptEverySound();
    assertNotNull(apple.loadSound(context, "pt"));
    assertNotNull(apple.loadSound(context, "de"));
    assertNotNull(apple.loadSound(context, "en"));
    // The sounds were loaded for pt, de and en in that order: de is expected to reuse the English
    // source, and pt to have a different one.
    assertNotEquals(played.get(0), played.get(2));
    assertEquals(played.get(1), played.get(2));
    ShadowMediaPlayer.setMediaInfoProvider(source -> null);
    assertNull("a sound that can't be played gives no player", apple.loadSound(context, "en"));
  }

  private static void png(File file, int width) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Only the width varies; the height is always 6.
      Bitmap.createBitmap(width, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
