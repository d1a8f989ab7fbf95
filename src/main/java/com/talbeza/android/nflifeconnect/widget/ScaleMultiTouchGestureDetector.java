package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The pinch detector for multi-touch screens. The platform's detector does the tracking; each
 * of its reports reaches the listener with this detector, whose scale factor is the change since
 * the previous report.
 */
public class ScaleMultiTouchGestureDetector extends ScaleGestureDetector {

	private final android.view.ScaleGestureDetector _detector;

	public ScaleMultiTouchGestureDetector(Context context, final OnScaleGestureListener listener) {
		super(context, listener);
		final ScaleMultiTouchGestureDetector self = this;
		_detector = new android.view.ScaleGestureDetector(context,
				new android.view.ScaleGestureDetector.OnScaleGestureListener() {
					public boolean onScale(android.view.ScaleGestureDetector detector) {
						return listener.onScale(self);
					}

					public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
						return listener.onScaleBegin(self);
					}

					public void onScaleEnd(android.view.ScaleGestureDetector detector) {
						listener.onScaleEnd(self);
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _detector.onTouchEvent(event);
	}

	@Override
	public float getScaleFactor() {
		return _detector.getScaleFactor();
	}

	@Override
	public float getFocusX() {
		return _detector.getFocusX();
	}

	@Override
	public float getFocusY() {
		return _detector.getFocusY();
	}
}
