/*
 * Draws a fixed, mirrored line-art icon on a black background, tinted by one colour chosen at
 * construction. The constructor picks that colour in one of two ways. If resourceForm is -1, it
 * blends a hover-dependent prefix into a caller-supplied colour. Otherwise it indexes the palette
 * from getPossibleColorList. It then derives six Paints from that colour and a grey, with unit as
 * width/35. onDraw reuses the single path field for shape after shape and builds every coordinate
 * from integer arithmetic on width, height and unit. Later shapes paint over earlier ones, so draw
 * order sets the layering.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;

import colors.ColorUtil;
import com.lw.uniquelauncher.customkeyboard.PaintUtils;
import coords.GeometryX;
import trig.GeometryY;

/**
 * Geometry inputs and paints live in public fields set once by the constructor and read by onDraw
 * on every draw.
 */
public class ShapeIconView  extends BaseIconView {

    /**
     * Body, outline, accent and highlight use colors[0], while shadow and thinShadow use a fixed
     * translucent grey; stroke widths scale with unit except highlight's fixed 10.
     */
    public Paint bodyPaint,shadowPaint,outlinePaint,thinShadowPaint,accentPaint,highlightPaint;
    /**
     * unit is width/35 in integer arithmetic, so width 350 gives 10, and any width under 35 gives
     * 0, collapsing every unit-based offset, radius and stroke.
     */
    public int width,height,unit;
    /**
     * Holds one colour string and only index 0 is read; it must be a form Color.parseColor
     * accepts, or construction throws.
     */
    public String[] colors;
    /**
     * Scratch path shared by all shapes in onDraw; each new shape must start from a reset path or
     * it would redraw the previous segments.
     */
    public Path path;

