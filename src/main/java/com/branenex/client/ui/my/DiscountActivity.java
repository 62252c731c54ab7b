/*
 * Hosts the coupon screen as a two-page ViewPager, one DisFragment per page, with two text tabs
 * above it that switch pages. The selected tab is coloured both when a tab is tapped and when the
 * pager selects a new page after a swipe, so the two paths must use the same colours. The action
 * bar gets a back button and a right-hand text action that opens WebActivity with the
 * usage-explanation URL and title.
 */
package com.branenex.client.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DiscountActivity extends BaseModelActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private DisFragment fr_doupon, fr_expire;
    private TextView tv_coupon, tv_expire;
    /**
     * Passed to WebActivity as the "url" and "title" extras when the right-hand action is tapped.
     */
    private final String url="http://api.example/couponexplain";
    private final String title="优惠券使用说明";
    /**
     * Creates the page fragments. The position is stored under "arg", which DisFragment turns into
     * query number position+1.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg", position);
            // Each position gets its own DisFragment, and the fields hold the latest instance
            // built for that page.
            if (position == 0) {
                fr_doupon = new DisFragment();
                fr_doupon.setArguments(bundle);
                return fr_doupon;
            } else {
                fr_expire = new DisFragment();
                fr_expire.setArguments(bundle);
                return fr_expire;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // There are no page titles, because the tabs are the separate tv_coupon and tv_expire
            // views.
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, usable and expired coupons. Adding a page needs a matching tab
            // and a colour case in both onPageSelected and onClick.
            return 2;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both init steps look views up with findViewById, so the layout must already be in place
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    private void initView() {
        viewPager=(ViewPager)findViewById(R.id.vp_discount);
        tv_coupon=findViewById(R.id.tv_coupon);
        tv_expire=findViewById(R.id.tv_expire);
        tv_expire.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        TabPageIndicatorAdapter adapter=new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Handles swipes. Only onPageSelected does any work; the other two callbacks are required
        // by the interface.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the tab colours unchanged.
                switch (position){
                    case 0:
                        tv_coupon.setTextColor(getResources().getColor(R.color.dis_select));
                        tv_expire.setTextColor(getResources().getColor(R.color.dis_unselect));
                        break;
                    case 1:
                        tv_coupon.setTextColor(getResources().getColor(R.color.dis_unselect));
                        tv_expire.setTextColor(getResources().getColor(R.color.dis_select));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        actionBar.findViewById(R.id.view_line).setVisibility(View.GONE);
        TextView title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        title.setText(R.string.title_activity_coupon);
        TextView tvRight=(TextView)actionBar.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        // The right-hand action reads 使用说明 (usage instructions), drawn in the action-bar colour at
        // 14sp.
        tvRight.setText("使用说明");
        tvRight.setTextColor(getResources().getColor(R.color.tv_right_color));
        tvRight.setTextSize(14);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back: {
                finish();
                break;
            }
            // Tab taps move the pager and recolour the tabs directly, giving the same colours that
            // onPageSelected sets.
            case R.id.tv_coupon: {
                viewPager.setCurrentItem(0);
                tv_coupon.setTextColor(getResources().getColor(R.color.dis_select));
                tv_expire.setTextColor(getResources().getColor(R.color.dis_unselect));
                break;
            }
            case R.id.tv_expire: {
                viewPager.setCurrentItem(1);
                tv_coupon.setTextColor(getResources().getColor(R.color.dis_unselect));
                tv_expire.setTextColor(getResources().getColor(R.color.dis_select));
                break;
            }
            case R.id.tv_right:{
                //跳转网页
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                startActivity(intent);
            }
        }
        // Runs after every branch, including back, so each click that reaches this method is
        // reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }
}
