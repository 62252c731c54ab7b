/*
 * Binds activity_guide. inflate and inflateWithParent build the tree and pass its root to bind.
 * bind looks up seven child views by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming that id. Otherwise it passes the ConstraintLayout root and all seven
 * views to the private constructor. The actionText field is found under the id title, so the
 * layout must put that id on a TextView for binding to succeed.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding for layout 'activity_guide.xml'.
 *
 */
public final class ActivityGuideBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * View 'linearContainer'.
	 */
	@NonNull
	public final LinearLayout linearContainer;
	/**
	 * View 'titleText'.
	 */
	@NonNull
	public final TextView titleText;
	/**
	 * View 'loadingProgress'.
	 */
	@NonNull
	public final ProgressBar loadingProgress;
	/**
	 * View 'messageText'.
	 */
	@NonNull
	public final TextView messageText;
	/**
	 * View 'dividerView'.
	 */
	@NonNull
	public final View dividerView;
	/**
	 * View 'title'.
	 */
	@NonNull
	public final TextView actionText;
	/**
	 * View 'guideVideo'.
	 */
	@NonNull
	public final VideoView guideVideo;

	/**
	 * Only bind calls this, with every view already checked as non-null.
	 */
	private ActivityGuideBinding(@NonNull ConstraintLayout rootLayout,
			@NonNull LinearLayout linearContainer,
			@NonNull TextView titleText,
			@NonNull ProgressBar loadingProgress,
			@NonNull TextView messageText,
			@NonNull View dividerView,
			@NonNull TextView actionText,
			@NonNull VideoView guideVideo) {
		this.rootLayout = rootLayout;
		this.linearContainer = linearContainer;
		this.titleText = titleText;
		this.loadingProgress = loadingProgress;
		this.messageText = messageText;
		this.dividerView = dividerView;
		this.actionText = actionText;
		this.guideVideo = guideVideo;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityGuideBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so the returned view is the layout root, then added by hand below;
		// parent must be non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_guide, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The final cast throws ClassCastException unless rootView is a ConstraintLayout, and it is
	 * reached only after all seven lookups succeed.
	 */
	@NonNull
	public static ActivityGuideBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before each lookup so that after a break it names the missing view; if
		// only guideVideo is absent, the six earlier lookups pass and the message ends with the
		// resource name of R.id.guideVideo.
		missingId: {
			id = R.id.linearContainer;
			LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
			if (linearContainer == null) {
				break missingId;
			}

			id = R.id.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.loadingProgress;
			ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
			if (loadingProgress == null) {
				break missingId;
			}

			id = R.id.messageText;
			TextView messageText = ViewBindings.findChildViewById(rootView, id);
			if (messageText == null) {
				break missingId;
			}

			id = R.id.dividerView;
			View dividerView = ViewBindings.findChildViewById(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			// This id comes from the androidx.media resources, not from the app's own R class.
			id = androidx.media.R.id.title;
			// The field name actionText and the id name title differ, so the layout must be
			// searched for title to find this view.
			TextView actionText = ViewBindings.findChildViewById(rootView, id);
			if (actionText == null) {
				break missingId;
			}

			id = R.id.guideVideo;
			VideoView guideVideo = ViewBindings.findChildViewById(rootView, id);
			if (guideVideo == null) {
				break missingId;
			}

			return new ActivityGuideBinding((ConstraintLayout) rootView, linearContainer, titleText,
					loadingProgress, messageText, dividerView, actionText, guideVideo);
		}
		// getResourceName gives the full package, type and entry name, so the message tells an
		// androidx.media id apart from one of the app's own ids.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
