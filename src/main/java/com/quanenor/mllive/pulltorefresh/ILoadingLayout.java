/*
 * Contract for configuring a loading layout's appearance: the labels it shows in each state, its
 * last-updated text, its loading drawable and its text typeface, all set with void setters.
 */
package com.quanenor.mllive.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setReleaseLabel(CharSequence releaseLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setTextTypeface(Typeface typeface);
}
