/*
 * Sets a view's text from a string resource id; no toast is shown.
 */
package ui;

import android.content.Context;
import android.widget.TextView;

public class ToastHelper {

    public static void setText(Context context, int textId, TextView view) {
        view.setText(context.getString(textId));
    }
}
