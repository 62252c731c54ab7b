/*
 * Turns the dialog_mirror_wifi_connect layout into a typed holder of its views: a close icon, a
 * custom circular progress bar, a title and four numbered steps, each made of a ConstraintLayout
 * Group, an icon and a text. inflate builds the layout and passes its root to bind, which fetches
 * the fifteen children by id one after another and hands them with the root to the private
 * constructor. Any child that cannot be found aborts binding with a NullPointerException naming
 * its id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.SpaxCircleProgressBar;

public final class DialogMirrorWifiConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * findChildViewById is generic, so assigning its result to SpaxCircleProgressBar in bind casts
   * it; a view of another type under R.id.progress throws ClassCastException there.
   */
  @NonNull
  public final SpaxCircleProgressBar progress;

  /**
   * Group is a ConstraintLayout helper; changing its visibility applies to every view it
   * references in the layout.
   */
  @NonNull
  public final Group step1Group;

  @NonNull
  public final ImageView step1Iv;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final Group step2Group;

  @NonNull
  public final ImageView step2Iv;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final Group step3Group;

  @NonNull
  public final ImageView step3Iv;

  @NonNull
  public final TextView step3Tv;

  @NonNull
  public final Group step4Group;

  @NonNull
  public final ImageView step4Iv;

  @NonNull
  public final TextView step4Tv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private DialogMirrorWifiConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SpaxCircleProgressBar progress,
      @NonNull Group step1Group, @NonNull ImageView step1Iv, @NonNull TextView step1Tv,
      @NonNull Group step2Group, @NonNull ImageView step2Iv, @NonNull TextView step2Tv,
      @NonNull Group step3Group, @NonNull ImageView step3Iv, @NonNull TextView step3Tv,
      @NonNull Group step4Group, @NonNull ImageView step4Iv, @NonNull TextView step4Tv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progress = progress;
    this.step1Group = step1Group;
    this.step1Iv = step1Iv;
    this.step1Tv = step1Tv;
    this.step2Group = step2Group;
    this.step2Iv = step2Iv;
    this.step2Tv = step2Tv;
    this.step3Group = step3Group;
    this.step3Iv = step3Iv;
    this.step3Tv = step3Tv;
    this.step4Group = step4Group;
    this.step4Iv = step4Iv;
    this.step4Tv = step4Tv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMirrorWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so parent only shapes the root's layout params; the explicit addView
    // below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mirror_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMirrorWifiConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress;
      SpaxCircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The four steps are fetched in group, icon, text order, step one first, so the reported id
      // is the earliest absent view in that sequence.
      id = R.id.step1_group;
      Group step1Group = ViewBindings.findChildViewById(rootView, id);
      if (step1Group == null) {
        break missingId;
      }

      id = R.id.step1_iv;
      ImageView step1Iv = ViewBindings.findChildViewById(rootView, id);
      if (step1Iv == null) {
        break missingId;
      }

      id = R.id.step1_tv;
      TextView step1Tv = ViewBindings.findChildViewById(rootView, id);
      if (step1Tv == null) {
        break missingId;
      }

      id = R.id.step2_group;
      Group step2Group = ViewBindings.findChildViewById(rootView, id);
      if (step2Group == null) {
        break missingId;
      }

      id = R.id.step2_iv;
      ImageView step2Iv = ViewBindings.findChildViewById(rootView, id);
      if (step2Iv == null) {
        break missingId;
      }

      id = R.id.step2_tv;
      TextView step2Tv = ViewBindings.findChildViewById(rootView, id);
      if (step2Tv == null) {
        break missingId;
      }

      id = R.id.step3_group;
      Group step3Group = ViewBindings.findChildViewById(rootView, id);
      if (step3Group == null) {
        break missingId;
      }

      id = R.id.step3_iv;
      ImageView step3Iv = ViewBindings.findChildViewById(rootView, id);
      if (step3Iv == null) {
        break missingId;
      }

      id = R.id.step3_tv;
      TextView step3Tv = ViewBindings.findChildViewById(rootView, id);
      if (step3Tv == null) {
        break missingId;
      }

      id = R.id.step4_group;
      Group step4Group = ViewBindings.findChildViewById(rootView, id);
      if (step4Group == null) {
        break missingId;
      }

      id = R.id.step4_iv;
      ImageView step4Iv = ViewBindings.findChildViewById(rootView, id);
      if (step4Iv == null) {
        break missingId;
      }

      id = R.id.step4_tv;
      TextView step4Tv = ViewBindings.findChildViewById(rootView, id);
      if (step4Tv == null) {
        break missingId;
      }

      // tvTitle is looked up with androidx.media.R.id.title, so the layout's title view must carry
      // that id.
      id = androidx.media.R.id.title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogMirrorWifiConnectBinding((ConstraintLayout) rootView, ivClose, progress,
          step1Group, step1Iv, step1Tv, step2Group, step2Iv, step2Tv, step3Group, step3Iv, step3Tv,
          step4Group, step4Iv, step4Tv, tvTitle);
    }
    // Example: if step3_iv is absent, the chain stops there with id equal to R.id.step3_iv, and
    // the message names that resource even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
