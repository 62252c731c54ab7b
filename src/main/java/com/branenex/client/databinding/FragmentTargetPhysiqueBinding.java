/*
 * Binds a LinearLayout root with a RecyclerView, an inner LinearLayout, an included header, a
 * RecyclerViewIndicator from this app's widget package and seven TextViews. Only bind is provided:
 * the caller supplies the tree, and bind checks each child in a fixed order, wrapping the header
 * in its own binding as soon as it is found. The instance is built only when every lookup
 * succeeds. Otherwise the first absent view's ID is reported in a NullPointerException.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.indicator.RecyclerViewIndicator;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_target_physique}. */
public final class FragmentTargetPhysiqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Built by IncludeQuestionHeaderBinding.bind from the include's root view, so the header's views
   * are reached through this nested object.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  /**
   * A custom view type; bind relies on the view at its ID being a RecyclerViewIndicator or a
   * subclass of it.
   */
  @NonNull
  public final RecyclerViewIndicator indicator;

  /**
   * The seven TextViews are ordered here as bind looks them up, not by their IDs, which are not in
   * ascending order.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  private FragmentTargetPhysiqueBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemList, @NonNull LinearLayout contentLayout,
      @NonNull IncludeQuestionHeaderBinding questionHeader,
      @NonNull RecyclerViewIndicator indicator, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.contentLayout = contentLayout;
    this.questionHeader = questionHeader;
    this.indicator = indicator;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTargetPhysiqueBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296525;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131296777;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // Wrapped immediately, so any failure inside the nested bind propagates before the indicator
      // or the text views are checked.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = 2131297690;
      RecyclerViewIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // This ID and the next come from androidx.media.R rather than integer literals, so the view
      // tree must contain views carrying those IDs.
      id = R.id.text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131300378;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131300559;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131300155;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131300949;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131300156;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups, including the header, returned non-null.
      return new FragmentTargetPhysiqueBinding((LinearLayout) rootView, itemList, contentLayout,
          binding_questionHeader, indicator, firstText, secondText, thirdText, fourthText, fifthText,
          sixthText, seventhText);
    }
    // If firstText is the one absent, id holds R.id.text from androidx.media.R, and
    // getResourceName reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
