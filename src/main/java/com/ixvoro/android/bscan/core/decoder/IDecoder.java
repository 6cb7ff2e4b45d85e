/*
 * Contract for turning a width by height luminance frame into a DecodeResult.
 */
package com.ixvoro.android.bscan.core.decoder;

public interface IDecoder {
    DecodeResult decode(byte[] data, int width, int height);
}
