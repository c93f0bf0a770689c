/*
 * Draws a fixed-size decorative background. It fills with black, tints it with a translucent
 * accent colour, and then adds a dark gray vertical bar near the left edge and a slanted band at
 * the top, all sized in fortieths of the width.
 */
package decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class AccentFrameView extends RelativeLayout {

    public final Paint paint;
    public final int width;
    public final int height;
    public final int unit;
    public final Path path;
    public final String colorHex;

    public AccentFrameView(Context context, int width, int height, String colorHex) {
        super(context);

        this.colorHex = colorHex;
        this.width = width;
        this.height = height;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        unit = width / 40;
        path = new Path();
        // A layout skips its own onDraw unless this flag is cleared.
        setWillNotDraw(false);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (width == 0 || height == 0)
            return;

        canvas.drawColor(Color.BLACK);

        // The "99" prefix is the alpha byte, so colorHex must be six hex digits for parseColor to
        // accept the "#AARRGGBB" string.
        canvas.drawColor(Color.parseColor("#99"+colorHex));


        paint.setColor(Color.DKGRAY);

        // Bar from x = 4 to 6 units over the full height; with width 400 that is x 40 to 60.
        path.moveTo(4 * unit, 0);
        path.lineTo(6 * unit, 0);
        path.lineTo(6 * unit, height);
        path.lineTo(4 * unit, height);
        path.lineTo(4 * unit, 0);
        canvas.drawPath(path, paint);


        paint.setStyle(Paint.Style.FILL);
        path.reset();

        // With width 400 the band runs through (0,60), (400,0), (400,50), (0,110) and (0,50).
        path.moveTo(0, width / 5 - 2 * unit);
        path.lineTo(width, 0);
        path.lineTo(width, 5 * unit);
        path.lineTo(0, width / 5 + 3 * unit);
        path.lineTo(0, width / 5 - 3 * unit);
        canvas.drawPath(path, paint);

    }

}
