/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout, so
 * callers reach each child view through a final field instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, or a caller passes an existing tree straight
 * to bind. bind looks up each child in a fixed order and constructs the instance only after every
 * lookup has succeeded. The first absent view aborts with a NullPointerException naming its
 * resource. The fields are set once in the private constructor and never reassigned.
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

/** A class that implements ViewBinding to bind {@code R.layout.fragment_search_bluetooth}. */
public final class FragmentSearchBluetoothBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; it is private, so the only way to reach it is
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Both animation fields are Lottie views from the com.airbnb.lottie library rather than platform
   * widgets, so the view found at each of these IDs must be of that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LottieAnimationView scanAnimation;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout bluetoothLayout;

  @NonNull
  public final ConstraintLayout listLayout;

  /**
   * bind stores the RecyclerView without an adapter or layout manager; setting those is left to
   * whoever owns this binding.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView actionText;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before this runs; the constructor itself only stores references and checks nothing.
   */
  private FragmentSearchBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView titleText,
      @NonNull ImageView backIcon, @NonNull ImageView searchIcon, @NonNull ImageView closeIcon,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LottieAnimationView scanAnimation,
      @NonNull RelativeLayout emptyLayout, @NonNull RelativeLayout bluetoothLayout,
      @NonNull ConstraintLayout listLayout, @NonNull RecyclerView deviceList,
      @NonNull TextView tipText, @NonNull TextView statusText, @NonNull TextView hintText,
      @NonNull TextView countText, @NonNull TextView nameText, @NonNull TextView addressText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.closeIcon = closeIcon;
    this.loadingAnimation = loadingAnimation;
    this.scanAnimation = scanAnimation;
    this.emptyLayout = emptyLayout;
    this.bluetoothLayout = bluetoothLayout;
    this.listLayout = listLayout;
    this.deviceList = deviceList;
    this.tipText = tipText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.countText = countText;
    this.nameText = nameText;
    this.addressText = addressText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and no attaching, so the inflated root gets no
   * layout params generated from a parent.
   */
  @NonNull
  public static FragmentSearchBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate only so it can build matching layout params. attachToRoot stays
    // false so inflate returns the new root itself (with true it would return the parent), and
    // attaching is done by hand below.
    View root = inflater.inflate(2131493331, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child is still reported even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Needs a root whose class is RelativeLayout, because the final constructor call casts it; a
   * root of another type fails with ClassCastException, but only after all lookups succeed.
   */
  @NonNull
  public static FragmentSearchBluetoothBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block, so the code after it is reached only through
    // a break. That code therefore runs only when a lookup came back null, and id then holds the
    // ID that failed.
    missingId: {
      id = 2131296559;
      // Lookups run in a fixed order and stop at the first absent view, so a layout missing
      // several views reports only the earliest one in this sequence.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // For example, if headerLayout is found but this lookup returns null, the break leaves id at
      // 2131296560, and that ID's resource name goes into the exception.
      id = 2131296560;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297734;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131297846;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131298038;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131298039;
      LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimation == null) {
        break missingId;
      }

      id = 2131299403;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131299420;
      RelativeLayout bluetoothLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLayout == null) {
        break missingId;
      }

      id = 2131299426;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131299567;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = 2131300186;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131300216;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131300248;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131300466;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131300576;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131300755;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131300772;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only after every lookup in the block succeeded, so all arguments are non-null as
      // the constructor's annotations require.
      return new FragmentSearchBluetoothBinding((RelativeLayout) rootView, headerLayout, titleText,
          backIcon, searchIcon, closeIcon, loadingAnimation, scanAnimation, emptyLayout,
          bluetoothLayout, listLayout, deviceList, tipText, statusText, hintText, countText,
          nameText, addressText, actionText);
    }
    // getResourceName turns the integer into its package:type/entry name for the message; an ID
    // with no resource name would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown whenever the view tree lacks any view this binding requires; it is unchecked, so
    // callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
