/*
 * Binds activity_little_devices, a LinearLayout root with two TextViews. inflate and
 * inflateWithParent inflate the layout and call bind. bind looks up firstText and then secondText,
 * and it either builds the binding or throws NullPointerException naming the first id it could not
 * find.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding for layout 'activity_little_devices.xml'.
 *
 */
public final class ActivityLittleDevicesBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private final LinearLayout rootLayout;

	/**
	 * View 'firstText'.
	 */
	@NonNull
	public final TextView firstText;
	/**
	 * View 'secondText'.
	 */
	@NonNull
	public final TextView secondText;

	private ActivityLittleDevicesBinding(@NonNull LinearLayout rootLayout,
			@NonNull TextView firstText,
			@NonNull TextView secondText) {
		this.rootLayout = rootLayout;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityLittleDevicesBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityLittleDevicesBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false so the returned view is the layout root; attaching happens
		// below and needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_little_devices, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityLittleDevicesBinding bind(@NonNull View rootView) {
		int id;
		// If firstText is missing, the break leaves id at R.id.firstText and secondText is never
		// searched.
		missingId: {
			id = R.id.firstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = R.id.secondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			// The cast requires rootView itself to be a LinearLayout, or ClassCastException is
			// thrown after both lookups succeed.
			return new ActivityLittleDevicesBinding((LinearLayout) rootView, firstText, secondText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
