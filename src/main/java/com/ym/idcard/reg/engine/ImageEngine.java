/*
 * Wraps NativeImage around one native engine handle created in the constructor, and offers JPEG
 * loading, image allocation and queries for size, component count and pixel data. Native results
 * of 1 become true. When nativeImage is null, the getters return 0 or false. finalize frees the
 * image, closes the engine and zeroes the handle.
 */
package com.ym.idcard.reg.engine;

import com.ym.idcard.reg.NativeImage;

public class ImageEngine {
    protected long engineHandle = 0;
    protected NativeImage nativeImage = null;

    /**
     * This constructor is package-private, so only classes in this package can create an engine.
     */
    ImageEngine() {
        nativeImage = new NativeImage();
        engineHandle = nativeImage.createEngine();
    }

    public int getComponent() {
        if (nativeImage != null)
            return nativeImage.getImageComponent(engineHandle);
        return 0;
    }

    public boolean initImage(int width, int height) {
        if (nativeImage != null)
            return nativeImage.initImage(engineHandle, width, height) == 1 ? true : false;
        return false;
    }

    /**
     * data must not be null, because data.length is read before the native call.
     */
    public boolean loadJpeg(byte[] data) {
        if (nativeImage != null)
            return nativeImage.loadmemjpg(engineHandle, data, data.length) == 1 ? true : false;
        return false;
    }

    /**
     * Returns a raw native value as a long rather than a Java array, or 0 when nativeImage is
     * null.
     */
    public long getImageData() {
        if (nativeImage != null)
            return nativeImage.getImageDataEx(engineHandle);
        return 0;
    }

    public int getHeight() {
        if (nativeImage != null)
            return nativeImage.getImageHeight(engineHandle);
        return 0;
    }

    public int getWidth() {
        if (nativeImage != null)
            return nativeImage.getImageWidth(engineHandle);
        return 0;
    }

    @Override
    public void finalize() {
        // Because the handle is zeroed after closing, a repeated call skips the native frees.
        // freeImage runs before closeEngine.
        if (nativeImage != null && engineHandle != 0) {
            nativeImage.freeImage(engineHandle);
            nativeImage.closeEngine(engineHandle);
            engineHandle = 0;
        }
    }
}
