/*
 * A FrameLayout that is measured as a square, with its height always following its width.
 */
package com.ixneren.common.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout whose height is measured as its width.
 *
 */
public class HeightAsWidthFrameLayout extends FrameLayout {
	public HeightAsWidthFrameLayout(Context context) {
		super(context);
	}

	public HeightAsWidthFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeightAsWidthFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HeightAsWidthFrameLayout(Context context, AttributeSet attrs,
			int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}
		
	/**
	 * The width spec is passed as both specs, so the parent's height spec is ignored. For example,
	 * an EXACTLY 300px width also yields a 300px height.
	 */
	@Override
	protected void onMeasure(int w, int h) {
		super.onMeasure(w,w);
	}
}
