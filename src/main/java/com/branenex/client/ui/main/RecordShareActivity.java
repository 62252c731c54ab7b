/*
 * Builds a shareable summary of one exercise record: the user's avatar and name, distance, run
 * counts, date, statistics, up to four medals and a background image. The record is parsed from a
 * JSON "record" extra, or, when that extra is missing, fetched by "record_id" while a progress
 * dialog is shown. The screen is filled only once mRecord is set. ShareActivity calls
 * initShareView to build the screen, getShareBitmap to capture the content NestedScrollView as an
 * image, and onShareSuccess, and the views and successful shares are reported to SensorsDataUtil.
 */
package com.branenex.client.ui.main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.base.ShareActivity;
import com.branenex.client.ui.my.MedalAdapter;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;

import java.util.List;

public class RecordShareActivity extends ShareActivity {
    private ActivityBean mRecord;
    private ProgressDialog mDialog;

    private MedalAdapter mMedalAdapter;
    private RecyclerView mRecordMedals;

    /**
     * When the record comes from the JSON extra, mRecord is set here and the screen is built at
     * once. When it is fetched from the network, initData runs in the request's success callback
     * instead.
     */
    @Override
    protected void initShareView() {
        fetchRecord();
        if(null != mRecord) {
            initData();
        }
    }

    private void initData() {
        initSummaryDataView();
        initStatisticsView();
        initMedalsView();
        initShareImage();

        // The "trigger" extra equal to "scan" is reduced to a boolean for the analytics call. Any
        // other value, or none, counts as false.
        String from = getIntent().getStringExtra("trigger");
        SensorsDataUtil.getInstance().trackShareActivity("scan".equals(from), mRecord);
    }

