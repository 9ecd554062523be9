/*
 * Two setters for attaching an empty view, one plain and one marked internal.
 */
package com.quanenor.mllive.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
