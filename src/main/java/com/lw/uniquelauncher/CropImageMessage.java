/*
 * Shows a confirmation screen for a cropped image: it decodes the file named by
 * CropImageHelper.imageFileName from the com.lw.uniquelauncher folder on external storage,
 * displays it, and wires a yes and a no button. The yes button hands that same path to
 * CropConfirmListener and the no button goes to CropCancelListener. Both button frames and the
 * image frame get a 2-pixel accent-coloured outline, and text sizes scale with screen width.
 */
package com.lw.uniquelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CropImageMessage extends Activity
{
	SharedPreferences preferences;
	Context context;
	Activity activity;
	String accentColor  = "#FF00FFFF", whiteColor = "#FFFFFFFF";
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimagemessage);

		context = this;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		activity = this;
		preferences = context.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE);

		accentColor = "#FF00FFFF";
		whiteColor = "#FFFFFFFF";

		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		TextView wallMessageTV = findViewById(R.id.textViewHeadWall);
		wallMessageTV.setBackgroundColor(Color.parseColor(accentColor));
       
        TextView backArrowTV = findViewById(R.id.themepreviewbackarrow);
        TextView messageTV  = findViewById(R.id.textView1);
        TextView textViewYesTV = findViewById(R.id.textViewYes);
        TextView textViewNo = findViewById(R.id.textViewNo);
        
        // Sizes are fractions of the screen width in pixels, so on a 1080-pixel-wide screen the
        // back arrow gets 108 and the other three texts get 72.
        LauncherUtils.setupTextView(context, screenWidth/10, backArrowTV, false);
		LauncherUtils.setupTextView(context, screenWidth/15, messageTV, false);
		LauncherUtils.setupTextView(context, screenWidth/15, textViewYesTV, false);
		LauncherUtils.setupTextView(context, screenWidth/15, textViewNo, false);

		// The confirm listener receives this same string, so the path must match where the crop
		// step wrote the file; if the file is absent or cannot be decoded, decodeFile returns null
		// and the ImageView shows no image.
		String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lw.uniquelauncher/" + CropImageHelper.imageFileName; 
		Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
		ImageView imageView = findViewById(R.id.cropedImage);
		imageView.setImageBitmap(myBitmap);
		
		LinearLayout yesLayout = findViewById(R.id.buttonYesLay);
		LinearLayout noLayout = findViewById(R.id.buttonNoLay);
		
		GradientDrawable yesLayBgDrawable = new GradientDrawable();
		yesLayBgDrawable.setShape(GradientDrawable.RECTANGLE);
		yesLayBgDrawable.setStroke( 2, Color.parseColor(accentColor));
		yesLayBgDrawable.setColor(Color.TRANSPARENT);
		
		yesLayout.setBackgroundDrawable(yesLayBgDrawable);
		
		GradientDrawable noLayBgDrawable = new GradientDrawable();
		noLayBgDrawable.setShape(GradientDrawable.RECTANGLE);
		noLayBgDrawable.setStroke(2, Color.parseColor(accentColor));
		noLayBgDrawable.setColor(Color.TRANSPARENT);
		
		noLayout.setBackgroundDrawable(noLayBgDrawable);
		
		// Unlike the two button frames, no fill colour is set on this outline drawable.
		GradientDrawable backBgDrawable = new GradientDrawable();
		backBgDrawable.setShape(GradientDrawable.RECTANGLE);
		backBgDrawable.setStroke(2, Color.parseColor(accentColor));
		
		LinearLayout imgBackground = findViewById(R.id.imgBackgroundLay);
		imgBackground.setBackgroundDrawable(backBgDrawable);
		
		yesLayout.setOnClickListener(new CropConfirmListener(this, imagePath));
		noLayout.setOnClickListener(new CropCancelListener(this));
		
		
		LauncherUtils.applyWindowStyle(activity);
	}
}
