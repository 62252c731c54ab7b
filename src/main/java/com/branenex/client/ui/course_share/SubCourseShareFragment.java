/*
 * Shows a bottom-sheet dialog that presents a subscribed live course as a two-sided card, which
 * the user can flip, share to WeChat, copy as a link or save as an image. initView binds the
 * views, staggers the action bar's entrance and prepares the flip animators. initData reads the
 * SubscribeCourseBean stored by newInstance, fills both card faces and draws the share URL as a QR
 * code. Before a capture, showHideView(true) switches to a layout with logo, QR code and backdrop.
 * getViewBitmap then snapshots mRlContent for WeChat or external storage, and the capture paths
 * restore the normal layout with showHideView(false). Shares, copies and saves are reported to
 * analytics with their channel, and isTouchShare carries a sent WeChat request through to the next
 * onResume, which shows a success hint.
 */
package com.branenex.client.ui.course_share;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.anim.KickBackAnimator;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * View fields are bound in initView and are null before it runs, so other members are only usable
 * once the dialog's view has been built.
 */
public class SubCourseShareFragment extends BaseDialogFragment implements View.OnClickListener {
    private RelativeLayout mRlContent;
    private RelativeLayout mRlTitle;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageView mIvRetract;
    private ImageView mIvLogo;
    private ImageLoaderView mIvCoachCover;

    private RelativeLayout mRlFrist;
    private TextView mTvCourseTitle1;
    private TextView mTvDesc1;
    private TextView mTvNickname1;
    private ImageLoaderView mIvHeadview1;
    private TextView mTvCourseNum1;
    private TextView mTvSlogan1;
    private TextView mTvTime1;
    private TextView mTvData;
    private TextView mTvCoach;

    private RelativeLayout mRlSecond;
    private TextView mTvDesc2;
    private TextView mTvNickname2;
    private ImageLoaderView mIvHeadview2;
    private TextView mTvCourseNum2;
    private TextView mTvSlogan2;
    private TextView mTvTime2;
    private TextView mTvType;

    private LinearLayout mLlExchangeCard;
    private LinearLayout mLlActionbar;
    private RelativeLayout mRlCode;
    private ImageLoaderView mIvCode;
    private View mViewBg;
    private TextView mTvPropaganda;

    private ImageView mIvDownload;
    private ImageView mIvWexin;
    private ImageView mIvFriend;

    private ImageView mIvCopy;

    /**
     * Both sets are loaded once in setAnimators and retargeted on every flip, so the same two
     * animators serve either direction.
     */
    private AnimatorSet mRightOutAnimatorSet;
    private AnimatorSet mLeftInAnimatorSet;

    /**
     * True while mRlSecond is the face in front, which matches initView showing mRlSecond and
     * hiding mRlFrist; flipCard toggles it on each flip.
     */
    private boolean mIsShowBack = true;
    private SubscribeCourseBean bean;
    private IWXAPI mWechatAPI;      // 微信分享

