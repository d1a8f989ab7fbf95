package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing on end: the minimum is at the bottom and the maximum at the top. Only the
 * user's drag reports to its own listener; a setProgress made in code does not.
 */
public class VerticalSeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
	}

	private OnSeekBarChangeListener _listener = null;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		_listener = listener;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The horizontal bar is drawn turned by -90 degrees, so its start sits at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int range = getHeight() - getPaddingTop() - getPaddingBottom();
			if (range <= 0) {
				break;
			}
			float fromBottom = getHeight() - getPaddingBottom() - event.getY();
			int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / range)));
			if (progress != getProgress()) {
				setProgress(progress);
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				if (_listener != null) {
					_listener.onProgressChanged(this, progress, true);
				}
			}
			break;
		}
		return true;
	}
}
