/*
 * Full-screen host for one of three word games, chosen by the "gt" extra, showing the package
 * named by "cpid". setUpViews builds the game view, the lock bar and the banner. They are rebuilt
 * on configuration changes, with the game state and lock carried across. Lock bar actions start or
 * stop LockWatchdogService, which is given enough extras to reopen this game. When the prompt is
 * due, ads stay on and locking is refused; otherwise all ads are switched off.
 */
package com.solnotec.wordsounds;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnotec.wordsounds.content.ContentPackage;
import com.ixneren.ads.AdSwitches;
import com.ixneren.ads.lib.BannerController;
import com.ixneren.common.android.GlobalAnalytics;

public class GameActivity extends Activity implements LockActionListener {
    /**
     * 1 selects the card pager, 2 the word game, and any other value, including the default 0, the
     * carousel.
     */
    private int gameType = 0;
    /**
     * When true, the activity opens already locked.
     */
    private boolean forward = false;
    private String packageId;

    /**
     * View that manages the game.
     */
    private BaseGameView gameView = null;

    /* the buttons to lock and unlock the screen */
    private LockButtonsBar lockBar;

    private BannerController adController = null;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Missing keys leave forward false, gameType 0 and packageId null.
            this.forward = extras.getBoolean("fwd", false);
            this.gameType = extras.getInt("gt");
            this.packageId = extras.getString("cpid");
        }

        // The views must exist before lockBar is used below.
        this.setUpViews();

        // initialize the locked state right away
        if (this.forward) {
            // The bar is marked locked first; onLock then either keeps it locked or, when the
            // prompt is due, sets it back to unlocked.
            this.lockBar.setLocked(true);
            this.onLock(); // get the LockWatchdogService up and running immediately when locked
        }
    }

    @Override
    protected void onStart() {
        // Analytics screen tracking spans onStart to onStop.
        GlobalAnalytics.instance.startScreen(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        GlobalAnalytics.instance.endScreen(this);
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // only stops the phrase if it's playing
        gameView.stopSound();
    }

    @Override
    protected void onDestroy() {
        // The banner view keeps its own destroyed flag.
        if (adController.bannerView != null) {
            adController.bannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called from onCreate and again from onConfigurationChanged; each call inflates a fresh
     * layout, game view, lock bar and banner controller.
     */
    private void setUpViews() {
        this.setContentView(LayoutIds.activity_game);
        ViewGroup container = (ViewGroup)this.findViewById(Ids.game_container);
        switch (gameType) {
            case 1:
                gameView = new CardPagerView(this);

                // set a black background behind the card pager
                container.setBackgroundColor(0xff000000);

                break;
            case 2:
                gameView = new WordGameView(this);
                break;
            default:
                gameView = new CarouselView(this);
                break;
        }
        container.addView(gameView);

        this.lockBar = (LockButtonsBar) this.findViewById(Ids.button_bar);
        // Each button is created and added only if the bar lacks it, but its image is set every
        // time. The add order (lock, unlock, key) is the bar's draw and hit-test order, with the
        // key last.
        if (this.lockBar.lockButton == null) {
            this.lockBar.lockButton = new LockBarButton(LockType.LOCK);
            // The starting state matches unlocked: lock and key hidden, unlock shown.
            this.lockBar.lockButton.visible = false;
            this.lockBar.buttons.add(this.lockBar.lockButton);
        }
        this.lockBar.lockButton.setImageResId(R.drawable.ic_lock);

        if (this.lockBar.unlockButton == null) {
            this.lockBar.unlockButton = new LockBarButton(LockType.UNLOCK);
            this.lockBar.buttons.add(this.lockBar.unlockButton);
        }
        this.lockBar.unlockButton.setImageResId(R.drawable.ic_unlock);

        if (this.lockBar.keyButton == null) {
            this.lockBar.keyButton = new LockBarButton(LockType.KEY);
            this.lockBar.keyButton.visible = false;
            this.lockBar.buttons.add(this.lockBar.keyButton);
        }
        this.lockBar.keyButton.setImageResId(R.drawable.ic_key);

        // onSizeChanged runs only when the size changes, so a bar that already has a size is laid
        // out here.
        if ((this.lockBar.getWidth() > 0) && (this.lockBar.getHeight() > 0)) {
            this.lockBar.layoutButtons();
        }

        this.lockBar.setOnActionListener(this);

        final AppPrefs appPrefs = AppPrefs.getInstance(this);
        // Ads are disabled whenever the prompt is not due, and this happens before the banner
        // controller is created.
        if (!appPrefs.isPromptDue()) {
            AdSwitches.disableAll();
        }

        adController = new BannerController(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // setUpViews inflates a new bar that starts unlocked, so the old lock state is captured
        // first.
        final boolean wasLocked = this.lockBar.locked;
        Bundle bundle = new Bundle();
        // Game state moves through a Bundle from the old game view to the new one that setUpViews
        // creates.
        if (this.gameView != null) {
            this.gameView.saveState(bundle);
            // The views being replaced stop their word and banner.
            this.gameView.stopSound();
        }
        if (adController.bannerView != null) {
            adController.bannerView.destroy();
        }
        this.setUpViews();

        if (wasLocked) {
            // Only the bar is relocked; no service call is made here.
            this.lockBar.setLocked(true);
        }

        this.gameView.restoreState(bundle);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Blocks the back key while the bar is locked.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // While locked, the back key is consumed and a toast explains how to unlock.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.lockBar.locked) {
            Toast.makeText(this, StringIds.to_unlock_drag_key_to_lock, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Locks the screen by starting the lock watchdog service, unless locking is unavailable.
     */
    @Override
    public final void onLock() {
        // When the prompt is due, locking is refused and the bar is put back to unlocked.
        boolean promptDue = AppPrefs.getInstance(this).isPromptDue();
        if (promptDue) {
            Toast.makeText(this, StringIds.lock_not_working_with_ads, Toast.LENGTH_SHORT).show();
            this.lockBar.setLocked(false);
        } else {

            Intent serviceIntent = new Intent(this, LockWatchdogService.class);
            // The watchdog gets this activity's class name and the game type and package id.
            serviceIntent.putExtra("lcn", GameActivity.class.getName());
            // and the game to open again if the watchdog has to bring it back.
            serviceIntent.putExtra("gt", gameType);
            serviceIntent.putExtra("cpid", packageId);
            startService(serviceIntent);
            this.lockBar.setLocked(true);

            SoundManager.getInstance(this).play(SoundEffect.LOCK);
        }
    }

    /**
     * Unlocks the screen by stopping the lock watchdog service.
     */
    @Override
    public final void onUnlock() {
        // The service is stopped first, then the bar is updated and the unlock sound played.
        Intent serviceIntent = new Intent(this, LockWatchdogService.class);
        stopService(serviceIntent);
        this.lockBar.setLocked(false);

        SoundManager.getInstance(this).play(SoundEffect.UNLOCK);
    }

    final ContentPackage getContentPackage() {
        WordSoundsApp app = (WordSoundsApp)getApplication();
        // Each call asks the application's content loader again; nothing is cached here.
        return app.contentLoader.loadPackage(this, packageId);
    }
}
