/*
 * Implements ViewBinding with a single private rootLayout field, which getRoot returns as a
 * CoordinatorLayout; the class has no inflate or bind factory.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout 'activity_live_detail.xml'.
 *
 */
public final class ActivityLiveDetailBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private CoordinatorLayout rootLayout;

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}
}
