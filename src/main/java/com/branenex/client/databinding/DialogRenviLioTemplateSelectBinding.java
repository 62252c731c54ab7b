/*
 * Binds a dialog layout rooted at a ConstraintLayout to typed references for its divider view,
 * close image, RecyclerView list and title text. Either inflate overload builds the tree and hands
 * its root to bind. bind resolves the four children by ID in order and throws an exception naming
 * the first missing one, so a constructed binding never has a null field.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRenviLioTemplateSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final TextView titleText;

  private DialogRenviLioTemplateSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull ImageView closeImage,
      @NonNull RecyclerView templateList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.closeImage = closeImage;
    this.templateList = templateList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenviLioTemplateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root is returned detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenviLioTemplateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching happens afterwards, so the returned root is always
    // the layout's own view. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(2131493190, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenviLioTemplateSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the code after this block knows which view was absent when
    // a break jumps there.
    missingId: {
      id = 2131296519;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131296810;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, otherwise ClassCastException is thrown
      // instead of a binding being returned.
      return new DialogRenviLioTemplateSelectBinding((ConstraintLayout) rootView, dividerView,
          closeImage, templateList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
