/*
 * Holds a context and a scale listener in the shape of a pinch-zoom detector, but each query
 * returns a fixed value: onTouchEvent gives false, and the scale factor and both focus coordinates
 * give 0. The listener is stored but never called here.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.view.MotionEvent;

public class ScaleGestureDetector {

	public interface OnScaleGestureListener {
		 boolean onScale(ScaleGestureDetector detector);

		 boolean onScaleBegin(ScaleGestureDetector detector);

		 void onScaleEnd(ScaleGestureDetector detector);
	}

	/**
	 * Default listener: onScale returns false and onScaleBegin returns true.
	 */
	public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	}

	private final Context mContext;

	private final OnScaleGestureListener mListener;


	public ScaleGestureDetector(Context context, OnScaleGestureListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public float getScaleFactor() {
		return 0;
	}
	
	public float getFocusX() {
		return 0;
	}
	
	public float getFocusY() {
		return 0;
	}
}
