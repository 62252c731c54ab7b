/*
 * Connects the inflated activity_global_payment layout to typed references for its 29 child views.
 * These are held in public final fields next to the private FrameLayout root. inflate and
 * inflateWithParent build the view tree and hand its root to bind. bind can also be called
 * directly on a root that already exists. It looks up each child by resource id in a fixed order
 * and passes all of them to the private constructor. If any lookup fails, bind stops at the first
 * missing id and throws instead of returning a partly filled binding, so every field of a
 * constructed instance refers to a found view.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding for layout 'activity_global_payment.xml'.
 *
 */
public final class ActivityGlobalPaymentBinding implements ViewBinding {

	/**
	 * Root view.
	 */
	@NonNull
	private final FrameLayout rootLayout;

	/**
	 * View 'frameContainer'.
	 */
	@NonNull
	public final FrameLayout frameContainer;
	/**
	 * View 'linearContainer'.
	 */
	@NonNull
	public final LinearLayout linearContainer;
	/**
	 * View 'iconImage'.
	 */
	@NonNull
	public final ImageView iconImage;
	/**
	 * View 'linearRow'.
	 */
	@NonNull
	public final LinearLayout linearRow;
	/**
	 * View 'linearColumn'.
	 */
	@NonNull
	public final LinearLayout linearColumn;
	/**
	 * View 'titleText'.
	 */
	@NonNull
	public final TextView titleText;
	/**
	 * View 'frameBadge'.
	 */
	@NonNull
	public final FrameLayout frameBadge;
	/**
	 * View 'badgeImage'.
	 */
	@NonNull
	public final ImageView badgeImage;
	/**
	 * View 'subtitleText'.
	 */
	@NonNull
	public final TextView subtitleText;
	/**
	 * View 'amountText'.
	 */
	@NonNull
	public final TextView amountText;
	/**
	 * View 'detailLayout'.
	 */
	@NonNull
	public final RelativeLayout detailLayout;
	/**
	 * View 'labelText'.
	 */
	@NonNull
	public final TextView labelText;
	/**
	 * View 'valueText'.
	 */
	@NonNull
	public final TextView valueText;
	/**
	 * View 'noteText'.
	 */
	@NonNull
	public final TextView noteText;
	/**
	 * View 'leftArrowImage'.
	 */
	@NonNull
	public final ImageView leftArrowImage;
	/**
	 * View 'rightArrowImage'.
	 */
	@NonNull
	public final ImageView rightArrowImage;
	/**
	 * View 'statusText'.
	 */
	@NonNull
	public final TextView statusText;
	/**
	 * View 'footerLayout'.
	 */
	@NonNull
	public final LinearLayout footerLayout;
	/**
	 * View 'buttonLayout'.
	 */
	@NonNull
	public final LinearLayout buttonLayout;
	/**
	 * View 'actionLayout'.
	 */
	@NonNull
	public final LinearLayout actionLayout;
	/**
	 * View 'loadingProgress'.
	 */
	@NonNull
	public final ProgressBar loadingProgress;
	/**
	 * View 'paymentList'.
	 */
	@NonNull
	public final RecyclerView paymentList;
	/**
	 * View 'priceText'.
	 */
	@NonNull
	public final TextView priceText;
	/**
	 * View 'discountText'.
	 */
	@NonNull
	public final TextView discountText;
	/**
	 * View 'totalText'.
	 */
	@NonNull
	public final TextView totalText;
	/**
	 * View 'originalPriceText'.
	 */
	@NonNull
	public final TextView originalPriceText;
	/**
	 * View 'taxText'.
	 */
	@NonNull
	public final TextView taxText;
	/**
	 * View 'couponText'.
	 */
	@NonNull
	public final TextView couponText;
	/**
	 * View 'dividerView'.
	 */
	@NonNull
	public final View dividerView;

