/*
 * Turns one inflated dialog layout into eleven typed fields: ImageViews, TextViews, an
 * ImageLoaderView, a LoopAvatarView and two plain Views. inflate creates the tree from a fixed
 * layout id, attaches it to the parent only when told to, and returns the result of bind. bind
 * checks each id in a fixed sequence and throws at the first one with no matching view. A binding
 * therefore exists only when the layout supplies all eleven.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LoopAvatarView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogIntroChallengeBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the passed root to that class; another root type
   * fails with ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and receives its view once from the private constructor, which
   * bind calls only after all lookups succeed, so none is null afterwards.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LoopAvatarView loopAvatarView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * view1 and view2 are typed as plain View, so any widget class under their ids satisfies the
   * lookup; the other fields need their declared class or a subclass.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private DialogIntroChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView1, @NonNull ImageLoaderView imageLoaderView,
      @NonNull ImageView imageView2, @NonNull TextView textView1,
      @NonNull LoopAvatarView loopAvatarView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull View view1, @NonNull View view2,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageLoaderView = imageLoaderView;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.loopAvatarView = loopAvatarView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view1 = view1;
    this.view2 = view2;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, and the inflater gives it no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to the addView call below; the parent, when present,
    // only shapes the root's layout params.
    View root = inflater.inflate(2131493150, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroChallengeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296517;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296519;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131296810;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131297161;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131298957;
      // The generic lookup casts to LoopAvatarView on assignment, so a different view class under
      // this id throws ClassCastException instead of returning null.
      LoopAvatarView loopAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (loopAvatarView == null) {
        break missingId;
      }

      id = 2131298958;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131298959;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131298960;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131299911;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131299912;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new DialogIntroChallengeBinding((ConstraintLayout) rootView, imageView1, imageLoaderView,
          imageView2, textView1, loopAvatarView, textView2, textView3, view1, view2, textView4,
          textView5);
    }
    // Reached only by a break. If only the last lookup fails, for example, id equals R.id.title
    // and that resource's name goes into the message. getResourceName itself throws if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
