/*
 * Replaces a view's layout params with new RelativeLayout ones of the given size, which drops any
 * rules the view had.
 */
package views;

import android.view.View;
import android.widget.RelativeLayout;

public class ViewLayoutHelper {

    public static void applyLayoutParams(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
