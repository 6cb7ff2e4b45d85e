/*
 * Hosts a camera preview in a SurfaceView and runs a frame-by-frame decode loop over a chosen
 * screen region. Adding the surface opens and configures the camera, starts periodic autofocus and
 * requests one preview frame, which is cropped, rotated and decoded on a thread pool. A frame with
 * no result requests the next one, while a result is posted through a Handler, where the
 * callback's return value decides whether scanning stops or continues. Removing the surface
 * releases the camera, and the stopped flag, read by camera callbacks, decode threads and the
 * handler, ends the loop.
 */
package com.ixvoro.android.bscan.core.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixvoro.android.bscan.core.decoder.BDecoder;
import com.ixvoro.android.bscan.core.decoder.DecodeResult;
import com.ixvoro.android.bscan.core.decoder.IDecoder;
import com.ixvoro.android.bscan.core.util.DL;
import com.ixvoro.android.bscan.core.util.SL;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

@SuppressWarnings("deprecation")
public class ScanPreview extends FrameLayout implements Camera.PreviewCallback, Camera.AutoFocusCallback {
    private static final String TAG = "ScanPreview";
    private Date lastFrameTime;
    /**
     * Holds the source image of the last decode that finished while not stopped; decode threads
     * overwrite it.
     */
    public Mat showMat;
    private Date lastAutoFocusTime;
    private SurfaceView surfaceView;
    private ExecutorService decodeExecutor;
    private IDecoder decoder;
    private ScanPreviewCallback callback;
    private ScheduledExecutorService autoFocusExecutor;
    private Camera camera;
    /**
     * Read lazily by decodeCell and cleared on every surfaceCreated, so a reopened camera's size
     * is read again.
     */
    private Camera.Size previewSize;
    private boolean stopped;
    private boolean needPreviewPic = false;
    private int picQuality = 100;
    private int displayOrientation = 90;
    private boolean needPicture;
    /**
     * Capture region in screen pixels; despite their names, captureRight and captureBottom hold
     * the region's width and height, as setCaptureAreaPx shows.
     */
    private int captureLeft;
    private int captureTop;
    private int captureRight;
    private int captureBottom;
    /**
     * True from an autoFocus call until its onAutoFocus, so timer requests that overlap a pending
     * focus are dropped.
     */
    private boolean autoFocusing;
    private boolean enableFocusArea = false;
    /**
     * Read only when the focus executor is created, so changes apply from the next surfaceCreated.
     */
    private int autofocusInterval = 1500;
    private DisplayMetrics displayMetrics;
    ScanHandler handler;

    public ScanPreview(Context context) {
        this(context, null);
    }

    public ScanPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.decodeExecutor = Executors.newCachedThreadPool();
        this.lastAutoFocusTime = new Date();
        this.lastFrameTime = new Date();
        this.decoder = new BDecoder();
        this.displayMetrics = context.getResources().getDisplayMetrics();

