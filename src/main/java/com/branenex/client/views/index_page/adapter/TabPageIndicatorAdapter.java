/*
 * Pages a list of fragments with a parallel list of titles through a FragmentStatePagerAdapter.
 * getItemPosition returns POSITION_NONE and destroyItem is empty, so each notifyDataSetChanged
 * asks for the pages again while the old ones are not removed.
 */
package com.branenex.client.views.index_page.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.branenex.client.base.view.BaseModelFragment;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
    private List<BaseModelFragment> fragments;
    private List<String> titles;

    public TabPageIndicatorAdapter(FragmentManager fm, List<BaseModelFragment> fragmentList, List<String> list) {
        super(fm);
        this.fragments = fragmentList;
        this.titles = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseModelFragment getItem(int position) {
        return this.fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on each data change, so
        // it calls getItem again instead of reusing page positions.
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The default removal is skipped, so pages are never destroyed here.
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be shorter than the fragment list; any page past its end gets an
        // empty title instead of an IndexOutOfBoundsException.
        if (position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }
}
