/*
 * Builds and shows the settings menu each time a click gets past the panel's click guard. A
 * full-screen black RelativeLayout, stored in panel.popupLayout and wired to
 * BackgroundClickListener, holds a rounded white vertical LinearLayout centred on screen. Six text
 * entries are added in order, wired to the first through fourth option listeners,
 * LinkClickListener and EmptyClickListener, with a divider from panel.createDivider before each
 * entry after the second. The backdrop is attached to panel.rootLayout only once the menu is fully
 * built.
 */
package app.settings;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.DeviceUtils;
import utils.StringDecrypter;
import views.ViewLayoutHelper;

public class PopupOpenListener implements View.OnClickListener {
    /**
     * Supplies the context, screen width, root layout, click guard and divider factory, and
     * receives the new popup layout.
     */
    public final SettingsPanel panel;

    public PopupOpenListener(SettingsPanel p) {
        this.panel = p;
    }

    public void onClick(View view) {
        // When isAllowed returns false, nothing is built or attached.
        if (panel.clickGuard.isAllowed()) {
            RelativeLayout rootLayout = panel.rootLayout;
            // Sizes derive from screen width with integer division; for 1080 px, unit is 27 and
            // setRoundedBackground receives unit * 3 = 81.
            int unit = panel.screenWidth / 40;
            int menuWidth = panel.screenWidth;
            // The menu is five sixths of the screen: 1080 - 1080 / 6 = 900 px wide.
            menuWidth = menuWidth - menuWidth / 6;
            // Full-screen backdrop that holds the centered menu
            panel.popupLayout = new RelativeLayout(panel.context);
            ViewLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, panel.popupLayout);
            panel.popupLayout.setBackgroundColor(Color.parseColor("#000000"));
            // Taps on the backdrop outside the menu go to BackgroundClickListener.
            panel.popupLayout.setOnClickListener(new BackgroundClickListener(this.panel));
            LinearLayout menuLayout = new LinearLayout(panel.context);
            RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            menuLayout.setLayoutParams(menuParams);
            // A clickable menu consumes taps landing on it between entries, so they do not fall
            // through to the backdrop's listener.
            menuLayout.setClickable(true);
            // Entries stack top to bottom.
            menuLayout.setOrientation(LinearLayout.VERTICAL);
            DeviceUtils.setRoundedBackground(menuLayout, "FFFFFF", "FFFFFF", 0, unit * 3);
            // The menu joins the backdrop before any entries are added to the menu itself.
            panel.popupLayout.addView(menuLayout);
            // Margins are 2% of screen width; at 1080 px that is 21 px, and the first entry's top
            // margin is 42 px.
            int margin = (panel.screenWidth * 2) / 100;
            // The same params object is reused; each entry takes the margins set just before it is added
            TextView animationEntry = new TextView(panel.context);
            RelativeLayout.LayoutParams entryParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first entry gets a doubled top margin; every later entry uses equal margins
            // on all sides.
            entryParams.setMargins(margin, margin * 2, margin, margin);
            animationEntry.setLayoutParams(entryParams);
            // Each entry is centred in the menu, and its text in the entry.
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            animationEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            animationEntry.setText(StringDecrypter.decrypt("de5tonNXCn/6UXKSo37+peHGRYGiJMIgZYgpPt9d7eiobFSIV0uXziEheGf9UDtjyjARHtElZvns/oWdBuOXYHL5Osdu7LWz7NIqj67gy95zZt7yYOtlAJ2YYPx2Fyhco2VJM4YFQHODQ1A33/f6T/5gxJfT06azP3fUlpJvw+E="));
            animationEntry.setTextColor(Color.BLACK);
            menuLayout.addView(animationEntry);
            // Taps on this first entry go to FirstOptionListener.
            animationEntry.setOnClickListener(new FirstOptionListener(this.panel));
            TextView darkModeEntry = new TextView(panel.context);
            entryParams.setMargins(margin, margin, margin, margin);
            darkModeEntry.setLayoutParams(entryParams);
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            darkModeEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            darkModeEntry.setText(StringDecrypter.decrypt("bwkYFDN8CQK13K3yqoY3eVzkBW2CMYsNqsMBTgslIdRsNla2zmFkI8guoFMrvTWSwzSc+1RwbMMVvvL3dsp1xW9M+dJ5ktpsQr94tS8LRG7LivxU0qY9n2IZvPm5GBPB2yuPCrHV8I254HlUspZPk0MkyFDa6jjpvGGNCMCdQuw="));
            darkModeEntry.setTextColor(Color.BLACK);
            menuLayout.addView(darkModeEntry);
            // Taps on the second entry go to SecondOptionListener.
            darkModeEntry.setOnClickListener(new SecondOptionListener(this.panel));
            // Dividers receive the full screen width rather than menuWidth.
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView resetColorsEntry = new TextView(panel.context);
            entryParams.setMargins(margin, margin, margin, margin);
            resetColorsEntry.setLayoutParams(entryParams);
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            resetColorsEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            resetColorsEntry.setText(StringDecrypter.decrypt("GEQZ0t3aVJoiYbXzEK3/7pDUHZDEM1MdsW8xskRwDQy1m51lu6+92L6sVbd+cXxqxgIdN93WG8aXXW1eVqEGiJDp2Q5aEbwi+aMvgFAS7BhZci0WcLSjRdo0ilvcpZVxoPEhPUxLNmFvx1CkSx47UyEZeXcrPPbkAk+tRafiwQs="));
            resetColorsEntry.setTextColor(Color.BLACK);
            menuLayout.addView(resetColorsEntry);
            // Taps on the third entry go to ThirdOptionListener.
            resetColorsEntry.setOnClickListener(new ThirdOptionListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView homeSettingsEntry = new TextView(panel.context);
            entryParams.setMargins(margin, margin, margin, margin);
            homeSettingsEntry.setLayoutParams(entryParams);
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            homeSettingsEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            homeSettingsEntry.setText(StringDecrypter.decrypt("ewhzTQ167/ww35dIyTS3wVb7x8vXhFIK32HGnttuUZZbRpc59otTz3K6aQliRq+Fb1wZ9yPH86OlgXkpVPoyvVPwb65F/gpPq/zuJzfK91BewZ5MJKmvQh5wLIHx8t0T02R5Q3ShWTz2ZfClO1klJBxvJvsb4rku/0NiOzg5lR4="));
            homeSettingsEntry.setTextColor(Color.BLACK);
            menuLayout.addView(homeSettingsEntry);
            // Taps on the fourth entry go to FourthOptionListener.
            homeSettingsEntry.setOnClickListener(new FourthOptionListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView linkEntry = new TextView(panel.context);
            entryParams.setMargins(margin, margin, margin, margin);
            linkEntry.setLayoutParams(entryParams);
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            linkEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            // Uses the same encrypted string that LinkClickListener decrypts and opens, so the
            // entry's label and its target come from one value.
            linkEntry.setText(StringDecrypter.decrypt("mdim/PUmaBXKuQSWprGzV7ekjvLHdmxt0imKcCw+btdJz0+YrvExC8u5twt5c/DFVEztUP+kV2x4tV1Twos+Z8ODLIuZjj/J1D3V8bL2NxN0ZHPdDkkB5UXbBbPxCDzcV/OjYVDiPzaxB5YyjL5WCfhU4H+7FH3dzyIXZNgZb0U="));
            linkEntry.setTextColor(Color.BLACK);
            menuLayout.addView(linkEntry);
            linkEntry.setOnClickListener(new LinkClickListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView lastEntry = new TextView(panel.context);
            entryParams.setMargins(margin, margin, margin, margin);
            lastEntry.setLayoutParams(entryParams);
            entryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lastEntry.setGravity(Gravity.CENTER_HORIZONTAL);
            lastEntry.setText(StringDecrypter.decrypt("KH8BbVI0f0VmjXLgyfBSrf8HZLZDVqKVhYDJOCmemYFeB91VBUCN2gor3TpBRXmvXWkuCpfEbGfk6wk54jiS+NZaB6t/ghWb0Asi0v8nJmJkslQ7uABOM/lMrsmH7tCIPDOADiT0b5HTq/90k8/pR9BWHES6eM8yv7j2pxwEnEU="));
            lastEntry.setTextColor(Color.BLACK);
            menuLayout.addView(lastEntry);
            // Clicks on the last entry are taken by EmptyClickListener and have no effect.
            lastEntry.setOnClickListener(new EmptyClickListener(this.panel));
            // Added as the last child of rootLayout, so the full-screen backdrop is drawn over the
            // children added before it.
            rootLayout.addView(this.panel.popupLayout);
        }
    }
}