    @Override
    protected Bitmap getShareBitmap() {
        // The shared image is the rendered content of the whole scroll view, so every view filled
        // in initData shows up in it.
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.content);
        return getViewBitmap(nestedScrollView);
    }

    private void fetchRecord() {
        String record = getIntent().getStringExtra("record");
        if(null != record && !record.isEmpty()) {
            mRecord = JsonUtil.getInstance().fromJson(record, ActivityBean.class);
        } else {
            // A missing id defaults to −1, and any id of zero or less is treated as absent, which
            // closes the screen.
            long recordId = getIntent().getLongExtra("record_id", -1);
            if (recordId <= 0) {
                Logger.e("initView() medal is null");
                finish();
                return;
            }
            fetchRecordFromNetwork(recordId);
        }
    }

    private void fetchRecordFromNetwork(long recordId) {
        Logger.d("fetchRecordFromNetwork() " + recordId);
        // The dialog is created once and reused if the request is made again.
        if(null == mDialog) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show();
        APIManager.getInstance().listActivitie(recordId, new APICallback<ActivityBean>() {
            @Override
            public void onSucceed(int code, String description, ActivityBean r) {
                Logger.d("fetchMedalFromNetwork() onSucceed");
                mRecord = r;
                // The screen is filled before the dialog closes, so the user never sees an empty
                // layout without the spinner.
                initData();
                mDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String error, Object e) {
                Logger.e("fetchMedalFromNetwork() failed " + error);
                // On failure a hint is shown and the dialog closed, but the activity stays open
                // with its views unfilled.
                Helper.showHints(RecordShareActivity.this, "分享失败，请稍后重试。");
                mDialog.dismiss();
            }
        });
    }

    private void initSummaryDataView() {
        UserProfile u = APIManager.getInstance().getAccount();

        // 基Layout，头像，姓名，运动距离，运动时间
        View recordSumData = findViewById(R.id.record_sum_data);
        ImageLoaderView imageView = (ImageLoaderView) findViewById(R.id.view_record_photo);
        TextView viewName = (TextView) findViewById(R.id.view_record_name);
        viewName.setText(u.getNickName());
        Helper.urlToImageView2(this, imageView, u.getAvatar(), R.mipmap.default_photo);

        TextView viewDistance = (TextView) recordSumData.findViewById(R.id.view_record_distance);
        // For 3210 m the text is "3.21 km". Only the last two characters, "km", are set to 14 dp.
        // Because the span is inclusive at its end, text added after it would also take that size.
        SpannableString ss = new SpannableString(String.format("%.2f km", mRecord.getDistance() / 1000.0f));
        AbsoluteSizeSpan s = new AbsoluteSizeSpan(Helper.dp2px(this, 14.0f));
        ss.setSpan(s, ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewDistance.setText(ss, TextView.BufferType.SPANNABLE);

        TextView viewTimes = (TextView) findViewById(R.id.view_record_times);
        viewTimes.setText(String.format("第%d次运动 /累计运动%d天", mRecord.getRunningTimes(), mRecord.getRunningDays()));

        TextView viewDate = (TextView) recordSumData.findViewById(R.id.view_record_date);
        viewDate.setText(DateUtils.toDateTimeDescription(mRecord.getStartTime()));
    }

    private void initStatisticsView() {
        View statistics = findViewById(R.id.view_record_statistics);
        // Minutes are not wrapped into hours here, so 3725 s shows as "62:05".
        String viewTextTime = String.format("%02d:%02d", mRecord.getSeconds() / 60, mRecord.getSeconds() % 60);
        // An empty unit puts the value style on the whole text and leaves the unit span empty.
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_min), viewTextTime, "");
        String viewTextCal = String.format("%d kcal", mRecord.getCalorie());
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_kcal), viewTextCal, "kcal");
        String viewTextSteps = String.format("%d 步", mRecord.getSteps());
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_step), viewTextSteps, "步");
        String viewTextClimb = String.format("%d m", mRecord.getClimb());
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_climb), viewTextClimb, "m");
        String viewTextSpeed = String.format("%.2f km/h", mRecord.getAvgSpeed());
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_speed), viewTextSpeed, "km/h");
        String viewTextStep = String.format("%.2f cm", mRecord.getAvgStride());
        updateTextWithUnit((TextView) statistics.findViewById(R.id.view_record_avg_step), viewTextStep, "cm");
    }

    /**
     * The unit must be the exact end of s. For "120 kcal" (8 characters) with the unit "kcal" (4),
     * "120 " gets the value style and "kcal" gets the hint style.
     */
    private void updateTextWithUnit(TextView v, String s, String unit) {
        SpannableString ss = new SpannableString(s);
        int length = ss.length();
        TextAppearanceSpan tas = new TextAppearanceSpan(this, R.style.RecordDataTextView);
        ss.setSpan(tas, 0, length - unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan unitTas = new TextAppearanceSpan(this, R.style.RecordDataHintTextView);
        ss.setSpan(unitTas, length - unit.length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(ss, TextView.BufferType.SPANNABLE);
    }

    private void initMedalsView() {
        mRecordMedals = (RecyclerView) findViewById(R.id.record_medals);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mMedalAdapter = new MedalAdapter(this);
        mMedalAdapter.setLayoutResId(R.layout.listview_item_medals_horizontal);
        // Only the first four medals are kept, however many the record holds.
        List<Medal> medals = Medal.fromActivityMedal(mRecord.getMedals());
        if(medals.size() > 4) {
            medals = medals.subList(0, 4);
        }
        mMedalAdapter.setData(medals);

        mRecordMedals.setLayoutManager(lm);
        mRecordMedals.setAdapter(mMedalAdapter);

        // With no medals the row is removed from the layout, so it takes up no space.
        if (mMedalAdapter.getItemCount() == 0) {
            mRecordMedals.setVisibility(View.GONE);
        } else {
            mRecordMedals.setVisibility(View.VISIBLE);
        }

        // The hint and its divider are hidden when there are three or fewer medals and shown only
        // when four are listed.
        if (mMedalAdapter.getItemCount() <= 3) {
            findViewById(R.id.record_hint).setVisibility(View.GONE);
            findViewById(R.id.record_hint_line).setVisibility(View.GONE);
        }
    }

    private void initShareImage() {
        String image;
        // Free-run ("track") records use the shared image URL with the current time as a query
        // parameter, which makes each load a new URL, so no image cached under an earlier URL is
        // reused.
        if(mRecord.getType().equals("track")) {
            image = APIManager.URL_SHARE_IMAGE + "?t=" + System.currentTimeMillis();
        } else {
            image = mRecord.getCourseSlideUrl();

            TextView viewTitle = (TextView) findViewById(R.id.view_record_title);
            // Course records show the minutes, an apostrophe and the title. A 30-minute course
            // shows as "30'" followed by its title.
            viewTitle.setText(String.format("%d'%s", mRecord.getCourseMinute(), mRecord.getCourseTitle()));

            TextView viewSubtitle = (TextView) findViewById(R.id.view_record_subtitle);
            viewSubtitle.setText(mRecord.getCourseSubtitle());

            TextView viewCoach   = (TextView) findViewById(R.id.view_record_coach);
            viewCoach.setText("教练/" + mRecord.getCoacheName());
        }

        ImageLoaderView imageView = (ImageLoaderView) findViewById(R.id.view_record_background);
        Helper.urlToImageView2(RecordShareActivity.this, imageView, image, R.mipmap.default_photo);
    }

    @Override
    protected void onShareSuccess(boolean supportShare) {
        super.onShareSuccess(supportShare);
        String from = getIntent().getStringExtra("trigger");
        // One of two channel labels is sent, depending on supportShare, together with the same
        // scan flag used when the screen was opened.
        SensorsDataUtil.getInstance().trackShareActivitySuccessed("scan".equals(from), mRecord,
                supportShare ? "朋友圈" : "微信好友");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      /* Empty */
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected String getShareTitle() {
        return "运动分享";
    }
}
