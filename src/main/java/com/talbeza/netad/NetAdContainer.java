package com.talbeza.netad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A container for NetAd{@link View} objects to display.
 * If there is more than two, add a new {@link View} object
 * to the bottom of the interior {@link ViewFlipper}, show it,
 * and then remove the previous {@link View} object.
 * 
 */
class NetAdContainer extends ViewFlipper
{
	/** The duration of the transition effect. */
	private final int DURATION = 500;

	/** The previous {@link View} object. */
	private View mPrevView = null;
	
	
	/**
	 * Create a NetAdContainer.
	 * 
	 * @param context The Context.
	 */
	public NetAdContainer(Context context)
	{
		super(context);

		// define animation
		AnimationSet inAnimation = createPushLeftInAnimation();
		AnimationSet outAnimation = createPushLeftOutAnimation();

		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}
	
	/**
	 * Creates an {@link AnimationSet} that does the transition effect.
	 * 
	 * @param duration The transition duration.
	 * @param fromAlpha
	 * @param toAlpha
	 * @param fromXType
	 * @param fromXValue
	 * @param toXType
	 * @param toXValue
	 * @param fromYType
	 * @param fromYValue
	 * @param toYType
	 * @param toYValue
	 * @return an {@link AnimationSet} object.
	 */
	private AnimationSet createAnimation(
			int duration,
			float fromAlpha,
			float toAlpha,
			int fromXType,
			float fromXValue,
			int toXType,
			float toXValue,
			int fromYType,
			float fromYValue,
			int toYType,
			float toYValue
			)
	{
		AnimationSet as = new AnimationSet(true /* shareInterpolator */);
		AlphaAnimation aa = new AlphaAnimation(fromAlpha, toAlpha);
		aa.setDuration(duration);
		as.addAnimation(aa);
		TranslateAnimation ta = new TranslateAnimation(
				fromXType, fromXValue, toXType, toXValue,
				fromYType, fromYValue, toYType, toYValue);
		ta.setDuration(duration);
		as.addAnimation(ta);
		return as;
	}

	/**
	 * define animation (push left in)
	 * 
	 * @return an {@link AnimationSet} object which is defined push left in
	 *         animation.
	 */
	private AnimationSet createPushLeftInAnimation()
	{
		return createAnimation(
				DURATION,
				0.0f, 1.0f, //alpha
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		);
	}

	/**
	 * define animation (push left out)
	 * 
	 * @return an {@link AnimationSet} object which is defined push left out
	 *         animation.
	 */
	private AnimationSet createPushLeftOutAnimation()
	{
		return createAnimation(
				DURATION,
				1.0f, 0.0f, //alpha
				TranslateAnimation.RELATIVE_TO_SELF,  0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF,  0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,  0.0f
		);
	}

	/**
	 * Adds a new {@link View} object to the bottom of the interior
	 * {@link ViewFlipper} object, removes the previous added 
	 * {@link View} object, and then flip the contents.
	 *  
	 * @param v A {@link View} object to add.
	 * @param lp A {@link ViewGroup.LayoutParams} object to add.
	 * 
	 */
	public void updateContent(View v, ViewGroup.LayoutParams lp)
	{
		addView(v, lp);
		showNext();
		
		if (mPrevView != null)
		{
			removeView(mPrevView);
		}
		mPrevView = v;
	}

   protected void onDetachedFromWindow()
   {
      try
      {
         super.onDetachedFromWindow();
   }
   catch (IllegalArgumentException e)
   {
      stopFlipping();
   }
   }
	
	@Override
	public void removeAllViews() 	{
		super.removeAllViews();
		mPrevView = null;
	}
	
}
