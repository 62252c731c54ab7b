/*
 * Shows a full-screen, swipeable viewer for either coach album photos or user profile images,
 * picked by an integer page type. launch packs the JSON list, the page type, the starting index
 * and an optional coach name into an Intent. onCreate first runs loadAlbumData, which parses the
 * list and may send an analytics event, and then initView, which builds the pager at the starting
 * index. The inner MyImageAdapter reads the outer activity's pageType to decide which bean class
 * to take a URL from. A page listener keeps currentIndex and the "n/total" indicator in step with
 * swipes.
 */
package com.branenex.client.views.coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import app.util.FormatUtils;
import app.util.SensorsTracker;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class PhotoViewActivity extends BaseModelActivity {
    /**
     * Starts as an empty list, so when page_type is neither 0 nor 1 nothing is parsed and the
     * adapter and indicator count zero items.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Zero-based page position; it starts from the "album_order" extra (default 0) and is replaced
     * on every page selection.
     */
    private int currentIndex;
    /**
     * 0 means items hold CoachDetailData.AlbumsBean and 1 means UserProfileListBean.ImageBean; any
     * other value leaves items empty.
     */
    private int pageType;
    private TextView pageIndicator;

    private void loadAlbumData() {
        String select_data = getIntent().getStringExtra("album_data");
        String coachName = getIntent().getStringExtra("coach_name");
        currentIndex = getIntent().getIntExtra("album_order", 0);
        pageType = getIntent().getIntExtra("page_type", 0);
        if (pageType == 0) {
            // The TypeToken carries the element type, while the result is stored as a list of
            // Object, so both bean kinds share one field and one adapter.
            items = JsonUtil.getInstance().fromJson(select_data, new TypeToken<List<CoachDetailData.AlbumsBean>>() {
            }.getType());
        } else if (pageType == 1) {
            items = JsonUtil.getInstance().fromJson(select_data, new TypeToken<List<UserProfileListBean.ImageBean>>() {
            }.getType());
        }
        // The "click_coach_photo" event is sent only when a non-blank coach name came in; launch
        // already omits blank names, and this check also covers Intents built elsewhere.
        if (!FormatUtils.isBlank(coachName)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("coach_name", coachName);
            SensorsTracker.getInstance().trackMap("click_coach_photo", map);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initImmersionBar() {
        // Unlike the music screen, this does not call super.initImmersionBar, so only the
        // full-screen setting is applied.
        ImmersionBar.with(this).fullScreen(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The data must load before initView, because the adapter, setCurrentItem and the
        // indicator all read items and currentIndex.
        loadAlbumData();
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ViewPager viewPager = findViewById(R.id.viewpager_pager);
        ImageView backBtn = findViewById(R.id.back_btn);
        pageIndicator = findViewById(R.id.current_photo_page);
        MyImageAdapter pagerAdapter = new MyImageAdapter(items, this);
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the starting page with no scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
        // The indicator is one-based: currentIndex 2 with 5 items shows "3/5".
        String pSequence = (currentIndex + 1) + "/" + items.size();
        pageIndicator.setText(pSequence);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Keeps currentIndex matching the visible page so the indicator follows swipes,
                // using the same one-based format as the initial text.
                currentIndex = position;
                String pSequence = (currentIndex + 1) + "/" + items.size();
                pageIndicator.setText(pSequence);
                QAPMActionInstrumentation.onPageSelectedExit();
            }
        });
        // closeOnClick finishes the activity and then records the click for analytics.
        backBtn.setOnClickListener(v -> closeOnClick(v));

    }

    @SensorsDataInstrumented
    private void closeOnClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws on
     * Android, so the flag is added only in that case. Each argument maps to the extra that
     * loadAlbumData reads back.
     */
    public static void launch(Context context, int pageType, String itemsData, int order, String coachName) {
        Intent start = new Intent(context, PhotoViewActivity.class);
        if (!(context instanceof Activity)) {
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start.putExtra("album_data", itemsData);
        start.putExtra("page_type", pageType);
        start.putExtra("album_order", order);
        if (!FormatUtils.isBlank(coachName)) {
            start.putExtra("coach_name", coachName);
        }
        context.startActivity(start);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Creates one PhotoView per position on demand and uses that view itself as the page key
     * object.
     */
    public class MyImageAdapter extends PagerAdapter {
        private Context context;
        private List<Object> items;

        MyImageAdapter(List<Object> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            // With a null list the pager shows no pages instead of failing.
            return this.items != null ? items.size() : 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are destroyed and rebuilt rather than reused.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // url stays empty when pageType and the element's class disagree, so the view is still
            // created with an empty load request.
            String url = "";
            if (pageType == 0 && items.get(position) instanceof CoachDetailData.AlbumsBean) {
                url = ((CoachDetailData.AlbumsBean) items.get(position)).getPicture_url();
            } else if (pageType == 1 && items.get(position) instanceof UserProfileListBean.ImageBean) {
                url = ((UserProfileListBean.ImageBean) items.get(position)).getImageUrl();
            }
            // destroyItem and isViewFromObject rely on the returned object being this same view
            // that was added to the container.
            PhotoView imageView = new PhotoView(context);
            Glide.with(context).load(url).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view itself.
            return view == object;
        }
    }
}
