/*
 * Adapter for the bind screen's list. Each getView call builds a row in code, sized from
 * BindAppActivity.padding. A tap writes the chosen package and a changed flag under keys derived
 * from the screen intent's TYPE extra, then finishes the screen.
 */
package com.lw.uniquelauncher.bindapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.uniquelauncher.AppInfo;

import java.util.ArrayList;

import actions.IntentBuilder;
import utils.PreferenceStore;

/**
 * Rows of icon and label; the display mode is not read. A tap binds the app to the type the bind screen was opened for and
 * closes the screen.
 */
public class AppListAdapter extends ArrayAdapter<AppInfo> {

    public AppListAdapter(ArrayList<AppInfo> apps, Context context, int resource, int displayMode) {
        // resource goes to ArrayAdapter, but getView inflates nothing from it; the list passed in
        // is the one shown, so SearchTextWatcher swaps adapters rather than changing a list.
        super(context, resource, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppInfo app = getItem(position);
        int padding = BindAppActivity.padding;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(getContext());
        // A square six paddings wide: a padding of 10 px gives a 60 px icon.
        icon.setLayoutParams(new LinearLayout.LayoutParams(padding * 6, padding * 6));
        icon.setImageDrawable(app.icon);
        row.addView(icon);
        TextView label = new TextView(getContext());
        label.setPadding(padding, 0, 0, 0);
        label.setTextColor(Color.WHITE);
        label.setText(app.label);
        row.addView(label);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be the bind activity itself, as SearchTextWatcher
                // passes it; any other context fails this cast.
                Activity activity = (Activity) getContext();
                // A missing TYPE extra gives null, which prefKey cannot lower-case.
                String type = activity.getIntent().getStringExtra(IntentBuilder.EXTRA_TYPE);
                PreferenceStore store = PreferenceStore.getInstance();
                // Example: type "WEATHER" stores the package under the resource named
                // pref_key__default_weather_activity_pkg.
                store.putString(IntentBuilder.prefKey("pref_key__default_%s_activity_pkg", type), app.packageName);
                // Set to true on every pick, even when the same package is chosen again.
                store.putBoolean(IntentBuilder.prefKey("pref_key__is_default_%s_changed", type), true);
                activity.finish();
            }
        });
        return row;
    }
}
