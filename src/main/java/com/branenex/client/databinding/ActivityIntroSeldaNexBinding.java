/*
 * Implements ViewBinding with a single private rootLayout field, which getRoot returns as a
 * LinearLayout; the class has no inflate or bind factory.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout 'activity_intro_free_sport.xml'.
 *
 */
public final class ActivityIntroSeldaNexBinding implements ViewBinding {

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
