/*
 * Shows a tabbed screen of eleven RecordContentFragment pages, one per activity category, in a
 * ViewPager driven by a SlidingTabLayout. initData picks the opening page from the intent's ftabId
 * or type key and applies the intent's filter map to that page only. The right-hand header button
 * reflects the visible page's filter count and passes clicks on to that page. Counts posted on the
 * event bus also update the button. The lifecycle overrides only wrap their super calls with
 * tracing marks.
 */
package com.branenex.client.views.evtetra.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.views.index_page.adapter.TabPageIndicatorAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

import util.IntPair;

@QAPMInstrumented
public class PreviousCoursesActivity extends BaseModelActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Each page is created with the category key that setDefaultTab maps to the same index.
     */
    private RecordContentFragment fitnessFragment, yogaFragment, runningFragment, fastFragment, cycleFragment, ellipticalFragment, danceFragment, barreFragment, boxingFragment, kidsFragment, rowingFragment;
    /**
     * Page order here must match titles and the indices in setDefaultTab, because all three are
     * looked up by the same position.
     */
    private List<BaseModelFragment> fragments = new ArrayList<>();
    private String[] titles;
    /**
     * Index of the visible page. setDefaultTab sets it from the intent, the page listener keeps it
     * current, and setFilter, updateRightText and the filter button read it.
     */
    private int selectId = 0;
    private FragmentManager fragmentManager;
    private ImageView backIcon;
    private LinearLayout rightLayout;

    private ImageView setIcon;
    private TextView rightText;
    /**
     * Filter conditions from the intent's filter extra. initData replaces this map, and the result
     * is null when the extra is absent.
     */
    private HashMap<String, ConditionSenceBean> map = new HashMap<>();
    /**
     * Category key of the page to open first; ftabId wins over type when both are present.
     */
    private String type;


    /**
     * Launches this screen without extras, so type, ftabId and filter are all unset.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreviousCoursesActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so the span covers the
        // base class's creation work.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_previous_course;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Example: type "yoga" with ftabId "running" ends as "running", so setDefaultTab picks
        // index 2.
        type = getIntent().getStringExtra("type");
        if (!EmptyUtils.isEmptyString(getIntent().getStringExtra("ftabId"))) {
            type = getIntent().getStringExtra("ftabId");
        }

        // getSerializableExtra returns null when no filter was passed, so map may be null when
        // setFilter hands it on.
        map = (HashMap<String, ConditionSenceBean>) getIntent().getSerializableExtra("filter");
        tabLayout = findViewById(R.id.sliding_tab);
        viewPager = findViewById(R.id.vp_course);
        backIcon = findViewById(R.id.ic_back);
        rightLayout = findViewById(R.id.ll_right);
        setIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        rightLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        // Tab labels in page order; titles[i] labels fragments.get(i).
        titles = new String[]{"健身", "瑜伽", "跑步", "快走", "单车", "椭圆机", "舞蹈", "Barre",
                "拳击", "亲子", "划船机"};

        fitnessFragment = RecordContentFragment.newInstance("fitness");
        yogaFragment = RecordContentFragment.newInstance("yoga");
        runningFragment = RecordContentFragment.newInstance("running");
        fastFragment = RecordContentFragment.newInstance("fast");

        cycleFragment = RecordContentFragment.newInstance("cycle");
        ellipticalFragment = RecordContentFragment.newInstance("elliptical");
        danceFragment = RecordContentFragment.newInstance("dance");
        barreFragment = RecordContentFragment.newInstance("barre");
        boxingFragment = RecordContentFragment.newInstance("boxing");
        kidsFragment = RecordContentFragment.newInstance("kids");
        rowingFragment = RecordContentFragment.newInstance("rowing");
        fragments.add(fitnessFragment);
        fragments.add(yogaFragment);
        fragments.add(runningFragment);
        fragments.add(fastFragment);
        fragments.add(cycleFragment);
        fragments.add(ellipticalFragment);
        fragments.add(danceFragment);
        fragments.add(barreFragment);
        fragments.add(boxingFragment);
        fragments.add(kidsFragment);
        fragments.add(rowingFragment);

        TabPageIndicatorAdapter mAdapter = new TabPageIndicatorAdapter(fragmentManager, fragments, Arrays.asList(titles));
        viewPager.setAdapter(mAdapter);
        //设置给ViewPager
        tabLayout.setViewPager(viewPager);

        // The listener is added before setCurrentItem below, so a non-zero starting page also runs
        // onPageSelected and refreshes the button.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                // Keeping selectId in step here lets the filter button and updateRightText target
                // the page that is visible.
                selectId = position;
                updateRightText(position);
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setDefaultTab runs only for a non-empty key; otherwise selectId keeps its initial 0.
        if (!EmptyUtils.isEmptyString(type))
            setDefaultTab();
        // selectId must be settled before the pager, setFilter and updateRightText read it.
        viewPager.setCurrentItem(selectId);
        // 设置筛选
        setFilter();
        updateRightText(selectId);
    }

    /**
     * 筛选按钮回显
     *
     * @param index
     */
    public void updateRightText(int index) {
        // Reads the filter count from the page at index and shows it. index must lie in 0..10, the
        // range of fragments, or get throws.
        if (!EmptyUtils.isNull(fragments.get(index))) {
            showFilterCount(((RecordContentFragment) fragments.get(index)).getFilterCount());
        }
    }

    public void setFilter() {
        // Only the selected page receives the intent's filters; the other pages are never given
        // map.
        if (!EmptyUtils.isEmptyList(fragments) && selectId < fragments.size()) {
            if (!EmptyUtils.isNull(fragments.get(selectId)))
                ((RecordContentFragment) fragments.get(selectId)).applyFilters(map);
        }
    }

    public void setDefaultTab() {
        // Maps a category key to its page index in the order of fragments and titles, and any
        // unknown key falls back to 0. Example: "barre" gives 7.
        switch (type) {
            case "fitness":
                selectId = 0;
                break;
            case "yoga":
                selectId = 1;
                break;
            case "running":
                selectId = 2;
                break;
            case "fast":
                selectId = 3;
                break;
            case "cycle":
                selectId = 4;
                break;
            case "elliptical":
                selectId = 5;
                break;
            case "dance":
                selectId = 6;
                break;
            case "barre":
                selectId = 7;
                break;
            case "boxing":
                selectId = 8;
                break;
            case "kids":
                selectId = 9;
                break;
            case "rowing":
                selectId = 10;
                break;
            default:
                selectId = 0;
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Fits the status bar to the rl_top bar and uses dark status-bar text.
        ImmersionBar.with(this)
                .titleBar(R.id.rl_top)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public Object newPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onResume() {
        // Each lifecycle override brackets its super call with tracing marks and adds no other
        // behaviour.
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

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Back closes the screen; the right-hand area calls onFilterClick on the page at selectId.
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ll_right:
                if (!EmptyUtils.isNull(fragments.get(selectId)))
                    ((RecordContentFragment) fragments.get(selectId)).onFilterClick();
                break;
        }
        // The tracking calls sit after the switch, so they run for every click this listener
        // receives, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void showNum(IntPair intPair) {
        // Only events whose second value is 2 are shown. Their first value becomes the button's
        // count without any check of which page sent it.
        if (intPair.getSecond() == 2) {
            showFilterCount(intPair.getFirst());
        }
    }

    private void showFilterCount(int fragmentNum) {
        // Zero or a negative count shows the plain label in color_333 with the unfiltered icon. A
        // positive count appends the number in white with the filtered icon, so 3 gives 筛选3.
        if (fragmentNum <= 0) {
            rightText.setText("筛选");
            rightText.setTextColor(getResources().getColor(R.color.color_333));
            setIcon.setImageResource(R.drawable.ic_set_filtrate);
        } else {
            if (fragmentNum > 0) {
                rightText.setText("筛选" + fragmentNum);
                rightText.setTextColor(getResources().getColor(R.color.white));
                setIcon.setImageResource(R.drawable.ic_set_filtrated);
            }
        }
    }
}
