/*
 * Runs the screen for composing a post from text, up to nine images, an optional location,
 * mentioned users and a coach flag, and hands the result to the presenter for publishing. Picker,
 * preview and location screens report back through onActivityResult, which rebuilds the image grid
 * through setSelectedImages. When the post is published, a text-only post goes straight to
 * publishPost; otherwise the images are uploaded first, and each reported URL is counted in
 * onImageUploaded until the last one triggers publishPost. A successful publish returns result
 * 11005 with the post fields and closes the screen, while a failure only hides the loading
 * overlay.
 */
package com.branenex.client.views.publisher;

import presenter.LocationPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.BlockAdapter;
import app.ui.adapters.FocusNameAdapter;
import app.ui.adapters.ImagePickerAdapter;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.style.citypickerview.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.views.publisher.bean.BlockBean;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.branenex.client.widget.ScrollEnableGridLayoutManager;
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity;
import com.branenex.client.widget.imagepicker.ui.ImagePreviewDelActivity;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;

import com.branenex.client.widget.imagepicker.ImagePicker;

@QAPMInstrumented
public class PublisherActivity extends BaseModelActivity<LocationPresenter> implements OnItemMultiClickListener, PublishFocusFragment.OnFocusClickListener {

    private RelativeLayout rlRootView;
    private ImageView ivClose;
    private TextView tvLoadingContent;
    private TextView tvLayoutManager;
    private EditText etContent;
    private RelativeLayout rlLocation;
    private RelativeLayout rlLoading;
    private TextView tvLocation;
    private Switch switchCoach;
    private LinearLayout llToolbar;
    private LinearLayout llChannelToggle;
    private ImageView ivLocationIcon;
    private ImageView ivAt;
    private ImageView ivPhotoIcon;
    private ImageView ivCoachIcon;
    private String lat;
    private String lng;
    /**
     * Backs the image grid; its item list is the items field below.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Holds the selected images followed by one BlockBean add tile while fewer than nine are
     * shown, so a size of at most 1 means no image is attached.
     */
    private Items items = new Items();
    /**
     * Users picked in the mention panel, in pick order; onFocusClick appends without checking, so
     * the same user can appear twice.
     */
    private Items focusList = new Items();
    private boolean isCoach = false;
    private ImagePicker imagePicker = ImagePicker.getInstance();
    /**
     * The full selection passed to the picker and preview screens; after an add result it can
     * exceed nine, while only its first nine entries reach the grid.
     */
    private ArrayList<ImageItem> imageList = new ArrayList<>();
    /**
     * Number of images shown in the grid, set by setSelectedImages and used by checkAllUploaded as
     * the upload target.
     */
    private int successImageSize;
    // number of images whose upload has finished
    private int uploadedCount;
    /**
     * Empty means no location was chosen; the location result clears it again when the user picks
     * the hide-location entry.
     */
    private String country = "";
    private String courseId = "";
    /**
     * "0" unless launch supplied "1" or "2"; "2" pre-checks the coach switch and sends courseId
     * with the post, and "1" hides the channel rows.
     */
    private String channelType = "0";
    private MultiTypeAdapter focusAdapter = new MultiTypeAdapter();
    /**
     * Used with contains and replaceAll; as a regex "@" has no special meaning, so every literal
     * "@" is matched.
     */
    private String mentionData = "@";
    private LinearLayout llMentionPanel;
    private LinearLayout llMention;

    @Override
    public LocationPresenter newPresent() {
        return new LocationPresenter();
    }

