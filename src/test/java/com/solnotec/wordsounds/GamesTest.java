/*
 * Drives the three game types through Robolectric, each started by startGame with a game number (0
 * gives a CarouselView, 1 a CardPagerView, 2 a WordGameView) and a package name, after setUp has
 * begun a new process, installed the animals package and made sounds playable. Pictures are
 * checked by drawing the view with snapshot and looking for the item colours COW, DOG, CAT and
 * PIG; words are checked by what view.player plays, and effects through the shadow of
 * SoundManager's SoundPool. Native graphics mode makes the drawings real pixels, and the mdpi
 * qualifier makes one dp one pixel, so the 800 dp wide screen is 800 pixels across.
 */
package com.solnotec.wordsounds;

import static com.solnotec.wordsounds.GameTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.util.Arrays;

/** The three games over the downloaded animals package, driven by touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GamesTest {
  /**
   * The application; its external files directory holds the installed packages, and AppPrefs and
   * SoundManager are reached through it.
   */
  private Context context;

  @Before
  public void setUp() throws Exception {
    newProcess();
    context = RuntimeEnvironment.getApplication();
    installAnimals(context);
    playableSounds();
  }

  /** A tap flips a card to its picture with its word; it closes by a tap beside it or after 8 s. */
  @Test
  public void galleryCardOpensPictureAndWordThenCloses() {
    // Game 0 on animals is the gallery. The cow's position from this first drawing is reused for
    // every later tap and pixel check, so the grid must not scroll during this test.
    ActivityController<GameActivity> game = startGame(0, "animals");
    CarouselView view = gameView(game.get());
    Bitmap grid = snapshot(view);
    // find gives the x and y of a pixel in the given colour; the checks on the other items treat
    // null as not found.
    float[] cow = find(grid, COW);
    for (int color : new int[] {DOG, CAT, PIG}) {
      assertNotNull("every item's icon shows", find(grid, color));
    }
    // An opened picture shows at the screen centre, so before any tap the centre must not be the
    // cow's colour.
    assertFalse("the picture is not open yet", near(center(grid), COW));

    tap(view, cow[0], cow[1]);
    sleep(800);
    int shown = center(snapshot(view));
    // Both COW and half(COW) are accepted, the pair the slide test tells apart as an item's first
    // and next picture, so the check does not depend on which of the cow's pictures is up after
    // 800 ms.
    assertTrue("the cow's picture is zoomed in", near(shown, COW) || near(shown, half(COW)));
    // The word file is the language, an underscore and the item: here en, while the slide test
    // sets de and expects de_ files. The word must also be playing, not just loaded.
    waitFor("the cow's word", () -> plays(view.player, context, "en_cow.wav") && view.player.isPlaying());

    // Moving the clock 8000 ms reaches the 8 s close, and the 1100 ms wait lets the flip back
    // finish before the next drawing.
    advance(8000);
    sleep(1100);
    assertFalse("it flipped back after 8 s", near(center(snapshot(view)), COW));
    assertNotNull(find(snapshot(view), COW));

    // The picture is opened again to test the two ways of closing it by a tap.
    tap(view, cow[0], cow[1]);
    sleep(1500);
    snapshot(view); // a drawing ends the animations that are due
    // A tap at the screen centre lands on the open picture itself.
    tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    sleep(1100);
    snapshot(view);
    // while the picture is open, the cow's card is away from its place in the grid
    assertFalse("a tap on the picture leaves it open", near(snapshot(view).getPixel((int) cow[0], (int) cow[1]), COW));
    // x = 5 is at the left edge, outside the picture at the centre, so this is a tap beside it.
    tap(view, 5, view.getHeight() / 2f);
    sleep(1100);
    snapshot(view);
    // The cow's colour back at its grid position shows that the card returned.
    assertTrue("a tap beside the picture closes it", near(snapshot(view).getPixel((int) cow[0], (int) cow[1]), COW));
  }

  /** A fling moves the grid by whole columns; a fling back snaps to the first column. */
  @Test
  public void galleryFlingScrollsByColumnsAndSnapsBack() {
    // The gallery over the food package. start is the unscrolled grid, which the last check
    // compares pixel for pixel.
    ActivityController<GameActivity> game = startGame(0, "food");
    CarouselView view = gameView(game.get());
    Bitmap start = snapshot(view);
    float y = view.getHeight() / 2f, w = view.getWidth();

    // Four points from 80 % to 20 % of the width, 640 to 160 pixels on this screen, make a
    // leftward fling; 3000 ms lets the scroll settle.
    gesture(view, w * .8f, y, w * .6f, y, w * .4f, y, w * .2f, y);
    advance(3000);
    Bitmap moved = snapshot(view);
    assertFalse("the fling scrolled the grid", start.sameAs(moved));

    gesture(view, w * .2f, y, w * .4f, y, w * .6f, y, w * .8f, y);
    advance(3000);
    // sameAs needs every pixel equal, so the grid must return to exactly zero scroll, not just to
    // somewhere near the first column.
    assertTrue("it snapped back to the first column", start.sameAs(snapshot(view)));
  }

  /** One picture per item in the chosen language; swipes wrap around both ends. */
  @Test
  public void slideSwipesWrapAndSpeak() {
    // Set before startGame so that the words come from de_ files.
    AppPrefs.getInstance(context).language = "de";
    ActivityController<GameActivity> game = startGame(1, "animals");
    CardPagerView view = gameView(game.get());
    snapshot(view);
    // After the first drawing, 2000 ms gives the first item time to slide in before the centre is
    // checked.
    advance(2000);
    assertTrue("the first item slides in", near(center(snapshot(view)), COW));
    waitFor("the first word", () -> plays(view.player, context, "de_cow.wav"));

    float y = view.getHeight() / 2f, w = view.getWidth();
    // A right-to-left swipe from 640 to 240 pixels moves to the next item, the dog.
    gesture(view, w * .8f, y, w * .7f, y, w * .3f, y, w * .3f, y);
    advance(1000);
    assertTrue("swiping left shows the next item", near(center(snapshot(view)), DOG));
    waitFor("the dog's word", () -> plays(view.player, context, "de_dog.wav"));

    // Two swipes to the right. The first goes back to the cow; the second goes past the first item
    // and wraps to the last, the pig.
    gesture(view, w * .2f, y, w * .3f, y, w * .7f, y, w * .7f, y);
    advance(1000);
    gesture(view, w * .2f, y, w * .3f, y, w * .7f, y, w * .7f, y);
    advance(1000);
    assertTrue("before the first item comes the last, with its next picture",
        near(center(snapshot(view)), half(PIG)));
    waitFor("the pig's word", () -> plays(view.player, context, "de_pig.wav"));
  }

  /** An item whose pictures are missing leaves the slide running and its word said. */
  @Test
  public void slideStartsOnAnItemWithoutPictures() {
    // Deleting both of the cow's pictures from the installed package leaves the first item with
    // none. The test passes if drawing does not fail and the cow's word is still said.
    new File(context.getExternalFilesDir(null), "animals/cow_1.png").delete();
    new File(context.getExternalFilesDir(null), "animals/cow_2.png").delete();
    CardPagerView view = gameView(startGame(1, "animals").get());
    snapshot(view);
    waitFor("the cow's word", () -> plays(view.player, context, "en_cow.wav"));
  }

  /** On a wide, short screen the word label has no room below the cards; the game still deals. */
  @Test
  @Config(qualifiers = "w800dp-h300dp-land-mdpi")
  public void scrambleDealsWhenTheLabelHasNoRoom() {
    WordGameView view = gameView(startGame(2, "animals").get());
    // cardImages[2] is the last of the three cards; it is set once the round is dealt.
    waitFor("the cards", () -> view.cardImages[2] != null);
  }

  /** A wrong card gives the bad sound and the word again; the right one stars and a new round. */
  @Test
  public void scrambleRightAndWrongCards() {
    ActivityController<GameActivity> game = startGame(2, "animals");
    WordGameView view = gameView(game.get());
    waitFor("the cards", () -> view.cardImages[2] != null);
    // The pool's shadow records which raw resources were played, so the right and wrong effects
    // can be told apart.
    ShadowSoundPool pool = shadowOf(SoundManager.getInstance(context).soundPool);
    // UNLOCK comes last in SoundEffect's order, so a nonzero id for it is taken to mean that all
    // the effects are loaded.
    waitFor("the sound effects", () -> SoundManager.getInstance(context).soundIds[SoundEffect.UNLOCK.ordinal()] > 0);
    // Built from the target's English name in lower case, so a name such as Cow gives en_cow.wav.
    String word = "en_" + view.answers[view.answerIndex].getName("en").toLowerCase() + ".wav";
    waitFor("the word", () -> plays(view.player, context, word));
    // Adding half a cell to a card's x and y positions taps the card's middle.
    float mid = view.cellSize / 2f;

    MediaPlayer first = view.player;
    // The next index modulo 3 is never the answer: with answerIndex 2 it is 0.
    int wrong = (view.answerIndex + 1) % 3;
    // Cleared so that only this tap's effects are seen.
    pool.clearPlayed();
    tap(view, view.xPositions[wrong] + mid, view.yPositions[wrong] + mid);
    assertTrue(pool.wasResourcePlayed(SoundIds.wrong));
    assertFalse(pool.wasResourcePlayed(SoundIds.good));
    // After 300 ms the view holds a new player, not the first one, and it plays the same word.
    advance(300);
    assertNotSame("the word is said again", first, view.player);
    assertTrue(plays(view.player, context, word));

    // The old target is kept by reference; the new round is detected when the answer object
    // differs from it.
    Object oldTarget = view.answers[view.answerIndex];
    int right = view.answerIndex;
    tap(view, view.xPositions[right] + mid, view.yPositions[right] + mid);
    assertTrue(pool.wasResourcePlayed(SoundIds.good));
    // Only 50 ms later, so the stars are still in flight when the view is drawn.
    advance(50);
    Bitmap stars = snapshot(view);
    boolean starShown = false;
    for (int y = 0; y < stars.getHeight() && !starShown; y++) {
      for (int x = 0; x < stars.getWidth() && !starShown; x++) {
        int c = stars.getPixel(x, y);
        // A star pixel is a yellow: red above 230, green above 180 and blue below 30. For example,
        // 0xFFFFD700 gives 255, 215 and 0 and counts. Both loops stop at the first match.
        starShown = (c >> 16 & 0xff) > 230 && (c >> 8 & 0xff) > 180 && (c & 0xff) < 30;
      }
    }
    assertTrue("stars fly from the right card", starShown);
    waitFor("a new round", () -> view.answers[view.answerIndex] != oldTarget);
    String next = "en_" + view.answers[view.answerIndex].getName("en").toLowerCase() + ".wav";
    // 1500 ms moves past the change of round before the test waits for the new word.
    advance(1500);
    waitFor("the new word", () -> plays(view.player, context, next));
  }

  /** Rotation keeps the lock and the slide's item; leaving the game stops its word. */
  @Test
  public void rotationKeepsLockAndPositionAndLeavingStopsTheWord() {
    ActivityController<GameActivity> game = startGame(1, "animals");
    GameActivity activity = game.get();
    CardPagerView view = gameView(activity);
    snapshot(view);
    advance(2000);
    float y = view.getHeight() / 2f, w = view.getWidth();
    // The same leftward swipe as in the slide test, moving to the second item, the dog.
    gesture(view, w * .8f, y, w * .7f, y, w * .3f, y, w * .3f, y);
    advance(1000);
    // onLock is called directly, not through the bar's button.
    activity.onLock();
    assertTrue(((LockButtonsBar) activity.findViewById(Ids.button_bar)).locked);
    waitFor("the dog's word", () -> view.player != null);

    RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
    // The test keeps using the same activity object after this change, so the activity must take
    // the change itself and swap in a new game view.
    game.configurationChange(new Configuration(activity.getResources().getConfiguration()));
    CardPagerView rotated = gameView(activity);
    assertNotSame(view, rotated);
    assertNull("the replaced view's word stops", view.player);
    assertTrue("still locked", ((LockButtonsBar) activity.findViewById(Ids.button_bar)).locked);
    // The new view must be laid out in portrait before its drawing is checked.
    waitFor("the new layout", () -> rotated.getHeight() > rotated.getWidth());
    snapshot(rotated);
    advance(2000);
    assertTrue("still on the second item", near(center(snapshot(rotated)), DOG));

    waitFor("a word", () -> rotated.player != null);
    // pause stands for leaving the game.
    game.pause();
    assertNull("leaving stops the word", rotated.player);
  }
}
