package com.solnotec.wordsounds;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** What the game tests share: the animals package on disk, touches, waits and snapshots. */
public final class GameTests {
  /**
   * A relative path, so the tests must run from the folder that holds stubs.
   */
  public static final File ANIMALS_ZIP = new File("stubs/hosts/content.example/word-packs/animals.zip");
  /** Colours of the animals package's placeholders (icon and first picture; the second is half). */
  public static final int COW = Color.rgb(140, 90, 50), DOG = Color.rgb(200, 160, 90),
      CAT = Color.rgb(120, 120, 130), PIG = Color.rgb(240, 150, 170);

  private GameTests() {}

  /** Robolectric keeps static fields between tests; a new process starts without these. */
  public static void newProcess() throws Exception {
    // A missing instance field throws NoSuchFieldException; f.set(null, null) works only on a
    // static field.
    for (Class<?> c : new Class<?>[] {AppPrefs.class, SoundManager.class}) {
      java.lang.reflect.Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
  }

  /** Unpacks the content server's animals.zip where a finished download leaves it. */
  public static void installAnimals(Context context) throws Exception {
    // The same folder plays() looks in: the external files dir plus "animals".
    File dir = new File(context.getExternalFilesDir(null), "animals");
    dir.mkdirs();
    try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(ANIMALS_ZIP))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        // Entries land straight in dir and no folders are made, so the zip may hold only top-level
        // files.
        try (OutputStream out = new FileOutputStream(new File(dir, e.getName()))) {
          zip.transferTo(out);
        }
      }
    }
  }

  /** Every sound loads as a 200 ms clip, so item words get a player. */
  public static void playableSounds() {
    // Each clip is 200 ms long and ready with no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
  }

  public static ActivityController<GameActivity> startGame(int gameType, String packageId) {
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameActivity.class);
    intent.putExtra("gt", gameType);
    intent.putExtra("cpid", packageId);
    // setup() takes the activity through create, start and resume and makes it visible, so its
    // views get laid out.
    return Robolectric.buildActivity(GameActivity.class, intent).setup();
  }

  public static <T extends View> T gameView(GameActivity activity) {
    // The type is not checked here: a wrong T fails with ClassCastException where the result is
    // assigned.
    @SuppressWarnings("unchecked")
    T view = (T) ((ViewGroup) activity.findViewById(R.id.game_container)).getChildAt(0);
    return view;
  }

  /** Runs the main looper (and the fake clock) until the condition holds; tasks run on threads. */
  public static void waitFor(String what, BooleanSupplier condition) {
    // At most 3000 rounds with a 10 ms sleep each, so about 30 s of wall time before failing.
    for (int i = 0; i < 3000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      // Gives the background threads wall time before the next check.
      sleep(10);
    }
    fail("timed out waiting for " + what);
  }

  /** The games' bitmap animations run on the wall clock, the looper's posts on the fake one. */
  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  public static void advance(long ms) {
    // Moves the fake clock only; the wall-clock animations need sleep.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Draws the view as it stands now. */
  public static Bitmap snapshot(View view) {
    // The view must be laid out, since a width or height of 0 makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static boolean near(int color, int expected) {
    // Alpha is ignored and each channel may differ by up to 7, e.g. (146, 84, 50) is near COW but
    // (148, 90, 50) is not.
    return Math.abs(Color.red(color) - Color.red(expected)) < 8
        && Math.abs(Color.green(color) - Color.green(expected)) < 8
        && Math.abs(Color.blue(color) - Color.blue(expected)) < 8;
  }

  /** The colour of an item's second picture. */
  public static int half(int color) {
    // COW (140, 90, 50) gives (70, 45, 25).
    return Color.rgb(Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
  }

  public static int center(Bitmap bitmap) {
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  /** Centre {x, y} of the pixels of one colour, or null when none shows. */
  public static float[] find(Bitmap bitmap, int color) {
    long sx = 0, sy = 0, n = 0;
    // Every second pixel in each direction: a quarter of them, enough for an average position.
    for (int y = 0; y < bitmap.getHeight(); y += 2) {
      for (int x = 0; x < bitmap.getWidth(); x += 2) {
        if (near(bitmap.getPixel(x, y), color)) {
          sx += x;
          sy += y;
          n++;
        }
      }
    }
    return n == 0 ? null : new float[] {(float) sx / n, (float) sy / n};
  }

  /** One gesture through the view's touch handling: points {x, y} 20 ms apart, down to up. */
  public static void gesture(View view, float... xy) {
    long down = SystemClock.uptimeMillis();
    // Values come in x, y pairs and an odd last one is ignored; a single point sends only
    // ACTION_DOWN, with no up.
    int last = xy.length / 2 - 1;
    for (int i = 0; i <= last; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // Event times step by 20 ms, but the clock itself is not advanced.
      MotionEvent e = MotionEvent.obtain(down, down + 20 * i, action, xy[2 * i], xy[2 * i + 1], 0);
      view.dispatchTouchEvent(e);
      e.recycle();
    }
    // Runs what the touch handling posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void tap(View view, float x, float y) {
    gesture(view, x, y, x, y);
  }

  /** Whether the player was given the package's file, e.g. "de_cow.wav". */
  public static boolean plays(MediaPlayer player, Context context, String file) {
    // A null player counts as not playing.
    return player != null && shadowOf(player).getDataSource().equals(
        DataSource.toDataSource(context, Uri.fromFile(new File(context.getExternalFilesDir(null), "animals/" + file))));
  }
}
