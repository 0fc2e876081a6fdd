/*
 * Exercises MainActivity's start-up and menu with helpers from AppTestSupport. setUp first clears
 * the singletons, then each test starts the screen, taps menu buttons by index and reads the next
 * started intent. What must survive a restart is checked by launching again in the same test, so
 * saved preferences carry over. Private fields, such as SoundManager's soundIds and MainView's
 * icon bitmaps, are read by reflection through get. The tests cover onboarding, the upgrade-or-ads
 * choice after the grace period, the package and language dialogs, the about screen, the rate
 * prompt and the offer wall on back.
 */
package com.solnotec.learnwords;

import static com.solnotec.learnwords.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.RateAppDialogActivity;
import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.ads.lib.OfferWallActivity;
import com.solnotec.wordsounds.AboutActivity;
import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.GameActivity;
import com.solnotec.wordsounds.Ids;
import com.solnotec.wordsounds.SoundIds;
import com.solnotec.wordsounds.SoundManager;
import com.solnotec.wordsounds.WordSoundsApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;

import stubs.server.HostsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  @Before
  public void setUp() throws Exception {
    // Resets the AppPrefs and SoundManager singletons, so each test starts like a fresh process.
    newProcess();
  }

  @Test
  public void startSetsUpTheAppAndTheMenuStartsAGame() throws Exception {
    assertTrue(app() instanceof LearnWordsApp);
    // The start is expected to install ExternalContentProvider as WordSoundsApp's content loader
    // and to create the analytics and ads singletons.
    assertTrue(((WordSoundsApp) app()).contentLoader instanceof ExternalContentProvider);
    assertNotNull(GlobalAnalytics.instance);
    assertNotNull(IxnerenAds.get());

    onboarded();
    MainActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());
    assertEquals(7, activity.mainView.buttons.size());
    // labels are on in the games unless turned off
    Field labelsEnabled = AppPrefs.class.getDeclaredField("labelsEnabled");
    labelsEnabled.setAccessible(true);
    assertTrue(labelsEnabled.getBoolean(AppPrefs.getInstance(activity)));

    SoundManager soundManager = SoundManager.getInstance(activity);
    int[] soundIds = (int[]) get(soundManager, "soundIds");
    // Waits up to 500 × 10 ms until the last entry in soundIds is nonzero, so the click check
    // below runs after loading has reached the last sound.
    for (int i = 0; i < 500 && soundIds[soundIds.length - 1] == 0; i++) {
      Thread.sleep(10);
    }
    // Drops intents started earlier, so nextStarted sees only what the tap starts.
    clearStarted();
    tap(activity, MainView.BUTTON_SCRAMBLE);
    assertTrue(shadowOf((SoundPool) get(soundManager, "soundPool")).wasResourcePlayed(SoundIds.click));
    Intent game = nextStarted();
    assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
    // Scramble is expected to start game type 2 with "food", the package in use before any choice.
    assertEquals(2, game.getIntExtra("gt", -1));
    assertEquals("food", game.getStringExtra("cpid"));
  }

  @Test
  public void firstRunShowsOnboardingOnceAndContinueShowsTheMenu() throws Exception {
    MainActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_onboard).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.layout_menu).getVisibility());

    activity.findViewById(R.id.onboard_continue).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.layout_onboard).getVisibility());

    // A second launch is expected to remember that onboarding was passed.
    MainActivity again = launch();
    assertEquals(View.GONE, again.findViewById(R.id.layout_onboard).getVisibility());
    assertEquals(View.VISIBLE, again.findViewById(R.id.layout_menu).getVisibility());
  }

  @Test
  public void afterTheGracePeriodShowAdsReturnsToTheMenuWithAPromptDue() throws Exception {
    onboarded();
    MainActivity fresh = launch();
    assertEquals(View.VISIBLE, fresh.findViewById(R.id.layout_menu).getVisibility());
    // Just after install, the grace period hasn't ended, so no prompt is due.
    assertFalse(fresh.settings.isPromptDue());

    // "it" is set to 3 h 1 min ago: 3 × 3600000 + 60000 = 10860000 ms. That is expected to be past
    // the grace period, so the next launch shows the upgrade-or-ads layout.
    PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putLong("it", System.currentTimeMillis() - 3 * 3600000L - 60000L).commit();
    MainActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_upgrade_or_ads).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.layout_menu).getVisibility());

    // Choosing ads is expected to return to the menu and make the prompt due.
    activity.findViewById(R.id.show_ads).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.layout_upgrade_or_ads).getVisibility());
    assertTrue(activity.settings.isPromptDue());
    // remembered: the next start shows the menu with the prompt still due
    MainActivity next = launch();
    assertEquals(View.VISIBLE, next.findViewById(R.id.layout_menu).getVisibility());
    assertTrue(next.settings.isPromptDue());
  }

  @Test
  public void contentPackageDialogDownloadsRemotePackagesAndSavesLocalOnes() throws Exception {
    onboarded();
    MainActivity activity = launch();
    tap(activity, MainView.BUTTON_CONTENT_PACKAGE);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ListAdapter rows = dialog.getListView().getAdapter();
    // Two package rows plus a last "more coming soon" row.
    assertEquals(3, rows.getCount());
    assertEquals("Food", text(rows.getView(0, null, dialog.getListView())));
    assertEquals("Animals", text(rows.getView(1, null, dialog.getListView())));
    assertEquals(app().getString(R.string.more_coming_soon), text(rows.getView(2, null, dialog.getListView())));

    // animals is not on the device yet: the download screen gets its id, nothing is saved
    clearStarted();
    // Row 1 is Animals, which has no folder on the device yet.
    shadowOf(dialog).clickOnItem(1);
    Intent download = nextStarted();
    assertEquals(DownloadContentPackageActivity.class.getName(), download.getComponent().getClassName());
    assertEquals("animals", download.getStringExtra("cpid"));
    assertEquals("food", activity.packageStore.packageId);

    // once downloaded, choosing it saves it and the menu shows its icon
    File dir = new File(app().getExternalFilesDir(null), "animals");
    dir.mkdirs();
    // A minimal package.json is enough for the provider to treat animals as on the device.
    try (FileWriter w = new FileWriter(new File(dir, "package.json"))) {
      w.write("{\"id\":\"animals\",\"items\":[]}");
    }
    tap(activity, MainView.BUTTON_CONTENT_PACKAGE);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    // This time nothing starts; the choice is stored under "cpid" in the "app" prefs.
    assertNull(nextStarted());
    assertEquals("animals", app().getSharedPreferences("app", 0).getString("cpid", null));
    Bitmap cow = BitmapFactory.decodeResource(app().getResources(), R.drawable.ico_cow);
    Bitmap shown = (Bitmap) get(activity.mainView, "contentPackageIcon");
    // Compares one pixel of the cow icon resource with the icon the menu draws.
    assertEquals(cow.getPixel(32, 32), shown.getPixel(32, 32));
  }

  @Test
  public void languageDialogSavesTheChosenLanguage() throws Exception {
    onboarded();
    MainActivity activity = launch();
    tap(activity, MainView.BUTTON_LANGUAGE);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // One row per entry of MainActivity.languages; row 1 is expected to be "pt".
    assertEquals(MainActivity.languages.length, dialog.getListView().getAdapter().getCount());
    shadowOf(dialog).clickOnItem(1);
    assertEquals("pt", activity.settings.language);
    assertEquals("pt", launch().settings.language);
    Bitmap flag = BitmapFactory.decodeResource(app().getResources(), R.drawable.lang_pt);
    // The menu's language icon is expected to match the pt flag at pixel (2, 2).
    assertEquals(flag.getPixel(2, 2), ((Bitmap) get(activity.mainView, "languageIcon")).getPixel(2, 2));
  }

  @Test
  public void aboutButtonOpensTheAboutScreen() throws Exception {
    onboarded();
    MainActivity activity = launch();
    clearStarted();
    tap(activity, MainView.BUTTON_ABOUT);
    Intent about = nextStarted();
    assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    ViewGroup content = screen.findViewById(android.R.id.content);
    // The title is expected as the first child of the content view's first child.
    TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    assertEquals(app().getString(R.string.app_name), title.getText().toString());
  }

  @Test
  public void ratePromptComesOnTheFourthLaunchWithPlayServicesUntilNeverAgain() throws Exception {
    onboarded();
    // Registers an installed package under the Play services name, which the rate prompt is
    // expected to need.
    PackageInfo gms = new PackageInfo();
    gms.packageName = "com.google.android.gms";
    gms.applicationInfo = new ApplicationInfo();
    gms.applicationInfo.packageName = gms.packageName;
    shadowOf(app().getPackageManager()).installPackage(gms);
    // Launches 1 to 3 start nothing; the fourth is expected to start RateAppDialogActivity.
    for (int i = 1; i <= 4; i++) {
      clearStarted();
      launch();
      Intent started = nextStarted();
      if (i < 4) {
        assertNull("launch " + i, started);
      } else {
        assertEquals(RateAppDialogActivity.class.getName(), started.getComponent().getClassName());
      }
    }
    Intent prompt = new Intent(app(), RateAppDialogActivity.class);
    RateAppDialogActivity never = Robolectric.buildActivity(RateAppDialogActivity.class, prompt).setup().get();
    // Presses the "no" button, then waits up to 500 × 10 ms for dont_show_rate to show in the
    // default prefs.
    never.findViewById(Ids.noButton).performClick();
    for (int i = 0; i < 500 && !PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("dont_show_rate", false); i++) {
      Thread.sleep(10);
    }
    // two days on, the third launch would prompt again
    PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putLong("rate_time_last_prompt", System.currentTimeMillis() - 2 * 86400000L).commit();
    for (int i = 0; i < 4; i++) {
      clearStarted();
      launch();
      assertNull(nextStarted());
    }
  }

  @Test
  public void backOnTheMenuWithAPromptDueOpensTheOfferWallOncePerInterval() throws Exception {
    HostsServer.ensureStarted();
    onboarded();
    // "sua" set to false and "it" past the grace period make the prompt due from the start.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("sua", false)
        .putLong("it", System.currentTimeMillis() - 3 * 3600000L - 60000L).commit();
    MainActivity activity = launch();
    assertTrue(activity.settings.isPromptDue());
    // the ads library refreshes its offers from the ads-config server 30 s after the start
    Thread.sleep(200);
    // Each round moves the fake clock on by 1 s and sleeps 50 ms, for up to 300 rounds, until the
    // offer wall is loaded.
    for (int i = 0; i < 300 && !IxnerenAds.get().hasOfferWall(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      Thread.sleep(50);
    }
    clearStarted();
    // Back is expected to start OfferWallActivity and finish the menu.
    activity.onBackPressed();
    assertEquals(OfferWallActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(activity.isFinishing());

    MainActivity again = launch();
    clearStarted();
    // A second back soon after is expected to start nothing.
    again.onBackPressed();
    assertNull(nextStarted());
  }

  private static String text(View row) {
    // Reads the label in a dialog row's R.id.name view.
    return ((TextView) row.findViewById(R.id.name)).getText().toString();
  }

  /**
   * getDeclaredField searches only the object's own class, so an inherited field throws
   * NoSuchFieldException.
   */
  private static Object get(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }
}