        // Default region starts at the top-left with the full screen width and a height of a
        // quarter of that width, such as 1080 x 270.
        this.captureLeft = 0;
        this.captureRight = this.displayMetrics.widthPixels;
        this.captureTop = 0;
        this.captureBottom = this.captureRight / 4;
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() without an id opens the first back-facing camera. Parameters are
                // set before startPreview, and previewSize is cleared so decodeCell reads the size
                // the camera actually uses.
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
                configureCamera();
                handler = new ScanHandler(ScanPreview.this);
                camera.startPreview();
                previewSize = null;
                requestAutoFocus();
                scheduleAutoFocus();
                startShotPreview();
            } catch (Exception e) {
                SL.e(TAG, "surfaceCreated init ", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            DL.w(TAG, "surfaceDestroyed", null);
            releaseCamera();
        }
    };


    /**
     * Focus mode preference is AUTO, then continuous picture, then continuous video. Any exception
     * skips the remaining steps, including setDisplayOrientation.
     */
    private void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size defaultSize = parameters.getPreviewSize();
            Camera.Size optimalSize = chooseBestPreviewSize(supportedPreviewSizes, defaultSize);
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            DL.d(TAG, "parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());
            // A focus area is set only when enabled and the camera reports room for at least one;
            // 1000 is the highest Camera.Area weight.
            if (enableFocusArea && parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                Rect focusRect = computeFocusRect();
                Camera.Area area = new Camera.Area(focusRect, 1000);
                focusAreas.add(area);
                parameters.setFocusAreas(focusAreas);
            }

            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation);
        } catch (Exception ignored) {

        }
    }

    /**
     * A new executor is made only when none is running, so repeated surface creation does not
     * stack timers. Its first run fires at once, and requestAutoFocus drops it if the focus
     * started just before is still pending.
     */
    private void scheduleAutoFocus() {
        if (autoFocusExecutor == null || autoFocusExecutor.isShutdown() || autoFocusExecutor.isTerminated()) {
            autoFocusExecutor = Executors.newScheduledThreadPool(1);
            autoFocusExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    requestAutoFocus();
                }
            }, 0, autofocusInterval, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Adding 0.5 before the int cast rounds to nearest: at density 2.625, dip2px(15) turns 39.375
     * into 39.
     */
    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Keeps sizes whose pixel count lies between 480x320 and 1280x720 inclusive. It returns one
     * matching the view's area exactly, or else the one closest by area, and with no candidate in
     * range it keeps the camera's current size. For a 1080x1920 view (2,073,600 px) every
     * candidate is smaller, so 1280x720 wins.
     */
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> choices, Camera.Size aspectRatio) {
        if (choices == null || choices.isEmpty()) {
            return aspectRatio;
        }
        int w = getWidth(), h = getHeight();
        int areaSize = w * h;
        int minSizeDisparity = Integer.MAX_VALUE;
        Camera.Size bestSize = null;

        for (Camera.Size option : choices) {
            int optionSize = option.width * option.height;
            if (optionSize < 480 * 320 || optionSize > 1280 * 720) {
                continue;
            }
            if (optionSize == areaSize) {
                return option;
            }
            final int sizeDisparity = Math.abs(areaSize - optionSize);
            if (sizeDisparity < minSizeDisparity) {
                bestSize = option;
                minSizeDisparity = sizeDisparity;
            }
        }
        return bestSize != null ? bestSize : aspectRatio;
    }

    @NonNull
    private DecodeResult decodeCell(Camera camera, byte[] data, int left, int top, int width, int height) {
        try {
            Date startTime = new Date();
            if (previewSize == null) {
                previewSize = camera.getParameters().getPreviewSize();
            }

            // Screen coordinates are scaled to the frame on the assumption that its long side runs
            // down the screen: x uses preview height over screen width, and y uses preview width
            // over screen height. With a 1280x720 preview on a 1080x1920 screen, the default
            // 1080x270 region becomes a 720x180 clip at 0,0.
            int captureLeft = left * previewSize.height / displayMetrics.widthPixels;
            int captureTop = top * previewSize.width / displayMetrics.heightPixels;
            int captureBottom = height * previewSize.width / displayMetrics.heightPixels;
            int captureRight = width * previewSize.height / displayMetrics.widthPixels;

            byte[] cellFrameData = rotateFrame(data, previewSize.width, previewSize.height, captureLeft, captureTop, captureRight, captureBottom);
            DecodeResult result = this.decoder.decode(cellFrameData, captureRight, captureBottom);
            Date endTime = new Date();
            SL.w(TAG, "decodeCell total use time:" + (endTime.getTime() - startTime.getTime()));
            return result;
        } catch (Exception e) {
            SL.e(TAG, "decodeCell error", e);
        }

        return new DecodeResult();
    }

    /**
     * Copies a clipWidth x clipHeight block from the first width*height bytes of the frame,
     * turning it a quarter turn: output column x reads source row height - left - x - 1, and
     * output row y reads source column top + y. With left 0 and height 720, output column 0 comes
     * from source row 719.
     */
    private static byte[] rotateFrame(byte[] data, int width, int height, int left, int top, int clipWidth, int clipHeight) {
        byte[] rotatedData = new byte[clipWidth * clipHeight];
        for (int x = 0; x < clipWidth; x++) {
            for (int y = 0; y < clipHeight; y++) {
                rotatedData[y * clipWidth + x] = data[(height - left - x - 1) * width + (top + y)];
            }
        }

        return rotatedData;
    }

    /**
     * Scales screen-relative offsets by 2000 over the screen dimension into the camera's -1000 to
     * 1000 focus space, then clamps left and top to no less than -1000 and right and bottom to no
     * more than 1000.
     */
    private Rect computeFocusRect() {
        int screenWidth = this.displayMetrics.widthPixels;
        int screenHeight = this.displayMetrics.heightPixels;
        int focusTop = this.captureTop - screenHeight / 2;
        int focusLeft = screenWidth / 2 - (this.captureLeft + this.captureRight);
        int focusRight = focusTop + this.captureBottom;
        int focusBottom = focusLeft + this.captureRight;

        Rect focusRect = new Rect(focusTop * 2000 / screenHeight,
                focusLeft * 2000 / screenWidth,
                focusRight * 2000 / screenHeight,
                focusBottom * 2000 / screenWidth);

        if (focusRect.left < -1000) {
            focusRect.left = -1000;
        }

        if (focusRect.top < -1000) {
            focusRect.top = -1000;
        }

        if (focusRect.right > 1000) {
            focusRect.right = 1000;
        }

        if (focusRect.bottom > 1000) {
            focusRect.bottom = 1000;
        }

        DL.d(TAG, "focus rect, " + focusRect);
        return focusRect;
    }

    private void addSurfaceView() {
        if (getContext() instanceof Activity) {
            ((Activity) this.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.surfaceView = new SurfaceView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.surfaceView.setLayoutParams(params);
        // Index 0 puts the surface beneath any other children, so they draw over the preview;
        // registering the callback leads to surfaceCreated, where the camera opens.
        this.addView(this.surfaceView, 0);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    }

    private void removeSurfaceView() {
        if (getContext() instanceof Activity) {
            ((Activity) this.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.removeView(surfaceView);
        this.surfaceView = null;
    }

    /**
     * Removing the surface triggers surfaceDestroyed, which releases the camera; without an
     * attached surface this does nothing.
     */
    public void closeCamera() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            removeSurfaceView();
        }
    }

    public Camera getCamera() {
        return this.camera;
    }

    public IDecoder getDecoder() {
        return this.decoder;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    private void requestAutoFocus() {
        DL.i(TAG, "AutoFocus start");
        // Skips while a focus is pending. If autoFocus throws, for example with camera already
        // null after release, the flag is reset so a later call can try again.
        if (autoFocusing) {
            return;
        }
        try {
            lastAutoFocusTime = new Date();
            autoFocusing = true;
            camera.autoFocus(this);
        } catch (Exception e) {
            autoFocusing = false; // reset autofocus failed
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        DL.i(TAG, "onAutoFocus success:" + success + "  use time:" + (new Date().getTime() - lastAutoFocusTime.getTime()));
        autoFocusing = false;
        if (!success) {
            // A failed focus retries at once instead of waiting for the next timer tick.
            requestAutoFocus();
        }
    }

    private void releaseCamera() {
        try {
            // stopped is set first so decode tasks still running see it and drop their results;
            // queued handler messages are discarded before the camera is released.
            stopped = true;
            if (handler != null) {
                handler.removeMessages(1);
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (autoFocusExecutor != null) {
                autoFocusExecutor.shutdownNow();
                autoFocusExecutor = null;
            }

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            autoFocusing = false;
        } catch (Exception e) {
            SL.e(TAG, "CameraView.close", e);
        }
    }

    private void requestPreviewFrame() {
        try {
            if (!stopped && camera != null) {
                // A one-shot callback delivers a single frame, so the loop must call this again
                // after every frame it is done with.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            SL.w(TAG, "previewFrame error", e);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        Date now = new Date();
        DL.i(TAG, "onPreviewFrame, from last frame use:" + (now.getTime() - this.lastFrameTime.getTime()));
        this.lastFrameTime = now;
        if (stopped) {
            return;
        }

        // With no callback set, the next frame is requested at once, without waiting for this
        // frame's decode.
        if (callback == null) {
            requestPreviewFrame();
        }

        this.decodeExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the camera thread; the capture fields are read when the task runs,
                    // so a region change applies to frames decoded after it.
                    DecodeResult result = decodeCell(camera, data, captureLeft, captureTop, captureRight, captureBottom);
                    if (stopped) {
                        return;
                    }
                    showMat = result.souceMat;
                    if (result.result == null) {
                        requestPreviewFrame();
                        return;
                    }
                    DecodeMsg msg = new DecodeMsg();
                    msg.result = result;
                    // The decoder's source image, converted to an RGB_565 bitmap, becomes the
                    // callback's second argument.
                    if (needPicture && result.souceMat != null) {
                        Bitmap bitmap = Bitmap.createBitmap(result.souceMat.cols(), result.souceMat.rows(), Bitmap.Config.RGB_565);
                        Utils.matToBitmap(result.souceMat, bitmap);
                        msg.bitmap = bitmap;
                    }

                    // The whole preview frame, compressed to JPEG at picQuality and decoded back
                    // into a Bitmap, becomes the callback's third argument.
                    if (needPreviewPic) {
                        Camera.Parameters parameters = camera.getParameters();
                        int width = parameters.getPreviewSize().width;
                        int height = parameters.getPreviewSize().height;
                        YuvImage yuv = new YuvImage(data, parameters.getPreviewFormat(), width, height, null);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        yuv.compressToJpeg(new Rect(0, 0, width, height), picQuality, out);
                        byte[] datas = out.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                        msg.picture = bitmap;
                    }

                    // The handler was made in surfaceCreated, so the callback runs on that thread.
                    // Any exception here falls to the catch, which requests another frame unless
                    // stopped.
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    requestPreviewFrame();
                }
            }
        });
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        if (this.surfaceView == null) {
            this.addSurfaceView();
        }
    }

    public void setAutofocusInterval(int autofocusInterval) {
        this.autofocusInterval = autofocusInterval;
    }

    public void setCallback(ScanPreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Values are in dp and converted to pixels; width and height go into captureRight and
     * captureBottom.
     */
    public void setCaptureArea(int left, int top, int width, int height) {
        this.captureLeft = dip2px(getContext(), left);
        this.captureTop = dip2px(getContext(), top);
        this.captureRight = dip2px(getContext(), width);
        this.captureBottom = dip2px(getContext(), height);
    }

    public void setCaptureAreaPx(int left, int top, int width, int height) {
        this.captureLeft = left;
        this.captureTop = top;
        this.captureRight = width;
        this.captureBottom = height;
    }

    public void setCaptureHeight(int height) {
        this.captureBottom = dip2px(getContext(), height);
    }

    public void setCaptureTopOffset(int topOffset) {
        this.captureTop = dip2px(getContext(), topOffset);
    }

    /**
     * 设置解码类型
     */
    public void setDecoder(IDecoder decoder) {
        this.decoder = decoder;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public void setEnableFocusArea(boolean enableFocusArea) {
        this.enableFocusArea = enableFocusArea;
    }

    public void setNeedPicture(boolean needPicture) {
        this.needPicture = needPicture;
    }

    public void setNeedPreviewPic(boolean needPicture) {
        this.needPreviewPic = needPicture;
    }

    public void setPreviewPicQuality(int quality) {
        this.picQuality = quality;
    }

    /**
     * Resumes the frame loop after a successful decode stopped it; requestPreviewFrame does
     * nothing while the camera is closed.
     */
    public void startShotPreview() {
        stopped = false;
        requestPreviewFrame();
    }

    public void stopShotPreview() {
        // Only sets the flag: frames already being decoded finish, but their results are dropped
        // and no further frame is requested.
        stopped = true;
    }

    /**
     * Removes the surface when it is attached and adds it otherwise, which releases or opens the
     * camera through the surface callbacks.
     */
    public void toggle() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            removeSurfaceView();
        } else {
            addSurfaceView();
        }
    }

    private static class DecodeMsg {
        DecodeResult result;
        Bitmap picture;
        Bitmap bitmap;
    }

    private static class ScanHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a detached preview alive.
         */
        private final WeakReference<ScanPreview> previewRef;

        ScanHandler(ScanPreview preview) {
            this.previewRef = new WeakReference<>(preview);
        }

        @Override
        public void handleMessage(Message message) {
            ScanPreview preview = previewRef.get();
            if (preview == null) {
                SL.w(TAG, "scanhandler can't get preview reference");
                return;
            }

            if (message.what == 1) {
                DecodeMsg msg = (DecodeMsg) message.obj;
                // A true return from ondecode means the result was accepted and scanning stops;
                // false, a missing callback or a missing result requests the next frame.
                boolean success = msg != null && msg.result != null && preview.callback != null && preview.callback.ondecode(msg.result.result, msg.bitmap, msg.picture);
                if (success) {
                    preview.stopShotPreview();
                } else {
                    preview.requestPreviewFrame();
                }
            }
        }
    }
}
