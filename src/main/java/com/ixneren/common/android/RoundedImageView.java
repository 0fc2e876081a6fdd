package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its drawable as a circle.
 *
 */
public class RoundedImageView extends ImageView {
	private Bitmap bitmap;
	
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Drops the cached circle so that onDraw rebuilds it at the new width.
    	bitmap = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
    	// Drops the cached circle so that onDraw rebuilds it from the new image.
    	bitmap = null;
        super.setImageDrawable(drawable);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The circle bitmap is built lazily, once per size and image, and only after layout gives a
		// nonzero size.
		if(w>0 && h>0 && bitmap == null) {
			Drawable d = getDrawable();
			if(d!=null) {
				// Assumes the drawable is a BitmapDrawable; any other drawable type throws
				// ClassCastException here.
				bitmap = BitmapHelper.createCircleBitmap(((BitmapDrawable)d).getBitmap(), w);
			}
		}		
		if(bitmap!=null) {
			// Centers the circle, so any extra height is left as equal margins above and below.
			canvas.drawBitmap(bitmap, (w-bitmap.getWidth())/2, (h-bitmap.getHeight())/2, null);
		} else {
			super.onDraw(canvas);
		}
	}
}
