/*
 * Plain holder of public, mutable fields for one slot; nothing here checks or derives values, so
 * the caller fills every field before passing it on.
 */
package app.core;

import android.graphics.Typeface;

/** Size, place and look of one app slot, read by DeviceUtils.createAppView. */
public class IconConfig {
    public int width, height, unitSize;
    /** The slot's frame, in percent of its width and height. */
    public int widthPercent, heightPercent;
    /** The icon, in percent of the slot's shorter side (of its left half where labelled). */
    public int iconWidthPercent, iconHeightPercent;
    public String iconPack;
    /** Hex digits without the leading '#'. */
    public String iconColor, themeColor;
    public Typeface typeface;
    public boolean showLabel;
    public int x, y;
    /** The label's text size, in percent of a third of the icon's side. */
    public int labelSizePercent;
    public int[] rules;
    public boolean clickable, longClickable;
}
