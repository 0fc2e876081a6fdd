/*
 * Launches the app the same way the platform does, by asking the package manager for the launch
 * intent and building whatever Activity class it names. Progress comes from idle, which sleeps on
 * the wall clock and then runs the main looper's queued work, so background threads can post back
 * before each check. After the optional onboarding step, it polls until the menu has buttons and
 * prints each button's position and size, the chosen package and language, and every other
 * activity started along the way. save draws the window's decor view into a PNG for each stage.
 */
package com.solnotec.learnwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solnotec.wordsounds.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.HostsServer;

/**
 * The app's start command (README): mvn -q test -Dtest=LaunchApp. Kept out of the plain test run.
 * The server stand-in starts first (@BeforeClass runs before Robolectric creates the Application
 * the manifest names, so the start's first requests reach it); this then starts the activity of the
 * manifest's launcher entry, waits for the menu (passing the first-run onboarding as a user would),
 * saves screenshots under target/ and prints what is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

  @BeforeClass
  public static void startServers() {
    HostsServer.ensureStarted();
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("Application: " + app.getClass().getName());
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The class is loaded by the name in the launcher intent and checked as an Activity subclass,
    // so it stays whatever the manifest declares.
    Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Launcher activity: " + cls.getName());
    Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
    idle(500);

    View onboard = activity.findViewById(R.id.layout_onboard);
    // Onboarding shows only while the prefs don't record it as done, so on later runs this branch
    // is skipped.
    if (onboard.getVisibility() == View.VISIBLE) {
      System.out.println("Shown: the onboarding screen; pressing Continue");
      save(activity, "launch-onboarding");
      activity.findViewById(R.id.onboard_continue).performClick();
      idle(200);
    }
    if (activity.findViewById(R.id.layout_upgrade_or_ads).getVisibility() == View.VISIBLE) {
      System.out.println("Shown: the upgrade-or-ads screen");
    }
    MainView menu = activity.findViewById(R.id.main_view);
    // Polls up to 100 times at 50 ms, about 5 s, and stops as soon as the menu has any button.
    for (int i = 0; i < 100 && menu.buttons.isEmpty(); i++) {
      idle(50);
    }
    System.out.println("Shown: the menu, " + menu.getWidth() + "x" + menu.getHeight() + " px");
    // Indexed by Sprite.index, so the order has to match MainView's button indices; an index of 7
    // or more would throw ArrayIndexOutOfBoundsException.
    String[] names = {"slide", "gallery", "scramble", "content package", "upgrade", "about", "language"};
    AppPrefs prefs = AppPrefs.getInstance(app);
    for (Sprite s : menu.buttons) {
      // The upgrade button is reported as hidden once purchased is set in the prefs.
      boolean hidden = s.index == MainView.BUTTON_UPGRADE && prefs.purchased;
      System.out.println("  button " + names[s.index] + " at " + s.x + "," + s.y + " size "
          + s.bitmap.getWidth() + "x" + s.bitmap.getHeight() + (hidden ? " (hidden: purchased)" : ""));
    }
    System.out.println("  content package: " + ContentPackageRegistry.findPackage(ContentPackageStore.instance.packageId).getName(prefs.language)
        + ", language: " + prefs.language);
    Intent next;
    // Takes each recorded started activity off the shadow's queue until it returns null.
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      System.out.println("Also started: " + next.getComponent().getClassName());
    }
    save(activity, "launch-menu");
  }

  private static void idle(long ms) throws InterruptedException {
    Thread.sleep(ms);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void save(Activity activity, String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    // Sized to the decor view as it stands; createBitmap throws if either side is zero.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // Relative to the working directory; FileOutputStream throws FileNotFoundException if target
    // does not exist.
    File file = new File("target", name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getPath());
  }
}
