/*
 * Lists installed apps so the user can pick one to bind. onCreate stores the context, screen
 * width, padding and theme colour in static fields, styles the header and search box, then starts
 * LoadAppsTask. The task shows the progress layout, loads AppInfo entries off the main thread into
 * the apps field, and on completion builds an AppListAdapter for the list view and hides the
 * progress layout. A SearchTextWatcher on the search field and a CancelClickListener on the cancel
 * icon both receive this activity.
 */
package com.lw.uniquelauncher.bindapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.uniquelauncher.AppInfo;
import com.lw.uniquelauncher.LauncherUtils;
import com.lw.uniquelauncher.R;

import java.util.ArrayList;

public class BindAppActivity extends Activity
{
	SharedPreferences preferences;
	ArrayList<AppInfo> apps;
	ListView appsListView;
	AppListAdapter adapter;
	int displayMode = 2;
	public static Context context;
	Activity activity;

	LinearLayout containerLayout;
	
	/**
	 * Public static, so they hold the values of the most recently created instance; padding is one
	 * sixtieth of the width, 18 on a 1080-pixel screen.
	 */
	public static int screenWidth,padding;
	int screenHeight;
	public static String themeColor;

	LinearLayout progressLayout;
	ImageView cancelIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_app_actvity);

		context = this;
		activity = this;

		preferences = context.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		padding = screenWidth / 60;  
		// Stored without '#' or alpha, so callers prefix "#" for an opaque colour or "#80" for
		// half alpha, as the edit-box stroke does; FF5E3A applies until a theme colour is saved.
		themeColor = preferences.getString("RUNNING_THEME_COLOR","FF5E3A");
		screenHeight = getResources().getDisplayMetrics().heightPixels ;

 		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

 		LauncherUtils.applyWindowStyle(activity);

		containerLayout = findViewById(R.id.llContainer);
		
		progressLayout = findViewById(R.id.progressBarLay);
		
		cancelIcon = findViewById(R.id.cancelIv);
		cancelIcon.setOnClickListener(new CancelClickListener(this));
		
		TextView appListHeaderTV = findViewById(R.id.bindapplicationmessage);
		appListHeaderTV.setBackgroundColor(Color.parseColor("#"+themeColor));
		
		appsListView = findViewById(R.id.bindAppsListView);
		GradientDrawable editBackGd = new GradientDrawable();
		// The stroke is a quarter of padding with integer division, so a width of 1080 gives 18/4
		// = 4 pixels.
		editBackGd.setStroke(padding/4, Color.parseColor("#80"+themeColor));
		editBackGd.setCornerRadius(10.0f);
		editBackGd.setShape(GradientDrawable.RECTANGLE);
		
		LinearLayout editTextLay = findViewById(R.id.editTextBackLay);
		editTextLay.setBackgroundDrawable(editBackGd);		
		
		new LoadAppsTask(context).execute();
		EditText searchEditText = findViewById( R.id.bindappsearch );
		searchEditText.addTextChangedListener( new SearchTextWatcher(this) );
	}

	private class LoadAppsTask extends AsyncTask<String, Void, String>
	{
		Context context;

		public LoadAppsTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Runs on a background thread and only assigns the field; the adapter is built in
			// onPostExecute on the UI thread, after apps is set.
			apps = LauncherUtils.loadAppInfos(context);
			
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			if(progressLayout!=null)
			{
				progressLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
		}

		@Override
		protected void onPostExecute(String result)
		{
			adapter = new AppListAdapter(apps, context, 0, displayMode );
			appsListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			if(progressLayout!=null)
			{
				progressLayout.setVisibility(View.GONE);
			}
		}
	}
}
