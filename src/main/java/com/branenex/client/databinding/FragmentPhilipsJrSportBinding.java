/*
 * Gives typed access to the 25 required views of the jr sport layout, including four round
 * progress views (topProgress and bottomPr1 to bottomPr3) and their text labels. inflate creates
 * the tree from the layout resource and delegates to bind. bind can also be called on an existing
 * tree; it looks up every child and constructs the instance only if none is absent. The binding
 * keeps no state beyond these final references, so each instance is tied to exactly the tree it
 * was bound from, which getRoot returns.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;
import com.branenex.client.view.philips.widget.PhilipsRoundView;

/**
 * Binding of fragment_philips_jr_sport: data page of the partner sport screen (jr): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsJrSportBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and read only through getRoot. bind guarantees it is a
   * LinearLayout by casting before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomPr, bottomType and bottomValue fields with the same suffix from 1 to 3 are independent
   * references. The binding does not keep the three sets in step; that is left to the code writing
   * to them.
   */
  @NonNull
  public final PhilipsRoundView bottomPr1;

  @NonNull
  public final PhilipsRoundView bottomPr2;

  @NonNull
  public final PhilipsRoundView bottomPr3;

  @NonNull
  public final TextView bottomType1;

  @NonNull
  public final TextView bottomType2;

  @NonNull
  public final TextView bottomType3;

  @NonNull
  public final TextView bottomValue1;

  @NonNull
  public final TextView bottomValue2;

  @NonNull
  public final TextView bottomValue3;

  @NonNull
  public final TextView cadence;

  @NonNull
  public final LinearLayout cadenceLayout;

  @NonNull
  public final TextView calorieValue;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView countRemaining;

  @NonNull
  public final TextView encourageSub1;

  @NonNull
  public final TextView encourageSub2;

  @NonNull
  public final TextView freeCountValue;

  @NonNull
  public final LinearLayout freeLayout;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final TextView targetNumber;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final PhilipsRoundView topProgress;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this private constructor, after confirming that all 25 views exist. The
   * arguments are stored unchanged in their same-named fields.
   */
  private FragmentPhilipsJrSportBinding(@NonNull LinearLayout rootView, @NonNull PhilipsRoundView bottomPr1, @NonNull PhilipsRoundView bottomPr2, @NonNull PhilipsRoundView bottomPr3, @NonNull TextView bottomType1, @NonNull TextView bottomType2, @NonNull TextView bottomType3, @NonNull TextView bottomValue1, @NonNull TextView bottomValue2, @NonNull TextView bottomValue3, @NonNull TextView cadence, @NonNull LinearLayout cadenceLayout, @NonNull TextView calorieValue, @NonNull LinearLayout countLayout, @NonNull TextView countRemaining, @NonNull TextView encourageSub1, @NonNull TextView encourageSub2, @NonNull TextView freeCountValue, @NonNull LinearLayout freeLayout, @NonNull ImageView ivTargetComplete, @NonNull TextView targetNumber, @NonNull TextView timeElapsed, @NonNull LinearLayout timeLayout, @NonNull TextView timeRemaining, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bottomPr1 = bottomPr1;
    this.bottomPr2 = bottomPr2;
    this.bottomPr3 = bottomPr3;
    this.bottomType1 = bottomType1;
    this.bottomType2 = bottomType2;
    this.bottomType3 = bottomType3;
    this.bottomValue1 = bottomValue1;
    this.bottomValue2 = bottomValue2;
    this.bottomValue3 = bottomValue3;
    this.cadence = cadence;
    this.cadenceLayout = cadenceLayout;
    this.calorieValue = calorieValue;
    this.countLayout = countLayout;
    this.countRemaining = countRemaining;
    this.encourageSub1 = encourageSub1;
    this.encourageSub2 = encourageSub2;
    this.freeCountValue = freeCountValue;
    this.freeLayout = freeLayout;
    this.ivTargetComplete = ivTargetComplete;
    this.targetNumber = targetNumber;
    this.timeElapsed = timeElapsed;
    this.timeLayout = timeLayout;
    this.timeRemaining = timeRemaining;
    this.topProgress = topProgress;
    this.tvTime = tvTime;
  }

  /**
   * Returns the exact view passed to bind, typed as LinearLayout, which narrows the return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent overload: the view is neither attached nor given parent layout parameters, so
   * placing getRoot() into a container falls to the caller.
   */
  @NonNull
  public static FragmentPhilipsJrSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhilipsJrSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the inflated root itself. With true
    // it would return parent, and bind would then search the parent's tree and cast parent to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_philips_jr_sport, parent, false);
    // Manual attaching keeps that return value while still honouring the flag. Callers passing
    // true must give a non-null parent, since parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhilipsJrSportBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted ID. Because it outlives the labeled block, the code after
    // a break knows which lookup failed.
    int id;
    // Lookups follow alphabetical ID order, from bottom_pr1 to tv_time. The first absent view
    // breaks out, so later IDs are never checked and the error names only that first one.
    missingId: {
      id = R.id.bottom_pr1;
      // The generic result is cast to the declared type on assignment. If bottom_pr1 names a view
      // that is not the custom round view, ClassCastException is thrown instead of taking the
      // missing-view path.
      PhilipsRoundView bottomPr1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr1 == null) {
        break missingId;
      }

      id = R.id.bottom_pr2;
      PhilipsRoundView bottomPr2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr2 == null) {
        break missingId;
      }

      id = R.id.bottom_pr3;
      PhilipsRoundView bottomPr3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr3 == null) {
        break missingId;
      }

      id = R.id.bottom_type1;
      TextView bottomType1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType1 == null) {
        break missingId;
      }

      id = R.id.bottom_type2;
      TextView bottomType2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType2 == null) {
        break missingId;
      }

      id = R.id.bottom_type3;
      TextView bottomType3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType3 == null) {
        break missingId;
      }

      id = R.id.bottom_value1;
      TextView bottomValue1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue1 == null) {
        break missingId;
      }

      id = R.id.bottom_value2;
      TextView bottomValue2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue2 == null) {
        break missingId;
      }

      id = R.id.bottom_value3;
      TextView bottomValue3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue3 == null) {
        break missingId;
      }

      id = R.id.cadence;
      TextView cadence = ViewBindings.findChildViewById(rootView, id);
      if (cadence == null) {
        break missingId;
      }

      id = R.id.cadence_layout;
      LinearLayout cadenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (cadenceLayout == null) {
        break missingId;
      }

      id = R.id.calorie_value;
      TextView calorieValue = ViewBindings.findChildViewById(rootView, id);
      if (calorieValue == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.count_remaining;
      TextView countRemaining = ViewBindings.findChildViewById(rootView, id);
      if (countRemaining == null) {
        break missingId;
      }

      id = R.id.encourage_sub1;
      TextView encourageSub1 = ViewBindings.findChildViewById(rootView, id);
      if (encourageSub1 == null) {
        break missingId;
      }

      id = R.id.encourage_sub2;
      TextView encourageSub2 = ViewBindings.findChildViewById(rootView, id);
      if (encourageSub2 == null) {
        break missingId;
      }

      id = R.id.free_count_value;
      TextView freeCountValue = ViewBindings.findChildViewById(rootView, id);
      if (freeCountValue == null) {
        break missingId;
      }

      id = R.id.free_layout;
      LinearLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
        break missingId;
      }

      id = R.id.iv_target_complete;
      ImageView ivTargetComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetComplete == null) {
        break missingId;
      }

      id = R.id.target_number;
      TextView targetNumber = ViewBindings.findChildViewById(rootView, id);
      if (targetNumber == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      id = R.id.top_progress;
      PhilipsRoundView topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all 25 lookups returned views. A root that is not a LinearLayout fails
      // the cast here with ClassCastException.
      return new FragmentPhilipsJrSportBinding((LinearLayout) rootView, bottomPr1, bottomPr2, bottomPr3, bottomType1, bottomType2, bottomType3, bottomValue1, bottomValue2, bottomValue3, cadence, cadenceLayout, calorieValue, countLayout, countRemaining, encourageSub1, encourageSub2, freeCountValue, freeLayout, ivTargetComplete, targetNumber, timeElapsed, timeLayout, timeRemaining, topProgress, tvTime);
    }
    // getResourceName maps the failing int back to a readable name, such as
    // com.branenex.client:id/tv_time, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so any caller holding an instance can rely on
    // every field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
