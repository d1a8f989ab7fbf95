package com.talbeza.android.nflifeconnect.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo of the local viewer. A base matrix fits the bitmap into the view, centred; the
 * user's zoom and pan are kept apart in a second matrix, so a scale of 1 always means "fit".
 * Panning never leaves a gap at an edge while the image is larger than the view.
 */
public class ImageViewTouch extends ImageView {
    private final Matrix _baseMatrix = new Matrix();
    private final Matrix _suppMatrix = new Matrix();
    private final Matrix _displayMatrix = new Matrix();
    private final float[] _matrixValues = new float[9];
    private final Handler _handler = new Handler();
    private RotateBitmap _bitmapDisplayed = null;
    private Runnable _onLayoutRunnable = null;

    public ImageViewTouch(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = _onLayoutRunnable;
        _onLayoutRunnable = null;
        if (r != null) {
            r.run();
        } else if (_bitmapDisplayed != null) {
            setBaseMatrix(_bitmapDisplayed, _baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Fits the bitmap the view shows (set with setImageBitmap) to the view. With resetSupp the
     * user's zoom and pan are dropped. Before the view has a size, the work waits for the first
     * layout.
     */
    public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            _onLayoutRunnable = new Runnable() {
                public void run() {
                    setImageRotateBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        if (bitmap.getBitmap() != null) {
            _bitmapDisplayed = bitmap;
            setBaseMatrix(bitmap, _baseMatrix);
        } else {
            _bitmapDisplayed = null;
            _baseMatrix.reset();
        }
        if (resetSupp) {
            _suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void setBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = Math.min(viewWidth / width, viewHeight / height);

        matrix.reset();
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2F, (viewHeight - height * scale) / 2F);
    }

    private Matrix getImageViewMatrix() {
        _displayMatrix.set(_baseMatrix);
        _displayMatrix.postConcat(_suppMatrix);
        return _displayMatrix;
    }

    /**
     * The matrix the bitmap is drawn with: the fit and the user's zoom and pan together.
     */
    public Matrix getDisplayMatrix() {
        return new Matrix(getImageViewMatrix());
    }

    /**
     * The user's zoom: 1 when the photo just fits the view.
     */
    public float getScale() {
        _suppMatrix.getValues(_matrixValues);
        return _matrixValues[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    /**
     * Zooms about (centerX, centerY), which stays where it is on the screen.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        float deltaScale = scale / getScale();
        _suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /**
     * Zooms about (centerX, centerY) step by step, reaching the scale after durationMs.
     */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float oldScale = getScale();
        final float incrementPerMs = (scale - oldScale) / durationMs;
        final long startTime = SystemClock.uptimeMillis();

        _handler.post(new Runnable() {
            public void run() {
                float currentMs = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(oldScale + incrementPerMs * currentMs, centerX, centerY);
                if (currentMs < durationMs) {
                    _handler.post(this);
                }
            }
        });
    }

    /**
     * Brings the point (x, y) of the screen to the middle of the view and zooms there.
     */
    public void zoomToPoint(float scale, float x, float y) {
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        _suppMatrix.postTranslate(centerX - x, centerY - y);
        zoomTo(scale, centerX, centerY);
    }

    /**
     * Pans by (dx, dy), as far as the image reaches.
     */
    public void postTranslateCenter(float dx, float dy) {
        _suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /**
     * An image smaller than the view is centred in it; a larger one may not leave a gap at any
     * edge.
     */
    private void center() {
        if (_bitmapDisplayed == null) {
            return;
        }
        RectF rect = new RectF(0, 0, _bitmapDisplayed.getBitmap().getWidth(), _bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = centerDelta(rect.left, rect.right, getWidth());
        float deltaY = centerDelta(rect.top, rect.bottom, getHeight());
        _suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            return (viewSize - (end - start)) / 2F - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
