/*
 * Draws three straight strokes whose end points travel along curves as progress goes from 0 to 1.
 * Each StrokeSegment takes its start point from one PathPair and its end point from another. A
 * PathPair walks its first path for progress 0..0.5 and its second path for 0.5..1. The points go
 * into the shared startPoint and endPoint arrays, are optionally pulled in by trim, and are drawn
 * as a line, so the segments must draw one after another. setProgress, setColor and setFlipped
 * each invalidate so the host redraws.
 */
package com.almezo.mealtime.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {
    private final StrokeSegment firstStroke;
    private final StrokeSegment secondStroke;
    private final StrokeSegment thirdStroke;
    private final Paint paint;
    private final Rect bounds;
    /**
     * Half the stroke width, which in pixels equals the density.
     */
    private final float capInset;
    /**
     * Scratch end points reused by every segment on each draw.
     */
    private final float[] startPoint = {0,0};
    private final float[] endPoint = {0,0};
    /**
     * When true, caps are round and each line is shortened by capInset at both ends.
     */
    private final boolean trimmed;
    private float progress;
    /**
     * Working values written by trim on each call.
     */
    private float deltaX;
    private float deltaY;
    private float segmentLength;
    private float startRatio;
    private float endRatio;
    private boolean flipped;

    public ProgressDrawable(Resources resources) {
        this(resources, false);
    }

    public ProgressDrawable(Resources resources, boolean trimmed) {
        this.trimmed = trimmed;

        float density = resources.getDisplayMetrics().density;
        float strokeWidth = 2 * density;

        capInset = strokeWidth / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setStrokeCap(trimmed ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(Color.BLACK);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // The intrinsic size is 23.5 dp, truncated: density 3 gives 70 pixels and density 2 gives
        // 47.
        int size = (int) (23.5F * density);
        bounds = new Rect(0, 0, size, size);

        Path p1 = new Path();
        p1.moveTo(5.042F, 20.000F);
        p1.rCubicTo(8.125F,-16.317F, 39.753F,-27.851F, 55.490F,-2.765F);
        Path p2 = new Path();
        p2.moveTo(60.531F, 17.235F);
        p2.rCubicTo(11.301F, 18.015F, -3.699F, 46.083F, -23.725F, 43.456F);

        // Scaled to the current density before measuring, so measured lengths are in device
        // pixels.
        scalePath(p1, density);
        scalePath(p2, density);

        PathPair strokeTop = new PathPair(p1, p2);

        Path p3 = new Path();
        p3.moveTo(64.959F,20.000F);
        p3.rCubicTo(4.457F, 16.750F, 1.512F, 37.982F, -22.557F, 42.699F);
        Path p4 = new Path();
        p4.moveTo(42.402F,62.699F);
        p4.cubicTo(18.333F,67.418F, 8.807F,45.646F, 8.807F,32.823F);

        scalePath(p3, density);
        scalePath(p4, density);

        PathPair strokeBottom = new PathPair(p3, p4);
        firstStroke = new StrokeSegment(strokeTop, strokeBottom);

        Path p5 = new Path();
        p5.moveTo(5.042F,35.000F);
        p5.cubicTo(5.042F,20.333F,18.625F,6.791F,35.000F,6.791F);
        Path p6 = new Path();
        p6.moveTo(35.000F,6.791F);
        p6.rCubicTo(16.083F,0.000F, 26.853F, 16.702F, 26.853F, 28.209F);

        scalePath(p5, density);
        scalePath(p6, density);

        strokeTop = new PathPair(p5, p6);
        Path p7 = new Path();
        p7.moveTo(64.959F ,35.000F);
        p7.rCubicTo(0,10.926F,-8.709F,26.416F,-29.958F,26.416F);
        Path p8 = new Path();
        p8.moveTo(35.000F,61.416F);
        p8.rCubicTo(-7.500F,0,-23.946F,-8.211F,-23.946F,-26.416F);

        scalePath(p7, density);
        scalePath(p8, density);

        strokeBottom = new PathPair(p7, p8);
        // Only the second stroke is reversed, so its visible line shrinks toward its end point as
        // progress grows.
        secondStroke = new StrokeSegment(strokeTop, strokeBottom, true);

        Path p9 = new Path();
        p9.moveTo(5.042F ,50.000F);
        p9.cubicTo(2.500F,43.312F,0.013F,26.546F,9.475F,17.346F);
        Path p10 = new Path();
        p10.moveTo(9.475F ,17.346F);
        p10.rCubicTo(9.462F,-9.200F,24.188F,-10.353F, 27.326F,-8.245F);

        scalePath(p9, density);
        scalePath(p10, density);

        strokeTop = new PathPair(p9, p10);
        Path p11 = new Path();
        p11.moveTo(64.959F,50.000F);
        p11.rCubicTo(-7.021F,10.080F,-20.584F,19.699F,-37.361F,12.740F);
        Path p12 = new Path();
        p12.moveTo(27.598F,62.699F);
        p12.rCubicTo(-15.723F,-6.521F,-18.800F,-23.543F,-18.800F,-25.642F);

        scalePath(p11, density);
        scalePath(p12, density);

        strokeBottom = new PathPair(p11, p12);
        thirdStroke = new StrokeSegment(strokeTop, strokeBottom);
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public void draw(Canvas canvas) {
        if(flipped) {
            canvas.save();
            // Mirrors top to bottom about the center of the intrinsic size, not of the bounds set
            // by the host.
            canvas.scale(1F, -1F, getIntrinsicWidth()/2, getIntrinsicHeight()/2);
        }

        firstStroke.draw(canvas);
        secondStroke.draw(canvas);
        thirdStroke.draw(canvas);

        if(flipped)
            canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setProgress(float progress) {
        // Accepts 0 to 1 inclusive and throws otherwise, leaving the previous value unchanged.
        if(progress > 1F || progress < 0F)
            throw new IllegalArgumentException("Value must be between 1 and zero inclusive!");

        this.progress = progress;
        invalidateSelf();
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        invalidateSelf();
    }

    // Path coordinates are authored for a density of 3; rescale them for the current one.
    private static void scalePath(Path path, float density) {
        // At density 3 the path is left as authored; at density 2 it is scaled by 2/3 about the
        // origin.
        if (density != 3.0F) {
            Matrix matrix = new Matrix();
            matrix.setScale(density / 3, density / 3, 0, 0);
            path.transform(matrix);
        }
    }

    private class StrokeSegment {
        private final PathPair second;
        private final PathPair first;
        private final boolean reversed;

        private StrokeSegment(PathPair strokeTop, PathPair strokeBottom) {
            this(strokeTop, strokeBottom, false);
        }

        private StrokeSegment(PathPair strokeTop, PathPair strokeBottom, boolean reversed) {
            this.first = strokeTop;
            this.second = strokeBottom;
            this.reversed = reversed;
        }

        private void draw(Canvas canvas) {
            // The start comes from the top pair and the end from the bottom pair, both at the same
            // progress.
            first.getPosition(progress, startPoint);
            second.getPosition(progress, endPoint);

            if(trimmed) trim();

            if(reversed) {
                // The start is moved toward the end by the progress fraction: at 0.5 the line runs
                // from the midpoint to the end, and at 1 it has zero length.
                canvas.drawLine(
                        startPoint[0] + (endPoint[0] - startPoint[0]) * progress,
                        startPoint[1] + (endPoint[1] - startPoint[1]) * progress,
                        endPoint[0], endPoint[1],
                        paint
                );
            } else {
                canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint);
            }
        }

        // Pulls both ends in by half the stroke width so rounded caps stay on the path.
        private void trim() {
            deltaX = endPoint[0] - startPoint[0];
            deltaY = endPoint[1] - startPoint[1];

            // Example with capInset 1 and a 10-pixel line: startRatio 0.9 moves the start 1 pixel
            // toward the end, and endRatio 0.1 moves the end 1 pixel back, leaving 8 pixels.
            segmentLength = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
            startRatio = (segmentLength - capInset) / segmentLength;
            endRatio = capInset / segmentLength;

            startPoint[0] = endPoint[0] - (deltaX * startRatio);
            startPoint[1] = endPoint[1] - (deltaY * startRatio);
            endPoint[0] = endPoint[0] - (deltaX * endRatio);
            endPoint[1] = endPoint[1] - (deltaY * endRatio);
        }
    }

    private static class PathPair {
        private final PathMeasure firstMeasure;
        private final PathMeasure secondMeasure;
        private final float firstLength;
        private final float secondLength;

        private PathPair(Path first, Path second) {
            firstMeasure = new PathMeasure(first, false);
            secondMeasure = new PathMeasure(second, false);
            firstLength = firstMeasure.getLength();
            // Lengths are measured once, after scaling, and reused on every frame.
            secondLength = secondMeasure.getLength();
        }

        private void getPosition(float progress, float[] position) {
            // At 0.25 the point is halfway along the first path, at 0.5 at its end, at 0.75
            // halfway along the second path and at 1 at its end. getPosTan clamps distances to the
            // path length.
            if (progress <= 0.5F) {
                firstMeasure.getPosTan(progress * 2.0F * firstLength, position, null);
            } else {
                secondMeasure.getPosTan((progress - 0.5F) * 2.0F * secondLength, position, null);
            }
        }
    }
}
