/*
 * Binds the dialog_new_user_join_wechat layout, a ConstraintLayout root with a close icon, a
 * title, an ImageLoaderView for the group image and two text views. bind checks the five children
 * in order, builds the holder only when all are found, and throws a NullPointerException naming
 * the first absent id. inflate is the usual entry: it builds the view tree and passes the root to
 * bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogNewUserJoinWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Typed as ImageLoaderView, so bind casts the found view to it and a different view type throws
   * ClassCastException.
   */
  @NonNull
  public final ImageLoaderView wxGroupImage;

  @NonNull
  public final TextView wxGroupNoSearchTv;

  @NonNull
  public final TextView wxGroupOpenGuideTv;

  private DialogNewUserJoinWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvDialogTitle,
      @NonNull ImageLoaderView wxGroupImage, @NonNull TextView wxGroupNoSearchTv,
      @NonNull TextView wxGroupOpenGuideTv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDialogTitle = tvDialogTitle;
    this.wxGroupImage = wxGroupImage;
    this.wxGroupNoSearchTv = wxGroupNoSearchTv;
    this.wxGroupOpenGuideTv = wxGroupOpenGuideTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserJoinWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root where it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserJoinWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so parent only shapes the root's layout params; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_user_join_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserJoinWechatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.wx_group_image;
      ImageLoaderView wxGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (wxGroupImage == null) {
        break missingId;
      }

      id = R.id.wx_group_no_search_tv;
      TextView wxGroupNoSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (wxGroupNoSearchTv == null) {
        break missingId;
      }

      // wxGroupOpenGuideTv is looked up with androidx.media.R.id.title, so the layout's view for
      // it must carry that id.
      id = androidx.media.R.id.title;
      TextView wxGroupOpenGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (wxGroupOpenGuideTv == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogNewUserJoinWechatBinding((ConstraintLayout) rootView, ivClose, tvDialogTitle,
          wxGroupImage, wxGroupNoSearchTv, wxGroupOpenGuideTv);
    }
    // Example: if wx_group_image is absent, id is R.id.wx_group_image here and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
