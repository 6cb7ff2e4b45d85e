/*
 * Draws a run of coloured text pieces from one start point. Each piece follows the previous one on
 * the same line, unless the previous piece was marked to end its line. The Builder measures each
 * piece when it is added, with the paint's current text size. Those sizes give both the drawing
 * layout and the block size used to place the text against an activity centre or a reference
 * point. build hands its list and paint to the new instance.
 */
package best.carrier.android.widgets.guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import best.carrier.android.app.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Text的绘制，用来加入提示说明等绘制
 * <p>
 * 1、如果设置了绘制坐标，那么将以设置为准
 * 2、展示的内容超过了当前的范围将无法展示，所以请注意内容的长度
 */
public class DrawText implements DrawGraphic {
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int TOP = 4;

    @IntDef({CENTER, LEFT, RIGHT, BOTTOM, TOP})
    @interface Gravity {}

    private Paint paint;
    private List<Text> list;
    private PointF pointF;

    private DrawText(List<Text> list, Paint paint, PointF pointF) {
        this.paint = paint;
        this.list = list;
        this.pointF = pointF;
    }

    @Override
    public void draw(Canvas canvas) {
        drawText(canvas, pointF);
    }

    /**
     * 文字绘制，displayPoint 为第一段文字的绘制位置，之后的文字依次向右或换行排列
     *
     * @param canvas       画布
     * @param displayPoint 展示文字开始位置
     */
    private void drawText(Canvas canvas, PointF displayPoint) {
        //当前文字的绘制位置
        final PointF start = new PointF();
        // start is a baseline position, because canvas.drawText places text on its baseline.
        start.set(displayPoint);
        for (int i = 0; i < list.size(); i++) {
            Text text = list.get(i);
            paint.setColor(text.color);
            if (i > 0) {
                Text prev = list.get(i - 1);
                // For example, piece A (width 40, height 20) marked newLine, followed by B, puts B
                // at the start x and 20px lower. A piece after B would then start 40px further
                // right only if B were 40 wide, since the step uses the previous piece's width.
                if (prev.isNewLine) {
                    start.x = displayPoint.x;
                    start.y += prev.height;
                } else {
                    start.x += prev.width;
                }
            }
            canvas.drawText(text.text, start.x, start.y, paint);
        }
    }

    /**
     * Call order matters. setTextSize must come before the setText it should affect, and newLine
     * and setColor need a setText first. setLocation with a size-based variant should come after
     * all setText calls.
     */
    public static class Builder {
        private Text mText;
        private List<Text> mList = new ArrayList<>();
        private Paint mPaint;
        private PointF mPointF = new PointF(0, 0);

        public Builder() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setXfermode(null);
            mPaint.setTextSize(DEFAULT_TEXT_SIZE);
        }

        /**
         * 获取所有内容的实际展示范围
         *
         * @return 文字绘制区域
         */
        private PointF getSize() {
            // The width is the widest line and the height is the sum of line heights. For A(40,
            // newLine), B(30), C(50), max is 80 and height is 20 plus C's height.
            float height = 0;
            float max = 0;
            float base = 0;
            for (Text text : mList) {
                base += text.width;
                if (max < base) {
                    max = base;
                }
                if (text.isNewLine) {
                    height += text.height;
                    base = 0;
                }
            }
            // The last line, which has no newLine mark, is added using the latest piece's height.
            // This needs at least one setText call.
            height += mText.height;
            return new PointF(max, height);
        }

        public DrawText build() {
            // The builder's own list and paint are passed on, so later builder calls would change
            // this DrawText.
            return new DrawText(mList, mPaint, mPointF);
        }

        /**
         * 换行，如果调用了 newLine 那么将展示在同组文字下一行
         */
        public Builder newLine() {
            // The mark sets the line break after the most recently added piece.
            mText.isNewLine = true;
            return this;
        }

        /**
         * 设置最新文字的颜色
         *
         * @param color 颜色
         */
        public Builder setColor(@ColorInt int color) {
            mText.color = color;
            return this;
        }

        /**
         * 设置最新文字的颜色
         *
         * @param color 颜色
         */
        public Builder setColor(String color) {
            mText.color = Color.parseColor(color);
            return this;
        }

        /**
         * 设置文字的绘制位置在指定的 activity 中央，这里的 activity 应该保证他的最外层的宽度和高度不为 0 否则会无法正确计算中央位置
         *
         * @param activity 页面
         */
        public Builder setLocation(Activity activity) {
            final View decorView = activity.getWindow()
                    .getDecorView();
            PointF pointF = getSize();
            // Centres the measured block in the decor view. The decor view must have a non-zero
            // size for this to work.
            mPointF = new PointF((decorView.getWidth() - pointF.x) / 2, (decorView.getHeight() - pointF.y) / 2);
            return this;
        }

        /**
         * 绘制坐标
         *
         * @param pointF 坐标
         */
        public Builder setLocation(PointF pointF) {
            mPointF = pointF;
            return this;
        }

        /**
         * 绘制坐标
         *
         * @param pointF  坐标
         * @param gravity 当前点位的设置，比如参考点位的右 左或者中间
         */
        public Builder setLocation(PointF pointF, @Gravity int gravity) {
            // LEFT ends the block 6dp left of the point and RIGHT starts it 6dp right of it. TOP
            // sets x to the point plus half the width and raises the text by the block height.
            // BOTTOM shifts x left by half the width and moves the text 20dp down. CENTER and any
            // other value leave the earlier location unchanged.
            final PointF size = getSize();
            switch (gravity) {
                case LEFT:
                    mPointF = new PointF(pointF.x - size.x - AppManager.getInstance().dpToPx(6f), pointF.y);
                    break;
                case RIGHT:
                    mPointF = new PointF(pointF.x + AppManager.getInstance().dpToPx(6f), pointF.y);
                    break;
                case TOP:
                    mPointF = new PointF(pointF.x + (size.x) / 2, pointF.y - size.y);
                    break;
                case BOTTOM:
                    mPointF = new PointF(pointF.x - (size.x) / 2, pointF.y + AppManager.getInstance().dpToPx(20f));
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * 设置文字的内容
         *
         * @param text 文字内容
         */
        public Builder setText(String text) {
            mText = new Text(text);
            final Rect textBound = new Rect();
            // getTextBounds gives tight ink bounds, so width and height follow the glyphs drawn
            // rather than the font's line spacing.
            mPaint.getTextBounds(mText.text, 0, mText.text.length(), textBound);
            mText.height = textBound.height();
            mText.width = textBound.width();
            mList.add(mText);
            return this;
        }

        /**
         * 文字的大小，默认为 {@link DrawGraphic#DEFAULT_TEXT_SIZE}
         *
         * @param textSize 文字的大小
         */
        public Builder setTextSize(int textSize) {
            mPaint.setTextSize(textSize);
            return this;
        }
    }
}
