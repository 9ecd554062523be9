/*
 * Builds a decelerating horizontal slide for a view, moving translationX from startX to endX over
 * ten seconds.
 */
package com.quanenor.mllive.danmu;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationHelper {

    public static ObjectAnimator createTranslateAnim(View target, int startX, int endX) {

		ObjectAnimator tlAnim = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
		tlAnim.setInterpolator(new DecelerateInterpolator());
		tlAnim.setDuration(10000);
		return tlAnim;
	}
}
