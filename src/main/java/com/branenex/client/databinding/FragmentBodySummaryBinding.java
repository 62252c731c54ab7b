/*
 * Gives typed access to the views of a layout rooted in a RelativeLayout. These include a
 * GradientProgress, an ImageLoaderView, two LinearLayout groups and twelve label TextViews. bind
 * checks the listed IDs one after another under the supplied root, aborts at the first absent
 * view, and builds a nested IncludeQuestionHeaderBinding for the header include partway through.
 * Only when all lookups succeed does it cast the root and hand everything to the private
 * constructor, whose fields are all final.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.GradientProgress;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * getRoot here returns a RelativeLayout, so bind accepts only a root of that type.
 */
public final class FragmentBodySummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Custom view type: a view under progress_bar must be a GradientProgress, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GradientProgress progressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Child binding built from the included header. It sits fifth in bind's lookup order, after the
   * title and subtitle texts.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  /**
   * Bound to image_loader. The typed lookup requires the ImageLoaderView class, not a plain
   * ImageView.
   */
  @NonNull
  public final ImageLoaderView imageLoader;

  /**
   * layoutTop and layoutBottom are containers. textTop is looked up between them, so a missing
   * text_top is reported before layout_bottom is checked.
   */
  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * labelOne through labelTwelve map to label_one through label_twelve and are checked in numeric
   * order, so the first missing label in that order is the one reported.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  /**
   * Only bind calls this, after every lookup has succeeded. The 22 arguments must stay in the same
   * order as in bind's return; most are TextViews, so a swap would still compile.
   */
  private FragmentBodySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull GradientProgress progressBar, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull ImageLoaderView imageLoader,
      @NonNull LinearLayout layoutTop, @NonNull TextView textTop,
      @NonNull LinearLayout layoutBottom, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull TextView labelNine, @NonNull TextView labelTen, @NonNull TextView labelEleven,
      @NonNull TextView labelTwelve) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.questionHeader = questionHeader;
    this.imageLoader = imageLoader;
    this.layoutTop = layoutTop;
    this.textTop = textTop;
    this.layoutBottom = layoutBottom;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
  }

  /**
   * Returns the RelativeLayout given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Does not inflate; the caller supplies an already inflated root. Returns a filled binding, or
   * throws NullPointerException naming the first missing ID.
   */
  @NonNull
  public static FragmentBodySummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves id set to the ID just tried. For example, if label_three is absent, all
    // views up to label_two are found, id stays R.id.label_three, and the message names it.
    missingId: {
      id = R.id.progress_bar;
      GradientProgress progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.question_header;
      // Found as a plain View, then wrapped by IncludeQuestionHeaderBinding.bind before
      // image_loader is looked up.
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);
      id = R.id.image_loader;
      ImageLoaderView imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.label_nine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.label_ten;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.label_eleven;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.label_twelve;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after every child was found.
      return new FragmentBodySummaryBinding((RelativeLayout) rootView, progressBar, imageView,
          titleText, subtitleText, binding_questionHeader, imageLoader, layoutTop, textTop,
          layoutBottom, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
          labelEight, labelNine, labelTen, labelEleven, labelTwelve);
    }
    // Reached only through a break. Resolves the numeric ID to its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
