/*
 * Callback that reports the pager position after a swipe.
 */
package com.branenex.client.present.iview;

public interface ViewPagerView {
    void getSelectPos(int position);     //返回当前滑动到的位置
}
