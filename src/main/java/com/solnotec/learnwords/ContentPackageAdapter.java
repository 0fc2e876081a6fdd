/*
 * Feeds MainActivity's content packages to a list view, with one extra trailing row that reads
 * "more coming soon". Each getView reads the activity's package list and language setting afresh,
 * so rows reflect whatever those hold when drawn.
 */
package com.solnotec.learnwords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.wordsounds.content.ContentPackage;

final class ContentPackageAdapter extends BaseAdapter {

    final MainActivity activity;

    ContentPackageAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final int getCount() {
        // The extra row is the placeholder after the last package, e.g. 2 packages give 3 rows.
        return 1 + activity.contentPackages.size();
    }

    public final Object getItem(int index) {
        // The placeholder row has no package behind it, so its item is null.
        if (index == activity.contentPackages.size()) {
            return null;
        }

        return activity.contentPackages.get(index);
    }

    public final long getItemId(int index) {
        return 0;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused views keep the icon visibility and text colour of their previous row, so both
            // branches below set them again.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_content_package, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        if (index < activity.contentPackages.size()) {
            ContentPackage contentPackage = activity.contentPackages.get(index);

            imageView.setImageBitmap(contentPackage.loadIcon(activity));
            imageView.setVisibility(View.VISIBLE);

            textView.setText(contentPackage.getName(activity.settings.language));
            textView.setTextColor(0xFF333333);
        } else {
            // Placeholder row: the icon is hidden but still takes its space, and the text is a
            // lighter grey.
            imageView.setVisibility(View.INVISIBLE);
            textView.setText(R.string.more_coming_soon);

            textView.setTextColor(0xFF666666);
        }

        return convertView;
    }

}
