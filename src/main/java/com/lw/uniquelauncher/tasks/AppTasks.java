/*
 * Holds AppRefreshTask, which runs loadAppInfos on an AsyncTask worker thread and applies the
 * result on the UI thread, where views may be changed.
 */
package com.lw.uniquelauncher.tasks;

import android.os.AsyncTask;

import com.lw.uniquelauncher.AppInfo;
import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.LauncherUtils;

import java.util.ArrayList;

public class AppTasks {

    /** Reloads the app list off the UI thread, then rebuilds the home page so the slots show it. */
    public static class AppRefreshTask extends AsyncTask<Void, Void, ArrayList<AppInfo>> {
        public final Launcher launcher;

        public AppRefreshTask(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        protected ArrayList<AppInfo> doInBackground(Void... params) {
            return LauncherUtils.loadAppInfos(launcher);
        }

        @Override
        protected void onPostExecute(ArrayList<AppInfo> apps) {
            // The list is replaced before the rebuild so the new page is built from it.
            launcher.apps = apps;
            launcher.buildDesktop();
        }
    }
}
