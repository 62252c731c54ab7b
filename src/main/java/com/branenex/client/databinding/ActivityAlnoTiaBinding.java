/*
 * Implements ViewBinding around a single LinearLayout field, root, which getRoot hands back
 * unchanged as the binding's root view.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAlnoTiaBinding implements ViewBinding {
	@NonNull
	private LinearLayout root;

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

}
