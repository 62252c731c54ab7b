/*
 * Presenter with ViewPager helpers. One forwards page selections to an attached CommentCallback.
 * The other two install a FragmentPagerAdapter backed by a list the caller supplies. The adapters
 * read that list on every getItem and getCount call instead of copying it.
 */
package app.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.CommentCallback;
import com.branenex.client.base.view.BaseModelFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerPresenter extends BasePresenter<CommentCallback> {
    public void addPageListener(ViewPager target) {
        // setOnPageChangeListener keeps only one listener, so calling this again, or setting
        // another listener the same way, replaces the previous one.
        target.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // The view is checked because a page may be selected after detach.
                if (getView() != null) {
                    getView().onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置fragment适配器
     */
    public ViewPager setFragmentAdapter(ViewPager vp, FragmentManager manager, ArrayList<BaseModelFragment> fragmentArrayList) {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                // Pager positions run from zero to getCount minus one, so they index the list
                // directly.
                return fragmentArrayList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }
        };
        vp.setAdapter(pagerAdapter);
        // Returns the ViewPager that was passed in, which now holds the adapter.
        return vp;
    }


    /**
     * Same as setFragmentAdapter, but it accepts any List of plain Fragment objects.
     */
    public ViewPager setFragmentListAdapter(ViewPager vp, FragmentManager manager, List<Fragment> fragmentArrayList) {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }
        };
        vp.setAdapter(pagerAdapter);
        return vp;
    }
}