    /**
     * 是否触摸分享
     */
    private boolean isTouchShare = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sub_course_share;
    }

    @Override
    protected void initView() {
        super.initView();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own backgrounds show
        // around the content.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // registerApp must run before shareToWechat calls sendReq; the third argument asks the SDK
        // to check the app signature.
        mWechatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");

        mRlContent = mRootView.findViewById(R.id.ll_content);
        mRlTitle = mRootView.findViewById(R.id.rl_title);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvSubtitle = mRootView.findViewById(R.id.tv_subtitle);
        mIvRetract = mRootView.findViewById(R.id.iv_retract);
        mIvLogo = mRootView.findViewById(R.id.iv_logo);
        mIvCoachCover = mRootView.findViewById(R.id.iv_coach_cover);

        mRlFrist = mRootView.findViewById(R.id.rl_frist);
        mTvCourseTitle1 = mRootView.findViewById(R.id.tv_course_title);
        mTvDesc1 = mRootView.findViewById(R.id.tv_desc_frist);
        mTvNickname1 = mRootView.findViewById(R.id.tv_nickname);
        mIvHeadview1 = mRootView.findViewById(R.id.iv_headview);
        mTvCourseNum1 = mRootView.findViewById(R.id.tv_course_num);
        mTvSlogan1 = mRootView.findViewById(R.id.tv_slogan);
        mTvTime1 = mRootView.findViewById(R.id.tv_time);
        mTvData = mRootView.findViewById(R.id.tv_date);
        mTvCoach = mRootView.findViewById(R.id.tv_coach);

        mRlSecond = mRootView.findViewById(R.id.rl_second);
        mTvDesc2 = mRootView.findViewById(R.id.tv_desc_second);
        mTvNickname2 = mRootView.findViewById(R.id.tv_nickname_second);
        mTvCourseNum2 = mRootView.findViewById(R.id.tv_num_second);
        mTvSlogan2 = mRootView.findViewById(R.id.tv_flag_secod);
        mTvTime2 = mRootView.findViewById(R.id.tv_time_second);
        mTvType = mRootView.findViewById(R.id.tv_type_second);
        mIvHeadview2 = mRootView.findViewById(R.id.iv_headview_second);

        mLlExchangeCard = mRootView.findViewById(R.id.ll_exchange_card);
        mLlActionbar = mRootView.findViewById(R.id.ll_actionbar);
        mRlCode = mRootView.findViewById(R.id.rl_code);
        mIvCode = mRootView.findViewById(R.id.iv_code);
        mViewBg = mRootView.findViewById(R.id.view_bg);
        mTvPropaganda = mRootView.findViewById(R.id.tv_propaganda);

        mIvDownload = mRootView.findViewById(R.id.iv_download);
        mIvWexin = mRootView.findViewById(R.id.iv_wexin);
        mIvFriend = mRootView.findViewById(R.id.iv_friend);

        mIvCopy = mRootView.findViewById(R.id.iv_copy);

        // Starting with the second face shown keeps the visible card in step with mIsShowBack
        // being true.
        mRlFrist.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);

        mIvRetract.setOnClickListener(this);
        mLlExchangeCard.setOnClickListener(this);
        mIvDownload.setOnClickListener(this);
        mIvWexin.setOnClickListener(this);
        mIvFriend.setOnClickListener(this);
        mIvCopy.setOnClickListener(this);

        // setAnimators must run before the first flip, because flipCard retargets the animator
        // sets it creates.
        showAnimation(mLlActionbar);
        setAnimators();
        setCameraDistance();
    }

    /**
     * 设置动画
     */
    private void setAnimators() {
        // The casts require both animator resources to have a set as their root element.
        mRightOutAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.card_right_out);
        mLeftInAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.card_left_in);
        // Clicks on the content are blocked from the start of the out-rotation and re-enabled only
        // when the in-rotation ends, so a flip cannot start on a half-turned card.
        mRightOutAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mRlContent.setClickable(false);
            }
        });
        mLeftInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRlContent.setClickable(true);
            }
        });
    }

    /**
     * 设置3D翻转
     */
    private void setCameraDistance() {
        // The distance is scaled by screen density so the rotation's perspective looks the same on
        // every screen; at density 2.0 the camera sits at 32000 px.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        mRlFrist.setCameraDistance(scale);
        mRlSecond.setCameraDistance(scale);
    }

    /**
     * 翻转
     */
    private void flipCard() {
        // mRlFrist starts GONE, so it must be made visible before it can animate in; after the
        // first flip it stays visible.
        mRlFrist.setVisibility(View.VISIBLE);
        // When the first face is in front, it rotates out while mRlSecond rotates in; otherwise
        // the roles swap. The flag and subtitle follow the face that ends up in front.
        if (!mIsShowBack) {
            mRightOutAnimatorSet.setTarget(mRlFrist);
            mLeftInAnimatorSet.setTarget(mRlSecond);
            mRightOutAnimatorSet.start();
            mLeftInAnimatorSet.start();
            mIsShowBack = true;
            mTvSubtitle.setText("分享你的目标，让大家见证你的行动力");
        } else {
            mRightOutAnimatorSet.setTarget(mRlSecond);
            mLeftInAnimatorSet.setTarget(mRlFrist);
            mRightOutAnimatorSet.start();
            mLeftInAnimatorSet.start();
            mIsShowBack = false;
            mTvSubtitle.setText("邀请朋友加入直播间和你一起运动吧");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // A WeChat share leaves the app and returns here, so the hint shows on the next resume
        // after sendReq; clearing the flag keeps it to one hint per request, whatever the share's
        // outcome.
        if (isTouchShare) {
            Helper.showHints(getActivity(), "分享成功");
            isTouchShare = false;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments bean stays null, and if Empty.check reports it empty the method
        // returns early, leaving the texts unset and no QR code drawn.
        if (getArguments() != null) {
            bean = (SubscribeCourseBean) getArguments().getSerializable("SubscribeCourseBean");
        }

        if (Empty.check(bean)) {
            return;
        }

        // The QR code encodes the same H5 share URL that the copy button puts on the clipboard.
        createCode(bean.getH5_share());

        Helper.urlToImageView2(getActivity(), mIvCoachCover, bean.getSlide_url(), R.drawable.efefef_defult_bg);
        mTvCourseTitle1.setText(bean.getTitle());
        mTvDesc1.setText(bean.getCoach_nick_name() + " · " + bean.getMinute() + "分钟" + " · " + bean.getCourse_type_desc() + "课程");

        // Nickname and avatar are filled only when an account is present; otherwise both faces
        // keep their layout defaults.
        if (!Empty.check(APIManager.getInstance().getAccount())) {
            mTvNickname1.setText(APIManager.getInstance().getAccount().getNickName());
            mTvNickname2.setText(APIManager.getInstance().getAccount().getNickName());

            Helper.urlToImageView2(getActivity(),mIvHeadview1,APIManager.getInstance().getAccount().getAvatar(), R.mipmap.default_photo);
            Helper.urlToImageView2(getActivity(),mIvHeadview2,APIManager.getInstance().getAccount().getAvatar(), R.mipmap.default_photo);
        }

        // The first face shows the subscription count inside a sentence, while the second face
        // shows the bare number.
        mTvCourseNum1.setText("在 ACMEFIT 预约的第 " + bean.getSubscribed_count() + " 节直播课程");
        mTvSlogan1.setText(bean.getShare_sub_text());
        mTvTime1.setText(DateUtils.toDateTimeDescription4(bean.getStart_time()));
        mTvData.setText(DateUtils.toDateTimeDescription5(bean.getStart_time()));
        mTvCoach.setText(bean.getCoach_nick_name() + " · " + bean.getMinute() + "分钟" + " · " + bean.getCourse_type_desc() + "课程");


        mTvDesc2.setText("预约了一节" + bean.getCourse_type_desc() + "直播课程");
        mTvCourseNum2.setText(String.valueOf(bean.getSubscribed_count()));
        mTvTime2.setText("已预约  " + DateUtils.toDateTimeDescription(bean.getStart_time()));
        mTvType.setText(bean.getTitle());
    }

    /**
     * The key must match the one initData reads, and the bean travels in the arguments bundle so
     * it is restored if the fragment is recreated.
     */
    public static SubCourseShareFragment newInstance(SubscribeCourseBean bean) {
        SubCourseShareFragment fragment = new SubCourseShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SubscribeCourseBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mWindow comes from the base dialog class; -1 is MATCH_PARENT for both width and height,
        // so the dialog fills the screen and slides in from the bottom.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialog_anim_bottom);
        mWindow.setLayout(-1, -1);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A transparent navigation bar lets the full-screen dialog extend behind it.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    /**
     * Each child is hidden at once, then after i * 50 ms made visible and slid up from 1000 px
     * below its place over 800 ms; for example the third child (i = 2) starts moving at 100 ms.
     */
    private void showAnimation(ViewGroup layout) {
        int delay = 50;// 时间间隔
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View childView = layout.getChildAt(i);
            childView.setVisibility(View.INVISIBLE);
            // A new Handler with no arguments posts to the current thread's looper, so the delayed
            // runnables run on the thread that called showAnimation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    childView.setVisibility(View.VISIBLE);
                    ValueAnimator showAnim = ObjectAnimator.ofFloat(childView,
                            "translationY", new float[]{1000f, 0f});
                    showAnim.setDuration(800);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(800);
                    showAnim.start();
                }

            }, i * delay);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch, including default, falls through to the analytics click tracking after the
        // switch.
        switch (view.getId()) {
            case R.id.iv_retract:
                dismiss();
                break;
            case R.id.ll_exchange_card:
                flipCard();
                break;
            case R.id.iv_copy:
                // Copying puts the H5 share URL on the clipboard and reports the "copy link"
                // channel; this path does not touch the capture layout.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(bean.getH5_share());
                Helper.showHints(getActivity(), "复制成功");
                upLoadDateToSence("复制链接");
                break;
            case R.id.iv_wexin:
                share(false);
                break;
            case R.id.iv_friend:
                share(true);
                break;
            case R.id.iv_download:
                // Switches to the capture layout before grabbing the bitmap; a failed capture and
                // every outcome of saveImageToGallery switch back.
                showHideView(true);
                Bitmap shareBm = getViewBitmap(mRlContent);
                if (shareBm == null) {
                    Helper.showHints(getActivity(), "保存失败");
                    showHideView(false);
                    break;
                }
                // The millisecond timestamp in the name keeps repeated saves from overwriting each
                // other; saveImageToGallery restores the normal layout on each of its outcomes.
                saveImageToGallery(getActivity(), shareBm, "share_" + System.currentTimeMillis() + ".png");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 切换截图显示状态（显示Logo和二维码）与正常显示状态
     */
    public void showHideView(boolean flag) {
        // The capture state removes the title, subtitle, close and flip controls with GONE and
        // shows the logo, QR code, text and backdrop. The normal state hides those capture views
        // with INVISIBLE, so they keep their space. bean and its course type description must be
        // non-null here.
        if (flag) {
            mTvTitle.setVisibility(View.GONE);
            mTvSubtitle.setVisibility(View.GONE);
            mIvRetract.setVisibility(View.GONE);
            mIvLogo.setVisibility(View.VISIBLE);
            mRlCode.setVisibility(View.VISIBLE);
            mTvPropaganda.setVisibility(View.VISIBLE);
            mLlExchangeCard.setVisibility(View.GONE);
            mViewBg.setVisibility(View.VISIBLE);
            // The content background depends on whether the course type description contains
            // either of two keywords; the backdrop colour is the same in both branches.
            if (bean.getCourse_type_desc().contains("健身") || bean.getCourse_type_desc().contains("瑜伽")) {
                mRlContent.setBackgroundColor(getResources().getColor(R.color.color_322E4C));
                mViewBg.setBackgroundColor(getResources().getColor(R.color.color_80000000));
            } else {
                mRlContent.setBackgroundColor(getResources().getColor(R.color.color_252B48));
                mViewBg.setBackgroundColor(getResources().getColor(R.color.color_80000000));
            }

        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mIvRetract.setVisibility(View.VISIBLE);
            mIvLogo.setVisibility(View.INVISIBLE);
            mRlCode.setVisibility(View.INVISIBLE);
            mViewBg.setVisibility(View.INVISIBLE);
            mTvPropaganda.setVisibility(View.INVISIBLE);
            mLlExchangeCard.setVisibility(View.VISIBLE);
            mRlContent.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * 分享
     *
     * @param isFriend 是否分享到朋友圈
     */
    private void share(boolean isFriend) {
        // The capture layout is applied before the snapshot so the shared image includes the logo
        // and QR code.
        showHideView(true);
        Bitmap shareBm = getViewBitmap(mRlContent);
        if (shareBm == null) {
            Helper.showHints(getActivity(), "截图失败");
            showHideView(false);
            return;
        }


        shareToWechat(shareBm, isFriend);
    }


    /**
     * 获得含有背景色的view 的bitmap
     */
    protected Bitmap getViewBitmap(View v) {
        // Re-measuring at the view's current size with EXACTLY and laying it out at its current
        // position forces the visibility changes made just before to be drawn into the cache
        // without waiting for a layout pass.
        if (v == null) {
            return null;
        }

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(),
                    (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }

        // A null cache is passed back as null, which callers treat as a failed capture.
        Bitmap b = v.getDrawingCache();
        if (b == null) {
            return null;
        }
        // A copy is taken because the cache bitmap belongs to the view and is released by
        // destroyDrawingCache on the next line.
        Bitmap b2 = Bitmap.createBitmap(b, 0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());
        v.destroyDrawingCache();

        return b2;
    }

    /**
     * 微信分享
     *
     * @param isFriend 是否是朋友圈
     */
    private void shareToWechat(Bitmap image, boolean isFriend) {
        // The image object is built from the full bitmap, and the 150 x 150 thumbnail is scaled
        // from it before the source is recycled.
        WXImageObject imageObject = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap newBitmap = Bitmap.createScaledBitmap(image, 150, 150, true);
        image.recycle();

        msg.thumbData = Helper.bmpToByteArray(newBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isFriend selects the WeChat timeline scene; otherwise the image goes to a chat session.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        mWechatAPI.sendReq(req);
        if (isFriend) {
            upLoadDateToSence("朋友圈");
        } else {
            upLoadDateToSence("微信");
        }
        // Setting the flag only after sendReq makes onResume show the success hint once the user
        // returns from WeChat.
        isTouchShare = true;
        // The capture layout is undone here once the request is sent; share() undoes it when the
        // screenshot fails.
        showHideView(false);
    }

    /**
     * 根据url 生成二维码
     */
    private void createCode(String url) {
        // An empty URL leaves mIvCode without an image. The UTF-8 hint lets non-ASCII characters
        // in the URL be encoded.
        if (Empty.check(url)) return;
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        int QR_WIDTH = 300;
        int QR_HEIGHT = 300;
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // On a WriterException the stack trace is logged and mIvCode keeps no QR image.
            bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        //创建一个二维矩阵的位图
        int[] mPhoto = new int[QR_WIDTH * QR_HEIGHT];
        for (int y = 0; y < QR_HEIGHT; y++) {
            for (int x = 0; x < QR_WIDTH; x++) {
                if (bitMatrix.get(y, x)) {
                    mPhoto[y * QR_WIDTH + x] = 0xff000000;
                } else {
                    //设置图片的颜色
                    mPhoto[y * QR_WIDTH + x] = 0xffffffff;
                }
            }
        }
        Bitmap Qrcode_bitmap = Bitmap.createBitmap(mPhoto, QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
        mIvCode.setImageBitmap(Qrcode_bitmap);
    }

    /**
     * 保存图片到系统相册
     *
     * @param context  上下文
     * @param bmp      Bitmap实例
     * @param fileName 存储文件名
     */

    public boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acmefit";
        // The file goes into a folder directly under the external storage root; mkdir creates only
        // that last folder level.
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 80, and the stream is closed before the
            // media scanner broadcast so the gallery indexes a complete file.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            Uri localUri = Uri.fromFile(file);
            // The scan broadcast is sent whether or not compress succeeded; only the hint, the
            // analytics event and the return value depend on isSuccess.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            if (isSuccess) {
                Helper.showHints(context, "保存成功");
                upLoadDateToSence("保存图片");
                showHideView(false);
                return true;
            } else {
                Helper.showHints(context, "保存失败");
                showHideView(false);
                return false;
            }
        } catch (IOException e) {
            // An IOException, such as failing to open the file, gets the same failure hint and
            // layout restore as a failed compress.
            Helper.showHints(context, "保存失败");
            showHideView(false);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 神策统计直播分享
     *
     * @param channel 分享渠道
     */
    public void upLoadDateToSence(String channel) {
        // Each event carries a fixed page style, the course title and the given channel, so bean
        // must be non-null when any share, copy or save is reported.
        Map<String, Object> map = new HashMap<>();
        map.put("page_style", "预约分享");
        map.put("title", bean.getTitle());
        map.put("channel", channel);
        SensorsDataUtil.getInstance().trackShare(map);
    }
}
