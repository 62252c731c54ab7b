/*
 * Shows a dialog that renders one course's results as a shareable card and lets the user copy the
 * share link, save the card as an image, or send it to a WeChat chat or to Moments. initView binds
 * the views, registers the WeChat API and attaches click listeners. initData then reads the
 * course, fills the card by course type, tints it, draws a QR code for the link, and loads the
 * cover on a worker thread whose result reaches createBg through handler. Saving and sharing both
 * capture the scroll view after showTitleView(true) swaps the header for the logo.
 */
package com.branenex.client.ui.course_share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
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

public class CourseShareFragment extends BaseDialogFragment implements View.OnClickListener {

    private CourseLive bean;//一节课对象

    private ImageView mIvClose;
    private ImageView mIvLogo;
    private NestedScrollView mNsvContent;
    private RelativeLayout mRlContent;
    private View mViewBg;
    private TextView mTvTitle;

    private ImageLoaderView mIvCover;
    private TextView mTvCategory;
    private ImageView mIvShape;
    private LinearLayout mLlData;
    private TextView mTvName;
    private TextView mTvType;

    private TextView mTvDurationTitle;
    private TextView mTvDurationValue;
    private TextView mTvDurationUnit;

    private TextView mTvConsumeTitle;
    private TextView mTvConsumeValue;
    private TextView mTvConsumeUnit;

    private TextView mTvRankTitle;
    private TextView mTvRankValue;

    private TextView mTvPowerTitle;
    private TextView mTvPowerValue;
    private TextView mTvPowerUnit;
    private RelativeLayout mRlPower;
    private RelativeLayout mRlRank;

    private TextView mTvPropaganda;
    private ImageLoaderView mIvCode;

    private RelativeLayout mRlCode;

    private LinearLayout mLlDownload;
    private LinearLayout mLlWwexin;
    private LinearLayout mLlFriend;
    private LinearLayout mLlCopy;

