/*
 * Draws a full-view pattern: a black background covered by a hexagon grid in one chosen colour,
 * black top and bottom bars with tick rulers, a large emblem near the top and five small glyphs.
 * The constructor picks the colour string and builds the two blur filters. After that, every shape
 * is scaled from size and height. onDraw builds each shape in the one shared Path and paints it
 * with the one shared Paint, then calls the five glyph methods in a fixed order. Those methods
 * overwrite the shared centre, radius and point fields, so the later ones depend on what the
 * earlier ones leave behind.
 */
package app.drawing;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;

import app.curve.CurveXAlt;
import colors.ColorUtil;
import coords.GeometryX;
import trig.GeometryY;

/**
 * All geometry fields are public scratch values shared by onDraw and the glyph methods. Their
 * values between calls are whatever the last drawing step left in them, so read one only after
 * setting it in the same method.
 */
public class PatternView extends BaseIconView {

    /**
     * One Path is reused for every shape. Each step calls reset before building its own outline,
     * or the previous shape would be drawn again.
     */
    public final Path path;
    /**
     * One Paint is reused for everything. Style, width, colour and mask filter carry over from one
     * step to the next unless a step sets them itself.
     */
    public final Paint paint;
    /**
     * Holds one colour string. Only colors[0] is ever read, both for the pattern and for the
     * emblem.
     */
    public final String[] colors;

    public int size;
    public final int height;
    /**
     * Integer division, so size 1000 gives 22. Below size 45 it is 0, and widths derived from it
     * become 0, which Android draws as a hairline.
     */
    public int baseStroke;
    /**
     * Set in onDraw as the step between ruler ticks, in pixels.
     */
    public int tickSpacing;

    /**
     * One sixtieth of size, set in onDraw; the hexagon grid is measured in it.
     */
    public float unit;
    /**
     * In the hexagon grid it is the radius passed to each vertex call (2 units). Later in onDraw
     * it is reused as the emblem's main radius, 32% of size.
     */
    public float wavePeriod;
    /**
     * X spacing term added to twice wavePeriod to step from one hexagon column to the next.
     */
    public float offsetX;
    /**
     * Half the vertical step between hexagon rows. The second set of columns starts one waveGap
     * lower to interleave with the first.
     */
    public float waveGap;
    public float barHeight;

    public float dotSize;
    public float arcRadius;
    public float outerRadius;
    public float dialRadius;

    /**
     * The radius fields are reset by each method for its own figure. For example,
     * drawTargetCircles sets radiusInner to 24.5 for size 1000, and drawBadge then reads it.
     */
    public float radiusLarge;
    public float radiusSmall;
    public float radiusMid;
    public float radiusInner;
    public float tinyRadius;
    public float centerRadius;

    /**
     * Centre of the figure currently being drawn. Every drawing method sets both before using
     * them.
     */
    public float centerX;
    public float centerY;

    public float pointX;
    public float pointY;
    public float endX;
    public float endY;
    public float secondEndX;

    /**
     * Angle between hexagon vertices, pi/3, passed to each vertex call with a vertex index from 1
     * to 5.
     */
    public Double angleStep;

    /**
     * glowFilter blurs the dark band across the middle of the view, and softFilter blurs the spot
     * under the ring glyph. Both are built once, so their radii follow the height and size given
     * here.
     */
    public final BlurMaskFilter glowFilter;
    public final BlurMaskFilter softFilter;

    /**
     * colorIndex -1 together with a non-null currentColor derives the colour from currentColor,
     * using a different prefix in dark mode than in light mode. Any other input picks an entry
     * from getPossibleColorList. An index out of range, including -1 with a null currentColor,
     * falls back to entry 0.
     */
    public PatternView(Context context, int size, int height, int colorIndex, String currentColor, boolean isAndroidDarkMode) {
        super(context);

        if(colorIndex == -1 && currentColor != null) {
            if(isAndroidDarkMode) {
                colors = new String[] {
                        ColorUtil.blendAlpha("#4D", currentColor)
                };
            } else {
                colors = new String[] {
                        ColorUtil.blendAlpha("#1A", currentColor)
                };
            }
        } else {
            List<String[]> colorList = getPossibleColorList();
            // Valid indexes run from 0 to 20, since the list has 21 entries.
            if(colorList == null || colorIndex < 0 || colorIndex >= colorList.size()) {
                colors = colorList.get(0);
            } else {
                colors = colorList.get(colorIndex);
            }
        }

        this.size = size;
        baseStroke = size / 45;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.size = size;
        this.height = height;

        // 33.7% of size, for example 337 for size 1000. onDraw sets the same value on each frame
        // before the figure reads it.
        radiusSmall = size * 337 / 1000f;

        // These paint settings are overwritten at the start of onDraw, which sets width 5 and the
        // same colour and style again.
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.STROKE);

