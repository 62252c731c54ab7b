/*
 * Holds direct references to the views of a layout whose root is a ConstraintLayout, so callers
 * read fields instead of searching the view tree. The static bind method looks up each required
 * child by resource id in a fixed order. It stops at the first child that is absent. Otherwise it
 * passes the root and every child to the private constructor, and getRoot later hands back that
 * root. The constructor is private and only bind calls it, so every public field is set once there
 * and, being final, never changes afterwards.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.widget.GradientProgress;

public final class FragmentPlanOverviewBinding implements ViewBinding {
  /**
   * Root layout given to bind: the same object as its View argument, cast to ConstraintLayout, and
   * returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child view that bind found under one id; because they are
   * final, a different view tree needs a new binding instead of reassigned fields.
   */
  @NonNull
  public final GradientProgress progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView stageText;

  @NonNull
  public final TextView goalText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  /**
   * Only stores its arguments; the null checks all happen in bind before this runs, so an instance
   * obtained through bind has no null fields.
   */
  private FragmentPlanOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientProgress progress, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView summary, @NonNull TextView duration, @NonNull ImageView icon,
      @NonNull ImageView badge, @NonNull FrameLayout container, @NonNull TextView label,
      @NonNull ImageView arrow, @NonNull LottieAnimationView animation, @NonNull LinearLayout mainContent,
      @NonNull NestedScrollView scrollView, @NonNull TextView dateText,
      @NonNull TextView caloriesText, @NonNull TextView timeText, @NonNull TextView countText,
      @NonNull TextView stageText, @NonNull TextView goalText, @NonNull TextView rateText,
      @NonNull TextView levelText, @NonNull TextView noteText,
      @NonNull LottieAnimationView loadingAnimation, @NonNull TextView hintText,
      @NonNull TextView statusText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.summary = summary;
    this.duration = duration;
    this.icon = icon;
    this.badge = badge;
    this.container = container;
    this.label = label;
    this.arrow = arrow;
    this.animation = animation;
    this.mainContent = mainContent;
    this.scrollView = scrollView;
    this.dateText = dateText;
    this.caloriesText = caloriesText;
    this.timeText = timeText;
    this.countText = countText;
    this.stageText = stageText;
    this.goalText = goalText;
    this.rateText = rateText;
    this.levelText = levelText;
    this.noteText = noteText;
    this.loadingAnimation = loadingAnimation;
    this.hintText = hintText;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  /**
   * Narrows the View type declared by ViewBinding to ConstraintLayout, so callers need no cast to
   * use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child beneath rootView through ViewBindings.findChildViewById; a null
   * result for any id means the view tree passed in lacks a view this binding needs.
   */
  @NonNull
  public static FragmentPlanOverviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed, while
    // full success returns from inside, so the code after the block runs only on failure. For
    // example, if progress and title are found but subtitle is not, id equals R.id.subtitle on
    // exit and the exception names that resource.
    missingId: {
      id = R.id.progress;
      GradientProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131296582;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131297183;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.content;
      // The field name mainContent differs from the resource name content; the id used in this
      // lookup is what decides which view is bound.
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.calories_text;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.stage_text;
      TextView stageText = ViewBindings.findChildViewById(rootView, id);
      if (stageText == null) {
        break missingId;
      }

      id = R.id.goal_text;
      TextView goalText = ViewBindings.findChildViewById(rootView, id);
      if (goalText == null) {
        break missingId;
      }

      id = 2131300559;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131301333;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the root is a ConstraintLayout
      // and throws ClassCastException if it is not.
      return new FragmentPlanOverviewBinding((ConstraintLayout) rootView, progress, title, subtitle,
          summary, duration, icon, badge, container, label, arrow, animation, mainContent, scrollView,
          dateText, caloriesText, timeText, countText, stageText, goalText, rateText, levelText,
          noteText, loadingAnimation, hintText, statusText, footerText);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message, and throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a view tree that does not match this binding, rather than returning an object with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
