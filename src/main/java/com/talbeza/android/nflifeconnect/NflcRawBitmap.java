package com.talbeza.android.nflifeconnect;

/**
 * Raw bitmap handed to the native image loader (JNI_nflc_loadimage). Images are loaded in Java,
 * so nothing fills it.
 */
public class NflcRawBitmap {
}
