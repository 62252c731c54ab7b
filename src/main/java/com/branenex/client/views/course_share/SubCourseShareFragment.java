/*
 * Shows a full-screen bottom dialog with a two-sided card built from a course booking, and lets
 * the user flip the card, save it as an image, send it to WeChat chat or Moments, or copy its
 * share link. The booking arrives as a serialized argument, is read in initData to fill both card
 * faces and draw a QR code, and also picks the WeChat-group entry from a remote feature flag.
 * Saving and sharing both switch the card into share mode, capture cardLayout to a bitmap, then
 * switch it back. Saving first checks media permissions through a launcher registered in onAttach,
 * and a finished WeChat share is acknowledged in onResume through the isWechatShare flag.
 */
package com.branenex.client.views.course_share;

import app.api.ApiManager;

import animation.AnimationHelper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.WxApiHolder;
import app.util.PermissionUtils;
import app.util.ImageSaver;
import app.util.AppConstants;
import app.util.SchemeRouter2;
import app.util.DateUtils;
import app.util.SensorsTracker;
import app.util.EmptyUtils;
import app.util.AppUtil;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class SubCourseShareFragment extends BaseDialogFragment implements View.OnClickListener {
    private RelativeLayout cardLayout;
    private RelativeLayout headerLayout;
    private TextView headerTextView;
    private TextView flipHintView;
    private ImageView closeButton;
    private ImageView doneIcon;

    private ImageLoaderView slideImageView;
    private RelativeLayout frontCard;
    private TextView courseTitleView;
    private TextView coachInfoView;
    private TextView nickNameView;
    private ImageLoaderView avatarView;
    private TextView subscribedTextView;
    private TextView shareSubTextView;
    private TextView startDateView;
    private TextView startTimeView;
    private TextView detailInfoView;

    private RelativeLayout backCard;
    private TextView bookedTextView;
    private TextView backNickNameView;
    private TextView subscribedCountView;
    private TextView subtitleView;
    private TextView subscribedTimeView;
    private TextView shareTitleView;
    private ImageLoaderView bottomAvatarView;
    private LinearLayout flipLayout;

    private LinearLayout animatedGroup;

    private RelativeLayout bottomBar;
    private ImageLoaderView qrCodeView;
    private View footerView;
    private TextView saveHintView;
    private ImageView saveImageButton;
    private ImageView wechatButton;
    private ImageView momentsButton;
    private ImageView copyLinkButton;


    private AnimatorSet frontAnimator;
    private AnimatorSet backAnimator;

    /**
     * Starts true while the back card is the one shown, so the first flip turns the back card out
     * and the front card in and then clears the flag.
     */
    private boolean isFrontFacing = true;
    /**
     * Set after a WeChat request is sent; onResume reads it once to show the success toast and
     * call rollDice, then clears it.
     */
    private boolean isWechatShare = false;
    private SubscribeCourseBean subscribeCourseBean;
    private final ImageSaver imageSaver = new ImageSaver();
    /**
     * Registered in onAttach and unregistered in onDetach; saveWithPermission only launches it
     * after the user confirms the explanation dialog.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;


    private void saveWithPermission(int action) {
        // Any media permission still denied sends the user through the dialog; the launcher result
        // in onAttach checks again and saves only when none are left denied.
        List<String> denied = PermissionUtils.getDeniedPermissions(requireContext(), PermissionUtils.getMediaPermissions());
        if (denied.size() > 0) {
            PermissionUtils.showPermissionDialog(requireContext(),
                    "Fitora 为了保存分享照片，需要访问您的相册",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            permissionLauncher.launch(PermissionUtils.getMediaPermissions());
                        }
                    });
        } else {
            saveScreenshot(action);
        }
    }

    private void showQrCode(String url) {
        // A null or empty share link returns early, so the QR view keeps whatever image it had.
        if (EmptyUtils.isEmptyString(url)) {
            return;
        }
        BitMatrix bitMatrix = null;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, String> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The UTF-8 hint lets a link with non-ASCII characters be encoded; the matrix is
            // requested at the same 300 by 300 size the pixel loop below walks.
            bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hints);
        } catch (WriterException we) {
            we.printStackTrace();
        }

        int width = 300;
        int height = 300;
        // Row-major buffer: the pixel at h=2, w=5 lands at index 2*300+5 = 605.
        int[] pixels = new int[width * height];
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                if (bitMatrix.get(h, w)) {
                    pixels[h * width + w] = Color.BLACK;
                } else {
                    pixels[h * width + w] = Color.WHITE;
                }
            }
        }
        // RGB_565 is enough because every pixel is pure black or pure white, and it takes half the
        // memory of ARGB_8888.
        Bitmap qrBmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        qrCodeView.setImageBitmap(qrBmp);
    }

    private void flipCards() {
        // The front card starts GONE in initView, so it must be made visible before any flip
        // animates it in.
        frontCard.setVisibility(View.VISIBLE);

        if (!isFrontFacing) {
            // flip_out always runs on the face being hidden and flip_in on the face being
            // revealed; the two targets swap depending on which side is currently up, and the hint
            // text changes with the side.
            frontAnimator.setTarget(frontCard);
            backAnimator.setTarget(backCard);
            frontAnimator.start();
            backAnimator.start();
            isFrontFacing = true;
            flipHintView.setText("分享你的目标，让大家见证你的行动力");
        } else {
            frontAnimator.setTarget(backCard);
            backAnimator.setTarget(frontCard);
            frontAnimator.start();
            backAnimator.start();
            isFrontFacing = false;
            flipHintView.setText("邀请朋友加入和你一起运动吧");
        }
    }


    private void saveScreenshot(int action) {
        // Share mode shows the done icon, QR bar and save hint and hides the close and flip
        // controls, so the captured image carries the share layout rather than the interactive
        // one.
        setShareMode(true);
        Bitmap bitmap = captureView(cardLayout);
        if (bitmap == null) {
            AppUtil.showToast(getActivity(), "保存失败");
        } else {
            // The millisecond timestamp gives each saved image its own title, so repeated saves do
            // not share one name.
            saveBitmap(getActivity(), bitmap, "share_" + System.currentTimeMillis() + ".png");
        }
        // Restored on both branches, so a failed capture still returns the dialog to its normal
        // look.
        setShareMode(false);
    }

    private void bindWechatGroupEntry() {
        View groupLayout = rootView.findViewById(R.id.layout_share_group);
        View groupClick = rootView.findViewById(R.id.view_click_share_group);

        TextView groupTitle = (TextView) rootView.findViewById(R.id.tv_group_title);
        TextView groupSubtitle = (TextView) rootView.findViewById(R.id.tv_group_subtitle);
        FeatureFlagBean groupSubtitleFlag = AppConstants.getFeatureFlag("course_type_wechat_group");
        // The group entry is shown only when the flag exists and its status is exactly 1; anything
        // else hides it and stops.
        if (groupSubtitleFlag == null || groupSubtitleFlag.getStatus() != 1) {
            groupLayout.setVisibility(View.GONE);
            return;
        }
        try {
            groupLayout.setVisibility(View.VISIBLE);
            Type paramsType = new TypeToken<List<FeatureFlagBean.FeatureFlagParamBean>>() {
            }.getType();
            // The flag's params hold a JSON list; a null or malformed string makes this parse or
            // the loop below throw, and the catch then hides the entry.
            List<FeatureFlagBean.FeatureFlagParamBean> paramList = JsonUtil.getInstance().getGson()
                    .fromJson(groupSubtitleFlag.getParams(), paramsType);

            for (FeatureFlagBean.FeatureFlagParamBean param : paramList) {
                // The first param whose course-type text contains this booking's course type id
                // wins; if none match, the entry stays visible with its layout text and no click
                // listener.
                if (param.getCourseType().contains(subscribeCourseBean.getCourse_type_id())) {
                    groupTitle.setText(param.getTitle());
                    groupSubtitle.setText(param.getSubtitle());
                    groupClick.setOnClickListener(v -> onWechatGroupClick(param, v));
                    break;
                }
            }

            return;
        } catch (Exception em) {
            em.printStackTrace();
            groupLayout.setVisibility(View.GONE);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The performance instrumentation enter and exit calls bracket the whole switch, and the
        // analytics click is recorded after whichever action ran.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.imageview_closebtn:
                dismiss();
                break;
            case R.id.linearlayout_sub_change:
                flipCards();
                break;
            case R.id.imageview_textview_save_shot:
                saveWithPermission(256);
                break;
            case R.id.imageview_textview_shot_wx:
                shareScreenshot(false);
                break;
            case R.id.imageview_textview_shot_pengyourquan:
                shareScreenshot(true);
                break;
            case R.id.imageview_copylink:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same H5 share link that showQrCode encodes, so the copied link and
                // the QR code point to one address.
                clipboard.setText(subscribeCourseBean.getH5_share());
                AppUtil.showToast(getActivity(), "复制成功");
                trackShare("复制链接");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public static SubCourseShareFragment newInstance(SubscribeCourseBean subscribeCourseBean) {
        SubCourseShareFragment shareFragment = new SubCourseShareFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initData reads; a bean passed here is restored from the
        // arguments after the fragment is recreated.
        bundle.putSerializable("SubscribeCourseBean", subscribeCourseBean);
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    @SuppressLint("ResourceType")
    private void initAnimators() {
        // Load the card flip animations
        frontAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_out);
        backAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_in);

        frontAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clicks on the card are turned off when the outgoing half starts and back on when
                // the incoming half ends, so a tap during a flip cannot start a second overlapping
                // one.
                cardLayout.setClickable(false);
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardLayout.setClickable(true);
            }
        });
    }

    private void setCameraDistances() {
        // Camera distance for the 3D flip effect
        float scale = getResources().getDisplayMetrics().density;
        // Scaling by density keeps the perspective similar across screens, for example 16000 * 3.0
        // = 48000 on a density-3 display; a larger distance stops the rotated card from looking
        // stretched toward the viewer during the flip.
        frontCard.setCameraDistance(16000 * scale);
        backCard.setCameraDistance(16000 * scale);
    }


    private void shareScreenshot(boolean moments) {
        setShareMode(true);
        Bitmap capturedBitmap = captureView(cardLayout);
        if (capturedBitmap == null) {
            AppUtil.showToast(getActivity(), "截图失败");
            // Mode is restored here only on failure; on success shareImageToWx restores it after
            // the request is sent.
            setShareMode(false);
        } else {
            shareImageToWx(capturedBitmap, moments);
        }
    }

    private void shareImageToWx(Bitmap bitmap, boolean moments) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // WeChat messages carry a small preview, so a 150 by 150 copy is made before the full
        // bitmap is recycled and its bytes go into thumbData.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        mediaMessage.thumbData = AppUtil.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // true targets Moments (timeline), false targets a chat session.
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
        trackShare(moments ? "朋友圈" : "微信");
        // The app switches to WeChat after sendRequest, so the success toast waits for onResume
        // when the user comes back.
        isWechatShare = true;
        setShareMode(false);
    }

    private void animateChildren(ViewGroup container) {
        // Animate all the child view
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            // Each child is hidden first so it does not show in place before its slide-in starts.
            child.setVisibility(View.INVISIBLE);

            Handler handler = new Handler();
            // Staggered start: child 3 appears after 150 ms and settles 800 ms later, at 950 ms.
            int delay = i * 50; // 每个动画延迟50毫秒
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Slides the child up from 1000 pixels below its laid-out position to its
                    // final place.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 1000, 0);
                    animator.setDuration(800);
                    long distance = 800;
                    AnimationHelper helper = new AnimationHelper();
                    helper.setDistance((float) distance);
                    animator.start();
                }
            }, delay);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_share_course;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            // Reads the bean stored by newInstance under the same key.
            subscribeCourseBean = (SubscribeCourseBean) getArguments().getSerializable("SubscribeCourseBean");
        }
        // With no bean every card text and the QR code keep their layout defaults, and
        // bindWechatGroupEntry is not reached.
        if (EmptyUtils.isNull(subscribeCourseBean)) {
            return;
        }
        // 二维码
        showQrCode(subscribeCourseBean.getH5_share());
        AppUtil.loadImage(getActivity(), slideImageView, subscribeCourseBean.getSlide_url(), R.drawable.logo13);
        courseTitleView.setText(subscribeCourseBean.getTitle());
        // Builds text of the form coach · N分钟 · type课程, and the front card's detailInfoView below
        // repeats the same format.
        coachInfoView.setText(subscribeCourseBean.getCoach_nick_name() + " · "
                + subscribeCourseBean.getMinute()
                + "分钟 · "
                + subscribeCourseBean.getCourse_type_desc() + "课程");

        // Nickname and avatar are filled on both faces only when a user profile is loaded;
        // otherwise those views keep their layout content.
        if (!EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
            nickNameView.setText(ApiManager.getInstance().getUserProfile().getNickName());
            backNickNameView.setText((ApiManager.getInstance().getUserProfile().getNickName()));
            AppUtil.loadImage(getActivity(), avatarView, ApiManager.getInstance().getUserProfile().getAvatar(),
                    R.drawable.default_head_bg);
            AppUtil.loadImage(getActivity(), bottomAvatarView, ApiManager.getInstance().getUserProfile().getAvatar(),
                    R.drawable.default_head_bg);
        }
        subscribedTextView.setText("在 Fitora 预约的第 " + subscribeCourseBean.getSubscribed_count() + " 节课程");
        shareSubTextView.setText(subscribeCourseBean.getShare_sub_text());
        startDateView.setText(DateUtils.formatDate(subscribeCourseBean.getStart_time()));
        startTimeView.setText(DateUtils.formatTime(subscribeCourseBean.getStart_time()));
        detailInfoView.setText(subscribeCourseBean.getCoach_nick_name() + " · "
                + subscribeCourseBean.getMinute()
                + "分钟 · "
                + subscribeCourseBean.getCourse_type_desc() + "课程");
        bookedTextView.setText("预约了一节" + subscribeCourseBean.getCourse_type_desc() + "课程");
        subscribedCountView.setText(String.valueOf(subscribeCourseBean.getSubscribed_count()));
        subscribedTimeView.setText("已预约  " + DateUtils.formatDateTime(subscribeCourseBean.getStart_time()));
        shareTitleView.setText(subscribeCourseBean.getTitle());

        bindWechatGroupEntry();
    }

    @Override
    protected void initView() {
        super.initView();
        // A zero-alpha ColorDrawable makes the dialog window transparent so only the layout's own
        // backgrounds are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_card);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_top);
        headerTextView = (TextView) rootView.findViewById(R.id.textview_top);
        flipHintView = (TextView) rootView.findViewById(R.id.textview_top_hint);
        closeButton = (ImageView) rootView.findViewById(R.id.imageview_closebtn);
        doneIcon = (ImageView) rootView.findViewById(R.id.imageview_share_done);

        slideImageView = (ImageLoaderView) rootView.findViewById(R.id.imageview_left);
        frontCard = (RelativeLayout) rootView.findViewById(R.id.relativelayout_front);
        courseTitleView = (TextView) rootView.findViewById(R.id.textview_title);
        coachInfoView = (TextView) rootView.findViewById(R.id.textview_title_sub);
        nickNameView = (TextView) rootView.findViewById(R.id.textview_nickname);
        avatarView = (ImageLoaderView) rootView.findViewById(R.id.imageview_reader_avatar);
        subscribedTextView = (TextView) rootView.findViewById(R.id.textView_duration5);
        shareSubTextView = (TextView) rootView.findViewById(R.id.textView_duration6);
        startDateView = (TextView) rootView.findViewById(R.id.textView_duration4);
        startTimeView = (TextView) rootView.findViewById(R.id.textView_duration8);
        detailInfoView = (TextView) rootView.findViewById(R.id.textView_duration3);

        backCard = (RelativeLayout) rootView.findViewById(R.id.relativelayout_back);
        bookedTextView = (TextView) rootView.findViewById(R.id.textView2);
        backNickNameView = (TextView) rootView.findViewById(R.id.textView8);
        subscribedCountView = (TextView) rootView.findViewById(R.id.textView_duration);
        subtitleView = (TextView) rootView.findViewById(R.id.textView6);
        subscribedTimeView = (TextView) rootView.findViewById(R.id.textView_duration7);
        shareTitleView = (TextView) rootView.findViewById(R.id.textView_content);
        bottomAvatarView = (ImageLoaderView) rootView.findViewById(R.id.imageview_reader_avatar1);
        flipLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_sub_change);
        animatedGroup = (LinearLayout) rootView.findViewById(R.id.linearlayout);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.relativelayout_shareinfo);
        qrCodeView = (ImageLoaderView) rootView.findViewById(R.id.imageview_qrcode);
        footerView = rootView.findViewById(R.id.view_bottom_bar_space);
        saveHintView = (TextView) rootView.findViewById(R.id.textview_save_hint);
        saveImageButton = (ImageView) rootView.findViewById(R.id.imageview_textview_save_shot);
        wechatButton = (ImageView) rootView.findViewById(R.id.imageview_textview_shot_wx);
        momentsButton = (ImageView) rootView.findViewById(R.id.imageview_textview_shot_pengyourquan);
        copyLinkButton = (ImageView) rootView.findViewById(R.id.imageview_copylink);


        // The dialog opens with the back card showing, matching isFrontFacing's initial true
        // value.
        frontCard.setVisibility(View.GONE);
        backCard.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(this);
        flipLayout.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        // Animators and camera distances are set up after the cards are found, since both act on
        // frontCard, backCard and cardLayout.
        animateChildren(animatedGroup);
        // 加入的动画
        initAnimators();
        setCameraDistances();
    }


    protected Bitmap captureView(View v) {
        if (v == null) {
            return null;
        }
        // The drawing cache must be on and built before getDrawingCache can return a bitmap of the
        // view.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // 指定为EXACTLY（精确尺寸）
        v.measure(
                View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY)
        );

        v.layout((int) v.getX(), (int) v.getY(),
                (int) v.getX() + v.getMeasuredWidth(),
                (int) v.getY() + v.getMeasuredHeight());
        Bitmap drawingCache = v.getDrawingCache();
        // A null cache, for example when the view has no size yet, is reported as a failed
        // capture.
        if (drawingCache == null) {
            return null;
        }
        // The pixels are copied into a new bitmap so the result is still usable after the cache is
        // destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        v.destroyDrawingCache();
        return bitmap;
    }

    public void saveBitmap(Context context, Bitmap bitmap, String title) {
        String path = imageSaver.saveBitmap(bitmap);
        // An empty or null path from the saver is treated as failure; only a real path counts as
        // saved and is tracked.
        if (TextUtils.isEmpty(path)) {
            AppUtil.showToast(context, "保存失败");
        } else {
            AppUtil.showToast(context, "保存成功");
            trackShare("保存图片");
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_000000).init();
    }

    public void setShareMode(boolean isShare) {
        if (isShare) {
            headerTextView.setVisibility(View.GONE);
            flipHintView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            doneIcon.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            saveHintView.setVisibility(View.VISIBLE);
            flipLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);

            // Course types whose description contains either keyword get the S2 background; all
            // others get S1, while the footer uses the same S1 bar color either way. This
            // dereferences subscribeCourseBean, so share mode needs the bean that initData loads.
            if (subscribeCourseBean.getCourse_type_desc().contains("健身") || subscribeCourseBean.getCourse_type_desc().contains("瑜伽")) {
                cardLayout.setBackgroundColor(getResources().getColor(R.color.S2Background));
                footerView.setBackgroundColor(getResources().getColor(R.color.S1BottomBar));
            } else {
                cardLayout.setBackgroundColor(getResources().getColor(R.color.S1Background));
                footerView.setBackgroundColor(getResources().getColor(R.color.S1BottomBar));
            }


        } else {
            headerTextView.setVisibility(View.VISIBLE);
            flipHintView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the share-only views taking their space, so the
            // card layout does not shift when share mode is toggled.
            doneIcon.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            footerView.setVisibility(View.INVISIBLE);
            saveHintView.setVisibility(View.INVISIBLE);
            flipLayout.setVisibility(View.VISIBLE);
            // Normal mode always goes back to a black card background, whichever color share mode
            // chose.
            cardLayout.setBackgroundColor(getResources().getColor(R.color.color_000000));

        }
    }

    public void trackShare(String shareChannel) {
        // 埋点
        HashMap<String, Object> properties = new HashMap<>();
        // Every share event is tagged with this page style, the course title, id and category, and
        // the channel passed in, such as chat, Moments, copy link or save image.
        properties.put("page_style", "预约");
        properties.put("title", subscribeCourseBean.getTitle());
        properties.put("channel", shareChannel);
        properties.put("course_id", String.valueOf(subscribeCourseBean.getId()));
        properties.put("course_category", subscribeCourseBean.getCourse_type_desc());
        SensorsTracker.getInstance().trackShare(properties);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activity result launchers must be registered before the fragment reaches the started
        // state, which is why this happens in onAttach rather than on click.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Handle permission request results
                        List<String> denied = PermissionUtils.getDeniedPermissions(requireContext(), PermissionUtils.getMediaPermissions());
                        if (denied.size() == 0) {
                            saveScreenshot(256);
                        } else {
                            Toast.makeText(MyApplication.getAppContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();

                        }

                    }
                }
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        permissionLauncher.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when returning from WeChat after a share, whether or not the user finished sending,
        // and clears the flag so the toast and rollDice happen once per share.
        if (isWechatShare) {
            AppUtil.showToast(getActivity(), "分享成功");
            ApiManager.getInstance().rollDice();
            isWechatShare = false;
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the window set up by the base dialog class; gravity, animation and full-size layout
        // are set on every start so they apply each time the dialog is shown.
        window.setGravity(Gravity.BOTTOM); // 显示在底部
        window.setWindowAnimations(R.style.BottomDialogAnim); // 底部弹出动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 全屏显示
    }

    @SensorsDataInstrumented
    private void onWechatGroupClick(FeatureFlagBean.FeatureFlagParamBean param, View view) {
        // Opens whatever in-app or external target the matching feature-flag param names as its
        // action, then records the entrance click.
        SchemeRouter2.skipTo(getContext(), param.getAction(), "");
        SensorsTracker.getInstance().trackAddWechatEntranceClick("预约课程");

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
