package com.talbeza.android.nflifeconnect.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation, in degrees, it is to be shown at.
 */
public class RotateBitmap {
    private final Bitmap _bitmap;
    private final int _rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        _bitmap = bitmap;
        _rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    /**
     * True when the rotation turns the bitmap on its side, so width and height swap.
     */
    private boolean isOrientationChanged() {
        return (_rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? _bitmap.getHeight() : _bitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? _bitmap.getWidth() : _bitmap.getHeight();
    }

    /**
     * Rotates the bitmap about its centre and moves the result back to the origin.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (_rotation != 0) {
            matrix.preTranslate(-_bitmap.getWidth() / 2f, -_bitmap.getHeight() / 2f);
            matrix.postRotate(_rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
