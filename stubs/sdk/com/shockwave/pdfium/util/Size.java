/*
 * Stand-in for com.shockwave.pdfium.util.Size of pdfium-android (native code that cannot load on the JVM),
 * written for this build: only the members the PDF viewer calls. A page or view size in whole pixels.
 */
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
