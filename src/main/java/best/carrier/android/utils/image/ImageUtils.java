package best.carrier.android.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import best.carrier.android.BestApp;
import best.carrier.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image file helpers.
 */
public class ImageUtils {

    /**
     * Writes the drawable as a PNG into the app's cache folder and returns the file's path, or null
     * when there is no drawable or the file cannot be written.
     */
    public static String saveDrawableToFile(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is written as it is. Other drawables, or one without a
        // bitmap, are drawn onto a new bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size report -1, so each side is at least 1 pixel; a
            // plain colour drawable becomes a 1×1 image.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // The name carries the current time in milliseconds, so each call writes a new file.
        // Nothing here deletes the old ones.
        File file = new File(BestApp.getInstance().getCacheDir(), "image_" + System.currentTimeMillis() + ".png");
        // The stream is closed even when compress throws. The quality of 100 has no effect on PNG,
        // which is lossless.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.error("ImageUtils", e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
