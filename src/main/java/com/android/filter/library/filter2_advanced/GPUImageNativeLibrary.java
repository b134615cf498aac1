package com.android.filter.library.filter2_advanced;

/**
 * A collection of native methods used in GPUImage
 */
public class GPUImageNativeLibrary {
    static {
        // Runs once on first use of the class; a missing library fails class loading with
        // UnsatisfiedLinkError.
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
}
