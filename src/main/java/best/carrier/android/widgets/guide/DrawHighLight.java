/*
 * Cuts rounded transparent holes through the dimmed guide background, and outlines each hole in
 * white dashes. Each added region goes into two collections. One is a list of inset rectangles
 * that are cleared. The other is a map from the un-inset rectangle to its outline style. Because
 * the outline uses the larger rectangle, the dashes sit just outside the hole. ANGLE_LINE draws
 * short corner marks and RECT_LINE draws a full rounded outline.
 */
package best.carrier.android.widgets.guide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.IntDef;

import best.carrier.android.app.AppManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绘制高亮区域的矩形
 */
public class DrawHighLight implements DrawGraphic {
    @IntDef({RECT_LINE, ANGLE_LINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Style {}

    public static final int RECT_LINE = 0;
    public static final int ANGLE_LINE = 1;

    /**
     * Corner-style holes are inset by twice the stroke width, and full-outline holes by the stroke
     * width plus 0.33dp.
     */
    private static final int ANGLE_OFFSET = STROKE_WIDTH * 2;
    private static final int RECT_OFFSET = (int) (STROKE_WIDTH + AppManager.getInstance().dpToPx(0.33f));

    private static final int PATH_LENGTH = (int) AppManager.getInstance().dpToPx(6.66f);
    private static final int PATH_INTERVAL = (int) AppManager.getInstance().dpToPx(3.33f);
    private int mStyle;

    private Paint mPaint;// 用来实现高亮区域的透明效果
    private Paint mVirtualLinePaint; // 用来实现高亮区域的虚线效果

    private List<RectF> mHighLightList;
    private Map<RectF, Integer> mHighLightLineMap;

    DrawHighLight() {
        //初始化用于绘制高亮区域的List
        mHighLightList = new ArrayList<>();
        mHighLightLineMap = new HashMap<>();
        // mStyle is never changed, so every overload without a style argument uses RECT_LINE.
        mStyle = 0;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under CLEAR the source colour does not matter. The drawn area becomes fully transparent.
        mPaint.setColor(BG_COLOR);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        // 混合模式设为 CLEAR，清除高亮区域以显示出下层内容
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mVirtualLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVirtualLinePaint.setColor(Color.WHITE);
        mVirtualLinePaint.setStyle(Paint.Style.STROKE);
        mVirtualLinePaint.setStrokeWidth(STROKE_WIDTH);
        // The dashes are 6.66dp long with 3.33dp gaps, with the pattern shifted by a phase of 1.
        mVirtualLinePaint.setPathEffect(new DashPathEffect(new float[]{PATH_LENGTH, PATH_INTERVAL}, 1));
    }

    public DrawHighLight addHighLight(Rect rect) {
        // RectF keys compare by coordinates. A second region with the same bounds therefore
        // replaces the earlier style while still adding another hole.
        mHighLightLineMap.put(new RectF(rect), mStyle);
        // The caller's Rect is shrunk in place.
        rect.inset(RECT_OFFSET, RECT_OFFSET);
        mHighLightList.add(new RectF(rect));

        return this;
    }

    public DrawHighLight addHighLight(RectF rectF, @Style int style) {
        mHighLightLineMap.put(rectF, style);
        // Style 1 is ANGLE_LINE. Any other value gets the RECT_LINE inset.
        rectF.inset(style == 1 ? ANGLE_OFFSET : RECT_OFFSET, style == 1 ? ANGLE_OFFSET : RECT_OFFSET);
        mHighLightList.add(new RectF(rectF));

        return this;
    }

    public DrawHighLight addHighLight(View view) {
        Rect rect = GuideViewUtils.getViewRect(view);
        mHighLightLineMap.put(new RectF(rect), mStyle);
        rect.inset(RECT_OFFSET, RECT_OFFSET);
        mHighLightList.add(new RectF(rect));

        return this;
    }

    public DrawHighLight addHighLight(View view, @Style int style) {
        Rect rect = GuideViewUtils.getViewRect(view);
        mHighLightLineMap.put(new RectF(rect), style);
        rect.inset(style == 1 ? ANGLE_OFFSET : RECT_OFFSET, style == 1 ? ANGLE_OFFSET : RECT_OFFSET);
        mHighLightList.add(new RectF(rect));

        return this;
    }

    /**
     * Each view gets the default RECT_LINE style.
     */
    public DrawHighLight addHighLight(View... views) {
        for (View view : views) {
            Rect rect = GuideViewUtils.getViewRect(view);
            mHighLightLineMap.put(new RectF(rect), mStyle);
            rect.inset(RECT_OFFSET, RECT_OFFSET);
            mHighLightList.add(new RectF(rect));
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // 绘制高亮区域
        for (RectF rectF : mHighLightList) {
            // These holes expose whatever lies under the overlay. That needs the software layer
            // that GuideView sets.
            canvas.drawRoundRect(rectF, RADIUS, RADIUS, mPaint);
        }

        for (Map.Entry<RectF, Integer> entry : mHighLightLineMap.entrySet()) {
            RectF rectF = entry.getKey();
            switch (entry.getValue()) {
                case ANGLE_LINE:
                    // Each corner mark is one fifth of the shorter side. For example, a 200x100
                    // rectangle gives 20px marks.
                    final float l = Math.min(rectF.width(), rectF.height()) / 5;
                    final float[] angle = new float[16];
                    angle[0] = rectF.left;
                    angle[1] = rectF.top;
                    angle[2] = rectF.left + l;
                    angle[3] = rectF.top;

                    angle[4] = rectF.left;
                    angle[5] = rectF.top;
                    angle[6] = rectF.left;
                    angle[7] = rectF.top + l;

                    angle[8] = rectF.right;
                    angle[9] = rectF.bottom;
                    angle[10] = rectF.right - l;
                    angle[11] = rectF.bottom;

                    angle[12] = rectF.right;
                    angle[13] = rectF.bottom;
                    angle[14] = rectF.right;
                    angle[15] = rectF.bottom - l;
                    // The 16 floats form four segments of four coordinates each. They mark only
                    // the top-left and bottom-right corners.
                    canvas.drawLines(angle, mVirtualLinePaint);
                    break;
                case RECT_LINE:
                    canvas.drawRoundRect(rectF, RADIUS, RADIUS, mVirtualLinePaint);
                    break;
                default:
                    break;
            }
        }
    }
}
