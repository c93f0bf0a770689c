/*
 * Extends RelativeLayout so children can sit on the oval, a GradientDrawable used as the
 * background. Color.parseColor throws IllegalArgumentException on a string it cannot read, and the
 * stroke width is in pixels.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

/** A round button of the given fill and outline colours ("#RRGGBB" or "#AARRGGBB"). */
public class ColorButton extends RelativeLayout {

    public ColorButton(Context context, String fillColor, String strokeColor, int strokeWidth, int width, int height) {
        super(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor(fillColor));
        shape.setStroke(strokeWidth, Color.parseColor(strokeColor));
        setBackground(shape);
    }
}
