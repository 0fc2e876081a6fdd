/*
 * Waits for the sounds to load, then checks that each SoundEffect names the raw resource of its
 * sound and that playing it goes through SoundManager's SoundPool.
 */
package com.solnotec.wordsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

  @Test
  public void everyEffectLoadsItsRawSoundAndPlaysThroughThePool() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    SoundManager soundManager = SoundManager.getInstance(context);
    SoundEffect[] effects = SoundEffect.values();
    // Waits at most 500 × 10 ms, which is 5 s, until the last effect's sound id is nonzero, taken
    // to mean that all the sounds are loaded.
    for (int i = 0; i < 500 && soundManager.soundIds[effects.length - 1] == 0; i++) {
      Thread.sleep(10);
    }
    // Indexed by ordinal, so this list must follow the order in which SoundEffect declares its
    // values.
    String[] names = {"click", "wrong", "good", "lock", "unlock"};
    for (SoundEffect effect : effects) {
      assertEquals(names[effect.ordinal()], context.getResources().getResourceEntryName(effect.resId));
      soundManager.play(effect);
      assertTrue(effect.name(), shadowOf(soundManager.soundPool).wasResourcePlayed(effect.resId));
    }
  }
}
