package app.settings;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.DeviceUtils;
import utils.StringDecrypter;
import views.ViewLayoutHelper;

public class PopupOpenListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public PopupOpenListener(SettingsPanel p) {
        this.panel = p;
    }

    public void onClick(View view) {
        // When the click guard refuses, nothing is built and the menu does not open.
        if (panel.clickGuard.isAllowed()) {
            SettingsPanel current = panel;
            RelativeLayout rootLayout = current.rootLayout;
            // One fortieth of the screen width, e.g. 1080 gives 27, so the corner radius is 81.
            int unit = current.screenWidth / 40;
            int menuWidth = current.screenWidth;
            // Menu is five sixths of the screen width, e.g. 1080 - 180 = 900.
            menuWidth = menuWidth - menuWidth / 6;
            SettingsPanel popupPanel = panel;
            // Full-screen backdrop that holds the centered menu
            popupPanel.popupLayout = new RelativeLayout(popupPanel.context);
            // -1 is MATCH_PARENT, so the backdrop covers the whole root layout.
            ViewLayoutHelper.applyLayoutParams(-1, -1, popupPanel.popupLayout);
            popupPanel.popupLayout.setBackgroundColor(Color.parseColor("#000000"));
            // Taps on the backdrop outside the menu go to BackgroundClickListener.
            popupPanel.popupLayout.setOnClickListener(new BackgroundClickListener(this.panel));
            LinearLayout menuLayout = new LinearLayout(popupPanel.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(menuWidth, -2);
            // Rule 13 is CENTER_IN_PARENT.
            layoutParams.addRule(13);
            menuLayout.setLayoutParams(layoutParams);
            // A clickable menu takes taps itself, so taps inside it do not reach the backdrop's
            // listener.
            menuLayout.setClickable(true);
            // Orientation 1 is vertical, so entries stack top to bottom.
            menuLayout.setOrientation(1);
            DeviceUtils.setRoundedBackground(menuLayout, "FFFFFF", "FFFFFF", 0, unit * 3);
            popupPanel.popupLayout.addView(menuLayout);
            // Two percent of the screen width with integer division, e.g. 1080 gives 21.
            int margin = (popupPanel.screenWidth * 2) / 100;
            // The same params object is reused; each entry takes the margins set just before it is added
            TextView textView = new TextView(popupPanel.context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.setMargins(margin, margin * 2, margin, margin);
            textView.setLayoutParams(layoutParams2);
            // Rule 14 is CENTER_HORIZONTAL; gravity 1 centers the text horizontally.
            layoutParams2.addRule(14);
            textView.setGravity(1);
            textView.setText(StringDecrypter.decrypt("de5tonNXCn/6UXKSo37+peHGRYGiJMIgZYgpPt9d7eiobFSIV0uXziEheGf9UDtjyjARHtElZvns/oWdBuOXYHL5Osdu7LWz7NIqj67gy95zZt7yYOtlAJ2YYPx2Fyhco2VJM4YFQHODQ1A33/f6T/5gxJfT06azP3fUlpJvw+E="));
            textView.setTextColor(Color.BLACK);
            menuLayout.addView(textView);
            textView.setOnClickListener(new FirstOptionListener(this.panel));
            TextView textView2 = new TextView(popupPanel.context);
            layoutParams2.setMargins(margin, margin, margin, margin);
            textView2.setLayoutParams(layoutParams2);
            layoutParams2.addRule(14);
            textView2.setGravity(1);
            textView2.setText(StringDecrypter.decrypt("bwkYFDN8CQK13K3yqoY3eVzkBW2CMYsNqsMBTgslIdRsNla2zmFkI8guoFMrvTWSwzSc+1RwbMMVvvL3dsp1xW9M+dJ5ktpsQr94tS8LRG7LivxU0qY9n2IZvPm5GBPB2yuPCrHV8I254HlUspZPk0MkyFDa6jjpvGGNCMCdQuw="));
            textView2.setTextColor(Color.BLACK);
            menuLayout.addView(textView2);
            textView2.setOnClickListener(new SecondOptionListener(this.panel));
            // Dividers go between entries only, not after the first entry or after the last.
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView textView3 = new TextView(popupPanel.context);
            layoutParams2.setMargins(margin, margin, margin, margin);
            textView3.setLayoutParams(layoutParams2);
            layoutParams2.addRule(14);
            textView3.setGravity(1);
            textView3.setText(StringDecrypter.decrypt("GEQZ0t3aVJoiYbXzEK3/7pDUHZDEM1MdsW8xskRwDQy1m51lu6+92L6sVbd+cXxqxgIdN93WG8aXXW1eVqEGiJDp2Q5aEbwi+aMvgFAS7BhZci0WcLSjRdo0ilvcpZVxoPEhPUxLNmFvx1CkSx47UyEZeXcrPPbkAk+tRafiwQs="));
            textView3.setTextColor(Color.BLACK);
            menuLayout.addView(textView3);
            textView3.setOnClickListener(new ThirdOptionListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView textView4 = new TextView(popupPanel.context);
            layoutParams2.setMargins(margin, margin, margin, margin);
            textView4.setLayoutParams(layoutParams2);
            layoutParams2.addRule(14);
            textView4.setGravity(1);
            textView4.setText(StringDecrypter.decrypt("ewhzTQ167/ww35dIyTS3wVb7x8vXhFIK32HGnttuUZZbRpc59otTz3K6aQliRq+Fb1wZ9yPH86OlgXkpVPoyvVPwb65F/gpPq/zuJzfK91BewZ5MJKmvQh5wLIHx8t0T02R5Q3ShWTz2ZfClO1klJBxvJvsb4rku/0NiOzg5lR4="));
            textView4.setTextColor(Color.BLACK);
            menuLayout.addView(textView4);
            textView4.setOnClickListener(new FourthOptionListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView textView5 = new TextView(popupPanel.context);
            layoutParams2.setMargins(margin, margin, margin, margin);
            textView5.setLayoutParams(layoutParams2);
            layoutParams2.addRule(14);
            textView5.setGravity(1);
            // The label text decrypts the same string that LinkClickListener opens.
            textView5.setText(StringDecrypter.decrypt("mdim/PUmaBXKuQSWprGzV7ekjvLHdmxt0imKcCw+btdJz0+YrvExC8u5twt5c/DFVEztUP+kV2x4tV1Twos+Z8ODLIuZjj/J1D3V8bL2NxN0ZHPdDkkB5UXbBbPxCDzcV/OjYVDiPzaxB5YyjL5WCfhU4H+7FH3dzyIXZNgZb0U="));
            textView5.setTextColor(Color.BLACK);
            menuLayout.addView(textView5);
            textView5.setOnClickListener(new LinkClickListener(this.panel));
            menuLayout.addView(this.panel.createDivider(this.panel.screenWidth));
            TextView textView6 = new TextView(popupPanel.context);
            layoutParams2.setMargins(margin, margin, margin, margin);
            textView6.setLayoutParams(layoutParams2);
            layoutParams2.addRule(14);
            textView6.setGravity(1);
            textView6.setText(StringDecrypter.decrypt("KH8BbVI0f0VmjXLgyfBSrf8HZLZDVqKVhYDJOCmemYFeB91VBUCN2gor3TpBRXmvXWkuCpfEbGfk6wk54jiS+NZaB6t/ghWb0Asi0v8nJmJkslQ7uABOM/lMrsmH7tCIPDOADiT0b5HTq/90k8/pR9BWHES6eM8yv7j2pxwEnEU="));
            textView6.setTextColor(Color.BLACK);
            menuLayout.addView(textView6);
            // The last entry responds to clicks but does nothing.
            textView6.setOnClickListener(new EmptyClickListener(this.panel));
            // The backdrop is attached last, so the full menu exists before it shows. Each open
            // builds a new popupLayout.
            rootLayout.addView(this.panel.popupLayout);
        }
    }
}