	/**
	 * Private, so bind is the only way to create an instance; it receives the root and each child
	 * already checked as non-null, in the same order as the field declarations.
	 */
	private ActivityGlobalPaymentBinding(@NonNull FrameLayout rootLayout,
			@NonNull FrameLayout frameContainer,
			@NonNull LinearLayout linearContainer,
			@NonNull ImageView iconImage,
			@NonNull LinearLayout linearRow,
			@NonNull LinearLayout linearColumn,
			@NonNull TextView titleText,
			@NonNull FrameLayout frameBadge,
			@NonNull ImageView badgeImage,
			@NonNull TextView subtitleText,
			@NonNull TextView amountText,
			@NonNull RelativeLayout detailLayout,
			@NonNull TextView labelText,
			@NonNull TextView valueText,
			@NonNull TextView noteText,
			@NonNull ImageView leftArrowImage,
			@NonNull ImageView rightArrowImage,
			@NonNull TextView statusText,
			@NonNull LinearLayout footerLayout,
			@NonNull LinearLayout buttonLayout,
			@NonNull LinearLayout actionLayout,
			@NonNull ProgressBar loadingProgress,
			@NonNull RecyclerView paymentList,
			@NonNull TextView priceText,
			@NonNull TextView discountText,
			@NonNull TextView totalText,
			@NonNull TextView originalPriceText,
			@NonNull TextView taxText,
			@NonNull TextView couponText,
			@NonNull View dividerView) {
		// Plain assignments with no checks of their own; the non-null guarantee comes from bind,
		// which never reaches this constructor with a missing view.
		this.rootLayout = rootLayout;
		this.frameContainer = frameContainer;
		this.linearContainer = linearContainer;
		this.iconImage = iconImage;
		this.linearRow = linearRow;
		this.linearColumn = linearColumn;
		this.titleText = titleText;
		this.frameBadge = frameBadge;
		this.badgeImage = badgeImage;
		this.subtitleText = subtitleText;
		this.amountText = amountText;
		this.detailLayout = detailLayout;
		this.labelText = labelText;
		this.valueText = valueText;
		this.noteText = noteText;
		this.leftArrowImage = leftArrowImage;
		this.rightArrowImage = rightArrowImage;
		this.statusText = statusText;
		this.footerLayout = footerLayout;
		this.buttonLayout = buttonLayout;
		this.actionLayout = actionLayout;
		this.loadingProgress = loadingProgress;
		this.paymentList = paymentList;
		this.priceText = priceText;
		this.discountText = discountText;
		this.totalText = totalText;
		this.originalPriceText = originalPriceText;
		this.taxText = taxText;
		this.couponText = couponText;
		this.dividerView = dividerView;
	}

