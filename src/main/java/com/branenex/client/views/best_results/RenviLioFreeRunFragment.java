/*
 * Builds a shareable card for a session whose stats layout depends on the course type. newInstance
 * stores the bean in the arguments, and initData binds the views and calls bindData. bindData
 * loads the course image, QR code, user and start-time texts, then fills one shared set of value
 * and label views. Type 1000016 and type 1000015 each relabel that set differently, and any other
 * type shows calories, duration, speed and distance with the extra stats row hidden. Cover
 * replacement and restore use imageUrl and isResultView, and getScreenshot captures the scroll
 * view with the action control hidden.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.imageloader.ImageLoader2;

import java.math.BigDecimal;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.DateUtils;

@QAPMInstrumented
public class RenviLioFreeRunFragment extends BaseModelFragment<ViewAttachable> implements View.OnClickListener {
    private ImageLoaderView courseIconView;
    private ImageLoaderView qrCodeView;
    private UserProfile userProfile;
    private NestedScrollView scrollView;
    private View imageActionView;
    private ImageView addImageIcon;
    private TextView imageToggleText;
    /**
     * rowLeft and rowRight are made INVISIBLE, keeping their space, for type 1000016 and VISIBLE
     * for 1000015. Other types leave them as the layout sets them.
     */
    private View rowLeft;
    private View rowRight;
    private RenviLioBean shareBean;
    private TextView stepsText;
    private TextView calorieText;
    private TextView timeValueText;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView timeText;
    private TextView timeLabelText;
    private TextView distanceText;
    private ViewGroup statsContainer;
    private TextView topLabelText;
    private TextView bottomLabelText;
    private TextView primaryValueText;
    private TextView primaryLabelText;
    private TextView secondaryValueText;
    private TextView secondaryLabelText;
    private TextView powerValueText;
    private TextView powerLabelText;
    private TextView unitText;

    public static RenviLioFreeRunFragment newInstance(RenviLioBean shareBean) {
        RenviLioFreeRunFragment fragment = new RenviLioFreeRunFragment();
        Bundle args = new Bundle();
        args.putSerializable("RenviLioBean", shareBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.image_action_view:
                onShareAction();
                break;
            case R.id.course_icon_view:
                // Unlike the background path, this case has no isResultView check, so a course
                // image click always changes the button state.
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
     * The action control is shown again after the capture whether or not it was visible
     * beforehand.
     */
    public Bitmap getScreenshot() {
        if (scrollView != null) {
            imageActionView.setVisibility(View.GONE);
            Bitmap screenshot = AppHelper.captureScrollView(scrollView);
            imageActionView.setVisibility(View.VISIBLE);
            return screenshot;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_share_free_run;
    }

    private void bindData(RenviLioBean shareBean) {
        // With no bean nothing is filled and imageUrl stays null, so onShareAction's restore
        // branch later does nothing.
        if (shareBean == null) {
            return;
        }
        imageUrl = shareBean.course_icon_url;
        //背景图
        String url = shareBean.course_icon_url;
        ImageLoader2.with(getActivity())
                .load(url)
                .priority(Priority.NORMAL)
                .into(courseIconView);

        // 二维码
        String share_url = shareBean.share_url;
        if (TextUtils.isEmpty( share_url )) {
            share_url = "http://share.fitshare.example/fission/share?id=f43bc4a501abf8461c85758ce8254420";
        }
        userProfile = ApiManager.getInstance().getUserProfile();
        boolean bTourist = (userProfile == null);
        String avater = bTourist ? "" : userProfile.getAvatar();
        AppUtil.loadImage( MyApplication.getContext(), avatarView, avater, R.mipmap.icon_default_avatar );
        // nick name
        String nickName = bTourist ? "游客" : userProfile.getNickName();
        nicknameText.setText( nickName );

        Bitmap qrImage = AppHelper.createQrCode( share_url );
        qrCodeView.setImageBitmap( qrImage );
        String represet = getResources().getString( R.string.val_share_sport_tip2, DateUtils.formatDate( shareBean.start_time ) );
        timeText.setText( represet );

        // Values are turned into strings once here and reused; which view shows each of them
        // depends on the branch below.
        String strValue = "" + DateUtils.formatDuration( shareBean.seconds );
        String calorieValue = "" + shareBean.calorie;
        String speedValue = "" + shareBean.avg_speed;

        // For this type the views are relabelled as count, calories, duration and per-minute rate,
        // and the two side rows are hidden.
        if (shareBean.getCourse_type_id() == 1000016){
            rowLeft.setVisibility( View.INVISIBLE );
            rowRight.setVisibility( View.INVISIBLE );

            statsContainer.setVisibility( View.VISIBLE );

            stepsText.setText(String.valueOf(shareBean.steps));
            topLabelText.setText("次数" );
            calorieText.setText(calorieValue);
            bottomLabelText.setText("消耗 kcal" );
            timeValueText.setText(strValue);
            timeLabelText.setText("用时" );
            distanceText.setText(String.valueOf(shareBean.getDistance()));
            // Rate per minute = steps*60/seconds, e.g. 300 steps in 120 s gives 150. seconds of 0
            // shows a rate of 0.
            // intValue() drops the one-decimal rounding, so 150.7 shows as 150.
            BigDecimal speedNumber = new BigDecimal(shareBean.seconds == 0 ? 0 : shareBean.steps*60 / (shareBean.seconds * 1.0));
            // For example, 300 steps over 120 seconds is 150.0, which shows as 150.
            int ratePerMinute = speedNumber.setScale( 1, BigDecimal.ROUND_HALF_UP).intValue();
            primaryValueText.setText( String.valueOf(ratePerMinute));
            unitText.setText( "m" );
            primaryLabelText.setText( "速度 次/分" );



        }else if (shareBean.getCourse_type_id() == 1000015){
            // For this type the same views take other roles: the steps slot shows duration, the
            // calorie slot shows the total count, and the time slot shows calories. Distance and
            // unit are hidden.
            distanceText.setVisibility( View.GONE );
            unitText.setVisibility( View.GONE );

            rowLeft.setVisibility( View.VISIBLE );
            rowRight.setVisibility( View.VISIBLE );

            statsContainer.setVisibility( View.VISIBLE );

            stepsText.setText(strValue);
            topLabelText.setText("用时" );
            calorieText.setText(String.valueOf(shareBean.steps));
            bottomLabelText.setText("总个数" );
            timeValueText.setText(calorieValue);
            timeLabelText.setText("消耗 kcal" );
            // The (int) cast drops any fractional part of the maximum continuous count.
            primaryValueText.setText(String.valueOf( (int)shareBean.getMaxContinuousCount() ));
            primaryLabelText.setText( "最大连跳" );
            distanceText.setText(String.valueOf(shareBean.getDistance()));
            // Same per-minute rate and zero-seconds handling as above, shown as average jump
            // frequency.
            BigDecimal speedNumber = new BigDecimal(shareBean.seconds == 0 ? 0 : shareBean.steps*60 / (shareBean.seconds * 1.0));
            int ratePerMinute = speedNumber.setScale( 1, BigDecimal.ROUND_HALF_UP).intValue();

            secondaryValueText.setText(String.valueOf(ratePerMinute ));
            secondaryLabelText.setText("平均跳频 个/分钟" );

            // The power slot shows getCount_power() under the interruption label.
            powerValueText.setText( String.valueOf( shareBean.getCount_power() ) );
            powerLabelText.setText( "中断次数" );
        }else{
            // For other types the steps slot shows calories, the calorie slot shows duration, the
            // time slot shows average speed and the distance goes through updateDistanceText. The
            // extra stats container is hidden.
            stepsText.setText(calorieValue);
            calorieText.setText(strValue);
            timeValueText.setText(speedValue);
            updateDistanceText( shareBean.distance );
            statsContainer.setVisibility( View.GONE );
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // courseIconView：课程内容
        courseIconView = (ImageLoaderView) findView( R.id.course_icon_view );
        // The scroll view must be bound before the end of this method, because smoothScrollBy runs
        // on it even when there are no arguments.
        scrollView = findView(R.id.scrollView);
        imageActionView = findView(R.id.image_action_view);
        addImageIcon = findView(R.id.iv_add_image);
        imageToggleText = findView(R.id.tv_add_image);

        avatarView = findView( R.id.avatar_view );
        nicknameText = findView( R.id.nickname_text );
        timeText = findView( R.id.time_text );
        qrCodeView = findView( R.id.qr_code_view );
        // 里程
        distanceText = findView( R.id.distance_text );
        unitText = findView(R.id.unit_text);
        //步数
        stepsText = findView( R.id.steps_text );
        //卡路里
        calorieText = findView( R.id.calorie_text );

        // 用时
        timeValueText = findView( R.id.time_value_text2 );
        timeLabelText = findView( R.id.time_label_text );

        statsContainer = findView( R.id.stats_row_container );
        timeValueText = findView( R.id.time_value_text2 );
        timeLabelText = findView(R.id.time_label_text);
        topLabelText = findView(R.id.calorie_label_text);

        primaryValueText = findView(R.id.primary_value_text);
        primaryLabelText = findView( R.id.primary_label_text );
        rowLeft = findView( R.id.row_left );

        secondaryValueText = findView(R.id.secondary_value_text);
        secondaryLabelText = findView( R.id.secondary_label_text );
        rowRight = findView( R.id.row_right );
        powerValueText = findView(R.id.power_value_text);
        powerLabelText = findView( R.id.power_label_text );
        bottomLabelText = findView(R.id.calorie_label_bottom_text);


        // Only the action control and the course image take clicks here; there is no background
        // view in this layout.
        imageActionView.setOnClickListener(this);
        courseIconView.setOnClickListener(this);

        // Without arguments bindData is skipped and every view keeps its layout text.
        Bundle args = getArguments();
        if (args != null){
            RenviLioBean shareBean = (RenviLioBean)args.getSerializable( "RenviLioBean" );
            this.shareBean = shareBean;
            bindData( shareBean );
        }
        scrollView.smoothScrollBy( 0, 1 );
    }
    private String imageUrl;
    private boolean isResultView = true;
    /**
     * Ignored until initData has bound courseIconView. It loads url, hides the action control and
     * clears isResultView, so the next action click restores the course image instead of picking
     * one.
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
     * In the original-image state it casts the host to SportResultShareActivity to start a cover
     * pick. Otherwise it reloads imageUrl, resets the button to add mode and sets isResultView
     * again, but only when imageUrl is non-empty.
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
    /**
     * Starts at -1, so any distance of 0 or more passes the change check in updateDistanceText.
     */
    private float lastDistance = -1;

    /**
     * distance is in metres and is shown as kilometres to two decimals, for example 5234 becomes
     * "5.23". The format uses the default locale, so the decimal separator can differ. A change of
     * 0.001 or less from lastDistance leaves the text as it is.
     */
    protected void updateDistanceText(float distance) {
        if(distanceText != null && Math.abs(lastDistance - distance) > 0.001){
            distanceText.setText(String.format("%.2f", distance / 1000f));
        }
    }

    @Override
    public ViewAttachable newPresent() {
        return null;
    }
}
