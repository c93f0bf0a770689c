/*
 * Receives package broadcasts and, when an app is fully removed or newly added while a Launcher
 * instance exists, starts an AppTasks.AppRefreshTask on that instance. Both actions run the same
 * steps: the IS_PACKAGE_ADDED_REMOVED preference is set, read back and cleared before the refresh
 * task is executed, and any other action is ignored.
 */
package com.lw.uniquelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lw.uniquelauncher.tasks.AppTasks;

public class AppListener  extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The same preferences file the other screens open.
		SharedPreferences preferences = context.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE);
		
		if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction()))
		{
			// Without a live launcher the broadcast is dropped and the flag is left untouched.
			if(Launcher.instance!=null) 
			{		
				preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
				if(preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false))
				{
					preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
					new AppTasks.AppRefreshTask(Launcher.instance).execute();
				}
			}
		}		

		else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			if(Launcher.instance!=null) 
			{
				preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
				if(preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false))
				{
					preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
					new AppTasks.AppRefreshTask(Launcher.instance).execute();
				}
			}
		}
	}
}
