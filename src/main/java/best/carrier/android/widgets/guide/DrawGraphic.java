package best.carrier.android.widgets.guide;

import android.graphics.Canvas;

import best.carrier.android.app.AppManager;

/**
 * 可绘制的图形
 */
public interface DrawGraphic {
    int BG_COLOR = 0xB2000000;

    /**
     * Sizes are converted once when the class loads, through AppManager.getInstance().dpToPx.
     */
    int DEFAULT_TEXT_SIZE = (int) AppManager.getInstance().dpToPx(16.6f);
    int STROKE_WIDTH = (int) AppManager.getInstance().dpToPx(1.6f);
    int RADIUS = (int) AppManager.getInstance().dpToPx(6.6f);

    void draw(Canvas canvas);
}
