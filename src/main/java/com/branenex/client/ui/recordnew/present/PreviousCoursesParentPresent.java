/*
 * Presenter for the parent fragment that attaches a fragment pager adapter to a given ViewPager,
 * with page titles taken from a parallel list of item beans.
 */
package com.branenex.client.ui.recordnew.present;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.branenex.client.ui.recordnew.PreviousCoursesParentFragment;
import com.branenex.client.ui.recordnew.bean.PreviousCoursesItemBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.ArrayList;

public class PreviousCoursesParentPresent extends BasePresent<PreviousCoursesParentFragment> {

    /**
     * Both lists are read live by the adapter. itemList needs an entry at every fragment index, or
     * getPageTitle fails for that page. The same ViewPager is returned.
     */
    public ViewPager onInstanceViewpager(ViewPager viewPager, FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<PreviousCoursesItemBean> itemList) {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemList.get(position).getItemName();
            }
        });
        return viewPager;
    }
}
