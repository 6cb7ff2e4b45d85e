/*
 * Declares Java bindings to the "imageengine" native library, which is loaded once when the class
 * initializes. Every method except createEngine takes the long handle that createEngine returns,
 * so that handle must be created first.
 */
package com.ym.idcard.reg;

import android.util.Log;

public class NativeImage {
    static {
        try {
            System.loadLibrary("imageengine");  // param is xxx of libxxx.so
        } catch (Exception e) {
            Log.e("imageengine", "" + "", e);
        }

    }

    public native long createEngine();

    public native int closeEngine(long enginehandle);

    public native int loadmemjpg(long enginehandle, byte[] data, int datalength);

    public native long getImageDataEx(long enginehandle);

    public native int getImageHeight(long enginehandle);

    public native int getImageWidth(long enginehandle);

    public native int getImageComponent(long enginehandle);

    public native int initImage(long enginehandle, int width, int height);

    public native int freeImage(long enginehandle); // free the memory of image data...

    /**
     * Empty, so this object releases nothing; the handle's owner must call freeImage and
     * closeEngine, as ImageEngine.finalize does.
     */
    @Override
    public void finalize() {
    }
}
