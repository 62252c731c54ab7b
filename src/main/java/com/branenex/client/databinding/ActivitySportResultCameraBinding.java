/*
 * Binds fourteen child views of one layout to typed final fields: a CameraX PreviewView, image
 * views, text views, two plain views, a scroll view and two containers. inflate inflates the
 * layout and passes its root to bind. bind finds each view by ID in order and builds the binding
 * only when all are found; the first missing view makes it throw a NullPointerException naming
 * that ID. Two IDs are read from imported R classes instead of numeric literals, and are looked up
 * and reported the same way as the rest.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class ActivitySportResultCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  /**
   * bind only finds this PreviewView and connects no camera to it, so it shows no frames until a
   * preview use case is given its surface provider.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final ImageView switchCameraIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final FrameLayout bottomContainer;

  private ActivitySportResultCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull TextView titleText, @NonNull View divider,
      @NonNull TextView hintText, @NonNull PreviewView cameraPreview,
      @NonNull ImageView flashIcon, @NonNull ImageView switchCameraIcon,
      @NonNull ConstraintLayout container, @NonNull ImageView shareIcon,
      @NonNull TextView countText, @NonNull NestedScrollView scrollView,
      @NonNull View bottomDivider, @NonNull TextView saveText,
      @NonNull FrameLayout bottomContainer) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.divider = divider;
    this.hintText = hintText;
    this.cameraPreview = cameraPreview;
    this.flashIcon = flashIcon;
    this.switchCameraIcon = switchCameraIcon;
    this.container = container;
    this.shareIcon = shareIcon;
    this.countText = countText;
    this.scrollView = scrollView;
    this.bottomDivider = bottomDivider;
    this.saveText = saveText;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportResultCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportResultCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent itself, so bind always gets the layout root;
    // a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(2131493043, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportResultCameraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block past the return; the fall-through reaches the
    // throw with id naming the missing view.
    missingId: {
      id = 2131296593;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131296598;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296601;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296610;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296712;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = 2131296744;
      ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = 2131296810;
      ImageView switchCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraIcon == null) {
        break missingId;
      }

      // The ID comes from the imported com.mobile.auth.R class rather than a literal. Both the
      // lookup and, on failure, the error message use whatever value R.id.container holds.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131298662;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131299390;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131299678;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131299919;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // saveText is looked up under androidx.media.R.id.title, an ID from another imported R
      // class; a view in the layout must carry that ID for the lookup to succeed.
      id = androidx.media.R.id.title;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = 2131300098;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActivitySportResultCameraBinding((ConstraintLayout) rootView, backIcon, titleText,
          divider, hintText, cameraPreview, flashIcon, switchCameraIcon, container, shareIcon,
          countText, scrollView, bottomDivider, saveText, bottomContainer);
    }
    // For example, if bottomContainer alone is absent, the thirteen earlier lookups pass and the
    // message names the resource of bottomContainer's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
