/*
 * Gives typed, final references to the views of one inflated layout whose root is a
 * RelativeLayout, mixing platform widgets with RecyclerViews, a ViewPager2, a TabLayout, two
 * Lottie animations, a banner and app-defined views. inflate creates the tree from a layout
 * resource and passes its root to bind. bind looks up every child by ID in field order, keeping
 * the current ID so a failure can name it. It builds the binding only when every lookup succeeds;
 * otherwise it throws. Callers then reach views through the public fields and the root through
 * getRoot.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.auth.R;
import com.branenex.client.views.promotion.video.VerticalVideo;
import com.branenex.client.widget.ClipFragLayout;
import com.to.aboomy.pager2banner.Banner;

public final class ActivityZalraTorBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that narrower type; only the cast at the end of
   * bind makes this hold.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * Its ID comes from the imported R class rather than from a numeric literal in bind, so its
   * value is whatever that class defines.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final View dividerView;

  /**
   * The first of two Lottie views; each is found under its own ID, and neither lookup depends on
   * the other.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final RelativeLayout layoutThird;

  /**
   * An app-defined type, found the same way as platform widgets: bind only checks that a view with
   * the ID exists and is assignable to this type.
   */
  @NonNull
  public final ClipFragLayout clipFragLayout;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  /**
   * Declared between the recycler views and the tab layout, and bind looks it up in that same
   * position, not in ID order.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final TextView textTwelfth;

  @NonNull
  public final TextView textThirteenth;

  @NonNull
  public final VerticalVideo verticalVideo;

  @NonNull
  public final ImageView imageSeventh;

  @NonNull
  public final RelativeLayout layoutFourth;

  @NonNull
  public final LottieAnimationView lottieAnimationSecond;

  /**
   * Argument order must match the call at the end of bind exactly; many parameters share a type,
   * so swapping two TextViews there would still compile and quietly wire the wrong views.
   */
  private ActivityZalraTorBinding(@NonNull RelativeLayout rootView, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull ImageView imageFifth, @NonNull ImageView imageSixth,
      @NonNull View dividerView, @NonNull LottieAnimationView lottieAnimation,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull RelativeLayout layoutThird, @NonNull ClipFragLayout clipFragLayout,
      @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView recyclerThird, @NonNull Banner banner, @NonNull TabLayout tabLayout,
      @NonNull TextView textFifth, @NonNull TextView textSixth, @NonNull TextView textSeventh,
      @NonNull TextView textEighth, @NonNull TextView textNinth, @NonNull TextView textTenth,
      @NonNull TextView textEleventh, @NonNull TextView textTwelfth, @NonNull TextView textThirteenth,
      @NonNull VerticalVideo verticalVideo, @NonNull ImageView imageSeventh,
      @NonNull RelativeLayout layoutFourth, @NonNull LottieAnimationView lottieAnimationSecond) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.contentLayout = contentLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.dividerView = dividerView;
    this.lottieAnimation = lottieAnimation;
    this.viewPager = viewPager;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.layoutThird = layoutThird;
    this.clipFragLayout = clipFragLayout;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.banner = banner;
    this.tabLayout = tabLayout;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.verticalVideo = verticalVideo;
    this.imageSeventh = imageSeventh;
    this.layoutFourth = layoutFourth;
    this.lottieAnimationSecond = lottieAnimationSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalraTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container-specific
    // layout parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalraTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so LayoutInflater returns the new root, which bind
    // must receive. The parent, if any, is used only to build the root's layout parameters.
    View root = inflater.inflate(2131492992, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalraTorBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Breaking out of this block skips the constructor call and goes straight to the exception;
    // each lookup below either succeeds or breaks.
    missingId: {
      id = 2131296689;
      // findChildViewById returns null when no view under rootView has this ID; a match of the
      // wrong type throws ClassCastException at the assignment instead.
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131296846;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Uses a constant from the imported R class; the lookup and null check work as for the
      // numeric IDs.
      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297179;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131297727;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131297728;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = 2131297898;
      ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = 2131297901;
      ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = 2131298033;
      // Typed as plain View, so any widget with this ID is accepted; only a missing ID makes this
      // step fail.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = 2131298919;
      // The pager is only located here; no adapter or page state is set up by this binding.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131298951;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131298952;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131299260;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131299261;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131299432;
      RelativeLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = 2131299525;
      // Lookups of app-defined views follow the same rule: found and assignable, or the block is
      // left.
      ClipFragLayout clipFragLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipFragLayout == null) {
        break missingId;
      }

      id = 2131299612;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = 2131299617;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = 2131299618;
      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThird == null) {
        break missingId;
      }

      // Lookup order follows field order, not ID order: this ID is lower than the recycler IDs
      // just before it. If both recyclerThird and banner are missing, id holds 2131299618 when the
      // block is left, so recyclerThird is the one reported.
      id = 2131299551;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131299983;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131300041;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131300432;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = 2131300433;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = 2131300482;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      // Also out of ID order: 2131300150 is lower than textEighth's 2131300482. If both views are
      // missing, the message names textEighth's ID, because that lookup runs first.
      id = 2131300150;
      TextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = 2131300651;
      TextView textTenth = ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      id = 2131300652;
      TextView textEleventh = ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      id = 2131300656;
      TextView textTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (textTwelfth == null) {
        break missingId;
      }

      id = 2131300939;
      TextView textThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (textThirteenth == null) {
        break missingId;
      }

      id = 2131301133;
      // Like the other custom views, this one is found but not configured; any setup is left to
      // the caller.
      VerticalVideo verticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (verticalVideo == null) {
        break missingId;
      }

      id = 2131301140;
      ImageView imageSeventh = ViewBindings.findChildViewById(rootView, id);
      if (imageSeventh == null) {
        break missingId;
      }

      id = 2131301142;
      RelativeLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = 2131301327;
      LottieAnimationView lottieAnimationSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationSecond == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException for any other type.
      return new ActivityZalraTorBinding((RelativeLayout) rootView, textFirst, textSecond,
          contentLayout, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, imageSixth,
          dividerView, lottieAnimation, viewPager, layoutFirst, layoutSecond, textThird, textFourth,
          layoutThird, clipFragLayout, recyclerFirst, recyclerSecond, recyclerThird, banner,
          tabLayout, textFifth, textSixth, textSeventh, textEighth, textNinth, textTenth,
          textEleventh, textTwelfth, textThirteenth, verticalVideo, imageSeventh, layoutFourth,
          lottieAnimationSecond);
    }
    // Converts the failing ID to its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
