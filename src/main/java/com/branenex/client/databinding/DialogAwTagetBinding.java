/*
 * Inflates or binds a RelativeLayout-rooted dialog layout and keeps typed references to seven
 * children: a button, two constraint layouts, two edit texts, an image and a text view. The
 * one-argument inflate delegates to the three-argument one with no parent. That overload inflates
 * the layout, optionally attaches it, and passes the root to bind. bind searches for each child by
 * ID in field order and either builds the binding or throws, naming the first ID it could not
 * find.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class DialogAwTagetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintFirst;

  @NonNull
  public final ConstraintLayout constraintSecond;

  @NonNull
  public final EditText editFirst;

  @NonNull
  public final EditText editSecond;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textLabel;

  private DialogAwTagetBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout constraintFirst, @NonNull ConstraintLayout constraintSecond,
      @NonNull EditText editFirst, @NonNull EditText editSecond, @NonNull ImageView imageIcon,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.button = button;
    this.constraintFirst = constraintFirst;
    this.constraintSecond = constraintSecond;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.imageIcon = imageIcon;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAwTagetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAwTagetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, so bind always receives
    // the RelativeLayout it casts to.
    View root = inflater.inflate(R.layout.dialog_aw_taget, parent, false);
    // Attachment happens through addView instead of inflate, which keeps the returned view the
    // layout root; parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the resource when a child is absent. For example, if
   * edit_first is missing after button and both constraint layouts were found, the message names
   * edit_first. It fails with ClassCastException when a found view or the root has an unexpected
   * type.
   */
  @NonNull
  public static DialogAwTagetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.constraint_first;
      ConstraintLayout constraintFirst = ViewBindings.findChildViewById(rootView, id);
      if (constraintFirst == null) {
        break missingId;
      }

      id = R.id.constraint_second;
      ConstraintLayout constraintSecond = ViewBindings.findChildViewById(rootView, id);
      if (constraintSecond == null) {
        break missingId;
      }

      id = R.id.edit_first;
      EditText editFirst = ViewBindings.findChildViewById(rootView, id);
      if (editFirst == null) {
        break missingId;
      }

      id = R.id.edit_second;
      EditText editSecond = ViewBindings.findChildViewById(rootView, id);
      if (editSecond == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogAwTagetBinding((RelativeLayout) rootView, button, constraintFirst,
          constraintSecond, editFirst, editSecond, imageIcon, textLabel);
    }
    // id still holds the ID of the lookup that returned null, because every break follows that
    // lookup's assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
