/*
 * Receives each decoded result; returning true stops further scanning.
 */
package com.ixvoro.android.bscan.core.scan;

import android.graphics.Bitmap;

public interface ScanPreviewCallback {
    boolean ondecode(Object result, Bitmap picture, Bitmap previewPicture);
}
