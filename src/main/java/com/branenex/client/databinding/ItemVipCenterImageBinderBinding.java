/*
 * Binds a ConstraintLayout-rooted item that holds an ImageLoaderView, a TextView, a LinearLayout
 * and a plain View. inflate builds the layout and hands its root to bind, and bind can also wrap a
 * view inflated elsewhere. bind resolves the four children in a fixed order, so a returned binding
 * always has every field set. Any absent child stops the lookups and raises a
 * NullPointerException.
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

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemVipCenterImageBinderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  private ItemVipCenterImageBinderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView imageView, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull View dividerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCenterImageBinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout parameters while the
    // returned view remains the item root that bind expects.
    View root = inflater.inflate(2131493695, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCenterImageBinderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; e.g. if imageView and titleText resolve but
    // contentLayout does not, the third id reaches getResourceName and appears in the message.
    missingId: {
      id = 2131298041;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300083;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131301149;
      // dividerView is typed as View, so any view class carrying this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ItemVipCenterImageBinderBinding((ConstraintLayout) rootView, imageView, titleText,
          contentLayout, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
