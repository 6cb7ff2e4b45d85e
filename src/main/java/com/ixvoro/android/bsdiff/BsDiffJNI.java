package com.ixvoro.android.bsdiff;

/**
 * bspatch through the native bsdiff library: builds a new apk from the installed one and a patch.
 * Where the native library cannot be loaded, creating an instance throws (UnsatisfiedLinkError, or
 * NoClassDefFoundError on later tries); AppUpdate.downloadPatchFile catches it and the update goes
 * on with the full apk download.
 */
public class BsDiffJNI {

    static {
        // Runs once, on first use of the class. If loading fails, every later use of the class in
        // this process throws NoClassDefFoundError.
        System.loadLibrary("bsdiff");
    }

    /**
     * Applies patchFile to oldApkFile and writes newApkFile.
     *
     * @return 0 on success, anything else on failure
     */
    public native int bspatch(String oldApkFile, String newApkFile, String patchFile);
}
