/*
 * Binds the views of one inflated layout to typed fields so callers can reach them without
 * repeated lookups. inflate inflates the layout resource, optionally adds the result to a parent,
 * and hands the root to bind. bind looks up twenty-three child views by resource id and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. An instance is
 * returned only when every lookup succeeded, so none of its public fields is null.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivityNewSportResultShareBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns exactly this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child found under one id in bind. They are final and set only by
   * the private constructor, which bind calls after every lookup has returned a view.
   */
  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  /**
   * Declared as plain View, so any view class carrying this id is accepted. A typed field such as
   * headerIcon instead fails with ClassCastException when the view found has another class.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout firstDataLayout;

  @NonNull
  public final LinearLayout secondDataLayout;

  @NonNull
  public final LinearLayout thirdDataLayout;

  @NonNull
  public final LinearLayout fourthDataLayout;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView qrCodeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final ImageLoaderView logoImg;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout bottomDataLayout;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final View bottomLine;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only non-null views.
   */
  private ActivityNewSportResultShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView avatarImage, @NonNull ImageView headerIcon,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull View topDivider,
      @NonNull LinearLayout firstDataLayout, @NonNull LinearLayout secondDataLayout,
      @NonNull LinearLayout thirdDataLayout, @NonNull LinearLayout fourthDataLayout,
      @NonNull ImageLoaderView coverImage, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull ImageView qrCodeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView shareIcon,
      @NonNull NestedScrollView scrollView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout shareLayout, @NonNull ImageLoaderView logoImg,
      @NonNull ImageView bottomIcon, @NonNull LinearLayout bottomDataLayout,
      @NonNull RecyclerView recordList, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.headerIcon = headerIcon;
    this.titleText = titleText;
    this.dateText = dateText;
    this.topDivider = topDivider;
    this.firstDataLayout = firstDataLayout;
    this.secondDataLayout = secondDataLayout;
    this.thirdDataLayout = thirdDataLayout;
    this.fourthDataLayout = fourthDataLayout;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.qrCodeIcon = qrCodeIcon;
    this.contentLayout = contentLayout;
    this.shareIcon = shareIcon;
    this.scrollView = scrollView;
    this.bottomDivider = bottomDivider;
    this.shareLayout = shareLayout;
    this.logoImg = logoImg;
    this.bottomIcon = bottomIcon;
    this.bottomDataLayout = bottomDataLayout;
    this.recordList = recordList;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached. Without a parent, the LayoutInflater
   * cannot build layout params from the root element's layout attributes.
   */
  @NonNull
  public static ActivityNewSportResultShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSportResultShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while the
    // parent is still used to build layout params; attaching is done separately below.
    View root = inflater.inflate(2131492988, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView, so
    // callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSportResultShareBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so when a break leaves the block, id still names the
    // view that was not found and the code after the block can report it. The first failure in
    // this order wins: if titleText and recordList were both absent, only titleText's id would
    // appear in the message.
    missingId: {
      id = 2131296520;
      // ViewBindings.findChildViewById returns null when no child view carries the id, and that
      // null is what triggers the break.
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296810;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = 2131296814;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297007;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131298074;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131298276;
      LinearLayout firstDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstDataLayout == null) {
        break missingId;
      }

      id = 2131298299;
      LinearLayout secondDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondDataLayout == null) {
        break missingId;
      }

      id = 2131298309;
      LinearLayout thirdDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdDataLayout == null) {
        break missingId;
      }

      id = 2131298445;
      LinearLayout fourthDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthDataLayout == null) {
        break missingId;
      }

      id = 2131298637;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131298643;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131298647;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298888;
      ImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      id = 2131298891;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299307;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131299678;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131299798;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131299801;
      ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = 2131299805;
      ImageLoaderView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = 2131299807;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = 2131299814;
      LinearLayout bottomDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDataLayout == null) {
        break missingId;
      }

      id = 2131299883;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = 2131299923;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout, even though every child was found.
      return new ActivityNewSportResultShareBinding((ConstraintLayout) rootView, avatarImage,
          headerIcon, titleText, dateText, topDivider, firstDataLayout, secondDataLayout,
          thirdDataLayout, fourthDataLayout, coverImage, nameText, subtitleText, qrCodeIcon,
          contentLayout, shareIcon, scrollView, bottomDivider, shareLayout, logoImg, bottomIcon,
          bottomDataLayout, recordList, bottomLine);
    }
    // Converts the numeric id into its resource name, so the message shows a readable name instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
