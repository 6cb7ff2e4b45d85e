/*
 * Holds process-wide decoding settings: a shared ZXing hint map that the static initializer limits
 * to QR Code and Code 128 with UTF-8 text, plus logging and speed flags read by the decoders. init
 * loads the OpenCV native library, which is needed before any Mat is created.
 */
package com.ixvoro.android.bscan.core;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;

import org.opencv.android.OpenCVLoader;

public class BScan {
    /**
     * Every decoder without its own hints uses this map, so changes here affect all of them.
     */
    public static HashMap<DecodeHintType, Object> decodeHints = new HashMap<>();
    public static boolean enableLog = false;

    /**
     * 优化库中log输出，默认false
     */
    public static boolean enableDevLog = false;

    /**
     * 是否采用速度分支尝试
     */
    public static boolean TRY_SPEED = false;

    static {
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public static void init(Context context){
        OpenCVLoader.initDebug();
    }
}
