/*
 * Wraps an inflated dialog layout whose root is a LinearLayout and gives typed, final references
 * to forty child views, among them a CameraX PreviewView, a RecyclerView and three
 * PartyGradientButtonLayout instances. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated root straight to bind. bind looks up every child by
 * resource id in a fixed order and only then calls the private constructor, so a binding object
 * exists only when all children were found. The object holds no mutable state and only hands out
 * the stored views.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.views.party.common.PartyGradientButtonLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from bind, because the constructor is private.
 */
public final class DialogPartyJoinImageEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each child field is public and final and is set once in the constructor; bind rejects every
   * null lookup before construction, so no field of a built binding is null.
   */
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameFifth;

  @NonNull
  public final FrameLayout frameSixth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearFifth;

  @NonNull
  public final LinearLayout linearSixth;

  @NonNull
  public final LinearLayout linearSeventh;

  @NonNull
  public final LinearLayout linearEighth;

  @NonNull
  public final LinearLayout linearNinth;

  @NonNull
  public final LinearLayout linearTenth;

  /**
   * The binding only stores this CameraX preview widget; starting a camera and connecting it to
   * this view happens in code that holds the binding.
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Nothing is attached to the RecyclerView here; any adapter is set by code that holds the
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final PartyGradientButtonLayout buttonFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final PartyGradientButtonLayout buttonSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final PartyGradientButtonLayout buttonThird;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvSixth;

  @NonNull
  public final TextView tvSeventh;

  @NonNull
  public final TextView tvEighth;

  @NonNull
  public final TextView tvNinth;

  @NonNull
  public final TextView tvTenth;

  @NonNull
  public final TextView tvEleventh;

  @NonNull
  public final TextView tvTwelfth;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  @NonNull
  public final ImageView imageFourth;

  /**
   * Takes the root first and then the children in the same order as the lookups in bind;
   * neighbouring parameters often share a type, such as the twelve TextViews, so swapping two
   * arguments in the call in bind still compiles but wires the wrong view to a field.
   */
  private DialogPartyJoinImageEditorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull FrameLayout frameThird, @NonNull FrameLayout frameFourth,
      @NonNull FrameLayout frameFifth, @NonNull FrameLayout frameSixth,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull ImageView imageThird, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird,
      @NonNull LinearLayout linearFourth, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearFifth, @NonNull LinearLayout linearSixth,
      @NonNull LinearLayout linearSeventh, @NonNull LinearLayout linearEighth,
      @NonNull LinearLayout linearNinth, @NonNull LinearLayout linearTenth,
      @NonNull PreviewView cameraPreview, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvFirst, @NonNull PartyGradientButtonLayout buttonFirst,
      @NonNull TextView tvSecond, @NonNull PartyGradientButtonLayout buttonSecond,
      @NonNull TextView tvThird, @NonNull TextView tvFourth,
      @NonNull PartyGradientButtonLayout buttonThird, @NonNull TextView tvFifth,
      @NonNull TextView tvSixth, @NonNull TextView tvSeventh, @NonNull TextView tvEighth,
      @NonNull TextView tvNinth, @NonNull TextView tvTenth, @NonNull TextView tvEleventh,
      @NonNull TextView tvTwelfth, @NonNull View viewFirst, @NonNull View viewSecond,
      @NonNull ImageView imageFourth) {
    this.rootView = rootView;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.frameFourth = frameFourth;
    this.frameFifth = frameFifth;
    this.frameSixth = frameSixth;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.linearFourth = linearFourth;
    this.frameContainer = frameContainer;
    this.linearFifth = linearFifth;
    this.linearSixth = linearSixth;
    this.linearSeventh = linearSeventh;
    this.linearEighth = linearEighth;
    this.linearNinth = linearNinth;
    this.linearTenth = linearTenth;
    this.cameraPreview = cameraPreview;
    this.recyclerView = recyclerView;
    this.tvFirst = tvFirst;
    this.buttonFirst = buttonFirst;
    this.tvSecond = tvSecond;
    this.buttonSecond = buttonSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.buttonThird = buttonThird;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.tvSeventh = tvSeventh;
    this.tvEighth = tvEighth;
    this.tvNinth = tvNinth;
    this.tvTenth = tvTenth;
    this.tvEleventh = tvEleventh;
    this.tvTwelfth = tvTwelfth;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.imageFourth = imageFourth;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, matching the cast in bind, so
   * callers can use LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent, the inflater has no ViewGroup to
   * build layout params from, so the root's layout_ attributes take effect only once the view is
   * added to a container.
   */
  @NonNull
  public static DialogPartyJoinImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the view; when attachToParent is false, parent may be null.
   */
  @NonNull
  public static DialogPartyJoinImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when the caller asks to attach, so inflate returns the
    // layout's own root rather than parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(2131493163, parent, false);
    // Attaching by hand after inflation keeps root, not the parent, as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose root is a LinearLayout; a root of another type makes
   * the cast at the return throw ClassCastException, but only after all forty lookups succeed.
   */
  @NonNull
  public static DialogPartyJoinImageEditorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Labeled block: a failed lookup breaks out past the return to the throw below, and id still
    // holds the failing id, because it is reassigned just before each lookup.
    missingId: {
      // Lookups run in this fixed order, so when several children are missing only the first one
      // in this sequence is named in the exception; reordering the blocks changes which one is
      // reported.
      id = 2131297386;
      // findChildViewById is generic, so its result is cast to FrameLayout on assignment; if the
      // view with this id has another type, a ClassCastException escapes instead of the
      // missing-view error.
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = 2131297387;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = 2131297388;
      FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      id = 2131297389;
      FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
      if (frameFourth == null) {
        break missingId;
      }

      id = 2131297390;
      FrameLayout frameFifth = ViewBindings.findChildViewById(rootView, id);
      if (frameFifth == null) {
        break missingId;
      }

      id = 2131297391;
      FrameLayout frameSixth = ViewBindings.findChildViewById(rootView, id);
      if (frameSixth == null) {
        break missingId;
      }

      id = 2131297878;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131297879;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131297880;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131298356;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = 2131298357;
      LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = 2131298358;
      LinearLayout linearThird = ViewBindings.findChildViewById(rootView, id);
      if (linearThird == null) {
        break missingId;
      }

      id = 2131298359;
      LinearLayout linearFourth = ViewBindings.findChildViewById(rootView, id);
      if (linearFourth == null) {
        break missingId;
      }

      id = 2131298360;
      // frameContainer is declared as a FrameLayout even though it sits among the LinearLayout
      // lookups; the declared type must match the view in the layout, or the assignment cast
      // fails.
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131298361;
      LinearLayout linearFifth = ViewBindings.findChildViewById(rootView, id);
      if (linearFifth == null) {
        break missingId;
      }

      id = 2131298362;
      LinearLayout linearSixth = ViewBindings.findChildViewById(rootView, id);
      if (linearSixth == null) {
        break missingId;
      }

      id = 2131298363;
      LinearLayout linearSeventh = ViewBindings.findChildViewById(rootView, id);
      if (linearSeventh == null) {
        break missingId;
      }

      id = 2131298364;
      LinearLayout linearEighth = ViewBindings.findChildViewById(rootView, id);
      if (linearEighth == null) {
        break missingId;
      }

      id = 2131298365;
      LinearLayout linearNinth = ViewBindings.findChildViewById(rootView, id);
      if (linearNinth == null) {
        break missingId;
      }

      id = 2131298366;
      LinearLayout linearTenth = ViewBindings.findChildViewById(rootView, id);
      if (linearTenth == null) {
        break missingId;
      }

      id = 2131299304;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = 2131299605;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131300595;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = 2131300596;
      // The view with this id must be a PartyGradientButtonLayout or a subclass, or the assignment
      // cast throws before the null check runs.
      PartyGradientButtonLayout buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = 2131300597;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = 2131300598;
      PartyGradientButtonLayout buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = 2131300599;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = 2131300600;
      TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourth == null) {
        break missingId;
      }

      id = 2131300601;
      PartyGradientButtonLayout buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = 2131300602;
      TextView tvFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvFifth == null) {
        break missingId;
      }

      id = 2131300603;
      TextView tvSixth = ViewBindings.findChildViewById(rootView, id);
      if (tvSixth == null) {
        break missingId;
      }

      id = 2131300604;
      TextView tvSeventh = ViewBindings.findChildViewById(rootView, id);
      if (tvSeventh == null) {
        break missingId;
      }

      id = 2131300605;
      TextView tvEighth = ViewBindings.findChildViewById(rootView, id);
      if (tvEighth == null) {
        break missingId;
      }

      id = 2131300606;
      TextView tvNinth = ViewBindings.findChildViewById(rootView, id);
      if (tvNinth == null) {
        break missingId;
      }

      id = 2131300607;
      TextView tvTenth = ViewBindings.findChildViewById(rootView, id);
      if (tvTenth == null) {
        break missingId;
      }

      id = 2131300608;
      TextView tvEleventh = ViewBindings.findChildViewById(rootView, id);
      if (tvEleventh == null) {
        break missingId;
      }

      id = 2131300609;
      TextView tvTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelfth == null) {
        break missingId;
      }

      id = 2131301167;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = 2131301168;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      id = 2131301240;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned non-null; the cast on rootView is checked
      // only here, so a root of another type fails with ClassCastException rather than with the
      // missing-view message.
      return new DialogPartyJoinImageEditorBinding((LinearLayout) rootView, frameFirst,
          frameSecond, frameThird, frameFourth, frameFifth, frameSixth, imageFirst, imageSecond,
          imageThird, linearFirst, linearSecond, linearThird, linearFourth, frameContainer,
          linearFifth, linearSixth, linearSeventh, linearEighth, linearNinth, linearTenth,
          cameraPreview, recyclerView, tvFirst, buttonFirst, tvSecond, buttonSecond, tvThird,
          tvFourth, buttonThird, tvFifth, tvSixth, tvSeventh, tvEighth, tvNinth, tvTenth,
          tvEleventh, tvTwelfth, viewFirst, viewSecond, imageFourth);
    }
    // Example: if the first four frames are found and the fifth is absent, id still holds the
    // value set just before frameFifth's lookup, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never returns a partly filled binding; a
    // caller that needs to tolerate another layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
