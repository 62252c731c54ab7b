/*
 * Hosts one or two history list pages in a ViewPager, chosen by the integer "where" extra of the
 * launching intent, which defaults to 1. With 1 the tab bar is hidden and only the camp fragment
 * is shown. Any other value shows both the camp and the train fragments under two tabs. initData
 * runs initActionBar before initView because initView writes to tv_title, which initActionBar
 * looks up.
 */
package com.branenex.client.ui.history_training_camp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryCampActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Also passed unchanged to each fragment's getInstance; MyHisCampFragment uses it to choose
     * between all camps and the user's own.
     */
    private int mTag = 1;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private List<BaseModelFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = findViewById(R.id.tab_train);
        // Values 2 and 3 give the same title; any other value except 1 leaves the title unset but
        // still gets the two-tab layout.
        mTag = getIntent().getIntExtra("where", 1);
        if (mTag == 1) {
            tv_title.setText("全部训练营");
        } else if (mTag == 2) {
            tv_title.setText("我的训练");
        }
        if (mTag == 3) {
            tv_title.setText("我的训练");
        }
        if (mTag == 1) {
            tabLayout.setVisibility(View.GONE);
            fragments.add(MyHisCampFragment.getInstance(mTag));
            titles.add("全部训练营");
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            fragments.add(MyHisCampFragment.getInstance(mTag));
            fragments.add(MyHisTrainFragment.getInstance(mTag));
            titles.add("直播计划");
            titles.add("训练计划");
        }

        // fragments and titles are filled in step above, so index i of each describes the same
        // page; getItem returns those pre-built instances rather than creating new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // The tab layout reads pages and titles from the pager's adapter, so this call follows
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.action_bar);
        iv_back = (ImageView) actionbar.findViewById(R.id.action_bar_back);
        iv_back.setImageResource(R.mipmap.back_black);

        tv_title = (TextView) actionbar.findViewById(R.id.action_bar_title);
        iv_back.setOnClickListener(this);

        // Looks up the same view as tv_title again, only to set its text colour.
        TextView title = (TextView) actionbar.findViewById(R.id.action_bar_title);
        title.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_camp;
    }

    @Override
    public Object newPresent() {
        // No presenter is created; each page's data is requested by its own fragment.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initActionBar();
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0f)
                .init();
    }
}
