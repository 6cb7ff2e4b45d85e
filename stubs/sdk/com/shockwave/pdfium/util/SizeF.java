/*
 * Stand-in for com.shockwave.pdfium.util.SizeF of pdfium-android (native code that cannot load on the JVM),
 * written for this build: only the members the PDF viewer calls. A scaled page size.
 */
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
