/*
 * Wires a ViewPager to a FragmentPagerAdapter over a caller-supplied fragment list and forwards
 * page selections to an attached ViewPagerView. The two onInstanceViewpager overloads differ only
 * in the list type they accept. Both adapters read the list on every getCount and getItem call
 * rather than copying it.
 */
package com.branenex.client.present;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.branenex.client.present.iview.ViewPagerView;
import com.branenex.client.base.view.BaseModelFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerPresenter extends BaseCustomPresenter<ViewPagerView>{

    /**
     * Returns the same ViewPager passed in, so the call can be chained; getItem indexes the list
     * directly, so each position must be below its size.
     */
    public ViewPager onInstanceViewpager(ViewPager viewpager, FragmentManager fragmentManager, final ArrayList<BaseModelFragment> fragments) {
        viewpager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        return viewpager;
    }

    public ViewPager onInstanceViewpager(ViewPager viewpager, FragmentManager fragmentManager, final List<Fragment> fragments) {
        viewpager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        return viewpager;
    }

    public void onAddViewPagerListener(ViewPager viewPager){
        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // earlier the same way.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Only page selection is forwarded; scroll offsets and scroll state changes are
                // ignored.
                getMvpView().getSelectPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
}
