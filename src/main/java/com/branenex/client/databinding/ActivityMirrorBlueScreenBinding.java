/*
 * Holds typed references to the children of a ConstraintLayout-rooted layout: thirteen text views,
 * two images, two Lottie animation views, three RelativeLayout rows, a RecyclerView, a nested
 * ConstraintLayout and one included sub-layout wrapped in its own binding. The two inflate
 * overloads build the tree and delegate to bind. bind resolves all twenty-three children in a
 * fixed sequence and constructs the binding only when none is missing. A missing child ends bind
 * with a NullPointerException carrying that child's resource name, and a built instance holds
 * nothing beyond these final references.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityMirrorBlueScreenBinding implements ViewBinding {
  /**
   * The view bind was given, typed as ConstraintLayout; returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for an included sub-layout; the include's root View is passed to its bind and
   * not kept separately here.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appBarInclude;

  /**
   * A ConstraintLayout inside the tree, distinct from rootView, since findChildViewById never
   * matches the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Held only as a reference; nothing in this class starts, loads or configures the animation.
   */
  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView resultText;

  /**
   * Private: bind is the sole caller, and it passes only views it has already checked for null.
   */
  private ActivityMirrorBlueScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewIncludingAppbarBinding appBarInclude, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull TextView countText, @NonNull TextView stateText, @NonNull TextView tipText,
      @NonNull TextView noteText, @NonNull RelativeLayout firstRow,
      @NonNull RelativeLayout secondRow, @NonNull RelativeLayout thirdRow,
      @NonNull RecyclerView recyclerView, @NonNull TextView buttonText,
      @NonNull TextView progressText, @NonNull TextView speedText, @NonNull TextView modeText,
      @NonNull TextView deviceText, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.appBarInclude = appBarInclude;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.countText = countText;
    this.stateText = stateText;
    this.tipText = tipText;
    this.noteText = noteText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.recyclerView = recyclerView;
    this.buttonText = buttonText;
    this.progressText = progressText;
    this.speedText = speedText;
    this.modeText = modeText;
    this.deviceText = deviceText;
    this.resultText = resultText;
  }

  /**
   * Always the exact view handed to bind, so callers can attach or detach the whole layout as one
   * unit.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and nothing attached, so layout params declared on the root in XML are not applied
   * against any container.
   */
  @NonNull
  public static ActivityMirrorBlueScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false, then adds the root manually when asked, so bind always receives the
   * layout's own root instead of parent. attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static ActivityMirrorBlueScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492978, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, any missing-view exception from bind comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root whose descendants hold every listed id; if rootView is not a
   * ViewGroup at all, the first lookup already returns null and bind throws.
   */
  @NonNull
  public static ActivityMirrorBlueScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296432;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Built immediately after its root is found, so any error raised while binding the include
      // precedes every later lookup.
      ViewIncludingAppbarBinding appBarInclude = ViewIncludingAppbarBinding.bind(appBarLayout);

      id = 2131296882;
      // findChildViewById returns a generic type, so this assignment checks the class; a view with
      // this id but another class throws ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297734;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131297846;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131298038;
      // If this lookup returns null, none of the text views below are searched and the message
      // names this animation view's id.
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = 2131298039;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = 2131298651;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298652;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298654;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131298655;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131298658;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = 2131298659;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131299373;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131299403;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131299420;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131299426;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131299567;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131300216;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = 2131300248;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = 2131300466;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = 2131300576;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = 2131300755;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = 2131300814;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // Only reachable once every lookup returned a view; the cast of rootView requires the root
      // itself to be a ConstraintLayout.
      return new ActivityMirrorBlueScreenBinding((ConstraintLayout) rootView, appBarInclude,
          contentLayout, firstImage, secondImage, firstAnimation, secondAnimation, titleText,
          subtitleText, descriptionText, countText, stateText, tipText, noteText, firstRow,
          secondRow, thirdRow, recyclerView, buttonText, progressText, speedText, modeText,
          deviceText, resultText);
    }
    // Example: if firstRow is found but secondRow's lookup returns null, id holds secondRow's id
    // and the message reports that name, while thirdRow onward are never searched. getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with null fields is never returned; the exception replaces it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
