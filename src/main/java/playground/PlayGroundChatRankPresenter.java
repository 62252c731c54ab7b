/*
 * Wraps a fixed array of fragments in a FragmentPagerAdapter, attaches it to the given ViewPager
 * and returns that same pager so the caller can chain on it.
 */
package playground;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.views.playground.PlayGroundChatRankFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class PlayGroundChatRankPresenter extends BasePresenter<PlayGroundChatRankFragment> {

    public ViewPager setupPager(ViewPager viewPager, FragmentManager fragmentManager, Fragment[] fragments) {
        PagerAdapter adapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Pages map one-to-one to array positions, and the captured array's length fixes
                // the page count.
                return fragments[position];
            }
        };
        viewPager.setAdapter(adapter);
        return viewPager;
    }
}
