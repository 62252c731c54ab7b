/*
 * Builds a shareable medal card and captures it as a bitmap for the ShareActivity base to share.
 * The medal comes either as JSON in the "medal" extra or from the network using "medal_id", and
 * initMedalView fills the card once a Medal is known. The card also shows the account's nickname
 * and avatar, a fixed QR image and the date the medal was obtained. The "trigger" extra decides
 * which analytics events are sent when the card is shown and when a share succeeds.
 */
package com.branenex.client.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.base.ShareActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>描述：分享徽章界面
 */

public class ShareMedalActivity extends ShareActivity {
    /**
     * Set either from the intent's JSON or by the network callback. It stays null while the fetch
     * is pending or if the fetch fails.
     */
    private Medal mMedal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_medal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar gets the opaque colour 0xff292929.
        setStatusBarColorInt(0xff292929, false);
    }

    /**
     * The action bar's back slot is turned into a share button with a white share icon. Its clicks
     * go to this activity's click handler.
     */
    @Override
    protected void initActionBar() {
        View v = findViewById(R.id.action_bar);
        v.setBackgroundColor(getResources().getColor(R.color.color_292929));
        ImageView shareButton = (ImageView) v.findViewById(R.id.action_bar_back);
        shareButton.setImageResource(R.mipmap.ic_white_share);
        TextView shareTitle = (TextView) v.findViewById(R.id.action_bar_title);

        View lineView = v.findViewById(R.id.view_line);
        lineView.setBackgroundColor(getResources().getColor(R.color.color_292929));
        shareTitle.setText(getShareTitle());
        shareTitle.setTextColor(getResources().getColor(R.color.base_FFFFFF));
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void initShareView() {
        // fetchMedal either sets mMedal at once or starts a request. In the second case mMedal is
        // still null here, so initMedalView runs from the callback instead.
        fetchMedal();
        initAccount();
        if (mMedal != null) initMedalView(mMedal);
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Only what is drawn inside the R.id.content layout ends up in the shared image, including
        // images as far as they have loaded by then.
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.content);
        Bitmap bitmap = getViewBitmap(layout);
        return bitmap;
    }

    private void initAccount() {
        UserProfile profile = APIManager.getInstance().getAccount();
        ImageLoaderView photoView = (ImageLoaderView) findViewById(R.id.view_medal_photo);
        TextView nicklable = (TextView) findViewById(R.id.view_medal_name);
        nicklable.setText(profile.getNickName());
        Helper.urlToImageView2(this, photoView, profile.getAvatar(), R.mipmap.default_photo);
    }

    private void fetchMedal() {
        // The JSON extra takes priority. The medal id is consulted only when no Medal can be
        // parsed from it.
        String medalJsonString = getIntent().getStringExtra("medal");
        Medal medal = JsonUtil.getInstance().fromJson(medalJsonString, Medal.class);
        if (medal != null) {
            mMedal = medal;
        } else {
            long userMedalId = getIntent().getLongExtra("medal_id", -1);
            // -1 is the default for a missing extra, and any id of 0 or below closes the screen.
            if (userMedalId <= 0) {
                Logger.e("initView() medal is null");
                finish();
                return;
            }
            fetchMedalFromNetwork(userMedalId);
        }
    }

    private void fetchMedalFromNetwork(long medalId) {
        Logger.d("fetchMedalFromNetwork() " + medalId);
        APIManager.getInstance().getUserMedal(medalId, new APICallback<UserMedal>() {
            @Override
            public void onSucceed(int code, String msg, UserMedal medal) {
                Logger.d("fetchMedalFromNetwork() onSucceed");
                // A successful response without a medal is treated like a failure and shows the
                // same hint.
                if (null != medal) {
                    mMedal = Medal.fromUserMedal(medal);
                    initMedalView(mMedal);
                } else {
                    Logger.e("fetchMedalFromNetwork() failed " + msg);
                    Helper.showHints(ShareMedalActivity.this, "分享失败，请稍后重试。");
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                Logger.e("fetchMedalFromNetwork() failed " + msg);
                Helper.showHints(ShareMedalActivity.this, "分享失败，请稍后重试。");
            }
        });
    }

    private void initMedalView(Medal medal) {
        ImageLoaderView medalView = (ImageLoaderView) findViewById(R.id.view_medal_image);
        TextView titleLabel = (TextView) findViewById(R.id.txt_title);
        TextView titleInfo = (TextView) findViewById(R.id.txt_title_info);

        ImageLoaderView qrcodeView = (ImageLoaderView) findViewById(R.id.img_qrcode);
        TextView dataView = (TextView) findViewById(R.id.get_data);

        Logger.d("times", "----imgWidth="+qrcodeView.getWidth(), new Object[0]);

        // The QR image is always loaded from this fixed address, whatever the medal.
        Helper.urlToImageView2(this, qrcodeView, "https://static.example/images/share-qrcode.png", R.drawable.efefef_defult_bg);

        if (!TextUtils.isEmpty(medal.getUpdatedAt())) {
            try {
                // Assumes updatedAt starts with a "yyyy-MM-dd" date and has at least ten
                // characters. The date is re-rendered as "yyyy年MM月dd日" with "获得" appended. On a
                // parse failure the label keeps its layout text.
                String updatedAt = medal.getUpdatedAt().substring(0,10);
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updatedAt);
                String dataStr = new SimpleDateFormat("yyyy年MM月dd日").format(date) + "获得";
                dataView.setText(dataStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Owned medals show the highlighted icon and others show the normal icon. Both fall back
        // to default_medal.
        if (medal.getIsOwned()) {
            Helper.urlToImageView2(this, medalView, medal.getIconHighlight(), R.mipmap.default_medal);
        } else {
            Helper.urlToImageView2(this, medalView, medal.getIconNormal(), R.mipmap.default_medal);
        }
        titleLabel.setText(medal.getTitle());
        titleInfo.setText(medal.getDescription());

        String trigger = getIntent().getStringExtra("trigger");
        // A "scan" trigger marks the share event and also records a medal detail view with the
        // source label "APP扫码". mMedal is the same object as medal in both callers.
        SensorsDataUtil.getInstance().trackShareMedal("scan".equals(trigger), mMedal);
        if ("scan".equals(trigger)) {
            SensorsDataUtil.getInstance().trackMedalDetail(mMedal, "APP扫码");
        }
    }

    @Override
    protected void onShareSuccess(boolean moment) {
        super.onShareSuccess(moment);
        String trigger = getIntent().getStringExtra("trigger");
        // A share to WeChat Moments is recorded as "朋友圈", and any other share as "微信好友".
        SensorsDataUtil.getInstance().trackShareMedalSuccessed("scan".equals(trigger), mMedal, moment ? "朋友圈" : "微信好友");
    }

    @Override
    protected String getShareTitle() {
        return "分享";
    }
}
