/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter; the page
 * count is the list size and the pages have no titles.
 */
package com.branenex.client.views.index_page.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPageBannerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public TabPageBannerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so the pages are destroyed and rebuilt from the list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are provided, so an attached tab strip gets null for each one.
        return null;
    }
}
