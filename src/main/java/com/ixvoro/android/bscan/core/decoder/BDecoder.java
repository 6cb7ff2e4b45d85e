/*
 * Decodes QR and Code 128 symbols with ZXing and falls back to OpenCV-based area detection.
 * decode(byte[], ...) tries the whole frame unless BScan.TRY_SPEED is set. If that yields no text,
 * CellDecoder locates a barcode area and the crop is decoded. decode(Bitmap) converts the pixels
 * to a YUV buffer and runs the same path with TRY_HARDER added to the hints for that call only.
 * Hints come from setDecodeHints, or from the shared BScan map when none were given.
 */
package com.ixvoro.android.bscan.core.decoder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixvoro.android.bscan.core.BScan;
import com.ixvoro.android.bscan.core.detection.CellDecoder;
import com.ixvoro.android.bscan.core.util.DL;
import com.ixvoro.android.bscan.core.util.SL;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Date;
import java.util.HashMap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class BDecoder implements IDecoder {
    /**
     * One reader is reused across calls, and the current hint map is passed to it on every decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Null means getHints falls back to BScan.decodeHints.
     */
    private HashMap<DecodeHintType, Object> hints = null;

    public static byte[] rgb2YCbCr420(int[] pixels, int width,
                                      int height) {
        // Output is NV21-style: a full Y plane of width*height bytes followed by a half-size
        // interleaved chroma plane, e.g. 4x2 pixels give 8 + 4 = 12 bytes. An odd width or height
        // is rounded up to whole 2x2 blocks in the chroma plane, e.g. 3x3 pixels give 9 + 8 = 17.
        int len = width * height;

        // Width is rounded up to even, e.g. 3 becomes 4, so each chroma row has one U,V pair for
        // every two columns.
        int chromaStride = (width + 1) & ~1;

        // The number of chroma rows is half the image height rounded up, e.g. (3 + 1) >> 1 = 2.
        byte[] yuv = new byte[len + chromaStride * ((height + 1) >> 1)];

        int y, u, v;
        /*
        [  Y ]   [  66   129   25 ] [  R ]
        [ Cb ] = [ -38   -74  112 ] [  G ] +  128
        [ Cr ]   [ 112   -94  -18 ] [  B ]    128
        */
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int R = pixels[i * width + j] & 0x000000FF;
                int G = (pixels[i * width + j] & 0x0000FF00) >> 8;
                int B = (pixels[i * width + j] & 0x00FF0000) >> 16;
                // Fixed-point conversion: the products are scaled by 256, and adding 128 rounds
                // before the shift. For example, 255 in every channel gives (66 + 129 + 25) * 255
                // + 128 = 56228, then >> 8 = 219, then + 16 = 235.
                y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                u = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                v = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // Clamping keeps every value within one unsigned byte before the casts below.
                y = (y < 16) ? 16 : ((y > 255) ? 255 : y);
                u = (u < 0) ? 0 : ((u > 255) ? 255 : u);
                v = (v < 0) ? 0 : ((v > 255) ? 255 : v);
                yuv[i * width + j] = (byte) y;

                // interleaved chroma plane, one pair per 2x2 block
                yuv[len + (i >> 1) * chromaStride + (j & ~1)] = (byte) u;
                yuv[len + (i >> 1) * chromaStride + (j & ~1) + 1] = (byte) v;
            }

        }

        return yuv;
    }

    @Override
    public DecodeResult decode(byte[] data, int width, int height) {
        DecodeResult result = new DecodeResult();
        try {
            // The luminance bytes are copied into a one-channel Mat of height rows by width
            // columns, which is returned to the caller as souceMat.
            Mat curMat = new Mat(height, width, CvType.CV_8UC1);
            curMat.put(0, 0, data);

            result.souceMat = curMat;

            Date currentTime = new Date();
            Result cachedRes = null;

            // With TRY_SPEED set, the full-frame pass is skipped and only the area-search path
            // runs.
            if (!BScan.TRY_SPEED) {
                // 原图解码
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                cachedRes = decodeLuminance(source);

                Date firstDecodeTime = new Date();
                long firstDecodeUse = firstDecodeTime.getTime() - currentTime.getTime();
                DL.i("BDecoder", "first zxing decode use:" + firstDecodeUse);
            }

            // 原图解码失败
            if (cachedRes == null || TextUtils.isEmpty(cachedRes.getText())) {
                //截取条码区域
                Mat barMat = curMat.clone();
                // CellDecoder receives a clone and the original frame. After findArea returns
                // true, its curMat field is read as the image to decode again.
                CellDecoder cellDecoder = new CellDecoder(barMat, curMat);
                cellDecoder.preDeal();
                //divide the image to cells
                cellDecoder.calcCell();
                if (cellDecoder.findArea()) {
                    Date findAreaTime = new Date();
                    Mat mat = cellDecoder.curMat;
                    // Width and height of the cropped luminance buffer come from mat.cols() and
                    // mat.rows() in that order, matching the source constructor below.
                    byte[] cutarr = new byte[mat.cols() * mat.rows()];
                    mat.get(0, 0, cutarr);
                    result.barMat = mat;

                    cachedRes = decodeLuminance(new PlanarYUVLuminanceSource(cutarr, mat.cols(), mat.rows(), 0, 0, mat.cols(), mat.rows(), false));
                    Date two = new Date();
                    long twoDecodeUse = two.getTime() - findAreaTime.getTime();
                    DL.i("BDecoder", "after find area, decode again use:" + twoDecodeUse);
                }
            }

            // This stays null when both passes fail. barMat is set only when an area was found.
            result.result = cachedRes;
            return result;
        } catch (Exception e) {
            SL.e("BDecoder", "decodeCell error", e);
            return new DecodeResult();
        }
    }

    /**
     * Returns the ZXing Result, or null when nothing decodes or any Throwable is caught.
     */
    public Result decode(Bitmap bmp) {
        // decode bitmap to yuv

        try {
            Date currentTime = new Date();
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            Date convertPixelsTime = new Date();
            long convertPixelsUse = convertPixelsTime.getTime() - currentTime.getTime();
            DL.i("BDecoder", "decode bitmap getPixels use:" + convertPixelsUse);

            byte[] yuv = rgb2YCbCr420(pixels, width, height);
            Date convertYuvTime = new Date();
            long rgb2YCbCr420Use = convertYuvTime.getTime() - convertPixelsTime.getTime();
            DL.i("BDecoder", "decode bitmap rgb2YCbCr420 use:" + rgb2YCbCr420Use + " width:" + width + " height:" + height);

            DecodeResult result = null;
            // TRY_HARDER is added only when it is absent and removed afterwards, so a caller's own
            // setting survives. With no hints set, this temporarily changes the shared
            // BScan.decodeHints.
            if (!this.getHints().containsKey(DecodeHintType.TRY_HARDER)) {
                this.getHints().put(DecodeHintType.TRY_HARDER, 1);
                result = decode(yuv, width, height);
                this.getHints().remove(DecodeHintType.TRY_HARDER);
            } else {
                result = decode(yuv, width, height);
            }

            if (result != null && result.result != null) {
                return (Result) result.result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDecodeHints(HashMap<DecodeHintType, Object> hints) {
        this.hints = hints;
    }

    /**
     * Binarizes with HybridBinarizer. Returns null when ZXing throws, including its not-found
     * exception when no symbol is present.
     */
    private Result decodeLuminance(LuminanceSource source) {
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            return reader.decode(bitmap, getHints());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private HashMap<DecodeHintType, Object> getHints() {
        return hints != null ? hints : BScan.decodeHints;
    }
}
