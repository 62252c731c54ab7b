/*
 * Hosts one fragment chosen by a page-type string, for previous-course, message-notice and follow
 * or fans list pages. Static start helpers put the page type and extra arguments into the intent.
 * initData copies them into fields, and initView, called from onCreate, looks the fragment up by
 * its tag or creates it from mPageType, then styles the status bar for the social pages. Back
 * presses are later routed to the hosted fragment by the same page type.
 */
package com.branenex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.messagecenter.MessageNoticeListFragment;
import com.branenex.client.ui.profile.FollowUserListFragment;
import com.branenex.client.ui.recordnew.PreviousCoursesParentFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RouterPortraitActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Defaults to "" so the switch and equals() checks never meet null. An absent or empty page
     * type leaves it "", and no fragment is added.
     */
    private String mPageType = "";
    /**
     * mExt is read by the follow and fans pages. Both arrays are null when the launching helper
     * put no such extra.
     */
    private String[] mExt = null;
    private int[] mExt2 = null;
    private Fragment fragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        String pageType = getIntent().getStringExtra("page_type");
        if (pageType != null && pageType.length() > 0) {
            mPageType = pageType;
        }
        mExt = getIntent().getStringArrayExtra("ext");
        mExt2 = getIntent().getIntArrayExtra("ext2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_router;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView depends on mPageType, so initData must have filled it from the intent before
        // this call.
        initView();
    }

    private void initView() {
        // Fragments are added with the page type as tag, so a restored fragment is found here and
        // no new one is added.
        fragment = getSupportFragmentManager().findFragmentByTag(mPageType);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Unlisted page types add nothing and leave the container empty.
            switch (mPageType) {
                case "fragment_previous_courses_page":
                    fragment = PreviousCoursesParentFragment.getInstance();
                    fragmentTransaction.add(R.id.fragment_container, fragment, mPageType);
                    fragmentTransaction.commit();
                    break;
                case "fragment_like_notice":
                case "fragment_comment_notice":
                case "fragment_fans_notice":
                case "fragment_system_notice":
                    // The four notice types share one fragment class and pass the page type
                    // itself, such as "fragment_like_notice", as its argument, so one branch
                    // serves all four.
                    fragment = MessageNoticeListFragment.getInstance(mPageType);
                    fragmentTransaction.add(R.id.fragment_container, fragment, mPageType);
                    fragmentTransaction.commit();
                    // The status bar is set to transparent with dark text after the commit. The
                    // same styling is repeated below for a restored fragment, so both paths must
                    // be kept in step.
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .statusBarDarkFont(true, 0)
                            .init();
                    break;
                case "fragment_follow_user_page":
                case "fragment_fans_user_page":
                    // mExt[0] is read without a check, so callers must use a start variant that
                    // passes at least one string, such as start(ctx, "fragment_fans_user_page",
                    // id). startForResult without ext leaves mExt null, and an empty varargs call
                    // leaves it with length 0; either one throws here.
                    fragment = FollowUserListFragment.getInstance(mPageType, mExt[0]);
                    fragmentTransaction.add(R.id.fragment_container, fragment, mPageType);
                    fragmentTransaction.commit();
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.transparent)
                            .statusBarDarkFont(true, 0)
                            .init();
                    break;
            }
        } else if (fragment instanceof MessageNoticeListFragment || fragment instanceof FollowUserListFragment) {
            // A restored social page keeps its fragment but its window needs the status bar
            // styling again.
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true, 0)
                    .init();
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void start(Context context, String pageType, String... ext) {
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        // A non-Activity context can only start an activity in a new task, hence
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Null or empty page types are left out, which leaves mPageType at "" in the started
        // activity.
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        intent.putExtra("ext", ext);
        context.startActivity(intent);
    }

    /**
     * Int extras go under "ext2" and fill only mExt2; initView builds no page from them.
     */
    public static void start(Context context, String pageType, int[] ext) {
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        intent.putExtra("ext2", ext);
        context.startActivity(intent);
    }

    private void setActivityResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    /**
     * Needs an Activity to get the result back, so no new-task flag is set. No "ext" extra is put,
     * which leaves mExt null.
     */
    public static void startForResult(Activity context, String pageType, int requestCode) {
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, String pageType, int requestCode, String... ext) {
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        intent.putExtra("ext", ext);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressedSupport() {
        // Each page group hands back presses to its own fragment type and returns. The instanceof
        // checks guard against the tag lookup having found a different fragment class.
        if (mPageType.equals("fragment_previous_courses_page")) {
            if (fragment instanceof PreviousCoursesParentFragment) {
                ((PreviousCoursesParentFragment) fragment).onBackPressed();
                return;
            }
        }
        if (mPageType.equals("fragment_follow_user_page") || mPageType.equals("fragment_fans_user_page")) {
            if (fragment instanceof FollowUserListFragment) {
                ((FollowUserListFragment) fragment).onBackPressed();
                return;
            }
        }
        // This method never calls super.onBackPressedSupport(), so a back press on a page type not
        // matched here ends without further action.
        if (mPageType.equals("fragment_system_notice") || mPageType.equals("fragment_like_notice") || mPageType.equals("fragment_comment_notice") || mPageType.equals("fragment_fans_notice")) {
            if (fragment instanceof MessageNoticeListFragment) {
                ((MessageNoticeListFragment) fragment).onBackPressed();
                return;
            }
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }
}
