/*
 * Implements ViewBinding with a single private rootLayout field, which getRoot returns as a
 * LinearLayout; the class has no inflate or bind factory.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout 'activity_huawei_watch.xml'.
 *
 */
public final class ActivityHuaweiWatchBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private LinearLayout rootLayout;

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}
}
