/*
 * Implements ViewBinding around one LinearLayout field, root, which getRoot returns unchanged as
 * the root view.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMusicSheetBinding implements ViewBinding {
	@NonNull
	private LinearLayout root;

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

}
