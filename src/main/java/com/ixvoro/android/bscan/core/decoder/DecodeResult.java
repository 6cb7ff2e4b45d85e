/*
 * Bundles one decode outcome: the ZXing result object, the full luminance Mat and, when an area
 * was located, the cropped barcode Mat.
 */
package com.ixvoro.android.bscan.core.decoder;

import org.opencv.core.Mat;

public class DecodeResult {
    public Object result;
    public Mat souceMat;
    public Mat barMat;

    public DecodeResult() {

    }

    public DecodeResult(Object result, Mat souceMat, Mat barMat) {
        this.result = result;
        this.souceMat = souceMat;
        this.barMat = barMat;
    }
}
