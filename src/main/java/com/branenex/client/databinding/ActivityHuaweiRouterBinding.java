/*
 * Implements ViewBinding with a single private rootLayout field, which getRoot returns as a
 * ConstraintLayout; the class has no inflate or bind factory.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout 'activity_huawei_router.xml'.
 *
 */
public final class ActivityHuaweiRouterBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private ConstraintLayout rootLayout;

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
}
