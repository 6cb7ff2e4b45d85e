/*
 * Converts between Java strings and zero-terminated byte buffers. The two decoders cut the input
 * at its first zero byte and drop carriage returns, using stripCarriageReturns and
 * nullTerminatedLength, before decoding and trimming. The two encoders append a single zero byte
 * after the encoded text.
 */
package com.ym.idcard.reg.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串及字节数组转换工具
 */
public class StringUtil {

    // 字节转big5字符串
    public static String bytesToBig5(byte[] bs) {
        // Stays empty when bs is null or the charset is unavailable, so callers get "" rather than
        // null.
        String result = "";
        try {
            byte[] bytesWithOutCs = stripCarriageReturns(bs);
            if (bytesWithOutCs != null) {
                result = new String(bytesWithOutCs, "big5");
            }
        } catch (UnsupportedEncodingException e) {
        }
        // trim also removes the zero bytes that stripped carriage returns leave at the tail of the
        // buffer; e.g. {'A','\r','B',0} becomes the 3-byte buffer "AB\0", which is returned as
        // "AB".
        return result.trim();
    }

    // 字符串转为以0结尾的UTF-8字节
    public static byte[] toUtf8Bytes(String param) {
        byte[] utf8Bytes = null;
        try {
            byte[] temp = param.getBytes("utf-8");
            // The extra slot keeps Java's default 0 and becomes the terminator; e.g. "ab" yields
            // {97,98,0}. A null param throws NullPointerException on the line above.
            utf8Bytes = new byte[temp.length+1];
            for (int i = 0; i < temp.length; i++) {
                utf8Bytes[i] = temp[i];
            }
        } catch (UnsupportedEncodingException e) {
        }
        return utf8Bytes;
    }

    // 字节转GBK字符串
    public static String bytesToGbk(byte[] bs) {
        String result = "";
        try {
            byte[] bytesWithOutCs = stripCarriageReturns(bs);
            if (bytesWithOutCs != null) {
                result = new String(bytesWithOutCs, "GBK");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return result.trim();
    }

    // 字符串转为以0结尾的ASCII字节
    public static byte[] toAsciiBytes(String param) {
        byte[] utf8Bytes = null;
        try {
            // Characters that US-ASCII cannot encode become the charset's replacement byte '?'.
            byte[] temp = param.getBytes("US-ASCII");
            utf8Bytes = new byte[temp.length+1];
            for (int i = 0; i < temp.length; i++) {
                utf8Bytes[i] = temp[i];
            }
        } catch (UnsupportedEncodingException e) {
        }
        return utf8Bytes;
    }

    // 去掉回车，只处理第一个0字节之前的内容
    public static byte[] stripCarriageReturns(byte[] bytes) {
        int size = nullTerminatedLength(bytes);
        if (size < 0) {
            return null;
        }
        // The buffer is sized for the whole prefix, so each skipped '\r' leaves one zero byte at
        // the end.
        byte[] bytesWithOutCs = new byte[size];
        int idx = 0;
        for (int i = 0; i < size; i++) {
            if (bytes[i] != '\r') {
                bytesWithOutCs[idx] = bytes[i];
                idx++;
            }
        }
        return bytesWithOutCs;
    }

    // 返回第一个0字节的位置，null时返回-1
    public static int nullTerminatedLength(byte[] b) {
        if (b == null) {
            return -1;
        }
        int len = b.length;
        int result = 0;
        // Yields the array length when the array has no zero byte, and 0 for an empty array or one
        // that starts with 0.
        while (result < len && b[result] != 0) {
            result++;
        }
        return result;
    }

    @Override
    public void finalize() {
    }
}
