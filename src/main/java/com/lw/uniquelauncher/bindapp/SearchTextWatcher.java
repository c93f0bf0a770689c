/*
 * Refilters on every edit by scanning the activity's full app list, so deleting characters widens
 * the result again; the result replaces the list view's adapter.
 */
package com.lw.uniquelauncher.bindapp;

import android.text.Editable;
import android.text.TextWatcher;

import com.lw.uniquelauncher.AppInfo;

import java.util.ArrayList;
import java.util.Locale;

/** Narrows the bind screen's list to the labels that contain the typed text, in any case. */
public class SearchTextWatcher implements TextWatcher {
    public final BindAppActivity activity;

    public SearchTextWatcher(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The list is still loading: it shows the whole list when it arrives.
        if (activity.apps == null) {
            return;
        }
        // Locale.ROOT keeps case folding the same in every locale; "ma" keeps Mail and Maps.
        String query = s.toString().toLowerCase(Locale.ROOT);
        ArrayList<AppInfo> matches = new ArrayList<>();
        for (AppInfo app : activity.apps) {
            if (app.label.toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(app);
            }
        }
        // Stored on the activity as well, so other code reading activity.adapter sees the filtered
        // list.
        activity.adapter = new AppListAdapter(matches, activity, 0, activity.displayMode);
        activity.appsListView.setAdapter(activity.adapter);
    }
}
