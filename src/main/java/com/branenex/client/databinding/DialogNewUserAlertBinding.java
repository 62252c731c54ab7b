/*
 * Binds the dialog_new_user_alert layout: a ConstraintLayout root holding a close ImageView, a
 * cover ImageLoaderView and an included sub-layout. bind finds the include's root view by id and
 * wraps it with IncludePayNewUserAlertBinding.bind, so this binding stores that nested binding
 * rather than the raw view. The close and cover views are then looked up, and any missing view
 * ends in a NullPointerException naming its id.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogNewUserAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout; its own fields give access to the views inside the
   * include.
   */
  @NonNull
  public final IncludePayNewUserAlertBinding includeBinding;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageLoaderView ivDialogCover;

  private DialogNewUserAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePayNewUserAlertBinding includeBinding, @NonNull ImageView ivDialogClose,
      @NonNull ImageLoaderView ivDialogCover) {
    this.rootView = rootView;
    this.includeBinding = includeBinding;
    this.ivDialogClose = ivDialogClose;
    this.ivDialogCover = ivDialogCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_user_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The include is fetched as a plain View because only its root is needed to build the nested
      // binding.
      id = R.id.include_binding;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method before iv_dialog_close is even
      // looked up.
      IncludePayNewUserAlertBinding binding_includeBinding = IncludePayNewUserAlertBinding.bind(includeBinding);

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cover;
      ImageLoaderView ivDialogCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCover == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogNewUserAlertBinding((ConstraintLayout) rootView, binding_includeBinding,
          ivDialogClose, ivDialogCover);
    }
    // id still holds the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
