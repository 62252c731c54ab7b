/*
 * Implements ViewBinding with a single private rootLayout field, which getRoot returns as a
 * RelativeLayout; the class has no inflate or bind factory.
 */
package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout 'activity_image_crop.xml'.
 *
 */
public final class ActivityImageCropBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private RelativeLayout rootLayout;

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootLayout;
	}
}
