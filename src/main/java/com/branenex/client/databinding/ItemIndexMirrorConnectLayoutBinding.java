/*
 * Binds a ConstraintLayout item holding a name text, an icon, a status text and a title: inflate
 * builds the view tree and optionally attaches it, then hands it to bind, which looks up each
 * child by id and builds the binding only when all four are present.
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

public final class ItemIndexMirrorConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentMirrorNameText;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the TextView found under R.id.subTitle.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  private ItemIndexMirrorConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentMirrorNameText, @NonNull ImageView icon, @NonNull TextView statusText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.currentMirrorNameText = currentMirrorNameText;
    this.icon = icon;
    this.statusText = statusText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexMirrorConnectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so attaching depends only on the flag below and bind always receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.item_index_mirror_connect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexMirrorConnectLayoutBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing leaves the block, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.currentMirrorNameText;
      TextView currentMirrorNameText = ViewBindings.findChildViewById(rootView, id);
      if (currentMirrorNameText == null) {
        break missingId;
      }

      // The icon field is filled from R.id.mirrorIcon.
      id = R.id.mirrorIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemIndexMirrorConnectLayoutBinding((ConstraintLayout) rootView,
          currentMirrorNameText, icon, statusText, title);
    }
    // Turns the id left by the failed lookup into its resource name; a root missing only title,
    // for example, reaches here with id set to R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
