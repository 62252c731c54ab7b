/*
 * Binds a ConstraintLayout-rooted layout to nine required children, each exposed as a public final
 * field: an ImageLoaderView, two LinearLayouts and six TextViews. The only inflate variant takes
 * an explicit parent and attach flag, inflates the layout and passes its root to bind. bind looks
 * the children up by ID and builds the binding only when all nine exist. Callers that already hold
 * an inflated view can call bind directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentNoVipBinding implements ViewBinding {
  /**
   * Private root of the bound tree, returned by getRoot to meet the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom ImageLoaderView, so the view found under its ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageLoaderView avatarView;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Private constructor: bind is the only path that creates instances, and it passes only views it
   * has already checked for null.
   */
  private FragmentNoVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView avatarView, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No one-argument overload exists here, so callers without a container pass null and false
    // themselves. The parent supplies layout params even though attachment happens only through
    // addView, and that addView needs a non-null parent.
    View root = inflater.inflate(2131493282, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoVipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order and the first null one breaks out. For example, if avatarView is
    // found but layoutOne is not, id stays 2131298247 and the message names that resource.
    missingId: {
      id = 2131297630;
      ImageLoaderView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298247;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131298304;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131300193;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131300194;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131300461;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131300820;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131300844;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131300856;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed; casting the root throws ClassCastException if
      // it is not a ConstraintLayout.
      return new FragmentNoVipBinding((ConstraintLayout) rootView, avatarView, layoutOne, layoutTwo,
          textOne, textTwo, textThree, textFour, textFive, textSix);
    }
    // id here is always the first failed lookup, and getResourceName converts it to a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
