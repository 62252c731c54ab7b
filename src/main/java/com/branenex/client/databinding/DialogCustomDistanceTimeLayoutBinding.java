/*
 * Resolves eleven child views of a LinearLayout root into final fields, among them a NewRulerView,
 * a RecyclerView and several selection and value text views. bind is the only way to build it. It
 * takes a root the caller has already inflated and looks each child up in a fixed order. It then
 * either returns the binding or throws, naming the first child not found, and the fields stay
 * fixed for the binding's lifetime.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.NewRulerView;

public final class DialogCustomDistanceTimeLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to LinearLayout, so the caller must
   * pass the layout's actual root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Custom ruler widget; this binding only finds and stores it and calls nothing on it.
   */
  @NonNull
  public final NewRulerView mRulerValue;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvBottomSelectValue;

  /**
   * The three select text views are independent lookups; nothing here groups them or tracks which
   * one is chosen.
   */
  @NonNull
  public final TextView tvDistanceSelect;

  @NonNull
  public final TextView tvHonghuoSelect;

  @NonNull
  public final TextView tvTimeSelect;

  @NonNull
  public final TextView tvValueA2;

  @NonNull
  public final TextView tvValueA3;

  /**
   * Private, so the only route to an instance is bind, after all eleven lookups succeed.
   */
  private DialogCustomDistanceTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imgClose,
      @NonNull LinearLayout llBottom, @NonNull NewRulerView mRulerValue,
      @NonNull RecyclerView recycleview, @NonNull TextView tvBottomSelectValue,
      @NonNull TextView tvDistanceSelect, @NonNull TextView tvHonghuoSelect,
      @NonNull TextView tvTimeSelect, @NonNull TextView tvValueA2, @NonNull TextView tvValueA3) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgClose = imgClose;
    this.llBottom = llBottom;
    this.mRulerValue = mRulerValue;
    this.recycleview = recycleview;
    this.tvBottomSelectValue = tvBottomSelectValue;
    this.tvDistanceSelect = tvDistanceSelect;
    this.tvHonghuoSelect = tvHonghuoSelect;
    this.tvTimeSelect = tvTimeSelect;
    this.tvValueA2 = tvValueA2;
    this.tvValueA3 = tvValueA3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks views up with ViewBindings.findChildViewById, which searches only below rootView; a view
   * carrying one of these ids elsewhere in the window is not found.
   */
  @NonNull
  public static DialogCustomDistanceTimeLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is set before each lookup and left unchanged on a break, so the exception names the view
    // that failed; with mRulerValue and tv_time_select both absent, the message names mRulerValue
    // because it is checked first.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297602;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = 2131298406;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mRulerValue;
      NewRulerView mRulerValue = ViewBindings.findChildViewById(rootView, id);
      if (mRulerValue == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_bottom_select_value;
      TextView tvBottomSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_distance_select;
      TextView tvDistanceSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceSelect == null) {
        break missingId;
      }

      id = R.id.tv_honghuo_select;
      TextView tvHonghuoSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvHonghuoSelect == null) {
        break missingId;
      }

      id = R.id.tv_time_select;
      TextView tvTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_value_a2;
      TextView tvValueA2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValueA2 == null) {
        break missingId;
      }

      id = R.id.tv_value_a3;
      TextView tvValueA3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValueA3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the NonNull field
      // annotations hold.
      return new DialogCustomDistanceTimeLayoutBinding((LinearLayout) rootView, contentLayout,
          imgClose, llBottom, mRulerValue, recycleview, tvBottomSelectValue, tvDistanceSelect,
          tvHonghuoSelect, tvTimeSelect, tvValueA2, tvValueA3);
    }
    // getResourceName turns the failing id back into its package:id/name form for the message; if
    // the id has no resource name, that call throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
