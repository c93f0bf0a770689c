/*
 * Layout that draws a weather summary: an icon, the temperature, the condition and the city,
 * stacked at fractions of its height. refreshWeather copies the data from the PreferenceStore into
 * the text fields, and onDraw paints them. That refresh is triggered by the listener callbacks and
 * by a RefreshTask posted 350 ms after attachment. The touch handler records long presses and
 * swipes, so only short, nearly still taps inside two horizontal bands open the weather item.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.R;

import forecast.WeatherRequest;
import listener.WeatherListener;
import utils.DeviceUtils;
import utils.GestureListener;
import utils.LauncherFlags;
import utils.PreferenceStore;

public class WeatherView extends RelativeLayout implements WeatherListener {

    /**
     * Base size step, one fortieth of the width; icon bounds, text sizes and offsets are multiples
     * of it, e.g. 10 for a width of 400.
     */
    public int unit;

    public Paint paint;
    public Path textPath;
    /**
     * True only between attach and detach; RefreshTask and the callbacks check it before
     * invalidating.
     */
    public boolean attached = false;

    public PreferenceStore weather;

    public String city = "";
    public String condition = "";
    public String temperatureText = "";
    public Typeface typeface;
    public Drawable weatherIcon;
    public Drawable locationIcon;
    public int width;
    public int height;

    /**
     * Press point saved on ACTION_DOWN and used on ACTION_UP both for the movement check and to
     * choose the tap band.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Set by the gesture callbacks during a touch and cleared on each ACTION_DOWN, so a long press
     * or swipe in that touch cancels the tap.
     */
    public boolean longPressed;
    public boolean scrolling;


    public WeatherView(Context context, int width, int height, Typeface typeface, PreferenceStore weather) {
        super(context);
        this.typeface = typeface;
        this.weather = weather;
        setWillNotDraw(false);

        this.setOnTouchListener(new GestureListener(context) {

            @Override
            public void onLongPress() {
                longPressed = true;

                // The shared flag lets a long press start the desktop scale-down only when it is
                // not already marked as animated.
                if (!LauncherFlags.animated) {
                    Launcher.animateScale(Launcher.instance.desktopView, 1f, 0.8f, true);
                    LauncherFlags.animated = true;
                }
            }

            @Override
            public void onSwipe() {
                scrolling = true;
            }

            @Override
            public void onTouchAction(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        longPressed = false;
                        scrolling = false;

                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        float x = event.getX();
                        float y = event.getY();

                        // A tap is a release close to the press point without a long press or scroll.
                        boolean touched = false;

                        if (!longPressed && !scrolling) {
                            // Example: a press at (100, 200) released at (150, 290) moved 90 px
                            // vertically, more than 80, so it is not a tap.
                            if (Math.abs(touchDownX - x) > 80 || Math.abs(touchDownY - y) > 80) {
                                touched = false;
                            } else {
                                touched = true;
                            }
                        }

                        // Taps on the temperature area or on the location area both open the weather item.
                        if (touched && touchDownX > 0 && touchDownX < width && touchDownY > height / 5 && touchDownY < height / 2) {
                            // With height 800 this upper band is y from 160 to 400, around the
                            // temperature and condition lines.
                            PreferenceStore settings = new WeatherRequest().load();
                            DeviceUtils.openItem(settings, "WEATHER");
                        }
                        // Lower band from height minus a quarter to the bottom; with height 800
                        // that is y from 600 to 800, covering the city line.
                        if (touched && touchDownX > 0 && touchDownX < width && touchDownY > height - height / 4 && touchDownY < height) {
                            PreferenceStore settings = new WeatherRequest().load();
                            DeviceUtils.openItem(settings, "WEATHER");
                        }


                        break;
                    }


                }
            }
        });


        // With a zero width or height the icons, paint and path stay unset.
        if (width != 0 && height != 0) {

            this.width = width;
            this.height = height;
            unit = width / 40;



            weatherIcon = getResources()
                    .getDrawable(R.drawable.weather_black);
            // Square of side 4/5 of the width, centred horizontally and on y = height/5; for a
            // 400×800 view it spans x 40 to 360 and y 0 to 320.
            weatherIcon.setBounds(width / 2 - 2 * width / 5, height / 5 - 2 * width / 5, width / 2 + 2 * width / 5, height / 5 + 2 * width / 5);


            locationIcon = getResources()
                    .getDrawable(R.drawable.location);

            DrawableCompat.setTint(DrawableCompat.wrap(locationIcon), Color.BLACK);
            // Square of side height/5 centred at y = height - height/4 - 3 units; for 400×800 the
            // centre is 570, so it spans y 490 to 650 and x 120 to 280.
            locationIcon.setBounds(width / 2 - height / 10, height - height / 4 - 3 * unit - height / 10, width / 2 + height / 10, height - height / 4 - 3 * unit + height / 10);


            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);

            // Centre alignment centres each text line along the full-width horizontal paths that
            // onDraw builds.
            paint.setTextAlign(Paint.Align.CENTER);
            textPath = new Path();


        }


    }

    @Override
    public void onCityChanged(String name) {

    }

    @Override
    public void onWeatherUpdated() {
        // The text fields are refreshed even while detached, so they are current when the view is
        // next drawn.
        refreshWeather();

        if (attached)
            invalidate();
    }


    @Override
    public void onTypefaceChanged(String name, int style, Typeface typeface) {
        this.typeface = typeface;

        if (attached)
            invalidate();
    }

    @Override
    public void onDataCleared() {

    }




    /**
     * Builds the label from the stored value: with unit "C" in any case, 21 gives "21°C". Any
     * other unit, including null, first passes the value through DeviceUtils.convertTemperature.
     * The unit string is appended as it was stored.
     */
    public void refreshWeather() {

        city = weather.getCity();
        condition = weather.getCondition();
        int temp = weather.getTemperature();
        // This local String hides the int field unit inside this method.
        String unit = weather.getUnit();


        temperatureText = "";


        if ("C".equalsIgnoreCase(unit)) {

            temperatureText = temp+"\u00B0"+unit;
        }
        else {
            temperatureText = DeviceUtils.convertTemperature(temp)+"\u00B0"+unit;

        }



    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        attached = true;

        // The Handler uses the current thread's Looper; a 350 ms delay before the first refresh,
        // with RefreshTask rechecking attached, skips views removed meanwhile.
        new Handler().postDelayed(new RefreshTask(this), 350);


    }





    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One Path serves all three text lines: each is reset and rebuilt as a full-width
        // horizontal line at that line's baseline.
        textPath.reset();
        textPath.moveTo(0, height *2/ 5);
        textPath.lineTo(width, height *2 / 5);

        // Temperature at 11 units (110 px for width 400) on the line at 2/5 of the height.
        paint.setTextSize(11 * unit);
        paint.setTypeface(typeface);


        weatherIcon.draw(canvas);
        locationIcon.draw(canvas);

        canvas.drawTextOnPath(temperatureText, textPath, 0, 0, paint);

        textPath.reset();
        textPath.moveTo(0, height / 2);
        textPath.lineTo(width, height / 2);

        paint.setTextSize(4 * unit);
        paint.setTypeface(typeface);

        // A vertical offset of -unit lifts the condition text one unit above the half-height line.
        canvas.drawTextOnPath(condition.toUpperCase(), textPath, 0, -unit, paint);

        textPath.reset();
        textPath.moveTo(0, height - height / 7);
        textPath.lineTo(width, height - height / 7);

        // City at 5 units on the line one seventh of the height above the bottom.
        paint.setTextSize(5 * unit);
        paint.setTypeface(typeface);
        canvas.drawTextOnPath(city.toUpperCase(), textPath, 0, 0, paint);
    }

}
