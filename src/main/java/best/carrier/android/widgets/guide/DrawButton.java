/*
 * Draws a white text label inside a rounded outline near the lower part of a given area. It stores
 * the outline's rectangle as its tap area. The rectangle exists only after draw, which is why
 * GuideView reads it right after drawing this graphic.
 */
package best.carrier.android.widgets.guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import best.carrier.android.app.AppManager;

/**
 * 按钮的绘制
 */
public class DrawButton implements DrawGraphic {
    private static final String DEFAULT_TEXT = "知道了";

    private static final int OFFSET_WIDTH = (int) AppManager.getInstance().dpToPx(6.6f);
    private static final int OFFSET_HEIGHT = (int) AppManager.getInstance().dpToPx(23.3f);

    //按钮的范围
    private RectF mRectF;
    //绘制位置
    private PointF mPoint;
    private String mText;

    public DrawButton(Activity activity) {
        mText = DEFAULT_TEXT;
        final View decorView = activity.getWindow()
                .getDecorView();
        // The decor view's width and height are read at construction, so the window must already
        // be laid out. The point is treated as an area size, not a position.
        mPoint = new PointF(decorView.getWidth(), decorView.getHeight());
    }

    public DrawButton(PointF pointF) {
        mText = DEFAULT_TEXT;
        mPoint = pointF;
    }

    public DrawButton(String text, PointF pointF) {
        mText = text;
        mPoint = pointF;
    }

    @Override
    public void draw(Canvas canvas) {
        drawButton(canvas);
    }

    private void drawButton(Canvas canvas) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DEFAULT_TEXT_SIZE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStyle(Paint.Style.FILL);
        final Rect textBound = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), textBound);
        //获取按钮区域
        final float sx = (mPoint.x - textBound.width()) / 2;
        final float sy = mPoint.y * 0.8f;
        final float ex = sx + textBound.width();
        final float ey = sy + textBound.height();
        // The larger offset pads the left and right sides and the smaller one pads the top and
        // bottom.
        mRectF = new RectF(sx - OFFSET_HEIGHT, sy - OFFSET_WIDTH, ex + OFFSET_HEIGHT, ey + OFFSET_WIDTH);

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This works out to the rectangle's horizontal centre minus half the text width. The
        // baseline below centres the font's top-to-bottom extent vertically in the rectangle.
        float w = mRectF.right - mRectF.width() / 2 - textBound.width() / 2f;
        float h = (mRectF.bottom + mRectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(mText, w, h, paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(mRectF, RADIUS, RADIUS, paint);
    }

    /**
     * Returns null until draw has run once.
     */
    public RectF getRectF() {
        return mRectF;
    }
}
