/*
 * A dialog-styled activity that asks the user to rate the app, offering +1, rate, later and no.
 * onCreate wires the buttons. +1 logs to Flurry and the enabled trackers, then launches the +1
 * intent under request code 7, and onActivityResult answers that code by closing. Rate opens the
 * store page, no suppresses future prompts, and later only closes. A boolean extra "a" switches to
 * a support variant offering only +1 and cancel.
 */
package com.ixneren.common.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.solnotec.wordsounds.Ids;
import com.solnotec.wordsounds.LayoutIds;
import com.solnotec.wordsounds.StringIds;

public class RateAppDialogActivity extends Activity {
  /**
   * Found in onCreate; onResume relies on it already being set when it initializes the button.
   */
  private PlusOneButton plusOneButton;
  
  @SuppressLint("NewApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Window features must be requested before setContentView adds content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(LayoutIds.activity_common_code_rate_app_dialog);
    
    plusOneButton = (PlusOneButton) findViewById(Ids.plus_one_button);
    // The event is logged under the same name to Flurry and to each enabled tracker. The +1 intent
    // is then started with request code 7, and any launch failure is silently swallowed.
    plusOneButton.setOnPlusOneClickListener(new OnPlusOneClickListener() {
      @Override
      public void onPlusOneClick(Intent intent) {
        AnalyticsTracker analytics = GlobalAnalytics.instance;
        Tracer.enable();
        FlurryAgent.logEvent("rateDialogPlusOne");
        if (analytics.primaryEnabled) {
          analytics.primaryTracker.sendEvent("rateDialogPlusOne");
        }
        if (analytics.secondaryEnabled) {
          analytics.secondaryTracker.logEventWithParams("rateDialogPlusOne", null);
        }
        
        try {
          startActivityForResult(intent, 7);
        } catch (Throwable t) {}
      }
    });
    
    Button noButton = (Button) findViewById(Ids.noButton);
    noButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unlike later, this button also calls RatePrompt.suppressRatePrompt before closing.
        RatePrompt.suppressRatePrompt(RateAppDialogActivity.this);
        finish();
      }
    });
    Button laterButton = (Button) findViewById(Ids.laterButton);
    laterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    Button rateButton = (Button) findViewById(Ids.rateButton);
    rateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (AppInfo.getManufacturer(RateAppDialogActivity.this).contains("SMSNG")) {
          Intent goToMarket = new Intent();
          goToMarket.setData(Uri.parse("samsungapps://ProductDetail/" + AppInfo.getPackageName(RateAppDialogActivity.this)));
          goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(goToMarket);
          finish();
        } else {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppInfo.getPackageName(RateAppDialogActivity.this))));
          finish();
        }
      }
    });

    // In support mode the +1 count annotation is hidden, the rate and no buttons are removed, and
    // the title and message text are swapped. The later button becomes cancel.
    if (getIntent().getBooleanExtra("a", false)) {
      plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
      rateButton.setVisibility(View.GONE);
      noButton.setVisibility(View.GONE);
      TextView message = (TextView) findViewById(Ids.message_text);
      message.setText(StringIds.adslib_please_support_our_team);
      TextView title = (TextView) findViewById(Ids.rate_dialog_title);
      title.setText(StringIds.adslib_like_this_app);
      laterButton.setText(android.R.string.cancel);
    }
  }

  /**
   * Only request code 7 is passed to super and closes the dialog. Results for any other code are
   * ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code matches the one used when initializing the PlusOneButton in onResume.
    if (requestCode == 7) {
      super.onActivityResult(requestCode, resultCode, data);
      finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // This runs each time the dialog becomes visible, not just on first creation.
    RatePrompt.resetRatePrompt(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
  
  @Override
  protected void onResume() {
    super.onResume();

    // Set the URL to be +1'd when the button is clicked.
    plusOneButton.initialize(AppInfo.getPlayStoreUrl(this), 7);
  }
}
