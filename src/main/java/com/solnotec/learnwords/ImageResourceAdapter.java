/*
 * Shows each entry of MainActivity's languages array as a padded image, one row per entry in array
 * order, for a selection list.
 */
package com.solnotec.learnwords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneren.common.android.DisplayUtils;

final class ImageResourceAdapter extends BaseAdapter {
    final MainActivity activity;

    ImageResourceAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final int getCount() {
        return MainActivity.languages.length;
    }

    public final Object getItem(int index) {
        // The index must lie within the languages array.
        return MainActivity.languages[index];
    }

    public final long getItemId(int index) {
        return 0;
    }

    public final View getView(int index, View convertedView, ViewGroup group) {
        ImageView imageView = (ImageView) convertedView;
        // Only newly created views get the 16 dp vertical padding; recycled views already carry
        // it.
        if (imageView == null) {
            imageView = new ImageView(activity);
            int padding = (int) DisplayUtils.dpToPx(activity, 16.0F);
            imageView.setPadding(0, padding, 0, padding);
        }
        imageView.setImageResource(MainActivity.languages[index].resourceId);
        return imageView;
    }
}
