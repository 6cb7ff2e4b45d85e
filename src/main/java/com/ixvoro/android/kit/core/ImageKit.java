/*
 * Loads drawables and colors from resources and recolors, grays, rotates, scales, captures,
 * converts and saves bitmaps. Failures are caught and passed to the shared logger(), and the
 * method then returns null, false, or white for colors, so callers check results instead of
 * expecting exceptions. getBitmap chains getDrawable into toBitmap, and colorDrawable builds on
 * getDrawable and getColor. The other bitmap methods each stand alone.
 */
package com.ixvoro.android.kit.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ScrollView;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

public class ImageKit extends BestKit {
    ImageKit() {
    }

    /**
     * Returns the resource drawable tinted with the given color and PorterDuff mode. If the
     * drawable cannot be loaded, getDrawable gives null, mutate() then throws, and that is caught
     * so the result is null.
     */
    @Nullable
    @CheckResult
    public Drawable colorDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorRes, PorterDuff.Mode mode) {
        try {
            Drawable drawable = getDrawable(context, drawableId);
            // The drawable is mutated first, so the filter is applied to its own copy of the state
            // rather than to the state shared with other uses of the resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(getColor(context, colorRes), mode);
            return drawable;
        } catch (Throwable e) {
            logger().log(e);
            return null;
        }
    }

    /**
     * Returns null when the resource cannot be loaded or drawn, because both getDrawable and
     * toBitmap return null on failure.
     */
    @CheckResult
    public Bitmap getBitmap(Context context, @DrawableRes int drawableId) {
        return toBitmap(getDrawable(context, drawableId));
    }

    /**
     * Falls back to Color.WHITE when the lookup throws, so a bad id gives a white tint rather than
     * an exception.
     */
    @CheckResult
    public int getColor(Context context, @ColorRes int color) {
        try {
            return ContextCompat.getColor(context, color);
        } catch (Exception e) {
            logger().log(e);
            return Color.WHITE;
        }
    }

    @Nullable
    public Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        try {
            return ContextCompat.getDrawable(context, drawableId);
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    @Nullable
    @CheckResult
    public Bitmap grayBitmap(Bitmap bitmap) {
        return grayBitmap(bitmap, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws the source onto a new bitmap of the same size through a color matrix with saturation
     * 0. That matrix maps each pixel's color to a weighted gray and leaves alpha as it was.
     */
    @Nullable
    @CheckResult
    public Bitmap grayBitmap(Bitmap bitmap, Bitmap.Config config) {
        try {
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return result;
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    @Nullable
    @CheckResult
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotation is about the origin, and createBitmap sizes the result to the bounding
            // box of the rotated rectangle, e.g. 100x50 rotated by 90 gives 50x100. The false
            // argument turns off bilinear filtering.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    /**
     * Shortcut that writes JPEG.
     */
    public boolean saveBitmap(String pathname, Bitmap bitmap, int quality) {
        return saveBitmap(pathname, bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * A true result means compressing and flushing finished without an exception. An empty path or
     * a null bitmap returns false before any file is touched.
     */
    public boolean saveBitmap(String pathname, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (isEmpty(pathname) || bitmap == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(pathname);
            // Missing parent folders are created. An existing file is deleted first only when its
            // folder already existed, since a newly created folder cannot hold it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            } else if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            logger().log(e);
        } finally {
            // The stream is closed on every path, including after a failed compress.
            io().close(fos);
        }
        return false;
    }

    @Nullable
    @CheckResult
    public Bitmap scaledBitmap(Bitmap bitmap, float scale) {
        try {
            // Each side is multiplied by scale and truncated toward zero, e.g. 101x75 at 0.5 gives
            // 50x37. A side that ends up 0 makes createScaledBitmap throw, which is caught and
            // returns null.
            int scaledWidth = (int) (bitmap.getWidth() * scale);
            int scaledHeight = (int) (bitmap.getHeight() * scale);
            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    @CheckResult
    public Bitmap shotScrollView(ScrollView scrollView) {
        try {
            // The bitmap is as wide as the view and as tall as its first child. Null is returned
            // when there is no child, or when a zero size makes createBitmap throw.
            if (scrollView.getChildCount() > 0) {
                int height = scrollView.getChildAt(0).getHeight();
                Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
                scrollView.draw(new Canvas(bitmap));
                return bitmap;
            }
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    @Nullable
    @CheckResult
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        try {
            // A BitmapDrawable hands back the bitmap it holds, not a copy.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            // Non-opaque drawables get ARGB_8888 to keep transparency. Fully opaque ones use
            // RGB_565, which takes half the memory per pixel.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // Drawables without an intrinsic size, such as a plain ColorDrawable, report -1. That
            // makes createBitmap throw, so the catch below returns null.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            logger().log(e);
            return null;
        }
    }

    @Nullable
    @CheckResult
    public Drawable toDrawable(Resources resources, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            BitmapDrawable drawable;
            // Below Jelly Bean the constructor without Resources is used. The bitmap's own density
            // is then set as the target density, so the bitmap is drawn without density scaling.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                drawable = new BitmapDrawable(bitmap);
                drawable.setTargetDensity(bitmap.getDensity());
            } else {
                drawable = new BitmapDrawable(resources, bitmap);
            }
            return drawable;
        } catch (Throwable e) {
            logger().log(e);
        }

        return null;
    }
}
