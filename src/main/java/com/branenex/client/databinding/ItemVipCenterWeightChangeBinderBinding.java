/*
 * Holds typed references to the views of one inflated item layout: a ConstraintLayout root plus
 * text, container, Lottie animation and divider children. inflate turns the layout resource into a
 * view tree and hands it to bind. bind looks up each child by id. It then either builds the
 * binding through the private constructor or throws when any child is absent. All fields are
 * final, so a built binding keeps pointing at the same views.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ItemVipCenterWeightChangeBinderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each argument here
   * is a real view.
   */
  private ItemVipCenterWeightChangeBinderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView firstText, @NonNull LinearLayout firstContainer,
      @NonNull TextView secondText, @NonNull LinearLayout secondContainer,
      @NonNull LinearLayout thirdContainer, @NonNull LottieAnimationView firstAnimation,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull View divider,
      @NonNull LottieAnimationView secondAnimation, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.firstText = firstText;
    this.firstContainer = firstContainer;
    this.secondText = secondText;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.firstAnimation = firstAnimation;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.divider = divider;
    this.secondAnimation = secondAnimation;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVipCenterWeightChangeBinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params from
    // it without attaching. Attaching is done below, which means bind always gets the inflated
    // root and not the parent.
    View root = inflater.inflate(2131493698, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCenterWeightChangeBinderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // was not found. For example, if 2131296407 resolves but 2131296408 does not, id is 2131296408
    // when control reaches the exception.
    missingId: {
      id = 2131296407;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296408;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131297171;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297173;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131298024;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      // This id comes from the imported R class instead of a literal, but it goes through the same
      // null check and break.
      id = R.id.title;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131300939;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131301149;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131301327;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = 2131301328;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded. The cast of rootView to
      // ConstraintLayout happens here, after the lookups, so a root of another type fails only at
      // this point, with ClassCastException.
      return new ItemVipCenterWeightChangeBinderBinding((ConstraintLayout) rootView, firstText,
          firstContainer, secondText, secondContainer, thirdContainer, firstAnimation, firstLabel,
          secondLabel, divider, secondAnimation, contentLayout);
    }
    // getResourceName turns the stored numeric id into its resource name, and the failure surfaces
    // as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
