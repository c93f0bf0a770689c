/*
 * Static holder for the theme colour; setColor overwrites it for the whole process.
 */
package com.lw.uniquelauncher.customkeyboard;

public class CustomKeyboardView2 {

    /** The theme colour, hex digits without the leading '#'. */
    public static String color;

    public static void setColor(String colorHex) {
        color = colorHex;
    }
}
