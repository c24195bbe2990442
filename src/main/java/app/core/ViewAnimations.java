/*
 * Static view animation helpers: floatAnimator builds an endlessly repeating vertical bob, and
 * pulse runs a single scale-up-and-back. The static initialiser also assembles, once, a pop
 * AnimationSet that combines a bottom-anchored vertical stretch with a fade-in.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Animations to views.
 */
public class ViewAnimations {

	/**
	 * Height scales from 80% to full while width stays fixed, pivoting on the horizontal centre
	 * and bottom edge, so the view grows upward.
	 */
	private static ScaleAnimation scaleAnim = new ScaleAnimation(1, 1, .80f, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, 1);

	private static AlphaAnimation fadeAnim = new AlphaAnimation(.5f, 1);

	/**
	 * true makes the set's overshoot interpolator drive both child animations.
	 */
	private static AnimationSet popAnimSet = new AnimationSet(true);

	static {
		popAnimSet.addAnimation(scaleAnim);
		popAnimSet.addAnimation(fadeAnim);
		popAnimSet.setInterpolator(new OvershootInterpolator());
		popAnimSet.setDuration(150);
	}

	/**
	 * Apply a floating motion to view.
	 *
	 * @param target View.
	 * @param start Whether to start animation immediately.
	 * @return Return a ObjectAnimator instance.
	 */
	public static ObjectAnimator floatAnimator(View target, boolean start) {
		// Seven values over 800 ms give six steps of about 133 ms: a rest, two 25-pixel rises and
		// returns, then a rest; this repeats until the returned animator is cancelled.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0, 0, -25, 0, -25, 0, 0);
		animator.setDuration(800);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		if (start) {
			animator.start();
		}
		return animator;
	}

	/**
	 * Apply pulse animation to view.
	 *
	 * @param target View.
	 */
	public static void pulse(View target) {
		// Both axes grow to 1.4 times and back over 500 ms, and the overshoot interpolator carries
		// them slightly past these values.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1, 1.4f, 1);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1, 1.4f, 1);
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(target, pvhX, pvhY);
		oa.setDuration(500);
		oa.setInterpolator(new OvershootInterpolator());
		oa.start();
	}
}