    @Override
    protected void initImmersionBar() {

        ImmersionBar
                .with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.0F)
                .titleBar(2131299919)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publisher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are read first because initView picks the channel row visibility from courseId
        // and channelType, and bindListeners needs the views that initView looks up.
        readIntentExtras();
        initView();
        bindListeners();
        addFocusFragment();
    }

    public void initView() {
        rlRootView = findViewById(R.id.rl_root_view);
        ivClose = findViewById(R.id.iv_close);
        tvLoadingContent = findViewById(R.id.tv_loading_content);
        tvLayoutManager = findViewById(R.id.tv_publish);
        etContent = findViewById(R.id.et_content);
        rlLocation = findViewById(R.id.rl_location);
        tvLocation = findViewById(R.id.tv_location);
        RelativeLayout rlChannel = findViewById(R.id.rl_channel);
        rlLoading = findViewById(2131299289);
        switchCoach = findViewById(R.id.switch_coach);
        llToolbar = findViewById(R.id.ll_toolbar);
        ivLocationIcon = findViewById(R.id.iv_location_icon);
        llChannelToggle = findViewById(R.id.ll_channel_toggle);
        ivPhotoIcon = findViewById(R.id.iv_photo_icon);
        ivAt = findViewById(R.id.iv_at);
        ivCoachIcon = findViewById(R.id.iv_coach_icon);
        llMentionPanel = findViewById(R.id.ll_mention_panel);
        llMention = findViewById(R.id.ll_mention);
        RecyclerView rvBlock = findViewById(R.id.rv_block_image);
        // Turning off change animations keeps cells from cross-fading when notifyDataSetChanged
        // redraws the grid.
        DefaultItemAnimator animator = (DefaultItemAnimator) rvBlock.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The grid has two view types, the add tile and an image thumbnail; both adapters are
        // given this activity, which implements the multi-click listener.
        adapter.register(BlockBean.class, new BlockAdapter(this, this));
        adapter.register(ImageItem.class, new ImagePickerAdapter(this, this));
        // Four columns with one span per cell, so nine images fill three rows and the add tile
        // follows the last image.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rvBlock.setLayoutManager(manager);
        items.add(new BlockBean());
        adapter.setItems(items);
        rvBlock.setAdapter(adapter);
        RecyclerView rvFocusName = findViewById(R.id.rv_focus_name);
        DefaultItemAnimator focusAnmiator = (DefaultItemAnimator) rvFocusName.getItemAnimator();
        focusAnmiator.setSupportsChangeAnimations(false);
        focusAdapter.register(FocusBean.class, new FocusNameAdapter(this, this));
        // The total span count is the usable width in pixels (screen width minus 32dp), so each
        // mention chip below claims a span equal to its own pixel width, and the chips wrap to a
        // new row once the width runs out.
        ScrollEnableGridLayoutManager focusLayoutManager = new ScrollEnableGridLayoutManager(this, ImageUtils.getScreenWidthWithContext(this) - ImageUtils.dpToPxWithContext(this, 32.0F));
        focusLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // span width follows the rendered width of the " @name " label
                Paint mTextPaint = new TextPaint();
                mTextPaint.setTextSize(12F);
                String name = " @" + ((FocusBean) focusList.get(position)).getName() + " ";
                int width = (int) mTextPaint.measureText(name);
                // Example: a label that measures 30 gives dpToPx(58), which is 174 pixels of the
                // row at a density of 3.
                return ImageUtils.dpToPxWithContext(PublisherActivity.this, width + 28);
            }
        });
        focusLayoutManager.setScrollEnabled(false);
        rvFocusName.setLayoutManager(focusLayoutManager);
        focusAdapter.setItems(focusList);
        rvFocusName.setAdapter(focusAdapter);
        // Channel rows appear only for a course post, that is, when a course id is present and the
        // channel is not "1".
        if (FormatUtils.isBlank(courseId) || "1".equals(channelType)) {
            rlChannel.setVisibility(View.GONE);
            llChannelToggle.setVisibility(View.GONE);
        } else {
            rlChannel.setVisibility(View.VISIBLE);
            llChannelToggle.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        // Each click handler runs its action first and then reports the click to the analytics
        // tracker.
        ivClose.setOnClickListener(this::onBackClicked);
        rlLoading.setOnClickListener(PublisherActivity::onLoadingClicked);
        llMentionPanel.setOnClickListener(PublisherActivity::onMentionPanelClicked);
        tvLayoutManager.setOnClickListener(this::onPublishClicked);
        rlLocation.setOnClickListener(this::onLocationTextClicked);
        ivLocationIcon.setOnClickListener(this::onLocationIconClicked);
        ivPhotoIcon.setOnClickListener(this::onPhotoClicked);
        llChannelToggle.setOnClickListener(this::onCoachToggleClicked);
        ivAt.setOnClickListener(this::onAtButtonClicked);
        llMention.setOnClickListener(this::onMentionBarClicked);
        switchCoach.setOnCheckedChangeListener(this::onCoachChecked);
        // The check listener is attached first, so this call runs onCoachChecked, sets isCoach to
        // true and updates the icon.
        if ("2".equals(channelType)) {
            switchCoach.setChecked(true);
        }
        // The observer's two callbacks either hide the toolbar and move focus to the root view, or
        // show the toolbar again.
        KeyboardObserver observer = new KeyboardObserver(this);
        observer.setListener(new PositionListener() {
            @Override
            public void onPositionChanged(int heightChange) {
                llToolbar.setVisibility(View.GONE);
                rlRootView.requestFocus();
            }

            @Override
            public void onPositionSelected(int heightChange) {
                llToolbar.setVisibility(View.VISIBLE);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // typing "@" opens the mention panel instead of inserting the character
                if (charSequence.toString().contains(mentionData)) {
                    llMentionPanel.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every "@" is stripped; setText re-enters this watcher, but the second pass finds
                // no "@", so the watcher does not loop.
                String content = editable.toString().replaceAll(mentionData, "");
                if (editable.toString().contains(mentionData)) {
                    etContent.setText(content);
                }
                // The publish button looks empty only when the trimmed text is empty and the grid
                // holds just the add tile.
                if (content.trim().length() <= 0 && items.size() <= 1) {
                    tvLayoutManager.setBackgroundResource(R.drawable.shape_empty_publish);
                } else {
                    // Example: pasting 520 characters keeps the first 500 and moves the cursor to
                    // the end; the nested watcher pass sees 500 characters and stops.
                    if (content.length() > 500) {
                        etContent.setText(content.substring(0, 500));
                        etContent.setSelection(etContent.getText().toString().length());
                        android.widget.Toast.makeText(context, "最多输入500字", Toast.LENGTH_SHORT).show();
                    }
                    tvLayoutManager.setBackgroundResource(R.drawable.shape_publish_has_content);
                }
            }
        });
    }

    /**
     * Caller tags map to channel codes, and any other tag adds no extra, so the screen falls back
     * to "0"; channelType must be non-null because equals is called on it.
     */
    public static void launch(Activity activity, int requestCode, String courseId, String channelType) {
        Intent intent = new Intent(activity, PublisherActivity.class);
        intent.putExtra("course_id", courseId);
        if (channelType.equals("channel_course_detail")) {
            intent.putExtra("channel_type", "2");
        } else if (channelType.equals("channel_user_profile")) {
            intent.putExtra("channel_type", "1");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        // Missing extras keep the field defaults of an empty course id and channel "0".
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            courseId = getIntent().getStringExtra("course_id");
        }
        if (getIntent() != null && getIntent().getStringExtra("channel_type") != null) {
            channelType = getIntent().getStringExtra("channel_type");
        }
    }

    /**
     * The mention panel fragment reports picks through onFocusClick; commitAllowingStateLoss lets
     * the transaction go through even after the state has been saved.
     */
    private void addFocusFragment() {
        PublishFocusFragment fragment = PublishFocusFragment.newInstance();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_mention_in_panel, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * The picker is a shared singleton, so it is configured again on every open; its result
     * returns with request code 20005 and result code 1004.
     */
    private void openImagePicker() {
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", imageList);
        startActivityForResult(intent, 20005);
    }

    private void openLocation() {
        LocationActivity.start(this);
    }

    /**
     * The preview screen returns an edited list with request code 1003 and result code 1005, which
     * replaces the selection.
     */
    private void previewImages(int position) {
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", imageList);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        startActivityForResult(intentPreview, 1003);
    }

    private void publish() {
        // The visible loading overlay doubles as the in-flight flag, so a second tap during upload
        // or publish does nothing.
        if (etContent.getText().toString().trim().length() <= 0 && items.size() <= 1) {
            return;
        }
        if (rlLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        rlLoading.setVisibility(View.VISIBLE);
        String content = etContent.getText().toString().trim();
        // Only ImageItem entries are collected, which skips the add tile.
        ArrayList<ImageItem> submitImageList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ImageItem) {
                submitImageList.add((ImageItem) items.get(i));
            }
        }
        if (submitImageList.size() == 0) {
            tvLoadingContent.setText("发帖中");
            // The course id is sent only for channel "2"; other channels send an empty string.
            getPresent().publishPost(content, null, country, lng, lat, "2".equals(channelType) ? courseId : "", channelType, isCoach, focusList);
        } else {
            tvLoadingContent.setText("图片上传中");
            // The counter is reset before each upload round so that checkAllUploaded counts from
            // zero.
            uploadedCount = 0;
            uploadImages(submitImageList);
        }
    }

    /**
     * Only request code 256 leads on to the picker, both here and in onRequestPermissionsResult.
     */
    private void requestPhotoPermission(int requestCode) {
        if (!PermissionUtils.isMediaGranted(this)) {
            PermissionUtils.showPermissionDialog(this, "Kestrel 为了预览发帖照片，需要访问您的相册", new PermissionUtils.PermissionCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.requestPermissions(PublisherActivity.this, PermissionUtils.getMediaPermissions(), requestCode);
                }

                @Override
                public void onCancel() {
                    PermissionDialogHelper.onCancel(this);
                }
            });
        } else {
            onPhotoPermissionGranted(requestCode);
        }
    }

    /**
     * updateCoachState sets the switch to the new value, and onCoachChecked then sees no change,
     * so the flag is not flipped twice.
     */
    private void toggleCoach() {
        isCoach = !isCoach;
        updateCoachState();
    }

    private void onPhotoPermissionGranted(int requestCode) {
        if (requestCode == 256) {
            openImagePicker();
        }
    }

    private void uploadImages(ArrayList<ImageItem> imageItems) {
        getPresent().uploadImages(imageItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11001) {
            String country = data.getStringExtra("country");
            if (country != null) {
                tvLocation.setText(country);
                // Choosing the "don't show location" entry resets the label colour and clears the
                // stored country, latitude and longitude.
                if ("不显示位置".equals(country)) {
                    tvLocation.setTextColor(Color.parseColor("#FF333333"));
                    this.country = "";
                    this.lat = null;
                    this.lng = null;
                    return;
                } else {
                    this.country = country;
                    tvLocation.setTextColor(Color.parseColor("#FFFF3F5C"));
                }
            }
            // Latitude and longitude are overwritten only when present, so an older value stays if
            // the result leaves them out.
            String lat = data.getStringExtra("lat");
            if (lat != null) {
                this.lat = lat;
            }
            String lng = data.getStringExtra("lng");
            if (lng != null) {
                this.lng = lng;
            }
        } else if (resultCode == 1004) {
            if (data != null && requestCode == 20005) {
                // The serializable extra is cast unchecked to a list of ImageItem.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                setSelectedImages(false, images);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                setSelectedImages(false, images);
            }
        } else if (resultCode == 11002) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                setSelectedImages(true, images);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With the mention panel open, back closes it and returns to typing with the cursor at the
        // end of the text; otherwise the screen closes.
        if (llMentionPanel.getVisibility() == View.VISIBLE) {
            hideMentionPanel();
            etContent.requestFocus();
            etContent.setSelection(etContent.getText().toString().length());
            showKeyboard();
        } else {
            closeActivity();
        }
    }

    @Override
    public void onBaseItemMultiClick(int clickLevel, int position, Object item) {
        switch (clickLevel) {
            // For 1091 the grid position also indexes imageList, since the grid's images are the
            // first nine entries of imageList in the same order.
            case 1091: {
                previewImages(position);
                break;
            }
            case MultiTypeClickAction.PUBLISHER_ADD_IMAGE_ITEM_SELECT: {
                requestPhotoPermission(256);
                break;
            }
            case 1093: {
                // 1093 removes the mention chip at the clicked position and redraws the chip list.
                focusList.remove(position);
                refreshFocusList();
            }
            default:
                break;
        }
    }

    public void onPublishSucceeded(String postId, String isCoach, String content, ArrayList<String> images, String address, ArrayList<FocusBean> focusBeans) {
        // A missing coach value is reported as "0" in the result.
        if (isCoach == null) {
            isCoach = "0";
        }
        showResultToast(true, "发布成功");
        Intent intent = new Intent();
        intent.putExtra("post_id", postId);
        intent.putExtra("content", content);
        intent.putExtra("image_list", images);
        intent.putExtra("is_coach", isCoach);
        intent.putExtra("address", address);
        intent.putParcelableArrayListExtra("focus", focusBeans);
        setResult(11005, intent);
        finish();
    }

    /**
     * Hiding the overlay lets publish run again.
     */
    public void onPublishFailed() {
        showResultToast(false, "发布失败，请重试");
        tvLoadingContent.setText("发布动态");
        rlLoading.setVisibility(View.GONE);
    }

    public void onImageUploaded(String imageUrl, int position) {
        // Positions outside the grid, or ones that land on the add tile, are ignored and do not
        // count toward completion.
        if (items.size() > position) {
            if (items.get(position) instanceof ImageItem) {
                ((ImageItem) items.get(position)).successUrl = imageUrl;
                checkAllUploaded();
            }
        }
    }

    /**
     * Example: with three images, the third reported URL raises the counter to 3, which matches
     * successImageSize and sends the post with the collected images.
     */
    public void checkAllUploaded() {
        // publish once every selected image has been uploaded
        if (++uploadedCount == successImageSize) {
            ArrayList<ImageItem> submitImageList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ImageItem) {
                    submitImageList.add((ImageItem) items.get(i));
                }
            }
            tvLoadingContent.setText("发帖中");
            getPresent().publishPost(etContent.getText().toString().trim(), submitImageList, country, lng, lat, "2".equals(channelType) ? courseId : "", channelType, isCoach, focusList);
        }
    }

    public void onUploadFailed() {
        showResultToast(false, "图片上传失败，请重试");
        tvLoadingContent.setText("发布动态");
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * With isAdd false the selection is replaced; with true it is appended, and the grid is then
     * rebuilt from imageList.
     */
    public void setSelectedImages(boolean isAdd, ArrayList<ImageItem> images) {
        if (images != null) {
            if (!isAdd) {
                imageList.clear();
            }
            imageList.addAll(images);
            items.clear();
            // Example: five images plus an add result of six gives eleven in imageList, while the
            // grid shows the first nine with no add tile and successImageSize becomes 9.
            if (imageList.size() >= 9) {
                items.addAll(imageList.subList(0, 9));
                successImageSize = 9;
            } else {
                if (imageList.size() > 0) {
                    items.addAll(imageList);
                    this.successImageSize = imageList.size();
                    items.add(new BlockBean());
                } else {
                    successImageSize = 0;
                    items.add(new BlockBean());
                }
            }
            // Unlike the text watcher, this check uses the untrimmed text length.
            if (etContent.getText().toString().length() > 0 || items.size() > 1) {
                tvLayoutManager.setBackgroundResource(R.drawable.shape_publish_has_content);
            } else {
                tvLayoutManager.setBackgroundResource(R.drawable.shape_empty_publish);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFocusClick(FocusBean focusBean) {
        hideMentionPanel();
        focusList.add(focusBean);
        refreshFocusList();
        etContent.requestFocus();
        etContent.setSelection(etContent.getText().toString().length());
        showKeyboard();
    }

    private void updateCoachState() {
        if (isCoach) {
            ivCoachIcon.setBackgroundResource(2131624172);
        } else {
            ivCoachIcon.setBackgroundResource(R.drawable.icon_coach);
        }
        // Setting the switch to the value it already has does not call the check listener again.
        switchCoach.setChecked(isCoach);
    }

    public void hideMentionPanel() {
        llMentionPanel.setVisibility(View.GONE);
    }

    public void refreshFocusList() {
        if (focusAdapter != null) {
            focusAdapter.notifyDataSetChanged();
        }
    }

    public void closeActivity() {
        finish();
    }

    public Activity getHostActivity() {
        return this;
    }

    public void showResultToast(boolean isSuccess, String message) {
        // The toast is shown only while the activity is alive, and any exception from showing it
        // is caught and dropped; the icon resource depends on isSuccess.
        try {
            if (context != null && getHostActivity() != null && !getHostActivity().isDestroyed()) {
                ToastUtils.showCustomToast(context, new ToastBean("follow_toast", isSuccess ?
                        2131624218 : 2131624217, "", message));
            }
        } catch (Exception e) {
        }
    }


    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        closeActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Attaching a click listener makes the overlay consume taps, so they do not reach the views
     * beneath it; the handler only records the click.
     */
    @SensorsDataInstrumented
    private static void onLoadingClicked(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Likewise consumes taps on the open mention panel.
     */
    @SensorsDataInstrumented
    private static void onMentionPanelClicked(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPublishClicked(View view) {
        publish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLocationTextClicked(View view) {
        openLocation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLocationIconClicked(View view) {
        openLocation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPhotoClicked(View view) {
        requestPhotoPermission(256);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCoachToggleClicked(View view) {
        toggleCoach();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAtButtonClicked(View view) {
        llMentionPanel.setVisibility(View.VISIBLE);
        hideKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMentionBarClicked(View view) {
        hideMentionPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCoachChecked(CompoundButton view, boolean isChecked) {
        // The guard skips the update when toggleCoach has already set the same value.
        if (isCoach != isChecked) {
            isCoach = isChecked;
            updateCoachState();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span includes the base class
        // setup.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
            return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The media grant is checked again instead of reading grantResults; on denial a toast
        // points the user to the permission settings.
        if (requestCode == 256) {
            if (PermissionUtils.isMediaGranted(this)) {
                onPhotoPermissionGranted(requestCode);
            } else {
                Toast.makeText(MyApplication.getAppContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
