/*
 * View binding for activity_party_room. inflate or bind hands the root FrameLayout to the private
 * constructor, which looks up each child by id once and keeps it in a public final field for the
 * screen to use directly. Each field holds exactly what findViewById returned for its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;

/**
 * Binding for layout 'activity_party_room.xml' (party room screen).
 */
public final class ActivityPartyRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView roomNameText;

  @NonNull
  public final TextView timeAddressText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View nicknameView;

  @NonNull
  public final ViewPager seatPager;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView memberListButton;

  @NonNull
  public final View micButton;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final View cameraButton;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView bgmButton;

  @NonNull
  public final View leaveButton;

  @NonNull
  public final View exitButton;

  @NonNull
  public final View emojiMask;

  @NonNull
  public final LinearLayout emojiPanel;

  /**
   * The lookups run in field order. findViewById searches the whole tree under rootView, so nested
   * children are found as well as direct ones.
   */
  private ActivityPartyRoomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.roomNameText = rootView.findViewById(R.id.room_name_text);
    this.timeAddressText = rootView.findViewById(R.id.time_address_text);
    this.statusText = rootView.findViewById(R.id.status_text);
    this.nicknameView = rootView.findViewById(R.id.nickname_view);
    this.seatPager = rootView.findViewById(R.id.seat_pager);
    this.pageIndicator = rootView.findViewById(R.id.page_indicator);
    this.loadingView = rootView.findViewById(R.id.loading_view);
    this.memberListButton = rootView.findViewById(R.id.member_list_button);
    this.micButton = rootView.findViewById(R.id.mic_button);
    this.micIcon = rootView.findViewById(R.id.mic_icon);
    this.cameraButton = rootView.findViewById(R.id.camera_button);
    this.cameraIcon = rootView.findViewById(R.id.camera_icon);
    this.bgmButton = rootView.findViewById(R.id.bgm_button);
    this.leaveButton = rootView.findViewById(R.id.leave_button);
    this.exitButton = rootView.findViewById(R.id.exit_button);
    this.emojiMask = rootView.findViewById(R.id.emoji_mask);
    this.emojiPanel = rootView.findViewById(R.id.emoji_panel);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object that was passed to bind, typed as a FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPartyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand afterwards. This way the root is
    // attached at most once, and bind gets the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_party_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyRoomBinding bind(@NonNull View rootView) {
    // The cast requires the layout root to be a FrameLayout; any other view type throws
    // ClassCastException.
    return new ActivityPartyRoomBinding((FrameLayout) rootView);
  }
}
