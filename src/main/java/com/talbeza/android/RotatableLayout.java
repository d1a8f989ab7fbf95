/*
 * An absolute layout that hides a registered set of child views on every layout pass, before its
 * children are laid out. It only sets them INVISIBLE. The list is created on first registration
 * and accepts duplicates.
 */
package com.talbeza.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public class RotatableLayout extends AbsoluteLayout {
	ArrayList<View>	mToBeHiddenInRotation = null;
	
	public RotatableLayout(Context context) {
		super(context);
	}
	
	public RotatableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (mToBeHiddenInRotation != null)
			mToBeHiddenInRotation = null;
		super.finalize();
	}
	
	public boolean addToBeHiddenInRotation(View view){
		if (mToBeHiddenInRotation == null)
			mToBeHiddenInRotation = new ArrayList<View>();
		return (mToBeHiddenInRotation != null) ? mToBeHiddenInRotation.add(view) : false;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs on each layout, whether or not the size changed.
		if (mToBeHiddenInRotation != null)
			for (View v : mToBeHiddenInRotation)
				v.setVisibility(INVISIBLE);
		super.onLayout(changed, l, t, r, b);
	}
	
}
