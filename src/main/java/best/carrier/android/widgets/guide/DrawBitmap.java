/*
 * Draws a fixed bitmap with its top-left corner at the stored point, as one graphic of a guide
 * overlay.
 */
package best.carrier.android.widgets.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * image 绘制，mPointF 为 image 的左上角
 */
public class DrawBitmap implements DrawGraphic {
    private Bitmap mBitmap;
    private PointF mPointF;

    public DrawBitmap(Bitmap bitmap, PointF pointF) {
        mBitmap = bitmap;
        mPointF = pointF;
    }

    @Override
    public void draw(Canvas canvas) {
        // With a null paint the bitmap is drawn at its own pixel size, without scaling.
        canvas.drawBitmap(mBitmap, mPointF.x, mPointF.y, null);
    }

    public PointF getPointF() {
        return mPointF;
    }
}
