package com.synerex.radio.utils;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.synerex.usradio.R;

/**
 * Animations used by the views: fades and pushes come from res/anim, the slides in and out of
 * each side are built here, moving one whole width or height of the parent.
 */
public class AnimationManager {

	/**
	 * In milliseconds, and used only by the slides built here.
	 */
	private static final int SLIDE_DURATION = 300;

	public static Animation fadeInAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.fade_in);
	}

	public static Animation fadeOutAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.fade_out);
	}

	public static Animation pushRightIn(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.push_right_in);
	}

	public static Animation pushRightOut(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.push_right_out);
	}

	/**
	 * The arguments are fromX, toX, fromY, toY; 1 starts one parent width to the right.
	 */
	public static Animation inFromRightAnimation() {
		return slide(1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f, 0.0f, 0.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, 1.0f, 0.0f, 0.0f);
	}

	public static Animation inFromTopAnimation() {
		return slide(0.0f, 0.0f, -1.0f, 0.0f);
	}

	public static Animation outToBottomAnimation() {
		return slide(0.0f, 0.0f, 0.0f, 1.0f);
	}

	public static Animation inFromBottomAnimation() {
		return slide(0.0f, 0.0f, 1.0f, 0.0f);
	}

	public static Animation outToTopAnimation() {
		return slide(0.0f, 0.0f, 0.0f, -1.0f);
	}

	/**
	 * The values are fractions of the parent's size: -1 is one width (or height) to the left
	 * (or above), 1 one to the right (or below).
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		// RELATIVE_TO_PARENT scales the move with the parent, e.g. -1 on a 480 px parent is 480 px
		// to the left.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(SLIDE_DURATION);
		// Starts slow and ends fast.
		animation.setInterpolator(new AccelerateInterpolator());
		// No fill-after is set, so the view is drawn back at its layout position when the slide
		// ends. An out-slide must go with hiding the view.
		return animation;
	}
}
