/*
 * Shows a full-screen guide overlay on top of an activity's decor view. The overlay dims
 * everything, then draws each DrawGraphic in list order. One instance is kept in a static field
 * tied to one activity, and a request from another activity destroys it first. Builder.build
 * attaches the instance to the decor view and gives it the builder's graphics and listener.
 * Touches never pass through the overlay. Lifting a finger inside the last drawn button hides it
 * and reports onDismiss.
 */
package best.carrier.android.widgets.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 引导绘制的主体View
 */
public class GuideView extends View {

    /**
     * These statics hold the single instance and the activity it is attached to. destroy clears
     * both.
     */
    @SuppressLint("StaticFieldLeak")
    private static GuideView guideView;
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;

    private List<DrawGraphic> drawGraphicList;
    private RectF btnRect;

    public static final int BG_COLOR = 0xB2000000;

    private onGuideViewClickListener listener;

    private GuideView(Context context) {
        this(context, null);
    }

    private GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A call from another activity destroys the existing view and creates a new one bound to it.
     */
    public static GuideView getInstance(Activity activity) {
        // Destroying removes the view from the old activity and nulls the static field, so the
        // check below creates a fresh view.
        if (null != guideView && mActivity != activity) {
            guideView.destroy();
        }
        if (null == guideView) {
            guideView = new GuideView(activity);
            mActivity = activity;
        }
        return guideView;
    }

    private void init() {
        // 使用软件层绘制，否则内部的 PorterDuffXfermode 显示有问题
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 也可以在Activity的对应节点中关闭硬件加速
    }

    public void clear() {
        drawGraphicList.clear();
        drawGraphicList = null;
    }

    public void destroy() {
        final FrameLayout contentView = (FrameLayout) mActivity.getWindow().getDecorView();
        contentView.removeView(this);
        mActivity = null;
        guideView = null;
        drawGraphicList = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制半透明背景
        canvas.drawColor(BG_COLOR);
        // 依次绘制各图形，并记录按钮区域
        for (DrawGraphic drawGraphic : drawGraphicList) {
            // Order matters here. A DrawHighLight clears anything drawn before it in its holes,
            // and graphics drawn later paint over the holes.
            drawGraphic.draw(canvas);
            if (drawGraphic instanceof DrawButton) {
                // The button's rectangle is computed inside its draw, so it is read afterwards. If
                // there are several buttons, the last one wins.
                btnRect = ((DrawButton) drawGraphic).getRectF();
            }
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_UP inside the button dismisses the overlay. It hides the view without
        // removing it from the decor view.
        if (event.getAction() == MotionEvent.ACTION_UP && btnRect != null && btnRect.contains(event.getX(), event.getY())) {
            setVisibility(GONE);
            if (null != listener) {
                listener.onDismiss();
            }
        }
        // Returning true consumes every touch, so views under the overlay never receive any.
        return true;
    }

    public void setListener(onGuideViewClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * The list is the one set by Builder.build, so it is cleared and refilled in place.
     */
    public void show(List<DrawGraphic> list) {
        drawGraphicList.clear();
        drawGraphicList.addAll(list);
        invalidate();
    }

    public static class Builder {
        private List<DrawGraphic> list;
        private Activity activity;
        private onGuideViewClickListener listener;

        public Builder(Activity activity) {
            list = new ArrayList<>();
            this.activity = activity;
        }

        public GuideView build() {
            GuideView guideView = getInstance(activity);

            // The builder's list object itself becomes the view's list.
            guideView.drawGraphicList = list;
            guideView.listener = listener;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout rootView = ((FrameLayout) activity.getWindow().getDecorView());
            // Removing first lets build run repeatedly without addView throwing for a view that
            // already has a parent. Re-adding also puts the overlay on top of the other children.
            rootView.removeView(guideView);
            rootView.addView(guideView, layoutParams);
            return guideView;
        }

        public Builder addGraphic(List<DrawGraphic> list) {
            this.list.addAll(list);
            return this;
        }

        public Builder addGraphic(DrawGraphic... drawGraphic) {
            list.addAll(Arrays.asList(drawGraphic));
            return this;
        }

        public Builder setListener(onGuideViewClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface onGuideViewClickListener {
        void onDismiss();
    }
}
