/*
 * Provides helpers for Android UI work: building styled spannable text, converting between dp, sp
 * and pixels, toggling window flags for fullscreen, the status bar and the keyboard, styling the
 * support or framework action bar, and setting compound drawables, padding and click listeners on
 * views. The class keeps no fields, so each method acts only on the arguments it is given. Shared
 * helpers inherited from BestKit supply the pieces: phone() for version checks and the clipboard,
 * image() for loading drawables, logger() for errors, and executor() for delayed work. Many
 * methods catch exceptions and log them, so a bad argument usually leaves the UI unchanged instead
 * of throwing.
 */
package com.ixvoro.android.kit.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixvoro.android.kit.view.LoadingView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * View 工具
 *
 */
public class ViewKit extends BestKit {

    /**
     * Package-private, so only code inside com.ixvoro.android.kit.core can create an instance.
     */
    ViewKit() {

    }

    /**
     * 追加颜色
     *
     * @param text
     * @param color
     * @return
     */
    public SpannableStringBuilder appendTextColor(SpannableStringBuilder sp, String text, int color) {
        // The span covers only the newly appended text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at the end out of this color. For example, appending "ab" to a 3-char
        // builder spans [3, 5).
        int start = sp.length();
        sp.append(text);
        int end = sp.length();
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 追加颜色
     *
     * @param text
     * @param color
     * @return
     */
    public SpannableStringBuilder appendTextColor(String text, int color) {
        // Starts from an empty builder, so the colored span covers the whole text, from 0 to
        // text.length().
        return appendTextColor(new SpannableStringBuilder(), text, color);
    }

    /**
     * 追加字号
     *
     * @param sp
     * @param text
     * @param size
     * @return
     */
    public SpannableStringBuilder appendTextSize(SpannableStringBuilder sp, String text, int size) {
        // Uses the same append-then-span pattern as appendTextColor. The one-argument
        // AbsoluteSizeSpan reads size as pixels, so a dp value must first go through dppx.
        int start = sp.length();
        sp.append(text);
        int end = sp.length();
        sp.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 追加字号
     *
     * @param text
     * @param size
     * @return
     */
    public SpannableStringBuilder appendTextSize(String text, int size) {
        return appendTextSize(new SpannableStringBuilder(), text, size);
    }

    /**
     * 取消全屏显示
     *
     * @param activity
     */
    public void cancelFullscreen(Activity activity) {
        if (activity != null) {
            // Clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they were.
            // A null activity is ignored.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 拷贝TextView文字到剪切板
     *
     * @param tv
     * @return
     */
    public boolean copyTextView(TextView tv) {
        if (isNull(tv))
            return false;
        Context context = tv.getContext();
        // Trimming means whitespace-only text counts as empty and returns false. Surrounding
        // spaces are not copied: "  42 " copies "42".
        String text = tv.getText().toString().trim();
        if (isNonEmpty(text)) {
            // The clipboard write goes through phone(), using the view's own context.
            phone().copyText(context, text);
            return true;
        }
        return false;
    }

    /**
     * 隐藏加载框
     *
     */
    public void dismissLoadingView() {
        // Hiding goes through LoadingView's static hide, so no context is needed here. It pairs
        // with showLoadingView.
        LoadingView.hide();
    }

    /**
     * dp转换成像素
     *
     * @param context
     * @param dp
     * @return 负数 将不进行转换
     */
    public float dppx(Context context, float dp) {
        // The density is read before the sign check, so requireContext runs even for a negative
        // input.
        float density = requireContext(context).getResources().getDisplayMetrics().density;
        // Negative inputs come back unchanged and are never scaled.
        if (dp < 0)
            return dp;
        // Rounds to the nearest whole pixel but still returns a float. For example, 10dp at
        // density 1.5 gives 15.0, and 3dp at density 2.625 gives 7.875, which rounds to 8.0.
        return Math.round(dp * density);
    }

    /**
     * 全屏显示
     *
     * @param activity
     */
    public void fullscreen(Activity activity) {
        if (activity != null) {
            // Because the mask and the value are the same flag, only that bit is set.
            // cancelFullscreen clears it again.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 获取颜色，int是有效值
     *
     * @param context
     * @param id
     * @return
     */
    public int getColor(Context context, int id) {
        return ContextCompat.getColor(requireContext(context), id);
    }

    /**
     * 获取字符
     *
     * @param context
     * @param id
     * @return
     */
    public String getString(Context context, int id) {
        // Resource id 0 is never valid, so it gives an empty string instead of a failed resource
        // lookup.
        if (id == 0)
            return "";
        return requireContext(context).getResources().getString(id);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public void hideSoftKeybord(Activity activity) {
        if (isNonNull(activity)) {
            // Sets only the window's soft input mode, which asks that the keyboard be hidden when
            // the window's input area gains focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    public void hideSoftKeybord(EditText editText) {
        if (isNonNull(editText) && isNonNull(editText.getContext())) {
            try {
                // The input method manager comes from the EditText's context. Any exception here,
                // including a failed cast, is logged and not rethrown.
                InputMethodManager border = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
                border.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                logger().log(e);
            }
        }
    }

    /**
     * 是否全屏
     *
     * @param activity
     * @return
     */
    public boolean isFullScreen(Activity activity) {
        // Starts as false, so a null activity, or a window lookup that throws, is reported as not
        // fullscreen after the error is logged.
        boolean result = false;
        try {
            final int flags = activity.getWindow().getAttributes().flags;
            // Tests the single bit that fullscreen() sets and cancelFullscreen() clears.
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                //全屏
                result = true;
            }
        } catch (Exception e) {
            logger().log(e);
        }
        return result;
    }

    /**
     * 像素转换成dp
     *
     * @param context
     * @param dp
     * @return 负数 将不进行转换
     */
    public float pxdp(Context context, float dp) {
        // Despite its name, the argument dp holds a pixel value here. Negative values pass through
        // unchanged, as in dppx.
        float density = requireContext(context).getResources().getDisplayMetrics().density;
        if (dp < 0)
            return dp;
        // For example, 30px at density 2 gives 15.0, and 10px at density 3 gives 3.33, which
        // rounds to 3.0.
        return Math.round(dp / density);
    }

    /**
     * 设置actionBar
     *
     * @param activity
     * @param elevation
     */
    public void setActionBar(Activity activity, float elevation) {
        // The support action bar takes priority. When it exists, the elevation is set and the
        // method returns, so the framework bar is never touched.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(elevation);
                return;
            }
        }
        // Reached when the activity is not an AppCompatActivity or has no support action bar. A
        // null activity does nothing.
        if (isNonNull(activity)) {
            android.app.ActionBar actionBar = activity.getActionBar();
            // The framework ActionBar.setElevation exists only from API 21, so the call is gated
            // on phone().isAndroidL().
            if (actionBar != null && phone().isAndroidL()) {
                actionBar.setElevation(elevation);
            }
        }

    }

    /**
     * 设置actionBar
     *
     * @param activity
     * @param isHide
     */
    public void setActionBar(Activity activity, boolean isHide) {
        // Unlike the elevation overload, this one does not return after handling the support bar.
        // Execution goes on to the framework block, so both bars, where present, get the same hide
        // or show.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                if (isHide) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
        if (isNonNull(activity)) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if (isHide) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
    }

    /**
     * 设置ActionBar背景
     *
     * @param activity
     * @param background
     */
    public void setActionBarBackground(Activity activity, Drawable background) {
        // Here the branches exclude each other. An AppCompatActivity without a support bar does
        // not fall back to the framework bar.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(background);
            }
        } else {
            if (isNonNull(activity)) {
                android.app.ActionBar actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.setBackgroundDrawable(background);
                }
            }
        }
    }

    /**
     * 设置底边图标
     *
     * @param textView
     * @param drawableId
     */
    public void setDrawableBottom(TextView textView, int drawableId) {
        try {
            // The resource id is resolved with the view's context. A null textView throws inside
            // the try, and the error is logged with no change made.
            Drawable drawable = image().getDrawable(textView.getContext(), drawableId);
            setDrawableBottom(textView, drawable);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置底边图标
     *
     * @param textView
     * @param drawable
     */
    public void setDrawableBottom(TextView textView, Drawable drawable) {
        try {
            if (drawable != null) {
                // setCompoundDrawables draws each drawable at its current bounds. Setting the
                // bounds to the intrinsic size keeps a freshly loaded drawable from drawing at
                // empty bounds, at its natural size. A null drawable skips this step.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // The array is ordered left, top, right, bottom. Only index 3 (bottom) is replaced and
            // the other three are passed back unchanged. A null drawable removes the bottom icon.
            Drawable b[] = textView.getCompoundDrawables();
            b[3] = drawable;
            textView.setCompoundDrawables(b[0], b[1], b[2], b[3]);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置左边图标
     *
     * @param textView
     * @param drawableId
     */
    public void setDrawableLeft(TextView textView, int drawableId) {
        try {
            Drawable drawable = image().getDrawable(textView.getContext(), drawableId);
            setDrawableLeft(textView, drawable);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置左边图标
     *
     * @param textView
     * @param drawable
     */
    public void setDrawableLeft(TextView textView, Drawable drawable) {
        try {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            Drawable b[] = textView.getCompoundDrawables();
            // Index 0 is the left slot. The top, right and bottom drawables are kept.
            b[0] = drawable;
            textView.setCompoundDrawables(b[0], b[1], b[2], b[3]);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置右边图标
     *
     * @param textView
     * @param drawableId
     */
    public void setDrawableRight(TextView textView, int drawableId) {
        try {
            Drawable drawable = image().getDrawable(textView.getContext(), drawableId);
            setDrawableRight(textView, drawable);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置右边图标
     *
     * @param textView
     * @param drawable
     */
    public void setDrawableRight(TextView textView, Drawable drawable) {
        try {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            Drawable b[] = textView.getCompoundDrawables();
            // Index 2 is the right slot. The left, top and bottom drawables are kept.
            b[2] = drawable;
            textView.setCompoundDrawables(b[0], b[1], b[2], b[3]);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置顶边图标
     *
     * @param textView
     * @param drawableId
     */
    public void setDrawableTop(TextView textView, int drawableId) {
        try {
            Drawable drawable = image().getDrawable(textView.getContext(), drawableId);
            setDrawableTop(textView, drawable);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置顶边图标
     *
     * @param textView
     * @param drawable
     */
    public void setDrawableTop(TextView textView, Drawable drawable) {
        try {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            Drawable b[] = textView.getCompoundDrawables();
            // Index 1 is the top slot. The left, right and bottom drawables are kept.
            b[1] = drawable;
            textView.setCompoundDrawables(b[0], b[1], b[2], b[3]);
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 设置EditText
     *
     * @param editText
     * @param canEdit
     */
    public void setEditText(final EditText editText, final boolean canEdit) {
        runSafely(new Callable<Object>() {
            @Override
            public Object call() {
                // All three settings follow canEdit together. With false the field shows no cursor
                // and cannot take focus from keys or touch, so its text is read-only; true
                // restores editing.
                editText.setCursorVisible(canEdit);
                editText.setFocusable(canEdit);
                editText.setFocusableInTouchMode(canEdit);
                return null;
            }
        });
    }

    /**
     * 设置浅色状态栏模式，需 android M
     *
     * @param activity 当前activity
     */
    public void setLightStatusBar(Activity activity) {
        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR was added in API 23, hence the check.
            if (phone().isAndroidM()) {
                View decor = activity.getWindow().getDecorView();
                // Replaces all system UI visibility flags with these two rather than adding to
                // them. LAYOUT_FULLSCREEN lets content draw behind the status bar, and the light
                // flag makes the status bar icons dark.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 为View Set OnClickListener
     *
     * @param views
     * @param listener
     */
    public void setOnClickListener(List<? extends View> views, View.OnClickListener listener) {
        // Null entries are skipped and the same listener is shared by every view. The list itself
        // must not be null.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 为View Set OnLongClickListener
     *
     * @param views
     * @param listener
     */
    public void setOnLongClickListener(List<? extends View> views, View.OnLongClickListener listener) {
        for (View view : views) {
            if (view != null) {
                view.setOnLongClickListener(listener);

            }
        }
    }

    /**
     * padding
     *
     * @param view
     * @param padding
     */
    public void setPadding(View view, int padding) {
        // Writes the same value on all four sides, overwriting any padding already set.
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * 底部padding
     *
     * @param view
     * @param padding
     */
    public void setPaddingBottom(View view, int padding) {
        // setPadding is called only when the value differs, so an unchanged value triggers no new
        // layout. The other three sides are read back and kept.
        int p = view.getPaddingBottom();
        if (padding != p) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }
    }

    /**
     * 左边padding
     *
     * @param view
     * @param padding
     */
    public void setPaddingLeft(View view, int padding) {
        int p = view.getPaddingLeft();
        if (padding != p) {
            view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 右边padding
     *
     * @param view
     * @param padding
     */
    public void setPaddingRight(View view, int padding) {
        int p = view.getPaddingRight();
        if (padding != p) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    /**
     * 顶部padding
     *
     * @param view
     * @param padding
     */
    public void setPaddingTop(View view, int padding) {
        int p = view.getPaddingTop();
        if (padding != p) {
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置状态栏背景色或者图片
     *
     * @param activity
     * @param background 背景图片
     */
    public void setStatusBarBackground(Activity activity, @DrawableRes int background) {
        // Resolves the drawable against the activity, then hands it to the Drawable overload.
        final Drawable backgroundDrawable = image().getDrawable(activity, background);
        setStatusBarBackground(activity, backgroundDrawable);
    }

    /**
     * 设置状态栏背景色或者图片
     *
     * @param activity
     * @param background 背景图片
     */
    public void setStatusBarBackground(Activity activity, final Drawable background) {
        try {
            // Looks up the platform's "statusBarBackground" id by name at runtime. getIdentifier
            // returns 0 when no such id exists.
            final int id = activity.getResources().getIdentifier("statusBarBackground", "id", "android");
            // A one-element array lets the anonymous listener store the view it finds, because
            // captured locals must be effectively final.
            final View[] holder = new View[1];
            final Window window = activity.getWindow();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (holder[0] == null) {
                        // The lookup is tried again on each layout pass until it finds a view, and
                        // that view is reused after that.
                        holder[0] = window.findViewById(id);
                    }
                    // The listener is never removed, so the background is applied again on every
                    // global layout of the decor view.
                    setViewBackground(holder[0], background);
                }
            };
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Throwable e) {
            logger().log(e);
        }
    }

    public void setStatusBarColor(Activity activity, int color) {
        // uiOptions of 0 clears all system UI visibility flags, which undoes a light status bar
        // set with setLightStatusBar.
        setStatusBarColor(activity, color, 0);
    }

    public void setStatusBarColor(Activity activity, int color, int uiOptions) {
        try {
            if (phone().isAndroidL()) {
                Window window = activity.getWindow();
                // The translucent status flag must be cleared and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or the window does not paint the color
                // passed to setStatusBarColor.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View decorView = window.getDecorView();
                // Replaces the visibility flags with uiOptions. For example, passing
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps dark icons on a light color.
                decorView.setSystemUiVisibility(uiOptions);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            logger().log(e);
        }
    }

    /**
     * 兼容方法 设置Background
     *
     * @param view
     * @param background
     */
    public void setViewBackground(View view, Drawable background) {
        if (view != null) {
            // View.setBackground exists from API 16, and older releases fall back to the
            // deprecated setBackgroundDrawable. A null view is ignored.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        }
    }

    /**
     * 显示加载框
     *
     * @param context
     * @param message
     */
    public void showLoadingView(Context context, String message) {
        // The loading view is cancelable by default.
        showLoadingView(context, message, true);
    }

    /**
     * 显示加载框
     *
     * @param context
     * @param message
     */
    public void showLoadingView(Context context, String message, boolean isCancelable) {
        // Works only with an Activity. Any other context, such as the application context, just
        // logs a message and shows nothing.
        if (context instanceof Activity) {
            LoadingView.show((Activity) context, message, isCancelable);
        } else {
            log("showLoadingView Context is not Activity");
        }
    }

    /**
     * 显示键盘
     *
     * @param activity
     */
    public void showSoftKeybord(Activity activity) {
        if (isNonNull(activity)) {
            try {
                InputMethodManager border = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so if the keyboard is
                // already up this call can hide it. The soft input mode set next then asks for the
                // keyboard to stay visible.
                border.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } catch (Exception e) {
                logger().log(e);
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public void showSoftKeybord(final EditText editText) {
        if (isNonNull(editText) && isNonNull(editText.getContext())) {
            // Posted with a 50 ms delay through executor()'s handler, so the focus and keyboard
            // calls run later, not during this call.
            executor().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Focusability is restored first so that requestFocus can succeed even after
                    // setEditText(editText, false).
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    try {
                        InputMethodManager border = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_IMPLICIT is a weaker request than SHOW_FORCED, so hideSoftKeybord's
                        // HIDE_NOT_ALWAYS can still dismiss it.
                        border.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        logger().log(e);
                    }
                }
            }, 50);
        }
    }

    /**
     * 字号转像素
     *
     * @param context
     * @param sp
     * @return
     */
    public float sppx(Context context, float sp) {
        // scaledDensity includes the user's font scale, and unlike dppx the result is not rounded.
        // For example, 14sp at a scaledDensity of 3.3 gives 46.2.
        return sp * requireContext(context).getResources().getDisplayMetrics().scaledDensity;
    }

}
