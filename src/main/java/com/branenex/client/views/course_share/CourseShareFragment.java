/*
 * Shows a course share card in a dialog and lets the user save it as an image, send it to WeChat
 * chats or Moments, or copy its share link. bindData fills the card from the CourseLive given to
 * newInstance and builds a QR code of the share link. It also fetches the course icon on a
 * background thread, and the handler turns that icon into a blurred header background. Saving and
 * sharing both render the scroll view into a bitmap through captureScrollView, and saving first
 * goes through a storage-permission dialog and the launcher registered in onAttach. After a WeChat
 * send, isShared makes onResume show success, call rollDice and close the dialog.
 */
package com.branenex.client.views.course_share;

import app.api.ApiManager;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtil;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageSaver;
import app.util.ImageUtils;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

@QAPMInstrumented
public class CourseShareFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView loadingImage;
    private RelativeLayout topLayout;
    private View bgView;
    private TextView statusText;
    private NestedScrollView scrollView;
    private ImageLoaderView courseImage;//课程海报
    private ImageLoaderView qrCodeImage;//二维码
    private LinearLayout courseDataLayout;
    private ImageView fadeColorImage;
    private TextView courseNameText;
    private TextView courseSecondText;
    private TextView timeTypeText;
    private TextView timeText;
    private TextView timeUnitText;
    private TextView heartText;
    private TextView kcalText;
    private TextView beatUnitText;
    private TextView powerTypeText;
    private TextView powerTipsText;
    private TextView powerUnitText;//功率单位
    private TextView hrTypeText;
    private TextView hrTipsText;
    private TextView fromTypeText;
    private RelativeLayout hrDataLayout;
    private RelativeLayout powerDataLayout;
    private RelativeLayout scanLayout;
    private TextView h5ShareText;
    private LinearLayout saveLayout;//保存图片
    private LinearLayout wechatLayout;//微信分享
    private LinearLayout wechatGroupLayout;//朋友圈
    private LinearLayout copyLinkLayout;//复制链接
    /**
     * Read from the arguments in bindData; trackShareEvent and the copy-link click read it without
     * a null check, which relies on bindData dismissing the dialog when it is null.
     */
    private CourseLive course;
    /**
     * Set once a WeChat request has been handed to the SDK, not on a confirmed result; onResume
     * consumes it when the user returns, then clears it so the success path runs only once.
     */
    private boolean isShared = false;
    private ImageSaver imageSaver = new ImageSaver();
    /**
     * Assigned in onAttach and unregistered in onDetach; it is only launched from the permission
     * dialog's confirm callback.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Saves directly when every storage permission is already granted; otherwise the custom dialog
     * is shown and saving continues only through the launcher's result callback in onAttach.
     */
    private void checkPermissionAndSave() {
        //保存图片需要权限
        //首先检查权限是否已授予
        List<String> missingPermissions = PermissionUtils.getDeniedPermissions(requireContext(), PermissionUtils.storagePermissions);
        if (!missingPermissions.isEmpty()) {
            //显示自定义权限弹窗
            PermissionUtils.showPermissionDialog(requireContext(), "Fitora 为了保存分享照片，需要访问您的相册", new PermissionUtils.PermissionCallback() {
                @Override
                public void onConfirm() {
                    permissionLauncher.launch(PermissionUtils.storagePermissions);
                }

                @Override
                public void onCancel() {
                    // Declining only releases the dialog callback, so nothing is saved and no
                    // system permission request is made.
                    PermissionDialogHelper.consumeCallback(this);
                }
            });
        } else {
            //已有权限，执行操作
            saveImage();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the blur and the setBackground call run there rather than on the loader thread started in
     * bindData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 0 is the only message sent, by bindData's loader thread; a null obj (icon
            // download failed) is dropped and the header keeps its default background.
            if (msg.what == 0) {
                if (!EmptyUtils.isNull(msg.obj)) {
                    applyBlurBackground((Bitmap) msg.obj);
                }
            }
        }
    };

    /**
     * 处理优化背景图---高斯模糊
     */
    private void applyBlurBackground(Bitmap bitmap) {
        // Returns early when the course has no icon URL or the view is not bound yet, since the
        // message can arrive after those states change.
        if (EmptyUtils.isNull(course) || EmptyUtils.isEmpty(course.getIconUrl())) {
            return;
        }
        if (EmptyUtils.isNull(topLayout)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        //先缩放再高斯模糊
        Bitmap blurInputBitmap = ImageUtils.scaleBitmap(bitmap, 100, 100);
        if (blurInputBitmap != null) {
            Bitmap blurOutputBitmap = ImageUtils.blurBitmap(blurInputBitmap, getActivity());
            if (blurOutputBitmap != null) {
                //按屏幕宽度和卡片高度缩放
                int screenWidth = ImageUtils.getScreenWidth(getActivity());
                // For example, on a 1080 px wide screen with x218 resolving to 307 px, the blurred
                // 100x100 bitmap is stretched to 1080x307 before it becomes the header background.
                int imgH = 0;
                if (!EmptyUtils.isNull(getActivity()) && !EmptyUtils.isNull(getActivity().getResources())) {
                    imgH = (int) getActivity().getResources().getDimension(R.dimen.x218);
                } else {
                    // 307 px is only the fallback height used when no Activity or Resources are
                    // available to resolve R.dimen.x218.
                    imgH = 307;
                }
                blurOutputBitmap = ImageUtils.scaleBitmap(blurOutputBitmap, screenWidth, imgH);
                if (blurOutputBitmap != null) {
                    topLayout.setBackground(new BitmapDrawable(blurOutputBitmap));
                }
            }
        }
    }

    /**
     * 生成分享链接的二维码
     **/
    private void createQrCode(String qrContent) {
        // Empty share links produce no QR code and leave qrCodeImage as the layout shows it.
        if (EmptyUtils.isEmpty(qrContent)) {
            return;
        }
        // The QR image is a fixed 300x300 px, black modules on white, independent of screen
        // density.
        int codeWidth = 300, codeHeight = 300, codeColor = Color.BLACK;
        QRCodeWriter w = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint lets links with non-ASCII characters encode correctly.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码格式
        BitMatrix encode = null;
        try {
            encode = w.encode(qrContent, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hst);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        //记录二维码的点阵信息
        int[] pixels = new int[codeHeight * codeHeight];
        for (int y = 0; y < codeWidth; ++y) {
            for (int x = 0; x < codeHeight;
                 ++x) {
                if (encode.get(x, y)) {
                    pixels[x * codeHeight + y] = codeColor;
                } else {
                    pixels[x * codeHeight + y] = 0xffffffff;
                }
            }
        }
        // RGB_565 has no alpha channel, which is enough for an opaque two-colour code and uses
        // half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(pixels, codeHeight, codeWidth, Bitmap.Config.RGB_565);
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * 保存图片到手机相册中
     */
    private void saveImage() {
        // The loading indicator is shown and hidden within this one synchronous call on the main
        // thread.
        showLoading(true);//显示加载框
        Bitmap sourceBitmap = captureScrollView(scrollView);
        if (sourceBitmap == null) {
            AppUtil.showToast(getActivity(), "保存失败");
        } else {
            // An empty path from ImageSaver is treated as failure, the same as a null capture.
            String filePath = imageSaver.saveBitmap(sourceBitmap);
            if (TextUtils.isEmpty(filePath)) {
                AppUtil.showToast(getActivity(), "保存失败");
            } else {
                AppUtil.showToast(getActivity(), "保存成功");
                // The share event is tracked only after the file is written successfully.
                trackShareEvent("保存图片");
            }
        }
        showLoading(false);
    }

    public static CourseShareFragment newInstance(CourseLive course) {
        CourseShareFragment fragment = new CourseShareFragment();
        Bundle args = new Bundle();
        // The key "CourseBean" must match the one bindData reads back.
        args.putSerializable("CourseBean", course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param scence true：分享到朋友圈   false：分享到会话，即微信
     **/
    private void shareScreenshot(final boolean scence) {
        // When the capture returns null, the method returns without hiding the loading indicator;
        // on success, sendToWeChat hides it.
        showLoading(true);//显示加载框
        Bitmap sourceBitmap = captureScrollView(scrollView);
        if (sourceBitmap == null) {
            AppUtil.showToast(getActivity(), "截图失败");
            return;
        }
        sendToWeChat(sourceBitmap, scence);
    }

    private void sendToWeChat(Bitmap bitmap, boolean scence) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // 生成缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction id so that each request carries a
        // fresh value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // True selects the Moments timeline scene, and false selects a chat session.
        req.scene = scence ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
        trackShareEvent(scence ? "朋友圈" : "微信");
        isShared = true;
        showLoading(false);
    }

    /**
     * Reads the course, fills the texts by course type id, then applies the theme colour, builds
     * the QR code and starts the icon download for the blurred header.
     */
    @Override
    protected void bindData() {
        super.bindData();
        if (getArguments() != null) {
            course = (CourseLive) getArguments().getSerializable("CourseBean");
        }
        // Without a course, every later line would dereference null, so the dialog closes instead.
        if (EmptyUtils.isNull(course)) {
            dismiss();
            return;
        }
        courseNameText.setText(course.getTitle());
        courseSecondText.setText(course.getCoach().getNickName() + " · " + course.getCourseTypeDesc() + "课程");
        AppUtil.loadImage(getActivity(), courseImage, course.getIconUrl(), R.drawable.default_bg);
        // Values of zero or below show "--", a pattern repeated for each metric below.
        kcalText.setText(course.getCalorie() > 0 ? course.getCalorie() + "" : "--");
        fromTypeText.setText("Fitora · " + course.getCourseTypeDesc() + "课程");
        // These two type ids show distance in km and reuse the power slot for maximum speed, with
        // its unit view hidden.
        if (1000000 == course.getCourseTypeId() || 1000008 == course.getCourseTypeId()) {
            timeText.setText(course.getDistance() > 0 ? course.getDistance() + "" : "--");
            timeUnitText.setText("km");
            timeTypeText.setText("距离");
            powerDataLayout.setVisibility(View.VISIBLE);
            hrDataLayout.setVisibility(View.GONE);
            powerTipsText.setText(course.getMaxSpeed() > 0 ? (course.getMaxSpeed() + " ") : "--");
            powerUnitText.setVisibility(View.GONE);
            powerTypeText.setText("最高速度    ");
        } else if (1000001 == course.getCourseTypeId() || 1000003 == course.getCourseTypeId() || course.getCourseTypeId() == 1000004 || course.getCourseTypeId() == 1000007 || course.getCourseTypeId() == 1000011) {
            //显示 "时长"，没有目标数据就显示 “--”
            timeText.setText((course.getMinute() > 0 ? course.getMinute() + "" : "--"));
            timeUnitText.setText("min");
            timeTypeText.setText("时长");

            powerDataLayout.setVisibility(View.GONE);
            hrDataLayout.setVisibility(View.VISIBLE);
            if (course.getLevel() != null) {
                hrTipsText.setText(course.getLevel().getDescription());
            } else {
                hrTipsText.setText("--");
            }
        } else if (1000002 == course.getCourseTypeId() || 1000006 == course.getCourseTypeId()) {
            // These ids show minutes and the extra power value in watts; a missing extra object
            // also yields "--".
            timeText.setText((course.getMinute() > 0 ? course.getMinute() + "" : "--"));
            timeUnitText.setText("min");
            timeTypeText.setText("时长");
            powerDataLayout.setVisibility(View.VISIBLE);
            hrDataLayout.setVisibility(View.GONE);
            powerTipsText.setText(course.getExtra() != null && course.getExtra().getPower() > 0 ? course.getExtra().getPower() + "" : "--");

            powerUnitText.setText("w");
            powerUnitText.setVisibility(View.VISIBLE);
            powerTypeText.setText("功率");
        }
        // This runs after the text is filled but does not depend on it; an unparseable theme is
        // handled inside applyThemeColor.
        applyThemeColor(course.getThemeColor());
        createQrCode(course.getH5_share());
        //子线程加载图片，再处理背景的高斯模糊
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.getBitmapFromUrl(course.getIconUrl());
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // All views are looked up in followButtonTop; bindData writes to these fields, so they
        // must be assigned before it runs.
        closeButton = (ImageView) followButtonTop.findViewById(R.id.btn_close);
        loadingImage = (ImageView) followButtonTop.findViewById(R.id.btn_loading);
        scrollView = (NestedScrollView) followButtonTop.findViewById(R.id.nestedScrollView);
        topLayout = (RelativeLayout) followButtonTop.findViewById(R.id.topRl);
        bgView = followButtonTop.findViewById(R.id.view_bg);
        statusText = (TextView) followButtonTop.findViewById(R.id.tv_status);
        courseImage = (ImageLoaderView) followButtonTop.findViewById(R.id.iv_bg);
        fadeColorImage = (ImageView) followButtonTop.findViewById(R.id.iv_fade_color);
        courseDataLayout = (LinearLayout) followButtonTop.findViewById(R.id.ll_course_data);
        courseNameText = (TextView) followButtonTop.findViewById(R.id.tv_course_name);
        courseSecondText = (TextView) followButtonTop.findViewById(R.id.tv_course_second);
        timeTypeText = (TextView) followButtonTop.findViewById(R.id.tv_time_type);
        timeText = (TextView) followButtonTop.findViewById(R.id.tv_time);
        timeUnitText = (TextView) followButtonTop.findViewById(R.id.tv_target_time_unit);
        heartText = (TextView) followButtonTop.findViewById(R.id.tv_heart);
        kcalText = (TextView) followButtonTop.findViewById(R.id.tv_kcal);
        beatUnitText = (TextView) followButtonTop.findViewById(R.id.tv_beat_unit);
        hrTypeText = (TextView) followButtonTop.findViewById(R.id.tv_hr_type);
        hrTipsText = (TextView) followButtonTop.findViewById(R.id.tv_hr_tips);
        powerTypeText = (TextView) followButtonTop.findViewById(R.id.tv_power_type);
        powerTipsText = (TextView) followButtonTop.findViewById(R.id.tv_power_tips);
        powerUnitText = (TextView) followButtonTop.findViewById(R.id.tv_power_unit);
        powerDataLayout = (RelativeLayout) followButtonTop.findViewById(R.id.rl_power_data);
        hrDataLayout = (RelativeLayout) followButtonTop.findViewById(R.id.rl_hr_data);
        qrCodeImage = (ImageLoaderView) followButtonTop.findViewById(R.id.iv_code);
        saveLayout = (LinearLayout) followButtonTop.findViewById(R.id.ll_save);
        wechatLayout = (LinearLayout) followButtonTop.findViewById(R.id.ll_wechat);
        wechatGroupLayout = (LinearLayout) followButtonTop.findViewById(R.id.ll_wechat_group);
        copyLinkLayout = (LinearLayout) followButtonTop.findViewById(R.id.ll_copy_link);
        scanLayout = (RelativeLayout) followButtonTop.findViewById(R.id.rl_scan);
        fromTypeText = (TextView) followButtonTop.findViewById(R.id.tv_from_type);
        h5ShareText = (TextView) followButtonTop.findViewById(R.id.tv_h5_share);
        // Every clickable view routes to onClick, which switches on the view id.
        saveLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatGroupLayout.setOnClickListener(this);
        copyLinkLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_course_share;
    }

    /**
     * The height is the sum of the children's laid-out heights, so content scrolled out of view is
     * included. For example, one child 2400 px tall in a 1080 px wide view gives a 1080x2400
     * bitmap. The view must already be laid out, since a zero width or height makes createBitmap
     * throw.
     */
    protected Bitmap captureScrollView(NestedScrollView scrollView) {
        int h = 0;
        //获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw() paints the full content from the top, not only the part currently scrolled into
        // view.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * @param theme 课程theme 16进制颜色
     * @des 更改课程标签样式 & 着色背景
     **/
    @SuppressLint("WrongConstant")
    public void applyThemeColor(String theme) {
        try {
            // The theme is expected as six hex digits without "#"; an empty value falls back to
            // the built-in colour.
            String color_after_30 = theme;
            if (FormatUtils.isNullOrEmpty(theme)) {
                color_after_30 = "591D3E";
            }
            // The "#AARRGGBB" form is used here: prefix 80 gives about half opacity. For example,
            // theme "123456" becomes "#80123456".
            bgView.setBackgroundColor(Color.parseColor("#80" + color_after_30));
            //创建一个渐变色的GradientDrawable对象
            GradientDrawable gradientDrawable = new GradientDrawable();
            // 渐变颜色
            int[] colors = {
                    Color.parseColor("#00" + color_after_30),
                    Color.parseColor("#ff" + color_after_30)
            };
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
            gradientDrawable.setColors(colors);//设置渐变颜色

            fadeColorImage.setImageDrawable(gradientDrawable);
            //背景色
            // 背景样式（圆角、纯色）
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            float r = ImageUtils.dp2px(7.0F);//圆角半径
            // The corner radii are given as x,y pairs from top-left clockwise, so only the bottom
            // corners are rounded, by 7dp.
            gd.setCornerRadii(new float[] {0, 0, 0, 0, r, r, r, r});
            gd.setColor(Color.parseColor("#" + color_after_30));

            courseDataLayout.setBackground(gd);
        } catch (Exception e) {
        }
    }

    /**
     * The close button is hidden while loading, so the user cannot dismiss the dialog mid-capture.
     */
    public void showLoading(boolean show) {
        loadingImage.setVisibility(show ? View.VISIBLE : View.GONE);
        statusText.setVisibility(show ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The channel is one of "保存图片", "微信", "朋友圈" or "复制链接", passed by the save, share and copy
     * paths.
     */
    public void trackShareEvent(String channel) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("page_style", "课程详情");
        properties.put("title", course.getTitle());
        properties.put("channel", channel);
        properties.put("course_id", String.valueOf(course.getId()));
        properties.put("course_category", course.getCourseTypeDesc());
        SensorsTracker.getInstance().trackShare(properties);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here, before the fragment is created, satisfies the rule that result
        // launchers must be registered before the STARTED state.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        //权限授权回调
                        if (PermissionUtils.getDeniedPermissions(requireContext(), PermissionUtils.storagePermissions).size() == 0) {
                            saveImage();
                        } else {
                            Toast.makeText(MyApplication.getAppContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so any new case must
        // stay between them.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.ll_save:
                checkPermissionAndSave();
                break;
            case R.id.ll_wechat:
                shareScreenshot(false);
                break;
            case R.id.ll_wechat_group:
                shareScreenshot(true);
                break;
            case R.id.ll_copy_link:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(course.getH5_share());
                AppUtil.showToast(getActivity(), "复制成功");
                trackShareEvent("复制链接");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the launcher registered in onAttach, which pairs the two lifecycle calls.
        permissionLauncher.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否有分享操作
        //首先判断是否有分享到微信
        if (isShared) {
            AppUtil.showToast(getActivity(), "分享成功");
            ApiManager.getInstance().rollDice();
            isShared = false;
            dismiss();
        }
    }
}
