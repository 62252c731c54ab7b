/*
 * Binds a LinearLayout-rooted item holding a TextView and an ImageLoaderView. inflate creates the
 * hierarchy and forwards its root to bind. bind finds both children by id and throws, naming the
 * first one that is absent.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemVipCenterDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageLoaderView avatarView;

  private ItemVipCenterDanmuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull ImageLoaderView avatarView) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCenterDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; it is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(2131493694, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCenterDanmuBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if contentText is missing, the avatar lookup
    // never runs and the message names the content id.
    missingId: {
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131297782;
      ImageLoaderView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemVipCenterDanmuBinding((LinearLayout) rootView, contentText, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