    public ShapeIconView(Context context, int width, int height, int resourceForm, String resourceColor, boolean resourceHover) {
        super(context);
        // The prefix stays "#66" unless a caller colour is given without hover, which switches it
        // to "#33".
        String mixColor = "#66";
        // A resourceForm of -1 with a null colour falls to the palette branch, where -1 is out of
        // range and entry 0 is used.
        if (resourceForm == -1 && resourceColor != null) {
            if (resourceHover){
                mixColor="#66";
            } else {
                mixColor="#33";
            }
            colors=new String[]{ColorUtil.blendAlpha(mixColor, resourceColor)};
        } else {
            List<String[]> colorList = getPossibleColorList();
            // Any index outside 0..19 (the palette has 20 entries) uses the first entry instead.
            if (colorList != null && resourceForm >= 0 && resourceForm < colorList.size()) {
                colors=colorList.get(resourceForm);
            } else {
                colors=colorList.get(0);
            }
        }

        this.width=width;
        this.height=height;
        unit = width /35;
        int halfUnit = unit /2;
        int widthEighth = width /8;
        int widthThird = width /3;
        int heightSecond = height /2;
        int heightFourth = height /4;
        int heightSeventh = height /7;
        int heightEighth = height /8;

        // Each later paint is derived from the previous one through copyWithStyle and then given
        // its own colour and stroke width, so the chain order only matters for attributes not
        // overridden here.
        bodyPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setDither(true);
        bodyPaint.setColor(Color.parseColor(colors[0]));
        // Integer division: unit 10 gives stroke 3, while unit 2 gives 0, which Android draws as a
        // hairline.
        bodyPaint.setStrokeWidth(unit/3);

        shadowPaint = PaintUtils.copyWithStyle(bodyPaint, Paint.Style.STROKE,Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setDither(true);
        // Shadow strokes ignore the chosen colour, so they look the same for every palette entry.
        shadowPaint.setColor(Color.parseColor("#26696969"));
        shadowPaint.setStrokeWidth(unit/2);

        outlinePaint = PaintUtils.copyWithStyle(shadowPaint,Paint.Style.STROKE,Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setDither(true);
        outlinePaint.setColor(Color.parseColor(colors[0]));
        outlinePaint.setStrokeWidth(unit/2);

        thinShadowPaint = PaintUtils.copyWithStyle(outlinePaint,Paint.Style.STROKE,Paint.ANTI_ALIAS_FLAG);
        thinShadowPaint.setDither(true);
        thinShadowPaint.setColor(Color.parseColor("#26696969"));
        // With unit 10 this gives 2, the thinnest of the scaled strokes.
        thinShadowPaint.setStrokeWidth(unit/5);

        accentPaint = PaintUtils.copyWithStyle(thinShadowPaint,Paint.Style.STROKE,Paint.ANTI_ALIAS_FLAG);
        accentPaint.setDither(true);
        accentPaint.setColor(Color.parseColor(colors[0]));
        accentPaint.setStrokeWidth(unit/5);

        highlightPaint = PaintUtils.copyWithStyle(accentPaint,Paint.Style.STROKE, Paint.ANTI_ALIAS_FLAG);
        // Paint.set copies every attribute of bodyPaint, replacing what copyWithStyle produced, so
        // this paint starts from bodyPaint before getting fill-and-stroke style and a 10-pixel
        // stroke that does not scale with unit.
        highlightPaint.set(bodyPaint);
        highlightPaint.setColor(Color.parseColor(colors[0]));
        highlightPaint.setStrokeWidth(10);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path leftChamferPath = new Path();
        Path rightChamferPath = new Path();
        path = new Path();
    }

    // Draws a regular hexagon of radius size centred at (cx, cy).
    public final void drawHexagon(float cx, float cy, int size, Canvas canvas, Paint paint) {
        // A local Path is used so the shared path field is left untouched when onDraw calls this
        // mid-drawing; close() supplies the sixth edge back to the first vertex.
        Path path=new Path();
        int count=6;
        // Step between vertices, 2π/6 = π/3, so vertices sit at 0, π/3, ..., 5π/3, each placed by
        // GeometryX and GeometryY from the angle, size and centre.
        double augue = 2 * Math.PI / count;
        path.reset();
        path.moveTo((float) GeometryX.coordinate((0), size, cx), (float) GeometryY.coordinate((0), size, cy));
        for (int i = 1; i < count; i++) {
            double radians = augue * i;
            float x = (float) GeometryX.coordinate(radians, size, cx);
            float y = (float) GeometryY.coordinate(radians, size, cy);
            path.lineTo(x, y);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // A new list is built on every call, so callers may keep or change it without affecting
        // later calls.
        List<String[]> list = new LinkedList<>();
        list.add(new String[]{"#260BD318"});
        list.add(new String[]{"#26FFCD02"});
        list.add(new String[]{"#26FF0000"});
        list.add(new String[]{"#2687CEFA"});
        list.add(new String[]{"#2601FDD7"});
        list.add(new String[]{"#26FF2D55"});
        list.add(new String[]{"#26C86EDF"});
        // Entries mix six-digit and eight-digit hex forms; Color.parseColor accepts both, the
        // six-digit ones being opaque.
        list.add(new String[]{"#808000"});
        list.add(new String[]{"#F0A30A"});
        list.add(new String[]{"#A04000"});
        list.add(new String[]{"#CCCCCC"});
        list.add(new String[]{"#76608A"});
        list.add(new String[]{"#2687794E"});
        list.add(new String[]{"#26D80073"});
        list.add(new String[]{"#266D8764"});
        list.add(new String[]{"#26825A2C"});
        list.add(new String[]{"#264d79ff"});
        list.add(new String[]{"#26ff6600"});
        list.add(new String[]{"#266A00FF"});
        list.add(new String[]{"#261BA1E2"});
        return list;
    }

    @Override
    public boolean isCustomizable() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawColor then fills the whole clip with black, covering whatever the base class drew.
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);
        // Needed because the previous draw ends with the last sail shape still in path.
        path.reset();

// Body/Shell (Closed Triangle Style)
            path.moveTo(width/8, height/3);
            path.lineTo(width-width/8, height/3);
            path.lineTo(width/2, height-height/4);
            path.lineTo(width/8, height/3);
            path.close();
            // Outer shadow triangle; with width and height 350 its corners are (43,116), (307,116)
            // and (175,263).
            canvas.drawPath(path, shadowPaint);
            path.reset();

            // No close() here, so with a stroke the last corner is not joined back to the first.
            path.moveTo(width/4, height/3);
            path.lineTo(width/8, height/2);
            path.lineTo(width-width/8, height/2);
            path.lineTo(width-width/4, height/3);
            canvas.drawPath(path, shadowPaint);
            path.reset();


//Fin
            path.moveTo(width/8+5*unit/2, height/3+2*unit);
            path.lineTo(width-width/8-5*unit/2, height/3+2*unit);
            path.lineTo(width/2, height-height/4-3*unit);
            path.lineTo(width/8+5*unit/2, height/3+2*unit);
            path.close();
            canvas.drawPath(path, bodyPaint);
            path.reset();

//Cockpit Window
            path.moveTo(width/5, height*55/100);
            path.lineTo(width-width/5, height*55/100);
            path.lineTo(width/2, height/3);
            path.lineTo(width/5, height*55/100);
            canvas.drawPath(path, bodyPaint);
            path.reset();

//Inner Body (Closed Triangle Style)
            path.moveTo(width/3+unit, height*57/100);
            path.lineTo(width-width/3-unit, height*57/100);
            path.lineTo(width/2, height-height/4-3*unit/2);
            path.lineTo(width/3+unit, height*57/100);
            canvas.drawPath(path, thinShadowPaint);
            path.reset();

//Nose Base
            path.moveTo(width*32/100, height*60/100);
            path.lineTo(width-width*32/100, height*60/100);
            path.lineTo(width/2, height-height/4+2*unit);
            path.lineTo(width*32/100, height*60/100);
            canvas.drawPath(path, thinShadowPaint);

//Nose structure
            canvas.drawLine(width*32/100, height*60/100, width*32/100, height*75/100, thinShadowPaint);
            canvas.drawLine(width-width*32/100, height*60/100, width-width*32/100, height*75/100, thinShadowPaint);

//Nozzles
            path.reset();
            path.moveTo(width*32/100-unit/2, height*75/100);
            path.lineTo(width*32/100+unit/2, height*75/100);
            path.lineTo(width*32/100, height*75/100+unit);
            path.lineTo(width*32/100-unit/2, height*75/100);
            path.close();
            canvas.drawPath(path, highlightPaint);
            path.reset();

            path.moveTo(width-width*32/100-unit/2, height*75/100);
            path.lineTo(width-width*32/100+unit/2, height*75/100);
            path.lineTo(width-width*32/100, height*75/100+unit);
            path.lineTo(width-width*32/100-unit/2, height*75/100);
            path.close();
            canvas.drawPath(path, highlightPaint);

//Internal Propel
            canvas.drawCircle(width-width*32/100, height*63/100, unit/6   , highlightPaint);
            canvas.drawCircle(width*32/100, height*63/100, unit/6                     , highlightPaint);

//Rudders
            canvas.drawCircle(width*32/100, height*70/100, unit*3/2       , thinShadowPaint);
            canvas.drawCircle(width-width*32/100, height*70/100, unit*3/2    , thinShadowPaint);

//Dots/Lights
            canvas.drawCircle(width*32/100, height*70/100-unit, unit/6   , highlightPaint);
            canvas.drawCircle(width-width*32/100, height*70/100-unit, unit/6, highlightPaint);
            canvas.drawCircle(width-width*32/100, height*70/100+unit, unit/8, highlightPaint);
            canvas.drawCircle(width*32/100, height*70/100+unit, unit/8, highlightPaint);

//Flags (Right and Left)
            path.reset();
            // Tiny flags; with width and height 350 they span x 178..185 and y 276..280.
            path.moveTo(width*51/100, height*79/100);
            path.lineTo(width*53/100, height*79/100);
            path.lineTo(width*51/100, height*80/100);
            path.lineTo(width*51/100, height*79/100);
            path.close();
            canvas.drawPath(path, highlightPaint);
            path.reset();

            path.moveTo(width*49/100, height*79/100);
            path.lineTo(width*47/100, height*79/100);
            path.lineTo(width*49/100, height*80/100);
            path.lineTo(width*49/100, height*79/100);
            path.close();
            canvas.drawPath(path, highlightPaint);
            path.reset();

//Extra Structure
            path.moveTo(width*28/100, height/3);
            path.lineTo(width*29/100, height/3-height/40);
            path.lineTo(width-width*29/100, height/3-height/40);
            path.lineTo(width-width*28/100, height/3);
            canvas.drawPath(path, outlinePaint);
            path.reset();

            path.moveTo(width*24/100, height/3+height/8);
            path.lineTo(width*20/100, height/3+height/7);
            path.lineTo(width*35/100, height/2+height/7);
            path.lineTo(width*40/100, height/2+height/7);
            canvas.drawPath(path, outlinePaint);
            path.reset();

            // Right-side points mirror the left ones as width minus the same offset.
            path.moveTo(width-width*24/100, height/3+height/8);
            path.lineTo(width-width*20/100, height/3+height/7);
            path.lineTo(width-width*35/100, height/2+height/7);
            path.lineTo(width-width*40/100, height/2+height/7);
            canvas.drawPath(path, outlinePaint);
            path.reset();

            // Nested diamonds above the body; each is closed by returning to its start point, not
            // by close().
            path.moveTo(width/2, height/3+3*unit/2);
            path.lineTo(width/2 + width/4 - unit, height/4);
            path.lineTo(width/2, height/7);
            path.lineTo(width/2 - width/4 + unit, height/4);
            path.lineTo(width/2, height/3+3*unit/2);
            canvas.drawPath(path, thinShadowPaint);
            path.reset();

            path.moveTo(width/2, height/3);
            path.lineTo(width/2 + width/4 - unit, height/4-3*unit/2);
            path.lineTo(width/2, height/7-3*unit/2);
            path.lineTo(width/2 - width/4 + unit, height/4-3*unit/2);
            path.lineTo(width/2, height/3);
            canvas.drawPath(path, accentPaint);
            path.reset();

            // This diamond is drawn without a reset afterwards, but the hexagons below use their
            // own path and the sails reset it first.
            path.moveTo(width/2, height/3-5*unit);
            path.lineTo(width/2 + width/4 - unit*5, height/4-3*unit);
            path.lineTo(width/2, height/7+unit);
            path.lineTo(width/2 - width/4 + unit*5, height/4-3*unit);
            path.lineTo(width/2, height/3-5*unit);
            canvas.drawPath(path, thinShadowPaint);

            // Centre with width and height 350: x = 70 (mirrored 280), y = 116 - 70 + 30 = 76.
            // Radii 23 here and 20 below give two concentric outlines.
            drawHexagon(width/5, height/3-width/5+3*unit, width/15, canvas, thinShadowPaint);
            drawHexagon((float)width-width/5, height/3-width/5+3*unit, width/15, canvas, thinShadowPaint);

            drawHexagon(width/5, height/3-width/5+3*unit, width/17, canvas, thinShadowPaint);
            drawHexagon((float)width-width/5, height/3-width/5+3*unit, width/17, canvas, thinShadowPaint);

            // Same centres again; with unit 10 the filled dot has radius 5, ringed by outlines of
            // radius 6 and 10.
            canvas.drawCircle(width/5, height/3-width/5+3*unit, unit/2, highlightPaint);
            canvas.drawCircle((float)width-width/5, height/3-width/5+3*unit, unit/2, highlightPaint);

            canvas.drawCircle(width/5, height/3-width/5+3*unit, unit*3/5, thinShadowPaint);
            canvas.drawCircle((float)width-width/5, height/3-width/5+3*unit, unit*3/5, thinShadowPaint);

            canvas.drawCircle((float)width-width/5, height/3-width/5+3*unit, unit, thinShadowPaint);
            canvas.drawCircle(width/5, height/3-width/5+3*unit, unit, thinShadowPaint);

//Sails (Waterdrop Shape - Left and Right)
            path.reset();
            // Filled with highlightPaint, whose fixed 10-pixel stroke makes these small shapes
            // noticeably larger than their points.
            path.moveTo(width/10+unit/2,   height/3+3*unit/2);
            path.lineTo(width/10 - unit + unit/2,   height/3+2*unit);
            path.lineTo(width/10+unit,  height/3+6*unit);
            path.lineTo(width/10+2*unit,   height/3+11*unit/2);
            path.lineTo(width/10+unit/2,    height/3+3*unit/2);
            path.close();
            canvas.drawPath(path, highlightPaint);
            path.reset();

            // Mirror of the left sail, with every horizontal offset negated.
            path.moveTo(width-width/10-unit/2, height/3+3*unit/2);
            path.lineTo(width-width/10+unit - unit/2, height/3+2*unit);
            path.lineTo(width-width/10-unit, height/3+6*unit);
            path.lineTo(width-width/10-2*unit, height/3+11*unit/2);
            path.lineTo(width-width/10-unit/2, height/3+3*unit/2);
            path.close();
            canvas.drawPath(path, highlightPaint);
    }
}
