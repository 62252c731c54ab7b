/*
 * Feeds a ViewPager with fragments and tab titles supplied by the caller.
 */
package com.branenex.client.ui.index_page.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.branenex.client.base.view.BaseModelFragment;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private List<BaseModelFragment> mFragments;
    private List<String> mStringTitle;

    public TabPageIndicatorAdapter(FragmentManager fm, List<BaseModelFragment> layoutResIds, List<String> mStringTitle) {
        super(fm);
        this.mFragments = layoutResIds;
        this.mStringTitle = mStringTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged treat each page as removed, so
        // the pager asks getItem again for all positions.
        return POSITION_NONE;
    }

    @Override
    public BaseModelFragment getItem(int index) {
        // Returns the stored instance rather than creating a new one, so each position maps to the
        // fragment object held in the list at that index.
        return mFragments.get(index);
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int index) {
        // Positions beyond the end of the titles list get an empty title instead of an exception.
        if (index < mStringTitle.size()) {
            return mStringTitle.get(index);
        }
        return "";
    }


    // Pages are kept alive; nothing is removed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }



}
