/*
 * Binds the profile-edit layout's avatar, label, value, input and submit views to typed fields.
 * inflate inflates the layout, optionally attaches it to a parent and passes the root to bind.
 * bind looks up fourteen child views by id in a fixed order and throws on the first one it cannot
 * find. An instance exists only when every lookup succeeded, so all its fields are non-null.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivityNewUserEditBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView avatarImg;

  @NonNull
  public final TextView birthTv;

  @NonNull
  public final TextView birthValueTv;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final TextView heightValueTv;

  /**
   * The only field typed as EditText; a view of another class under this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText inputEdf;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nameValueTv;

  /**
   * Plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View inputBottom;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView weightTV;

  /**
   * Private, so bind is the only caller and every argument has already been checked against null.
   */
  private ActivityNewUserEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView avatarImg, @NonNull TextView birthTv,
      @NonNull TextView birthValueTv, @NonNull TextView editText, @NonNull TextView heightTv,
      @NonNull TextView heightValueTv, @NonNull EditText inputEdf, @NonNull TextView inputHint,
      @NonNull TextView nameTv, @NonNull TextView nameValueTv, @NonNull View inputBottom,
      @NonNull TextView sexTv, @NonNull TextView submitText, @NonNull TextView weightTV) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.birthTv = birthTv;
    this.birthValueTv = birthValueTv;
    this.editText = editText;
    this.heightTv = heightTv;
    this.heightValueTv = heightValueTv;
    this.inputEdf = inputEdf;
    this.inputHint = inputHint;
    this.nameTv = nameTv;
    this.nameValueTv = nameValueTv;
    this.inputBottom = inputBottom;
    this.sexTv = sexTv;
    this.submitText = submitText;
    this.weightTV = weightTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout attributes on the layout's root element are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the return value; attaching is handled below, so the root
    // is added once.
    View root = inflater.inflate(2131492989, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserEditBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first view that
    // was missing, and the code after the block reports that id.
    missingId: {
      id = 2131296515;
      ImageLoaderView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = 2131296561;
      TextView birthTv = ViewBindings.findChildViewById(rootView, id);
      if (birthTv == null) {
        break missingId;
      }

      id = 2131296562;
      TextView birthValueTv = ViewBindings.findChildViewById(rootView, id);
      if (birthValueTv == null) {
        break missingId;
      }

      id = 2131297254;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131297566;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = 2131297567;
      TextView heightValueTv = ViewBindings.findChildViewById(rootView, id);
      if (heightValueTv == null) {
        break missingId;
      }

      id = 2131298837;
      EditText inputEdf = ViewBindings.findChildViewById(rootView, id);
      if (inputEdf == null) {
        break missingId;
      }

      id = 2131298838;
      TextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = 2131299792;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = 2131299794;
      TextView nameValueTv = ViewBindings.findChildViewById(rootView, id);
      if (nameValueTv == null) {
        break missingId;
      }

      id = 2131299919;
      View inputBottom = ViewBindings.findChildViewById(rootView, id);
      if (inputBottom == null) {
        break missingId;
      }

      id = 2131299946;
      TextView sexTv = ViewBindings.findChildViewById(rootView, id);
      if (sexTv == null) {
        break missingId;
      }

      id = 2131301330;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131301331;
      TextView weightTV = ViewBindings.findChildViewById(rootView, id);
      if (weightTV == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups passed. The cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new ActivityNewUserEditBinding((ConstraintLayout) rootView, avatarImg, birthTv,
          birthValueTv, editText, heightTv, heightValueTv, inputEdf, inputHint, nameTv,
          nameValueTv, inputBottom, sexTv, submitText, weightTV);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
