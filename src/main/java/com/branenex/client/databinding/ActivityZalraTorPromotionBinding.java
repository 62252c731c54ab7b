/*
 * Binds the views of one inflated layout whose root is a LinearLayout, including an app-defined
 * image loader view and a Lottie animation. inflate builds the tree and passes its root to bind,
 * which looks up each child by ID in a fixed order. bind throws with the name of the first missing
 * view, or else builds the object through the private constructor. The root serves both as the
 * binding's root and as layoutSecond, so those two references point to the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivityZalraTorPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An app-defined view; this binding only locates it and does no loading itself.
   */
  @NonNull
  public final ImageLoaderView imageLoader;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Private, so instances come only from bind; the order of its parameters must match the call at
   * the end of bind.
   */
  private ActivityZalraTorPromotionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageLoaderView imageLoader, @NonNull ImageView imageView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.imageLoader = imageLoader;
    this.imageView = imageView;
    this.lottieAnimation = lottieAnimation;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalraTorPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalraTorPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(2131492993, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalraTorPromotionBinding bind(@NonNull View rootView) {
    int id;
    // A break from here skips the return and reaches the exception, with id naming the lookup that
    // failed.
    missingId: {
      id = 2131297631;
      ImageLoaderView imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298045;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // If any of the lookups so far fails, the method leaves before the root is cast. Once they
      // pass, the line below casts the root to LinearLayout, and any other root type throws
      // ClassCastException there.
      id = 2131298247;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      // The root view itself doubles as the second layout.
      LinearLayout layoutSecond = (LinearLayout) rootView;

      // layoutSecond needs no lookup, so no ID is set for it and a failure from here on reports
      // one of the text views' IDs.
      id = 2131300193;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131300194;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131300820;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131300856;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as layoutSecond, so getRoot and layoutSecond
      // return the same view.
      return new ActivityZalraTorPromotionBinding((LinearLayout) rootView, imageLoader,
          imageView, lottieAnimation, layoutFirst, layoutSecond, textFirst, textSecond, textThird,
          textFourth);
    }
    // Maps the numeric ID to its resource name for the message; for example, a missing textFourth
    // leaves id at 2131300856.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
