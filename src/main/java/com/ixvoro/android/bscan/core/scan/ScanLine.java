/*
 * Draws a scanner viewfinder: a thin outline of the view with thick corner brackets, and a
 * horizontal line shaded with a gradient of the theme's primary color. While animation is on, each
 * onDraw moves the line down and schedules the next draw about 16 ms later, so drawing itself
 * drives the animation. When animation is off, the line sits at the vertical center. Width and
 * height come from onSizeChanged, and both paints are built on first draw.
 */
package com.ixvoro.android.bscan.core.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.R;

public class ScanLine extends View {
    private Paint framePaint;
    private Paint linePaint;
    private int height;
    private int width;
    private int primaryColor;
    private int lineOffset = 0;
    private boolean lineAnimate = true;
    private int[] gradientColors;


    public ScanLine(Context context) {
        this(context, null);
    }

    public ScanLine(Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public ScanLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);

        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[] {R.attr.colorPrimary});

        primaryColor = typedArray.getColor(0, getResources().getColor(com.ixvoro.android.bscan.core.R.color.colorPrimary));
        typedArray.recycle();

        int filmBgColor = Color.argb(0, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));  //透明
        int minBgColor = Color.argb(42, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));  //最浅
        int midBgColor = Color.argb(127, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)); //中等

        // Seven stops, evenly spaced because no positions are passed later, ramp from transparent
        // up to the full primary color in the middle and back down, so the line fades out toward
        // both ends.
        gradientColors = new int[]{filmBgColor, minBgColor, midBgColor, primaryColor, midBgColor, minBgColor, filmBgColor};
    }

    private float dpToPx(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Applies the parent's constraint to a desired size: EXACTLY takes the spec size, AT_MOST caps
     * the desired size (1080 under an AT_MOST of 800 gives 800), and UNSPECIFIED keeps the desired
     * size.
     */
    private int measureSize(int size, int measureSpec) {
        int realSize = 0;
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                realSize = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                realSize = Math.min(size, measureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                realSize = size;
                break;
        }

        return realSize;
    }

    private void drawScanLine(Canvas canvas) {
        // The shader spans x from 0 to the width known at first draw and is never rebuilt, so the
        // gradient keeps that first width.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(dpToPx(2));
            LinearGradient scanLineGradient = new LinearGradient(0, 0, width, 0, this.gradientColors, null, Shader.TileMode.CLAMP);
            linePaint.setShader(scanLineGradient);
        }

        if (this.lineAnimate) {
            // Compound assignment truncates to int, so at density 2.625 the 5.25 px step adds 5
            // each frame. Past the bottom edge the line restarts at the top; at density 3 with
            // height 540, 6 px steps take 90 frames, about 1.5 s at the 16 ms redraw rate.
            lineOffset += dpToPx(2);
            if (lineOffset > height) {
                lineOffset = 0;
            }
            canvas.drawLine(0, lineOffset, width, lineOffset, linePaint);
        }
        else {
            float y = height * 1.0f / 2;
            canvas.drawLine(0, y, width, y, linePaint);
        }
    }

    private void drawFrame(Canvas canvas) {
        if (framePaint == null) {
            framePaint = new Paint();
            framePaint.setColor(primaryColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setAntiAlias(true);
        }
        // The stroke width is set on every draw because the same paint alternates between the 1.5
        // dp outline and the 5 dp corner marks.
        framePaint.setStrokeWidth(dpToPx(1.5f));
        canvas.drawRect(0, 0, width, height, framePaint);
        framePaint.setStrokeWidth(dpToPx(5));
        float offsetSpace = dpToPx(20);
        // Eight segments of four coordinates each (x0, y0, x1, y1), two per corner, each 20 dp
        // long along one edge; the bottom ones use height - 1 so they stay inside the view.
        float[] pts = new float[32];
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = offsetSpace;
        pts[3] = 0;
        pts[4] = 0;
        pts[5] = 0;
        pts[6] = 0;
        pts[7] = offsetSpace;
        pts[8] = 0;
        pts[9] = height - offsetSpace;
        pts[10] = 0;
        pts[11] = height;
        pts[12] = 0;
        pts[13] = height - 1;
        pts[14] = offsetSpace;
        pts[15] = height - 1;
        pts[16] = width - offsetSpace;
        pts[17] = 0;
        pts[18] = width;
        pts[19] = 0;
        pts[20] = width;
        pts[21] = 0;
        pts[22] = width;
        pts[23] = offsetSpace;
        pts[24] = width;
        pts[25] = height - offsetSpace;
        pts[26] = width;
        pts[27] = height;
        pts[28] = width - offsetSpace;
        pts[29] = height - 1;
        pts[30] = width;
        pts[31] = height - 1;
        canvas.drawLines(pts, framePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawFrame(canvas);
        drawScanLine(canvas);

        // Invalidating only the view's own bounds 16 ms later keeps the animation going; once
        // lineAnimate is false, the loop ends after this frame.
        if (lineAnimate) {
            this.postInvalidateDelayed(16, 0, 0, width, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The desired size is the full screen width by half of it, then bounded by each spec; a
        // 1080 px wide screen asks for 1080 x 540.
        this.setMeasuredDimension(measureSize(metrics.widthPixels, widthMeasureSpec), measureSize(metrics.widthPixels / 2, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;
    }

    /**
     * Does not request a redraw itself, so turning animation back on restarts the loop only when
     * something else next invalidates the view.
     */
    public void setLineAnimate(boolean lineAnimate) {
        this.lineAnimate = lineAnimate;
    }

    public void setVisible(boolean visible) {
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
