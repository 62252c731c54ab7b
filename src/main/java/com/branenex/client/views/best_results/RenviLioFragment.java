/*
 * Builds a shareable result card for one workout from a RenviLioBean. newInstance stores the bean
 * in the arguments; initData binds the views, wires clicks and hands the bean to fillShareData.
 * fillShareData loads the course image, draws a QR code from the share link, fills the score,
 * ranking, user and time texts, picks a layout style for SportDataShareView and tints the card
 * through setThemeColor. The fields imageUrl and isResultView are shared by showCustomImage,
 * onShareAction and onClick, so the cover can be swapped for a custom image and later restored.
 * getScreenshot captures the whole scroll view with the image action control hidden.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.branenex.client.models.pojo.RenviLioBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.widget.SportDataShareView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.imageloader.ImageLoader2;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;

@QAPMInstrumented
public class RenviLioFragment extends BaseModelFragment<ViewAttachable> implements View.OnClickListener {
    private ImageView backgroundImage;
    private ImageLoaderView courseIconView;
    private TextView scoreText;
    private TextView rankText;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView timeText;
    private ImageLoaderView qrCodeView;
    private UserProfile userProfile;
    private SportDataShareView dataShareView;
    private NestedScrollView scrollView;
    private View imageActionView;
    private ImageView addImageIcon;
    private TextView imageToggleText;
    private LinearLayout containerLayout;
    private RenviLioBean shareBean;
    private View liveBadge;
    private TextView typeLabel;
    private TextView courseTitleText;

    /**
     * The bean travels as a Serializable argument under the key "RenviLioBean", which initData
     * reads back under that same key.
     */
    public static RenviLioFragment newInstance(RenviLioBean shareBean) {
        RenviLioFragment fragment = new RenviLioFragment();
        Bundle args = new Bundle();
        args.putSerializable("RenviLioBean", shareBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The switch never returns early, so the exit call below always pairs with this enter
        // call.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.image_action_view:
                onShareAction();
                break;
            case R.id.course_icon_view:
            case R.id.image_share_bg:
                // While isResultView is true (the default, and again after a restore), clicks on
                // the course image or the gradient background do nothing; they act only after
                // showCustomImage has cleared the flag.
                if (isResultView)break;
                // The first click after a custom image shows puts the button into delete mode;
                // each later click toggles the action control's visibility.
                if (addImageIcon.getVisibility() == View.VISIBLE) {
                    updateImageButton(true);
                } else {
                    boolean isVisible = imageActionView.getVisibility() == View.VISIBLE;
                    imageActionView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * hasImage true hides the add icon and shows the delete label; false shows the add icon and
     * add label. Both branches leave the action control visible.
     */
    private void updateImageButton(boolean hasImage) {
        if (hasImage) {
            addImageIcon.setVisibility(View.GONE);
            imageToggleText.setText("删除图片");
            imageActionView.setVisibility(View.VISIBLE);
        } else {
            addImageIcon.setVisibility(View.VISIBLE);
            imageToggleText.setText("添加图片");
            imageActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.toolbar).statusBarDarkFont(true, 0f).init();
    }

    /**
     * Returns null until initData has bound the scroll view. The action control is hidden so it is
     * not drawn into the bitmap, and it is shown again only if it was visible before the capture.
     */
    public Bitmap getScreenshot() {
        if (scrollView != null) {
            boolean isVisible = imageActionView.getVisibility() == View.VISIBLE;
            imageActionView.setVisibility(View.GONE);
            Bitmap screenshot = AppHelper.captureScrollView(scrollView);
            if (isVisible) {
                imageActionView.setVisibility(View.VISIBLE);
            }
            return screenshot;
        }
        return null;
    }

    /**
     * 按课程类型返回类型标记，未知类型返回 -1
     */
    public int getStyleFromCourseType(int course_type_id) {
        // The markers are the powers of two 1, 2, 4, 16 and 32, which fillShareData maps to
        // SportDataShareView styles. For example, 1000002 gives 4, which later becomes style 2.
        int style = -1;
        switch (course_type_id) {
            case 1000000:
            case 1000008:
                style = 1;
                break;
            case 1000002:
                style = 4;
                break;
            case 1000006:
                style = 2;
                break;
            case 1000015:
                style = 32;
                break;
            case 1000016:
                style = 16;
                break;
        }
        return style;
    }

    public void fillShareData(RenviLioBean shareBean) {
        // With no bean, a fixed image is loaded and also stored in imageUrl, so a later restore
        // brings it back. The default dark theme is applied and every text keeps its layout
        // default.
        if (shareBean == null){
            String url = "https://static.fitshare.example/FjoO3QElL4UF9dBIxyNmqyWXITJF";
            imageUrl = url;
            ImageLoader2.with(getActivity())
                    .load(url)
                    .priority(Priority.NORMAL)
                    .into(courseIconView);
            setThemeColor( "25212e" );
            return;
        }
        String course_icon_url = shareBean.course_icon_url;
        // 二维码
        String share_url = shareBean.share_url;
        // The QR code falls back to a fixed link when the bean carries none or an empty one.
        if (TextUtils.isEmpty( share_url )) {
            share_url = "http://share.fitshare.example/fission/share?id=f43bc4a501abf8461c85758ce8254420";
        }
        // Kept so onShareAction can reload the course image after a custom image has replaced it.
        imageUrl = course_icon_url;

        //背景图
        String url = course_icon_url;
        ImageLoader2.with(getActivity())
                .load(url)
                .priority(Priority.NORMAL)
                .into(courseIconView);

        Bitmap qrImage = AppHelper.createQrCode( share_url );
        qrCodeView.setImageBitmap( qrImage );
        // 分数
        if (shareBean.getRating() != null) {
            int score = shareBean.getRating().getScore();
            scoreText.setText( String.valueOf( score ) );
        }
        rankText.setText( getResources().getString( R.string.val_my_ranking_tip, shareBean.getRanking() ) );
        // type must be non-null here; any type containing "live" shows the badge.
        if (shareBean.type.contains( "live" )){
            liveBadge.setVisibility( View.VISIBLE );
        }else {
            liveBadge.setVisibility( View.GONE );
        }

        // 课程
        courseTitleText.setText(shareBean.course_title);

        // 头像
        userProfile = ApiManager.getInstance().getUserProfile();
        // A null profile is treated as a guest: the avatar URL is empty, so loadImage gets only
        // the default avatar resource, and the nickname becomes the guest label.
        boolean bTourist = (userProfile == null);
        String avater = bTourist ? "" : userProfile.getAvatar();
        AppUtil.loadImage( MyApplication.getContext(), avatarView, avater, R.mipmap.icon_default_avatar );
        // nick name
        String nickName = bTourist ? "游客" : userProfile.getNickName();
        nicknameText.setText( nickName );

        // The tip is filled with the formatted start date, courses_count and the course type
        // description, in that order.
        String represet = getResources().getString( R.string.val_share_sport_tip, DateUtils.formatDate( shareBean.start_time ), shareBean.courses_count, shareBean.getCourse_type_desc() );
        timeText.setText( represet );

        int course_type_id = shareBean.getCourse_type_id();
        // 课程类型对应的数据区块样式
        int courseType = getStyleFromCourseType(course_type_id);
        int style;
        // The marker maps to a layout style: 1→3, 4→2, 2→1, 16→4, 32→5. For example, course type
        // 1000016 gives marker 16 and style 4. An unknown type gives -1, which hides the type
        // label and uses style 0.
        switch (courseType) {
            case 1:
                style = 3;
                break;
            case 4:
                style = 2;
                break;
            case 2:
                style = 1;
                break;
            case 16:
                style = 4;
                break;
            case 32:
                style = 5;
                break;
            default:
                typeLabel.setVisibility( View.GONE);
                style = 0;
                break;
        }
        // 数据
        dataShareView.setStyleLayout(style);
        dataShareView.bindData(shareBean);

        // 主题色
        if (TextUtils.isEmpty(shareBean.getTheme_color())){
            setThemeColor( "25212e" );
        }else{
            setThemeColor( shareBean.getTheme_color() );
        }
        scrollView.smoothScrollBy( 0, 1 );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_share;
    }

    /**
     * 设置主题渐变色
     */
    @SuppressLint("WrongConstant")
    public void setThemeColor(String color) {
        // color is six hex digits without '#'. The gradient runs from the fully transparent "00"
        // form to the opaque "ff" form, so "25212e" becomes #0025212e at the top and #ff25212e at
        // the bottom.
        String color2 = "ff" + color;
        String color1 = "00" + color;
        // Any exception from parseColor abandons the remaining steps. Views already updated keep
        // their new drawable, and the rest keep their old one.
        try {
            if (FormatUtils.isBlank( color )) {
                String defaultColor = "591D3E";
                color1 = "00" + defaultColor;
                color2 = "ff" + defaultColor;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            int[] colors = {Color.parseColor( "#" + color1 ), Color.parseColor( "#" + color2 )};//分别为开始颜色，结束颜色
            gradientDrawable.setOrientation( GradientDrawable.Orientation.TOP_BOTTOM );// 设置GradientDrawable的方向，渐变类型，及颜色
            gradientDrawable.setGradientType( GradientDrawable.LINEAR_GRADIENT );
            gradientDrawable.setColors( colors );

            backgroundImage.setImageDrawable( gradientDrawable );

            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape( GradientDrawable.RECTANGLE );
            gd.setGradientType( GradientDrawable.LINEAR_GRADIENT );
            ImageUtils.dpToPxWithContext( getActivity(), 7f );
            gd.setColor( Color.parseColor( "#" + color ) );

            // The container gets a solid fill of the same color, while backgroundImage carries the
            // transparent-to-opaque gradient.
            containerLayout.setBackground( gd );
        } catch (Exception e) {
            // 颜色格式无效时忽略
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // backgroundImage：渐变层，实现成透明到有色
        // courseIconView：课程内容
        backgroundImage = (ImageView)findView(R.id.image_share_bg);
        courseIconView = (ImageLoaderView)findView(R.id.course_icon_view);
        typeLabel = findView(R.id.type_lable);
        courseTitleText = findView(R.id.course_title_text);

        containerLayout = (LinearLayout) findView( R.id.container_layout );
        scrollView = findView(R.id.scrollView);
        imageActionView = findView(R.id.image_action_view);
        addImageIcon = findView(R.id.iv_add_image);
        imageToggleText = findView(R.id.tv_add_image);
        liveBadge = findView( R.id.live_badge );
        scoreText = findView( R.id.score_text );
        rankText = findView( R.id.rank_text );
        avatarView = findView( R.id.avatar_view );
        nicknameText = findView( R.id.nickname_text );
        timeText = findView( R.id.time_text );
        qrCodeView = findView( R.id.qr_code_view );
        dataShareView = findView( R.id.sportDataShareView );


        // All three views send clicks to onClick, which dispatches on the view id.
        imageActionView.setOnClickListener(this);
        courseIconView.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        // With no arguments nothing is filled. A null value stored under the key still reaches
        // fillShareData and takes its default branch.
        Bundle args = getArguments();
        if (args != null){
            this.shareBean = (RenviLioBean)args.getSerializable( "RenviLioBean" );
            fillShareData( this.shareBean );
        }

    }

    /**
     * imageUrl holds the course image to restore. isResultView is true while that image is shown
     * and false after showCustomImage.
     */
    private String imageUrl;
    private boolean isResultView = true;
    /**
     * Ignored until initData has bound courseIconView. It loads url, hides the action control and
     * clears isResultView, so image clicks then go through the delete-mode path in onClick.
     */
    public void showCustomImage(String url) {
        if (courseIconView == null)return;
        ImageLoader2.with(getActivity())
                .load(url)
                .priority(Priority.NORMAL)
                .into(courseIconView);
        imageActionView.setVisibility(View.GONE);
        isResultView = false;
    }
    /**
     * In the original-image state it asks the host activity, cast to SportResultShareActivity, to
     * pick a cover image, so any other host fails the cast. Otherwise it reloads imageUrl and
     * resets the button and flag, but only when imageUrl is non-empty.
     */
    private void onShareAction() {
        if (isResultView){
            ((SportResultShareActivity) getActivity()).pickCoverImage();
        }else {
            if (!TextUtils.isEmpty(imageUrl)){
                ImageLoader2.with(getActivity())
                        .load(imageUrl)
                        .priority(Priority.NORMAL)
                        .into(courseIconView);
                updateImageButton(false);
                isResultView = true;
                imageActionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ViewAttachable newPresent() {
        return null;
    }
}
