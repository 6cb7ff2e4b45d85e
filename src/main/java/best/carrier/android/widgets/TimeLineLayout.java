/*
 * Draws a vertical timeline beside the children of a vertical-stacking LinearLayout. For each
 * child it draws one icon and, to every child except the last, a line down to the next child's
 * icon. Icon, line colour, stroke width and margins come from styled attributes in the
 * constructor. Children added through the one-argument addView get margins that keep them clear of
 * the icon column. Drawing happens in onDraw and uses the children's laid-out positions.
 */
package best.carrier.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import best.carrier.android.R;

public class TimeLineLayout extends LinearLayout {

    private Paint mLinePaint;

    private int mLineMarginLeft;
    private int mLineMarginTop;

    private int mLineStrokeWidth;
    private int mLineColor;

    private Bitmap mIcon;

    private Context mContext;

    // icon 的中心 x 与顶部 y
    private float x;
    private float y;

    // 下一个 icon 的顶部 y
    private float endY;

    public TimeLineLayout(Context context) {
        this(context, null);
    }

    public TimeLineLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index. 0 is the icon, 1 the line colour, 2 the left margin (10px
        // default), 3 the top margin (0 default) and 4 the stroke width (2px default). These
        // indices must match the order of the TimelineLayout styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimelineLayout);
        mLineMarginLeft = typedArray.getDimensionPixelOffset(2, 10);
        mLineMarginTop = typedArray.getDimensionPixelOffset(3, 0);
        mLineStrokeWidth = typedArray.getDimensionPixelOffset(4, 2);
        mLineColor = typedArray.getColor(1, 0xFF3DD1A5);
        int animResID = typedArray.getResourceId(0, R.drawable.ic_hollow_circle_teal);
        // The icon's pixel width and height set both the icon column and the gaps left at each end
        // of every line.
        mIcon = drawableToBitmap(getResources().getDrawable(animResID));
        typedArray.recycle();

        // A ViewGroup skips onDraw by default, and without onDraw no timeline would appear.
        setWillNotDraw(false);
        initView(context);
    }

    /**
     * 绘制节点与节点间线
     *
     * @param canvas 画布
     */
    private void drawBetweenLine(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            // x is half the icon width, so the icon's left edge lands at 0 and the line runs
            // through its centre.
            x = mIcon.getWidth() / (float) 2;

            View child = getChildAt(i);
            // The icon's top lines up with the child's content top, after the same top margin that
            // addView gives the child.
            y = child.getTop() + child.getPaddingTop() + mLineMarginTop;

            // 绘制节点
            canvas.drawBitmap(mIcon, x - (mIcon.getWidth() >> 1), y, null);

            // 绘制线
            if (i != getChildCount() - 1) {
                View childNext = getChildAt(i + 1);
                endY = childNext.getTop() + childNext.getPaddingTop() + mLineMarginTop;
                // The line starts two icon heights below this icon's top and ends one icon height
                // above the next icon's top. For example, a 20px icon with tops at 0 and 100 gives
                // a line from 40 to 80.
                canvas.drawLine(x, y + mIcon.getHeight() * 2, x, endY - mIcon.getHeight(), mLinePaint);
            }
        }
    }

    /**
     * TimeLine 绘制
     */
    private void drawTimeline(Canvas canvas) {
        if (this.getChildCount() > 0) {
            drawBetweenLine(canvas);
        }
    }

    /**
     * Drawable to Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rasterised at its
        // intrinsic size, which must be positive or createBitmap throws.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 Bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // 设置 drawable 的绘制范围为整个画布
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    private void initView(Context context) {
        mContext = context;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void addView(View child) {
        // Only this one-argument overload applies the margins. Children added through other
        // addView overloads keep their own layout params.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mLineMarginLeft;
        layoutParams.topMargin = mLineMarginTop;
        this.addView(child, layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup draws its children after onDraw, so the timeline sits beneath them.
        drawTimeline(canvas);
    }
}
