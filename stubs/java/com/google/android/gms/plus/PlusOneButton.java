// Stand-in for the Google+ +1 button (not served); see README, Stand-ins.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google+ +1 button (not served by the registry; a sign-in service, not rebuilt):
 * a button reading "+1" that, once initialized with a URL, hands the listener an intent to view it.
 */
public class PlusOneButton extends FrameLayout {
  public static final int ANNOTATION_NONE = 0;
  public static final int ANNOTATION_BUBBLE = 1;

  public interface OnPlusOneClickListener {
    void onPlusOneClick(Intent intent);
  }

  private OnPlusOneClickListener listener;
  private String url;
  private int annotation = ANNOTATION_BUBBLE;

  public PlusOneButton(Context context) {
    this(context, null);
  }

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    Button button = new Button(context);
    button.setText("+1");
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null && url != null) {
          listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
      }
    });
    addView(button);
  }

  public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
    this.listener = listener;
  }

  public void setAnnotation(int annotation) {
    this.annotation = annotation;
  }

  public int getAnnotation() {
    return annotation;
  }

  public void initialize(String url, int activityRequestCode) {
    // The request code is ignored here; the real button uses it to start the +1 activity for a
    // result.
    this.url = url;
  }
}
