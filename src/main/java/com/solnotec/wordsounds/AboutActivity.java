package com.solnotec.wordsounds;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen that the menu's about button opens.
 */
public class AboutActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout alone makes up the screen, and no state is restored.
    setContentView(LayoutIds.activity_about);
  }
}
