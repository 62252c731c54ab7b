/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView, an included question header and three
 * TextViews. bind looks the five children up in a fixed order and stops at the first absent one,
 * reporting it by resource name. Otherwise it builds a binding whose fields are all final.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

public final class FragmentChoiceDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleThree;

  /**
   * Private, so bind is the only way to create an instance, and its argument order must match
   * these parameters.
   */
  private FragmentChoiceDeviceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull IncludeQuestionHeaderBinding questionHeader,
      @NonNull TextView titleOne, @NonNull TextView titleTwo, @NonNull TextView titleThree) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.questionHeader = questionHeader;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceDeviceTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the failing ID. For instance, a missing title_two leaves id at that
    // constant, after deviceList, the header and titleOne were all found.
    missingId: {
      id = R.id.banner;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = com.branenex.client.R.id.question_header;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding before titleOne is looked up.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);
      id = androidx.media.R.id.title;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = com.branenex.client.R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = com.branenex.client.R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of a different type throws ClassCastException.
      return new FragmentChoiceDeviceTypeBinding((LinearLayout) rootView, deviceList,
          binding_questionHeader, titleOne, titleTwo, titleThree);
    }
    // getResourceName yields the package:id/entry form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
