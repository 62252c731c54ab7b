/*
 * Gives typed references to six buttons, three text inputs, two material switches, a status text,
 * an image and a section layout under a LinearLayout root. Instances come only from bind, so a
 * caller inflates the layout itself and passes in its root. bind looks each required id up beneath
 * that root in a fixed order. It builds the binding when all are present, and otherwise throws a
 * NullPointerException naming the first id it could not find.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.branenex.client.R;

/**
 * Every public field is final and set once in the private constructor, so a binding keeps the
 * views found under the one root bind was given.
 */
public final class ActivityNewDebugBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given root to that class; a root of another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * SwitchMaterial is the Material Components switch; the layout must declare that class for this
   * id or the assignment in bind fails.
   */
  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  /**
   * Arguments come in the order bind collects them; adding a view means extending the field list,
   * this signature and the bind call at the same position.
   */
  private ActivityNewDebugBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull Button sixthButton, @NonNull ImageView logoImage,
      @NonNull EditText inputText, @NonNull LinearLayout sectionLayout,
      @NonNull SwitchMaterial firstSwitch, @NonNull SwitchMaterial secondSwitch,
      @NonNull TextView statusText, @NonNull EditText firstInput, @NonNull EditText secondInput) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.logoImage = logoImage;
    this.inputText = inputText;
    this.sectionLayout = sectionLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.statusText = statusText;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the views under rootView; each result is
   * assigned straight to its field's type. A view of the wrong class under the right id therefore
   * fails with ClassCastException instead of the missing-view error. Example: if thirdButton and
   * secondSwitch are both absent, thirdButton is checked first and is the one named.
   */
  @NonNull
  public static ActivityNewDebugBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out leaves id set to the lookup that failed; only the success path returns from
    // inside, so the lines after this block run just on failure.
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixthButton;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.firstInput;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all fourteen child lookups
      // succeed, so a wrong root type surfaces last.
      return new ActivityNewDebugBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, sixthButton, logoImage, inputText, sectionLayout,
          firstSwitch, secondSwitch, statusText, firstInput, secondInput);
    }
    // Resolves the failing id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
