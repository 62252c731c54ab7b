/*
 * Binds the scene-detail screen's layout to typed view references. Callers use inflate to build
 * the tree from R.layout.activity_scene_detail, and inflate passes the root to bind. bind looks up
 * each of the 28 required children by ID and, only when every one is found, passes them to the
 * private constructor, which stores them in public final fields. The root is kept privately and
 * handed out by getRoot. If any child is absent, bind throws instead of returning, so a binding
 * object never holds a null view.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivitySceneDetailBinding implements ViewBinding {
  /**
   * The root as a ConstraintLayout; bind casts it before construction, and getRoot returns this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout confirm;

  @NonNull
  public final RelativeLayout confirmLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed ConstraintLayout even though it sits among image views; bind only accepts a view of that
   * type under R.id.iv_bg_blur.
   */
  @NonNull
  public final ConstraintLayout ivBgBlur;

  @NonNull
  public final ImageView ivMask;

  /**
   * Declared as plain View, so whatever view type carries R.id.iv_tool_bar_bg is accepted with no
   * narrower type check.
   */
  @NonNull
  public final View ivToolBarBg;

  @NonNull
  public final FrameLayout nestScrollBottom;

  /**
   * This and roundedAvatar are separate ImageLoaderView instances, found under the distinct IDs
   * round_avatar and rounded_avatar.
   */
  @NonNull
  public final ImageLoaderView roundAvatar;

  @NonNull
  public final ImageLoaderView roundedAvatar;

  @NonNull
  public final ImageView selectImage0;

  @NonNull
  public final ImageView selectImage1;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final LinearLayout slidingBodyLl;

  @NonNull
  public final LinearLayout slidingLayoutFocus;

  @NonNull
  public final LinearLayout slidingLayoutUnfocussed;

  @NonNull
  public final LinearLayout slidingTabsLl;

  @NonNull
  public final ProgressBar spinnerDownload;

  @NonNull
  public final View titleBorder;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only way to get an instance. Each argument is stored unchanged, with
   * no lookup or check here. The parameters match by position with the arguments in bind. Several
   * share a type (nine TextViews, five LinearLayouts), so swapping two of them would still compile
   * but bind the wrong views.
   */
  private ActivitySceneDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RelativeLayout confirm, @NonNull RelativeLayout confirmLayout,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout ivBgBlur, @NonNull ImageView ivMask,
      @NonNull View ivToolBarBg, @NonNull FrameLayout nestScrollBottom,
      @NonNull ImageLoaderView roundAvatar, @NonNull ImageLoaderView roundedAvatar,
      @NonNull ImageView selectImage0, @NonNull ImageView selectImage1,
      @NonNull LinearLayout sliderLayout, @NonNull LinearLayout slidingBodyLl,
      @NonNull LinearLayout slidingLayoutFocus, @NonNull LinearLayout slidingLayoutUnfocussed,
      @NonNull LinearLayout slidingTabsLl, @NonNull ProgressBar spinnerDownload,
      @NonNull View titleBorder, @NonNull TextView tvBarTitle, @NonNull TextView tvDesc,
      @NonNull TextView tvDifficulty, @NonNull TextView tvHour, @NonNull TextView tvInstruction,
      @NonNull TextView tvLevel, @NonNull TextView tvNum, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.button = button;
    this.confirm = confirm;
    this.confirmLayout = confirmLayout;
    this.ivBack = ivBack;
    this.ivBgBlur = ivBgBlur;
    this.ivMask = ivMask;
    this.ivToolBarBg = ivToolBarBg;
    this.nestScrollBottom = nestScrollBottom;
    this.roundAvatar = roundAvatar;
    this.roundedAvatar = roundedAvatar;
    this.selectImage0 = selectImage0;
    this.selectImage1 = selectImage1;
    this.sliderLayout = sliderLayout;
    this.slidingBodyLl = slidingBodyLl;
    this.slidingLayoutFocus = slidingLayoutFocus;
    this.slidingLayoutUnfocussed = slidingLayoutUnfocussed;
    this.slidingTabsLl = slidingTabsLl;
    this.spinnerDownload = spinnerDownload;
    this.titleBorder = titleBorder;
    this.tvBarTitle = tvBarTitle;
    this.tvDesc = tvDesc;
    this.tvDifficulty = tvDifficulty;
    this.tvHour = tvHour;
    this.tvInstruction = tvInstruction;
    this.tvLevel = tvLevel;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. With true, LayoutInflater returns the parent
    // rather than the layout's own root, and bind would then search the wrong tree and cast the
    // wrong view. The parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_scene_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails with a
      // NullPointerException. The root is added only after inflation, and before any child lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: every failed lookup breaks out to the code after it, with id still holding
    // the ID that failed. The success path leaves through the return inside, so the throw below
    // runs only on a miss.
    missingId: {
      // The order of lookups decides which ID is reported. If both button and tv_type are missing,
      // the error names button, because checking stops at the first null.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.confirm;
      RelativeLayout confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      RelativeLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_blur;
      ConstraintLayout ivBgBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBlur == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_tool_bar_bg;
      View ivToolBarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivToolBarBg == null) {
        break missingId;
      }

      id = R.id.nest_scroll_bottom;
      FrameLayout nestScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollBottom == null) {
        break missingId;
      }

      id = R.id.round_avatar;
      ImageLoaderView roundAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roundAvatar == null) {
        break missingId;
      }

      id = R.id.rounded_avatar;
      ImageLoaderView roundedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roundedAvatar == null) {
        break missingId;
      }

      id = R.id.select_image_0;
      ImageView selectImage0 = ViewBindings.findChildViewById(rootView, id);
      if (selectImage0 == null) {
        break missingId;
      }

      id = R.id.select_image_1;
      ImageView selectImage1 = ViewBindings.findChildViewById(rootView, id);
      if (selectImage1 == null) {
        break missingId;
      }

      id = R.id.slider_layout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.sliding_body_ll;
      LinearLayout slidingBodyLl = ViewBindings.findChildViewById(rootView, id);
      if (slidingBodyLl == null) {
        break missingId;
      }

      id = R.id.sliding_layout_focus;
      LinearLayout slidingLayoutFocus = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayoutFocus == null) {
        break missingId;
      }

      id = R.id.sliding_layout_unfocussed;
      LinearLayout slidingLayoutUnfocussed = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayoutUnfocussed == null) {
        break missingId;
      }

      id = R.id.sliding_tabs_ll;
      LinearLayout slidingTabsLl = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabsLl == null) {
        break missingId;
      }

      id = R.id.spinner_download;
      ProgressBar spinnerDownload = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDownload == null) {
        break missingId;
      }

      id = R.id.title_border;
      View titleBorder = ViewBindings.findChildViewById(rootView, id);
      if (titleBorder == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout, even though every child was found.
      return new ActivitySceneDetailBinding((ConstraintLayout) rootView, button, confirm,
          confirmLayout, ivBack, ivBgBlur, ivMask, ivToolBarBg, nestScrollBottom, roundAvatar,
          roundedAvatar, selectImage0, selectImage1, sliderLayout, slidingBodyLl,
          slidingLayoutFocus, slidingLayoutUnfocussed, slidingTabsLl, spinnerDownload, titleBorder,
          tvBarTitle, tvDesc, tvDifficulty, tvHour, tvInstruction, tvLevel, tvNum, tvTitle, tvType);
    }
    // Turns the failing integer ID into its full resource name (package, type and entry) for a
    // readable message. Resources throws NotFoundException instead if the ID has no name in this
    // resource table.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