    /**
     * Created and registered in initView, the same method that attaches the share listeners, so no
     * share click can reach shareToWechat before this exists.
     */
    private IWXAPI mWechatAPI;   //微信分享
    /**
     * Set only after a share request has been sent and cleared in onResume, so the resume that
     * follows the trip to WeChat shows the success hint and closes the dialog once.
     */
    private boolean isTouchShare = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, so createBg runs there
     * rather than on the worker thread that loaded the cover; only message code 0 is acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                createBg((Bitmap) msg.obj);
            }
        }
    };



    /**
     * The course travels as a Serializable under the key "CourseBean", which initData reads back
     * with the same key.
     */
    public static CourseShareFragment newInstance(CourseLive bean) {
        CourseShareFragment fragment = new CourseShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("CourseBean",bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_course_share;
    }

    @Override
    protected void initView() {
        super.initView();

        mWechatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");

        mIvClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        mIvLogo = (ImageView) mRootView.findViewById(R.id.iv_logo);
        mNsvContent = (NestedScrollView) mRootView.findViewById(R.id.nsv_content);
        mRlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
        mViewBg = mRootView.findViewById(R.id.view_bg);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);

        mIvCover = (ImageLoaderView) mRootView.findViewById(R.id.iv_cover);
        mIvShape = (ImageView) mRootView.findViewById(R.id.iv_shape);
        mLlData = (LinearLayout) mRootView.findViewById(R.id.ll_data);
        mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
        mTvType = (TextView) mRootView.findViewById(R.id.tv_type);

        mTvDurationTitle = (TextView) mRootView.findViewById(R.id.tv_duration_title);
        mTvDurationValue = (TextView) mRootView.findViewById(R.id.tv_duration_value);
        mTvDurationUnit = (TextView) mRootView.findViewById(R.id.tv_duration_unit);

        mTvConsumeTitle = (TextView) mRootView.findViewById(R.id.tv_consume_title);
        mTvConsumeValue = (TextView) mRootView.findViewById(R.id.tv_consume_value);
        mTvConsumeUnit = (TextView) mRootView.findViewById(R.id.tv_consume_unit);

        mTvRankTitle = (TextView) mRootView.findViewById(R.id.tv_rank_title);
        mTvRankValue = (TextView) mRootView.findViewById(R.id.tv_rank_value);

        mTvPowerTitle = (TextView) mRootView.findViewById(R.id.tv_power_title);
        mTvPowerValue = (TextView) mRootView.findViewById(R.id.tv_power_value);
        mTvPowerUnit = (TextView) mRootView.findViewById(R.id.tv_power_unit);

        mRlPower = (RelativeLayout) mRootView.findViewById(R.id.rl_power);
        mRlRank = (RelativeLayout) mRootView.findViewById(R.id.rl_rank);

        mIvCode = (ImageLoaderView) mRootView.findViewById(R.id.iv_code);

        mLlDownload = (LinearLayout) mRootView.findViewById(R.id.ll_download);
        mLlWwexin = (LinearLayout) mRootView.findViewById(R.id.ll_wexin);
        mLlFriend = (LinearLayout) mRootView.findViewById(R.id.ll_friend);
        mLlCopy = (LinearLayout) mRootView.findViewById(R.id.ll_copy);

        mRlCode = (RelativeLayout) mRootView.findViewById(R.id.rl_code);

        mTvCategory = (TextView) mRootView.findViewById(R.id.tv_category);

        mTvPropaganda = (TextView) mRootView.findViewById(R.id.tv_propaganda);

        mLlDownload.setOnClickListener(this);
        mLlWwexin.setOnClickListener(this);
        mLlFriend.setOnClickListener(this);
        mLlCopy.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // Without arguments bean stays null, and the following check then closes the dialog before
        // any view is filled.
        if (getArguments()!=null){
            bean = (CourseLive) getArguments().getSerializable("CourseBean");
        }
        if (Empty.check(bean)){
            dismiss();
            return;
        }

        mTvName.setText(bean.getTitle());
        mTvType.setText(bean.getCoach().getNickName() + " · " +bean.getMusicType().getTitle()+" · "+bean.getCourseTypeDesc()+"课程");

        Helper.urlToImageView2(getActivity(), mIvCover, bean.getIconUrl(), R.drawable.efefef_defult_bg);
        // A calorie count of zero or less shows "--" instead of a number, e.g. 0 gives "--" and
        // 312 gives "312"; distance, speed, minutes and power below follow the same rule.
        mTvConsumeValue.setText(bean.getCalorie() > 0 ? bean.getCalorie() + "" : "--");
        mTvCategory.setText("SPAX · "+bean.getCourseTypeDesc()+"课程");

        // The course type id chooses one of three layouts: 1000000 or 1000008 show distance in km
        // and top speed with its unit hidden, 1000002 or 1000006 show minutes and power in w, and
        // 1000001 or 1000003 show minutes and the level description in place of the power block.
        // Any other id leaves those blocks as the layout defines them.
        if (1000000 == bean.getCourseTypeId() || 1000008 == bean.getCourseTypeId()) {
            mTvDurationValue.setText(bean.getDistance() > 0 ? bean.getDistance() + "" : "--");
            mTvDurationUnit.setText("km");
            mTvDurationTitle.setText("距离");
            mRlPower.setVisibility(View.VISIBLE);
            mRlRank.setVisibility(View.GONE);
            mTvPowerValue.setText(bean.getMaxSpeed() > 0 ? bean.getMaxSpeed() + " " : "--");
            mTvPowerUnit.setVisibility(View.GONE);
            mTvPowerTitle.setText("最高速度    ");

        } else if (1000002 == bean.getCourseTypeId() || 1000006 == bean.getCourseTypeId()) {
            mTvDurationValue.setText(bean.getMinute() > 0 ? "" + bean.getMinute() : "--");
            mTvDurationUnit.setText("min");
            mTvDurationTitle.setText("时长");
            mRlPower.setVisibility(View.VISIBLE);
            mRlRank.setVisibility(View.GONE);
            // Power sits in the optional extra object, so a missing extra is shown the same way as
            // zero power.
            mTvPowerValue.setText( (bean.getExtra() != null && bean.getExtra().getPower() > 0) ? "" + bean.getExtra().getPower() : "--");
            mTvPowerUnit.setText("w");
            mTvPowerUnit.setVisibility(View.VISIBLE);
            mTvPowerTitle.setText("功率");
        } else if (1000001 == bean.getCourseTypeId() || 1000003 == bean.getCourseTypeId()) {
            mTvDurationValue.setText(bean.getMinute() > 0 ? "" + bean.getMinute() : "--");
            mTvDurationUnit.setText("min");
            mTvDurationTitle.setText("时长");
            mRlPower.setVisibility(View.GONE);
            mRlRank.setVisibility(View.VISIBLE);
            // A course without a level shows "--" in the rank block.
            if (bean.getLevel()!=null){
                mTvRankValue.setText(bean.getLevel().getDescription());
            }else {
                mTvRankValue.setText("--");
            }

        }
        setBackgroudColor(bean.getThemeColor());

        // No code is drawn when the share link is empty, and mIvCode keeps whatever the layout
        // gave it.
        createCode(bean.getH5_share());
        // Fetching the cover by URL runs off the calling thread; the bitmap, possibly null, is
        // posted as message 0 and createBg ignores a null one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmBitmap = DisplayUtils.getBitMBitmap(bean.getIconUrl());
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = bitmBitmap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Treats the first resume after a share request as the end of that share, so it shows the
        // hint, clears the flag and closes the dialog.
        if (isTouchShare) {
            Helper.showHints(getActivity(), "分享成功");
            isTouchShare = false;
            dismiss();
        }
    }


    /**
     * Expects six hex digits without '#', because each step prefixes an alpha or '#': for "591D3E"
     * the overlay is #80591D3E, about half opaque, the fade runs from #00591D3E to #FF591D3E, and
     * the data panel is solid #591D3E. An empty value falls back to that same default.
     */
    public void setBackgroudColor(String backgroudColor) {
        try {
            String color;
            if (StringUtils.isEmpty(backgroudColor)) {
                color = "591D3E";
            } else {
                color = backgroudColor;
            }

            // A string Color.parseColor rejects throws here and lands in the empty catch, so none
            // of the three backgrounds is changed.
            mViewBg.setBackgroundColor(Color.parseColor("#80" + color));

            //设置渐变对象
            GradientDrawable drawableLinear = new GradientDrawable();
            // The fade goes from fully transparent at the top to fully opaque at the bottom in the
            // same hue.
            int[] cores = new int[]{Color.parseColor("#00" + color), Color.parseColor("#ff" + color)};
            //  设置这个渐变的方向（渐变角度）
            drawableLinear.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawableLinear.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawableLinear.setColors(cores);
            mIvShape.setImageDrawable(drawableLinear);

            //设置数据区背景
            GradientDrawable drawableRoundRect = new GradientDrawable();
            drawableRoundRect.setShape(GradientDrawable.RECTANGLE);
            drawableRoundRect.setGradientType(GradientDrawable.RECTANGLE);
            float roundRect = DisplayUtils.dp2px(getActivity(), 7);
            // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two bottom corners are rounded, by 7dp each.
            drawableRoundRect.setCornerRadii(new float[]{0, 0, 0, 0, roundRect, roundRect, roundRect, roundRect});
            drawableRoundRect.setColor(Color.parseColor("#" + color));
            mLlData.setBackground(drawableRoundRect);

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Every action other than close reads bean, so these cases rely on initData having found a
        // course.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.ll_copy:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(bean.getH5_share());
                Helper.showHints(getActivity(), "复制成功");
                upLoadDateToSence("复制链接");
                break;
            case R.id.ll_download:
                // The header is swapped for the logo before the capture so the saved image carries
                // the logo; saveImageToGallery puts the header back on each outcome it handles.
                showTitleView(true);
                Bitmap bitMap = getViewBitmap(mNsvContent);
                if (bitMap == null) {
                    Helper.showHints(getActivity(), "保存失败");
                    break;
                }
                // The file name gets the current time in milliseconds, so repeated saves do not
                // overwrite each other.
                saveImageToGallery(getActivity(), bitMap, "share_" + System.currentTimeMillis() + ".png");
                break;
            case R.id.ll_friend:
                share(true);
                break;
            case R.id.ll_wexin:
                share(false);
                break;
        }
        // Runs for every click, close included, after the chosen action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true shows the logo and hides the title and close button for a capture, while false restores
     * the normal header.
     */
    public void showTitleView(boolean isShareBitmap){
        mIvLogo.setVisibility(isShareBitmap?View.VISIBLE:View.GONE);
        mTvTitle.setVisibility(isShareBitmap?View.GONE:View.VISIBLE);
        mIvClose.setVisibility(isShareBitmap?View.GONE:View.VISIBLE);
    }

    /**
     * isPengYouQun true sends to Moments and false to a single chat; a failed capture shows a hint
     * and sends nothing.
     */
    private void share(boolean isPengYouQun) {
        showTitleView(true);
        Bitmap bitMap = getViewBitmap(mNsvContent);
        if (bitMap == null) {
            Helper.showHints(getActivity(), "截图失败");
            return;
        }
        shareToWechat(bitMap, isPengYouQun);
    }


    //以图片形式分享到微信
    private void shareToWechat(Bitmap bitmap, boolean isPengYouQun) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Recycling comes only after the 150×150 thumbnail has been scaled from this bitmap, since
        // a recycled bitmap can no longer be read.
        bitmap.recycle();
        msg.thumbData = Helper.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneTimeline posts to Moments and WXSceneSession to a chat.
        req.scene = isPengYouQun ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWechatAPI.sendReq(req);
        upLoadDateToSence(isPengYouQun?"朋友圈":"微信");
        // Set after sendReq so that onResume reports the share when the user comes back, and the
        // header is restored right away for the dialog still on screen.
        isTouchShare = true;
        showTitleView(false);
    }

    /**
     * 截图
     */
    protected Bitmap getViewBitmap(NestedScrollView scrollView) {
        // The height is the sum of the children's heights rather than the visible height, so the
        // whole scrolled card is drawn: children of 1200 and 300 px give a 1500 px tall image at
        // the view's width. RGB_565 has no alpha, so anything the view leaves undrawn comes out
        // black.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private void createBg(Bitmap cropImage){
        // The message can arrive after the dialog has been closed, so it also returns early when
        // getActivity() is null.
        if (Empty.check(bean)||Empty.check(bean.getIconUrl())||Empty.check(mRlContent)||cropImage==null||getActivity()==null)return;
        // The blur runs on a 100×100 copy and the result is then stretched to screen width by the
        // dp_307 dimension in height; each step may return null, which ends the chain without
        // touching the background.
        cropImage = DisplayUtils.zoomImg(cropImage, 100, 100);
        if (null != cropImage) {
            cropImage = DisplayUtils.blurBitmap(cropImage, getActivity());
            if (null != cropImage) {
                int dp261 = (int) getActivity().getResources().getDimension(R.dimen.dp_307);
                cropImage = DisplayUtils.zoomImg(cropImage, DisplayUtils.getScreenWidth(getActivity()), dp261);
                if (cropImage!=null){
                    BitmapDrawable bd = new BitmapDrawable(cropImage);
                    mRlContent.setBackground(bd);
                }
            }
        }
    }

    /**
     * 生成二维码
     */
    private void createCode(String url) {
        // An empty link returns at once and leaves the QR image as it was.
        if (Empty.check(url))return;
        //二维码借助QRCodeWriter类的encode函数。
        QRCodeWriter writer = new QRCodeWriter();
        //定义生成的二维码的宽高
        int heightPix = 300;
        int widthPix = 300;
        //将输入的字符串编码成二维码，以bitMatrix形式返回，heightPix、widthPix及颜色等信息包含在BitMatrix对象里(单色点矩阵)
        BitMatrix matrix = null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 as the character set lets links with non-ASCII characters encode.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // An encoding failure is only logged; matrix then stays null and no code is shown.
        if (matrix == null) return;
        //定义pixels数组来保存形成ImageView所需要的颜色种类
        int[] pixels = new int[heightPix * widthPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                // Pixels are stored row by row, so module (y, x) lands at index y*300+x; for y=2
                // and x=5 that is 605. Set modules become opaque black, the rest opaque white.
                if (matrix.get(y, x)) {
                    //如果bitMatrix中个点为true,使用颜色的十六进制：ff000000
                    pixels[y * widthPix + x] = 0xff000000;
                } else {//如果值为false，颜色为十六进制ffffffff
                    pixels[y * widthPix + x] = 0xffffffff;
                }
            }
        }
        //生成QRCodeView的位图，从pixels数组中创建
        Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.RGB_565);
        mIvCode.setImageBitmap(bitmap);
    }

    //保存图片到文件夹后刷新相册
    public boolean saveImageToGallery(Context context, Bitmap bmp, String picName) {
        // Writes the capture into a folder under the external storage root, then asks the media
        // scanner to index the file so gallery apps list it. Returns true only when compress
        // reports success; the toast, header restore and tracking all follow that result.
        String fileName;
        File file;
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "spax";
        file = new File(sdcard);
        if (!file.exists()) {
            // mkdir creates only this last folder, so the external storage root must already
            // exist.
            file.mkdir();
        }
        fileName = picName;
        file = new File(sdcard, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // compress returns false rather than throwing when encoding fails; that result picks
            // the message below, while the scan broadcast is sent in both cases.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Helper.showHints(context, "保存成功");
                upLoadDateToSence("保存图片");
                showTitleView(false);
                return true;
            }
            Helper.showHints(context, "保存失败");
            showTitleView(false);
            return  false;
        } catch (IOException e) {
            Helper.showHints(context, "保存失败");
            showTitleView(false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends one share event to the analytics helper with a fixed page label, the course title and
     * the channel label each caller passes for copy link, save image, Moments or chat. It reads
     * bean.getTitle(), so bean must already be set.
     */
    public void upLoadDateToSence(String channel){
        HashMap<String,Object> map = new HashMap<>();
        map.put("page_style","一节课分享");
        map.put("title",bean.getTitle());
        map.put("channel",channel);
        SensorsDataUtil.getInstance().trackShare(map);
    }

}