	/**
	 * Returns the view that was passed to bind as rootView, narrowed to FrameLayout, which is the
	 * top of the bound view tree.
	 */
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	/**
	 * Same as inflateWithParent(inflater, null, false): with no parent, the layout_ attributes on
	 * the root element have no parent to build LayoutParams from.
	 */
	@NonNull
	public static ActivityGlobalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityGlobalPaymentBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attachToRoot false so that the returned view is the layout root
		// itself; passing parent still lets the inflater build the root's LayoutParams from it.
		View root = inflater.inflate(R.layout.activity_global_payment, parent, false);
		// Attaching is done here by hand instead of by the inflater; parent must be non-null
		// whenever attachToParent is true, or addView throws NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// The binding is built from the inflated root whether or not it was attached, so getRoot
		// on the result returns that root and never parent.
		return bind(root);
	}

	/**
	 * Works on a root from any source, such as one inflated elsewhere; the cast to FrameLayout at
	 * the end throws ClassCastException if rootView is another type, and is only reached after all
	 * 29 lookups succeed.
	 */
	@NonNull
	public static ActivityGlobalPaymentBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so the id of the lookup that failed is still readable
		// after break.
		int id;
		// Each step stores the id before searching for it, so on a break id holds the first id in
		// this order that had no view. For example, if frameContainer and linearContainer are
		// found but iconImage is not, the exception names R.id.iconImage and the later lookups
		// never run.
		missingId: {
			id = R.id.frameContainer;
			// findChildViewById searches the descendants of rootView, not rootView itself, and
			// returns null when nothing has this id. Its generic return lets the result be
			// assigned to FrameLayout without a written cast, so a view of another class at this
			// id throws ClassCastException here rather than breaking.
			FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
			if (frameContainer == null) {
				break missingId;
			}

			id = R.id.linearContainer;
			LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
			if (linearContainer == null) {
				break missingId;
			}

			id = R.id.iconImage;
			ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if (iconImage == null) {
				break missingId;
			}

			id = R.id.linearRow;
			LinearLayout linearRow = ViewBindings.findChildViewById(rootView, id);
			if (linearRow == null) {
				break missingId;
			}

			id = R.id.linearColumn;
			LinearLayout linearColumn = ViewBindings.findChildViewById(rootView, id);
			if (linearColumn == null) {
				break missingId;
			}

			id = R.id.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.frameBadge;
			FrameLayout frameBadge = ViewBindings.findChildViewById(rootView, id);
			if (frameBadge == null) {
				break missingId;
			}

			id = R.id.badgeImage;
			ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
			if (badgeImage == null) {
				break missingId;
			}

			id = R.id.subtitleText;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.amountText;
			TextView amountText = ViewBindings.findChildViewById(rootView, id);
			if (amountText == null) {
				break missingId;
			}

			id = R.id.detailLayout;
			RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
			if (detailLayout == null) {
				break missingId;
			}

			id = R.id.labelText;
			TextView labelText = ViewBindings.findChildViewById(rootView, id);
			if (labelText == null) {
				break missingId;
			}

			id = R.id.valueText;
			TextView valueText = ViewBindings.findChildViewById(rootView, id);
			if (valueText == null) {
				break missingId;
			}

			id = R.id.noteText;
			TextView noteText = ViewBindings.findChildViewById(rootView, id);
			if (noteText == null) {
				break missingId;
			}

			id = R.id.leftArrowImage;
			ImageView leftArrowImage = ViewBindings.findChildViewById(rootView, id);
			if (leftArrowImage == null) {
				break missingId;
			}

			id = R.id.rightArrowImage;
			ImageView rightArrowImage = ViewBindings.findChildViewById(rootView, id);
			if (rightArrowImage == null) {
				break missingId;
			}

			id = R.id.statusText;
			TextView statusText = ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}

			id = R.id.footerLayout;
			LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
			if (footerLayout == null) {
				break missingId;
			}

			id = R.id.buttonLayout;
			LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
			if (buttonLayout == null) {
				break missingId;
			}

			id = R.id.actionLayout;
			LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionLayout == null) {
				break missingId;
			}

			id = R.id.loadingProgress;
			ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
			if (loadingProgress == null) {
				break missingId;
			}

			// RecyclerView is the androidx class, so this assignment only succeeds if the view at
			// this id is that class or a subclass of it.
			id = R.id.paymentList;
			RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
			if (paymentList == null) {
				break missingId;
			}

			id = R.id.priceText;
			TextView priceText = ViewBindings.findChildViewById(rootView, id);
			if (priceText == null) {
				break missingId;
			}

			id = R.id.discountText;
			TextView discountText = ViewBindings.findChildViewById(rootView, id);
			if (discountText == null) {
				break missingId;
			}

			id = R.id.totalText;
			TextView totalText = ViewBindings.findChildViewById(rootView, id);
			if (totalText == null) {
				break missingId;
			}

			id = R.id.originalPriceText;
			TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
			if (originalPriceText == null) {
				break missingId;
			}

			id = R.id.taxText;
			TextView taxText = ViewBindings.findChildViewById(rootView, id);
			if (taxText == null) {
				break missingId;
			}

			id = R.id.couponText;
			TextView couponText = ViewBindings.findChildViewById(rootView, id);
			if (couponText == null) {
				break missingId;
			}

			// Typed as plain View, so any view class found at this id satisfies the lookup.
			id = R.id.dividerView;
			View dividerView = ViewBindings.findChildViewById(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			return new ActivityGlobalPaymentBinding((FrameLayout) rootView, frameContainer, linearContainer,
					iconImage, linearRow, linearColumn, titleText, frameBadge, badgeImage, subtitleText, amountText,
					detailLayout, labelText, valueText, noteText, leftArrowImage, rightArrowImage, statusText,
					footerLayout, buttonLayout, actionLayout, loadingProgress, paymentList, priceText, discountText,
					totalText, originalPriceText, taxText, couponText, dividerView);
		}
		// Reached only through a break. getResourceName turns the integer id into its full
		// package, type and entry name, so the message names the view instead of showing a bare
		// number.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null means callers get either a complete binding or an
		// exception, never a binding with missing views.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