        // The blur radius is 6% of height, for example 120 for height 2000. For size 1000,
        // softFilter's radius is radiusSmall / 2 = 168.5.
        glowFilter = new BlurMaskFilter(height * 6 / 100f, BlurMaskFilter.Blur.NORMAL);
        softFilter = new BlurMaskFilter(radiusSmall / 2, BlurMaskFilter.Blur.NORMAL);
    }

    /**
     * Draws a ring of four wedges with a three-quarter ring inside, five small squares, and a
     * blurred spot below, centred at 24% / 86% of size. The shapes are drawn filled and then drawn
     * again as outlines, so the outline, at the paint's current width, sits on top of the fill.
     */
    public void drawRingGlyph(Canvas canvas) {
        radiusLarge = size * 10 / 100f;
        radiusSmall = size * 8 / 100f;
        radiusMid = size * 7 / 100f;
        radiusInner = size * 6 / 100f;
        tinyRadius = size * 2 / 100f;

        centerX = size * 24 / 100f;
        centerY = size * 86 / 100f;

        paint.setStyle(Paint.Style.FILL);
        // start takes the values 4, 94, 184 and 274, so there are four wedges. Each runs 85
        // degrees along the outer radius, then back 84 degrees along the inner one. With start 4
        // that is 4 to 89 outside and 89 back to 5 inside, leaving a 5 degree gap before the next
        // wedge.
        int start = 4;
        while (start < 360) {
            path.reset();
            path.arcTo(
                    centerX - radiusLarge, centerY - radiusLarge,
                    centerX + radiusLarge, centerY + radiusLarge,
                    start, 85, false
            );
            path.arcTo(
                    centerX - radiusSmall, centerY - radiusSmall,
                    centerX + radiusSmall, centerY + radiusSmall,
                    start + 85, -84, false
            );
            path.close();
            canvas.drawPath(path, paint);
            start += 90;
        }

        // Three-quarter band: 270 degrees along radiusMid from 270, then back along radiusInner
        // from 180. For size 1000 the band is 10 px thick, from radius 60 to 70.
        path.reset();
        path.arcTo(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                270, 270, false
        );
        path.arcTo(
                centerX - radiusInner, centerY - radiusInner,
                centerX + radiusInner, centerY + radiusInner,
                180, -270, false
        );
        path.close();
        canvas.drawPath(path, paint);

        // Same wedges and band again, now stroked.
        paint.setStyle(Paint.Style.STROKE);
        start = 4;
        while (start < 360) {
            path.reset();
            path.arcTo(
                    centerX - radiusLarge, centerY - radiusLarge,
                    centerX + radiusLarge, centerY + radiusLarge,
                    start, 85, false
            );
            path.arcTo(
                    centerX - radiusSmall, centerY - radiusSmall,
                    centerX + radiusSmall, centerY + radiusSmall,
                    start + 85, -84, false
            );
            path.close();
            canvas.drawPath(path, paint);
            start += 90;
        }

        path.reset();
        path.arcTo(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                270, 270, false
        );
        path.arcTo(
                centerX - radiusInner, centerY - radiusInner,
                centerX + radiusInner, centerY + radiusInner,
                180, -270, false
        );
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        // angle takes the values 45, 135, 225 and 315. Together with the centre square drawn after
        // the loop, this gives five squares, each with sides two thirds of tinyRadius. For size
        // 1000 that is about 13.3 px.
        int angle = 45;
        while (angle < 405) {
            pointX = (float) GeometryX.coordinate(angle * Math.PI / 180, tinyRadius, centerX);
            pointY = (float) GeometryY.coordinate(angle * Math.PI / 180, tinyRadius, centerY);
            canvas.drawRect(
                    pointX - tinyRadius / 3, pointY - tinyRadius / 3,
                    pointX + tinyRadius / 3, pointY + tinyRadius / 3, paint
            );
            angle += 90;
        }
        canvas.drawRect(
                centerX - tinyRadius / 3,
                centerY - tinyRadius / 3,
                centerX + tinyRadius / 3,
                centerY + tinyRadius / 3,
                paint
        );

        // The blurred disc is drawn 10% of size below the centre, with radius radiusInner (60 for
        // size 1000).
        paint.setMaskFilter(softFilter);
        canvas.drawCircle(
                centerX,
                centerY + size * 10 / 100f,
                radiusInner,
                paint
        );
        // reset clears the blur filter so later shapes are sharp, but it also clears
        // anti-aliasing, colour, width and style. That is why those four are set again.
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStrokeWidth(baseStroke / 8f);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws two concentric arcs from 10 to 160 degrees around a centre at 22% / 18% of size, then
     * ticks along the inner arc. The method leaves the paint in stroke style at width baseStroke /
     * 4, and drawTargetCircles relies on that.
     */
    public void drawTickMarks(Canvas canvas) {
        centerX = size * 22 / 100f;
        centerY = size * 18 / 100f;
        // 101% of size, so for size 1000 the outer arc's radius is 1010 and most of it falls
        // outside the view.
        dialRadius = size * 101 / 100f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(baseStroke);
        canvas.drawArc(
                centerX - dialRadius, centerY - dialRadius,
                centerX + dialRadius, centerY + dialRadius,
                10, 150, false, paint
        );

        dialRadius = size * 92 / 100f;
        paint.setStrokeWidth(baseStroke / 4f);
        canvas.drawArc(
                centerX - dialRadius, centerY - dialRadius,
                centerX + dialRadius, centerY + dialRadius,
                10, 150, false, paint
        );

        // angle takes the values 10, 20 and so on up to 140: 14 ticks. Each runs from the inner
        // arc (92% of size) outwards by size * 6 / 100, which is integer arithmetic: 60 for size
        // 1000.
        int angle = 10;
        while (angle < 150) {
            path.reset();
            pointX = (float) GeometryX.coordinate(angle * Math.PI / 180, dialRadius, centerX);
            pointY = (float) GeometryY.coordinate(angle * Math.PI / 180, dialRadius, centerY);
            endX = (float) GeometryX.coordinate(angle * Math.PI / 180, dialRadius + size * 6 / 100, centerX);
            endY = (float) GeometryY.coordinate(angle * Math.PI / 180, dialRadius + size * 6 / 100, centerY);
            path.moveTo(pointX, pointY);
            path.lineTo(endX, endY);
            canvas.drawPath(path, paint);
            angle += 10;
        }
    }

    /**
     * Draws nested circles and a partial outer arc around a centre at 83% / 115% of size. Both
     * coordinates scale with size, not height. The first circles use the stroke style left by
     * drawTickMarks, and the method leaves the paint in fill style.
     */
    public final void drawTargetCircles(Canvas canvas) {
        centerX = size * 83 / 100f;
        centerY = size * 115 / 100f;

        // For size 1000 with baseStroke 22, the radii are 70, 52.67, 34.5, 24.5, 18.9 and 10.
        radiusLarge = size * 7 / 100f;
        radiusSmall = size * 6 / 100f - baseStroke / 3f;
        radiusMid = size * 4 / 100f - baseStroke / 4f;
        radiusInner = size * 3 / 100f - baseStroke / 4f;
        tinyRadius = size * 2 / 100f - baseStroke / 20f;
        centerRadius = size / 100f;

        paint.setStrokeWidth(baseStroke / 2f);
        canvas.drawCircle(centerX, centerY, radiusLarge, paint);
        canvas.drawCircle(centerX, centerY, radiusSmall, paint);

        paint.setStrokeWidth(baseStroke / 6f);
        // The arc's radius is twice radiusLarge less baseStroke / 3, which is 132.67 for size
        // 1000. It runs from -5 to 245 degrees.
        canvas.drawArc(
                centerX - radiusLarge * 2 + baseStroke / 3f,
                centerY - radiusLarge * 2 + baseStroke / 3f,
                centerX + radiusLarge * 2 - baseStroke / 3f,
                centerY + radiusLarge * 2 - baseStroke / 3f,
                -5, 250, false, paint
        );

        paint.setStrokeWidth(baseStroke / 7f);
        canvas.drawCircle(centerX, centerY, radiusMid, paint);
        canvas.drawCircle(centerX, centerY, radiusInner, paint);

        // The filled circles come last. The radiusLarge disc is drawn over the stroked rings
        // inside it, and then the two smallest discs are drawn on top.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radiusLarge, paint);
        canvas.drawCircle(centerX, centerY, tinyRadius, paint);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);
    }

    /**
     * Draws a ringed dot at 40% of size across and 84% of height down, with a line leading right
     * from it. The line's start point uses radiusInner as drawTargetCircles left it (24.5 for size
     * 1000), so this must run after that method.
     */
    public final void drawBadge(Canvas canvas) {
        radiusLarge = size * 4 / 100f - baseStroke / 4f;
        radiusSmall = size * 3 / 100f - baseStroke / 4f;

        centerX = size * 40 / 100f;
        centerY = height * 84 / 100f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(baseStroke / 3f);
        canvas.drawCircle(centerX, centerY, radiusLarge, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radiusSmall, paint);

        paint.setStyle(Paint.Style.STROKE);
        // The line runs to 90% of the width, then down-right to 95% of the width, 5% of size
        // lower. The two CurveX calls then extend the same path before it is stroked.
        path.reset();
        path.moveTo(centerX + radiusInner, centerY);
        path.lineTo(size - size * 10 / 100f, centerY);
        path.lineTo(size - size * 5 / 100f, centerY + size * 5 / 100f);
        CurveX.a(size * 10, 100f, centerY, path, size - size * 5 / 100f);
        CurveX.a(size * 15, 100f, centerY, path, size - size * 10 / 100f);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws two rings of radial spokes around a centre at 24% / 96% of size. The inner ring runs
     * from 12% to 9% of size, and the outer ring from 18% to 14%. The method leaves radiusSmall at
     * 9% of size.
     */
    public void drawDialTicks(Canvas canvas) {
        radiusLarge = size * 12 / 100f;
        radiusSmall = size * 9 / 100f;
        radiusMid = size * 18 / 100f;
        radiusInner = size * 14 / 100f;

        centerX = size * 24 / 100f;
        centerY = size * 96 / 100f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(baseStroke / 6f);

        // angle steps by 3 from 0 to 357, so there are 120 angles. Each one draws two spokes,
        // giving 240 separate drawPath calls per frame.
        int angle = 0;
        while (angle < 360) {
            path.reset();
            pointX = (float) GeometryX.coordinate(angle * Math.PI / 180, radiusLarge, centerX);
            pointY = (float) GeometryY.coordinate(angle * Math.PI / 180, radiusLarge, centerY);
            endX = (float) GeometryX.coordinate(angle * Math.PI / 180, radiusSmall, centerX);
            endY = (float) GeometryY.coordinate(angle * Math.PI / 180, radiusSmall, centerY);
            path.moveTo(pointX, pointY);
            path.lineTo(endX, endY);
            canvas.drawPath(path, paint);

            path.reset();
            pointX = (float) GeometryX.coordinate(angle * Math.PI / 180, radiusMid, centerX);
            pointY = (float) GeometryY.coordinate(angle * Math.PI / 180, radiusMid, centerY);
            endX = (float) GeometryX.coordinate(angle * Math.PI / 180, radiusInner, centerX);
            endY = (float) GeometryY.coordinate(angle * Math.PI / 180, radiusInner, centerY);
            path.moveTo(pointX, pointY);
            path.lineTo(endX, endY);
            canvas.drawPath(path, paint);

            angle += 3;
        }
    }

    /**
     * Builds a new list on each call, with 21 single-colour entries. The constructor indexes into
     * it by colorIndex and falls back to entry 0.
     */
    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> list = new LinkedList<>();

        list.add(new String[]{"#30FFCD02"});
        list.add(new String[]{"#30FF0000"});
        list.add(new String[]{"#300BD318"});
        list.add(new String[]{"#3087CEFA"});
        list.add(new String[]{"#3001FDD7"});
        list.add(new String[]{"#30b3ffb3"});
        list.add(new String[]{"#30C86EDF"});
        list.add(new String[]{"#30808000"});
        list.add(new String[]{"#30F0A30A"});
        list.add(new String[]{"#30A04000"});
        list.add(new String[]{"#30CCCCCC"});
        list.add(new String[]{"#3076608A"});
        list.add(new String[]{"#3087794E"});
        list.add(new String[]{"#30D80073"});
        list.add(new String[]{"#306D8764"});
        list.add(new String[]{"#30825A2C"});
        list.add(new String[]{"#304d79ff"});
        list.add(new String[]{"#30ff6600"});
        list.add(new String[]{"#306A00FF"});
        list.add(new String[]{"#301BA1E2"});
        list.add(new String[]{"#3080ccff"});

        return list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws one complete frame in this order: a black fill, the hexagon grid, a blurred dark
        // band, the top and bottom rulers, the emblem, and then the five glyph methods. Each step
        // sets the paint state it needs, since the steps share one Paint and one Path.
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);

        path.reset();
        unit = size / 60f;

        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.STROKE);

        // The grid spacing is measured once around a sample centre at (4 units, 4 units). offsetX
        // is the x difference between vertex 1 and vertex 2, and waveGap is the y difference
        // between vertex 1 and vertex 0. For size 600, unit is 10 and wavePeriod is 20.
        angleStep = Math.PI * 2 / 6;
        pointX = unit * 4;
        pointY = pointX;
        wavePeriod = unit + unit;
        endX = (float) WaveX.a(angleStep, 1, wavePeriod, pointX);
        secondEndX = (float) WaveX.a(angleStep, 2, wavePeriod, pointX);
        endY = (float) GeometryY.coordinate(0, wavePeriod, pointY);
        float secondEndY = (float) WaveY.a(angleStep, 1, wavePeriod, pointY);
        offsetX = endX - secondEndX;
        waveGap = secondEndY - endY;

        // hexagon grid, first set of columns
        for (float x = 0; x < size + 6 * unit; x = wavePeriod * 2 + x + offsetX) {
            // Rows step by 2 * waveGap, and columns by 2 * wavePeriod + offsetX. Both loops end
            // only while these steps are positive, which requires size above 0. Columns run until
            // x passes size plus 6 units, so hexagons also cover the right edge.
            for (float y = 0; y < height; y += waveGap + waveGap) {
                // Each hexagon is a closed run of seven points: vertex 0, vertices 1 to 5, then
                // vertex 0 again. All hexagons are added to the one path without a reset, so a
                // single drawPath strokes the whole grid.
                path.moveTo(
                        (float) GeometryX.coordinate(0, wavePeriod, x),
                        (float) GeometryY.coordinate(0, wavePeriod, y)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 1, wavePeriod, x),
                        (float) WaveY.a(angleStep, 1, wavePeriod, y)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 2, wavePeriod, x),
                        (float) WaveY.a(angleStep, 2, wavePeriod, y)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 3, wavePeriod, x),
                        (float) WaveY.a(angleStep, 3, wavePeriod, y)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 4, wavePeriod, x),
                        (float) WaveY.a(angleStep, 4, wavePeriod, y)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 5, wavePeriod, x),
                        (float) WaveY.a(angleStep, 5, wavePeriod, y)
                );
                path.lineTo(
                        (float) GeometryX.coordinate(0, wavePeriod, x),
                        (float) GeometryY.coordinate(0, wavePeriod, y)
                );
            }
        }

        // offset columns filling the gaps between the first set
        for (float x = offsetX / 2 + wavePeriod; x < size + 6 * unit; x = wavePeriod * 2 + x + offsetX) {
            for (float yy = waveGap; yy < height; yy += waveGap + waveGap) {
                path.moveTo(
                        (float) GeometryX.coordinate(0, wavePeriod, x),
                        (float) GeometryY.coordinate(0, wavePeriod, yy)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 1, wavePeriod, x),
                        (float) WaveY.a(angleStep, 1, wavePeriod, yy)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 2, wavePeriod, x),
                        (float) WaveY.a(angleStep, 2, wavePeriod, yy)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 3, wavePeriod, x),
                        (float) WaveY.a(angleStep, 3, wavePeriod, yy)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 4, wavePeriod, x),
                        (float) WaveY.a(angleStep, 4, wavePeriod, yy)
                );
                path.lineTo(
                        (float) WaveX.a(angleStep, 5, wavePeriod, x),
                        (float) WaveY.a(angleStep, 5, wavePeriod, yy)
                );
                path.lineTo(
                        (float) GeometryX.coordinate(0, wavePeriod, x),
                        (float) GeometryY.coordinate(0, wavePeriod, yy)
                );
            }
        }

        // One call strokes both sets of columns, in colors[0] at width 5.
        canvas.drawPath(path, paint);

        // A band of width baseStroke * 10 (220 for size 1000) is drawn in black across the
        // vertical middle, blurred by glowFilter.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(baseStroke * 10);
        paint.setMaskFilter(glowFilter);
        canvas.drawLine(0, height / 2f, size, height / 2f, paint);
        // reset drops the blur filter and every other setting. Anti-aliasing and colour are set
        // again below, and the stroke width set just after is overwritten a few lines later.
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(baseStroke * 10);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(baseStroke / 3f);
        // Integer arithmetic: size 1000 gives 18. Below size 56 this would be 0, so the step is
        // kept at 1 or more for both tick loops below.
        tickSpacing = Math.max(1, size * 18 / 1000);
        // For size 1000 the bar is 110 px deep, and its corners are cut at 55 px.
        barHeight = size * 11 / 100f;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // The outline goes from the top-left corner down half the bar depth, diagonally to the
        // bar's bottom edge, across, and back up the same way on the right. The result is a filled
        // black bar with both lower corners chamfered.
        path.moveTo(0, 0);
        path.lineTo(0, barHeight / 2);
        path.lineTo(barHeight / 2, barHeight);
        path.lineTo(size - barHeight / 2, barHeight);
        path.lineTo(size, barHeight / 2);
        path.lineTo(size, 0);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(0, barHeight);
        path.lineTo((float) size, barHeight);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(baseStroke / 4f);
        // Ticks at every tickSpacing step from 0 to size inclusive: 0, 18 and so on up to 990 for
        // size 1000, which is 56 ticks. TickX extends each tick's path down from the bar line.
        for (int i = 0; i <= size; i += tickSpacing) {
            path.reset();
            path.moveTo((float) i, barHeight);
            TickX.a(barHeight, 126, 100, path, (float) i);
            canvas.drawPath(path, paint);
        }

        path.reset();
        // Mirror of the top ruler at height - barHeight. Each tick rises by 26% of barHeight,
        // which is 28.6 px for size 1000.
        path.moveTo(0, height - barHeight);
        path.lineTo((float) size, height - barHeight);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(baseStroke / 4f);
        for (int i = 0; i <= size; i += tickSpacing) {
            path.reset();
            path.moveTo((float) i, height - barHeight);
            path.lineTo((float) i, height - barHeight * 126 / 100);
            canvas.drawPath(path, paint);
        }

        // Emblem setup. The colour returns to colors[0], and wavePeriod is reused as the emblem's
        // main radius. For size 1000 the centre is (500, 270), with radii 320, 400, 410 and 415.
        paint.setColor(Color.parseColor(colors[0]));
        wavePeriod = size * 32 / 100f;
        radiusMid = size * 40 / 100f;
        radiusInner = size * 41 / 100f;
        tinyRadius = size * 415 / 1000f;

        centerX = size / 2f;
        centerY = size * 27 / 100f;

        // For size 1000, dots sit on radius 291.2, the outer stroked arc has radius 262.4, and
        // arcRadius is 3.37.
        dotSize = wavePeriod * 91 / 100f;
        // radiusSmall is set again here, since drawDialTicks leaves 9% of size in it. For size
        // 1000 this gives a dot radius of 3.37 on every frame.
        radiusSmall = size * 337 / 1000f;
        arcRadius = radiusSmall * 1 / 100f;
        outerRadius = wavePeriod * 82 / 100f;

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(baseStroke / 8f);
        path.reset();

        // The main outline starts as a 190 degree arc from -30 degrees to 160 degrees on
        // wavePeriod. It continues through points built from percentages of wavePeriod and short
        // arcs on radiusSmall, and is closed and filled as one shape.
        path.addArc(centerX - wavePeriod, centerY - wavePeriod, centerX + wavePeriod, centerY + wavePeriod, -30, 190);
        CurveX.a(size * 11, 100f, centerY, path, ArcX.a(radiusSmall, 95, 100, centerX));
        path.arcTo(centerX - radiusSmall, centerY - radiusSmall, centerX + radiusSmall, centerY + radiusSmall, 160, -30, false);
        ArcY.a(wavePeriod, 92, 100, centerY, path, ArcX.a(wavePeriod, 68, 100, centerX));
        path.lineTo(
                ArcX.a(wavePeriod, 56, 100, centerX),
                centerY + wavePeriod
        );
        ArcY.a(wavePeriod, 95, 100, centerY, path, ArcX.a(wavePeriod, 47, 100, centerX));
        path.arcTo(centerX - radiusSmall, centerY - radiusSmall, centerX + radiusSmall, centerY + radiusSmall, 116, -52, false);
        path.lineTo(
                CurveXAlt.a(wavePeriod, 56, 100, centerX),
                centerY + wavePeriod
        );
        ArcY.a(wavePeriod, 92, 100, centerY, path, CurveXAlt.a(wavePeriod, 68, 100, centerX));
        ArcY.a(wavePeriod, 80, 100, centerY, path, CurveXAlt.a(wavePeriod, 68, 100, centerX));
        path.arcTo(centerX - radiusSmall, centerY - radiusSmall, centerX + radiusSmall, centerY + radiusSmall, 50, -28, false);
        ArcY.a(wavePeriod, 38, 100, centerY, path, CurveXAlt.a(wavePeriod, 109, 100, centerX));
        ArcY.a(wavePeriod, 24, 100, centerY, path, CurveXAlt.a(wavePeriod, 113, 100, centerX));
        ArcY.a(wavePeriod, 16, 100, centerY, path, CurveXAlt.a(wavePeriod, 104, 100, centerX));
        path.arcTo(centerX - radiusSmall, centerY - radiusSmall, centerX + radiusSmall, centerY + radiusSmall, 8, -27, false);
        path.lineTo(
                CurveXAlt.a(wavePeriod, 107, 100, centerX),
                centerY - wavePeriod * 44 / 100f
        );
        path.lineTo(
                CurveXAlt.a(wavePeriod, 104, 100, centerX),
                centerY - wavePeriod * 51 / 100f
        );
        path.close();
        canvas.drawPath(path, paint);

        // i takes the values -10, -2 and so on up to 118, giving 17 dots 8 degrees apart.
        for (int i = -10; i < 125; i += 8) {
            pointX = (float) GeometryX.coordinate(i * Math.PI / 180, dotSize, centerX);
            pointY = (float) GeometryY.coordinate(i * Math.PI / 180, dotSize, centerY);
            canvas.drawCircle(pointX, pointY, arcRadius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        // A stroked arc inside the dot ring, from -15 to 125 degrees.
        canvas.drawArc(
                centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius,
                -15, 140, false, paint
        );

        // The next pairs of filled pieces sit in the band between radiusMid and radiusInner, at
        // -14 to 4, 28 to 46, 70 to 110 and 135 to 164 degrees. Each band piece is followed by a
        // piece that starts on the tinyRadius arc at nearly the same angles.
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.addArc(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                -14, 18
        );
        ArcY.a(radiusMid, 9, 100, centerY, path, CurveXAlt.a(radiusMid, 102, 100, centerX));
        path.arcTo(centerX - radiusInner, centerY - radiusInner, centerX + radiusInner, centerY + radiusInner, 5, -20, false);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - tinyRadius, centerY - tinyRadius,
                centerX + tinyRadius, centerY + tinyRadius,
                -15, 20
        );
        ArcY.a(radiusInner, 11, 100, centerY, path, CurveXAlt.a(104, radiusInner, 100, centerX));
        ArcY.a(radiusInner, 2, 100, centerY, path, CurveXAlt.a(radiusInner, 105, 100, centerX));
        path.lineTo(
                CurveXAlt.a(radiusInner, 103, 100, centerX),
                centerY - radiusInner * 1 / 100f
        );
        path.lineTo(
                CurveXAlt.a(radiusInner, 101.5f, 100, centerX),
                centerY - radiusInner * 17 / 100f
        );
        path.lineTo(
                CurveXAlt.a(radiusInner, 103, 100, centerX),
                centerY - radiusInner * 20 / 100f
        );
        path.lineTo(
                CurveXAlt.a(radiusInner, 101, 100, centerX),
                centerY - radiusInner * 29 / 100f
        );
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                28, 18
        );
        ArcY.a(radiusInner, 73, 100, centerY, path, CurveXAlt.a(radiusInner, 68, 100, centerX));
        path.arcTo(centerX - radiusInner, centerY - radiusInner, centerX + radiusInner, centerY + radiusInner, 47, -20, false);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - tinyRadius, centerY - tinyRadius,
                centerX + tinyRadius, centerY + tinyRadius,
                27, 20
        );
        ArcY.a(radiusInner, 78, 100, centerY, path, CurveXAlt.a(radiusInner, 70, 100, centerX));
        ArcY.a(radiusInner, 71, 100, centerY, path, CurveXAlt.a(radiusInner, 77, 100, centerX));
        ArcY.a(radiusInner, 68, 100, centerY, path, CurveXAlt.a(radiusInner, 77, 100, centerX));
        ArcY.a(radiusInner, 55, 100, centerY, path, CurveXAlt.a(radiusInner, 87, 100, centerX));
        ArcY.a(radiusInner, 54, 100, centerY, path, CurveXAlt.a(radiusInner, 90, 100, centerX));
        ArcY.a(radiusInner, 46, 100, centerY, path, CurveXAlt.a(radiusInner, 94, 100, centerX));
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                70, 40
        );
        ArcY.a(radiusInner, 93, 100, centerY, path, ArcX.a(radiusInner, 36, 100, centerX));
        path.arcTo(centerX - radiusInner, centerY - radiusInner, centerX + radiusInner, centerY + radiusInner, 111, -42, false);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - tinyRadius, centerY - tinyRadius,
                centerX + tinyRadius, centerY + tinyRadius,
                69, 42
        );
        ArcY.a(radiusInner, 97, 100, centerY, path, ArcX.a(radiusInner, 40, 100, centerX));
        ArcY.a(radiusInner, 102, 100, centerY, path, ArcX.a(radiusInner, 26, 100, centerX));
        ArcY.a(radiusInner, 101, 100, centerY, path, ArcX.a(24, radiusInner, 100, centerX));
        path.arcTo(centerX - tinyRadius * 102 / 100f, centerY - tinyRadius * 102 / 100f, centerX + tinyRadius * 102 / 100f, centerY + tinyRadius * 102 / 100f, 103, -26, false);
        ArcY.a(radiusInner, 102, 100, centerY, path, CurveXAlt.a(radiusInner, 26, 100, centerX));
        ArcY.a(radiusInner, 97, 100, centerY, path, CurveXAlt.a(radiusInner, 40, 100, centerX));
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - radiusMid, centerY - radiusMid,
                centerX + radiusMid, centerY + radiusMid,
                135, 29
        );
        ArcY.a(radiusMid, 27, 100, centerY, path, ArcX.a(radiusMid, 99, 100, centerX));
        path.arcTo(centerX - radiusInner, centerY - radiusInner, centerX + radiusInner, centerY + radiusInner, 164, -30, false);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        path.addArc(
                centerX - tinyRadius, centerY - tinyRadius,
                centerX + tinyRadius, centerY + tinyRadius,
                134, 31
        );
        ArcY.a(radiusInner, 26, 100, centerY, path, ArcX.a(radiusInner, 102, 100, centerX));
        ArcY.a(radiusInner, 39, 100, centerY, path, ArcX.a(radiusInner, 98, 100, centerX));
        ArcY.a(radiusInner, 40, 100, centerY, path, ArcX.a(95, radiusInner, 100, centerX));
        path.arcTo(centerX - tinyRadius * 102 / 100f, centerY - tinyRadius * 102 / 100f, centerX + tinyRadius * 102 / 100f, centerY + tinyRadius * 102 / 100f, 156, -14, false);
        ArcY.a(radiusInner, 67, 100, centerY, path, ArcX.a(82, radiusInner, 100, centerX));
        ArcY.a(radiusInner, 77, 100, centerY, path, ArcX.a(radiusInner, 73, 100, centerX));
        path.close();
        canvas.drawPath(path, paint);

        // The glyph methods run last, on top of the emblem, and in this order. drawRingGlyph
        // resets the paint. drawTargetCircles starts in the stroke style that drawTickMarks
        // leaves. drawBadge reads the radiusInner that drawTargetCircles sets.
        drawRingGlyph(canvas);
        drawTickMarks(canvas);
        drawTargetCircles(canvas);
        drawBadge(canvas);
        drawDialTicks(canvas);
    }


    /**
     * Always returns true. Each onDraw call resets the path, sets the values it reads and draws
     * the whole figure again.
     */
    @Override
    public boolean isAnimated() {
        return true;
    }
}
