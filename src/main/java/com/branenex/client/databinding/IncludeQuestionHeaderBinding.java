/*
 * Turns the LinearLayout question header into typed references for eight child views, plus the
 * root itself exposed as optionsLayout. The back arrow is exposed under three field names. bind
 * looks the children up by id in a fixed order and throws with the resource name of the first one
 * missing. FragmentWeightBinding calls bind on its included header view, so such a failure
 * surfaces out of that caller's bind as well.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeQuestionHeaderBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; the same object is also stored in
   * optionsLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tapView;

  /** The back arrow again, under the names some pages use. */
  @NonNull
  public final ImageView ivBack;

  /**
   * A third reference to backButton. The constructor takes no parameter for it or for ivBack, so
   * both always hold the same ImageView as backButton.
   */
  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout rlQuestionProgress;

  /**
   * Not a child but the root itself. bind assigns it by casting rootView rather than by looking up
   * an id.
   */
  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Takes ten views, yet fills eleven public fields, because ivBack and backView are copied from
   * backButton; passing a different back arrow changes all three at once.
   */
  private IncludeQuestionHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView tapView, @NonNull TextView subtitleText,
      @NonNull RelativeLayout rlQuestionProgress, @NonNull LinearLayout optionsLayout,
      @NonNull RecyclerView optionsList, @NonNull TextView hintText,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivBack = backButton;
    this.backView = backButton;
    this.tapView = tapView;
    this.subtitleText = subtitleText;
    this.rlQuestionProgress = rlQuestionProgress;
    this.optionsLayout = optionsLayout;
    this.optionsList = optionsList;
    this.hintText = hintText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches eight ids in the written order and stops at the first one absent. For example, if
   * backButton and tapView exist but subtitleText does not, the message names subtitleText and
   * rlQuestionProgress is never searched.
   */
  @NonNull
  public static IncludeQuestionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131297913;
      // Cast to ImageView on assignment, so a view under this id of another class throws
      // ClassCastException instead of the missing-view exception.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131298730;
      TextView tapView = ViewBindings.findChildViewById(rootView, id);
      if (tapView == null) {
        break missingId;
      }

      id = 2131298731;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131299487;
      RelativeLayout rlQuestionProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionProgress == null) {
        break missingId;
      }

      // This cast runs only after the first four lookups succeed. A root that is not a
      // LinearLayout therefore throws ClassCastException here, before optionsList is searched.
      LinearLayout optionsLayout = (LinearLayout) rootView;

      id = 2131299619;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = 2131300431;
      // Both pay bindings look up this same id as methodText. Each binding searches only under its
      // own root, so the ids do not clash here.
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131301128;
      // Looked up as a plain View, so any view class under this id is accepted; only its absence
      // stops binding.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131301129;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again. This cannot fail here, because the same object
      // already passed the cast for optionsLayout.
      return new IncludeQuestionHeaderBinding((LinearLayout) rootView, backButton, tapView, subtitleText,
          rlQuestionProgress, optionsLayout, optionsList, hintText, topDivider, bottomDivider);
    }
    // Reached only through a break, with id holding the first child not found. When
    // FragmentWeightBinding is the caller, this exception passes straight out of its bind as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
