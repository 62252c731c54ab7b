/*
 * Hosts one fragment, chosen by a page-type string. Static start and startForResult helpers put
 * the page type under "page_type" and extra arguments under a string array "ext" or an int array
 * "ext2". initData copies these into fields, and initView, run from onCreate after the superclass
 * setup, uses mPageType to find or build the fragment. The held fragment reference is then used to
 * forward activity results, back presses and resume/pause visibility to a playground fragment.
 */
package com.branenex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.course.ClingChoiceDevicesFragment;
import com.branenex.client.playground.PlayGroundFragment;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RouterLandscapeActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Starts as "" rather than null, so equals() and the string switch never throw. It stays ""
     * when no page type was passed, and then no fragment is added.
     */
    private String mPageType = "";
    /**
     * Both arrays are copied from the intent in initData and are null when the launching helper
     * put no such extra; startForResult without ext, for example, leaves mExt null.
     */
    private String[] mExt = null;
    private int[] mExt2 = null;
    /**
     * The single hosted fragment, either found by tag after recreation or newly created. It is
     * null if the page type matched no case or the map ID check failed.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads mPageType, so it must come after initData has taken the page type from
        // the intent; run earlier, it would see "" and add nothing.
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_router;
    }

    private void initView() {
        // Fragments are added with the page type as tag, so after recreation this lookup finds
        // the restored fragment and no new one is built.
        fragment = getSupportFragmentManager().findFragmentByTag(mPageType);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Page types not listed here add no fragment, which leaves the container empty.
            switch (mPageType) {
                case "fragment_cling_page":
                    fragment = ClingChoiceDevicesFragment.getInstance();
                    fragmentTransaction.add(R.id.fragment_container, fragment, mPageType);
                    fragmentTransaction.commit();
                    break;
                case "fragment_play_ground_page":
                    // The playground page needs exactly one string extra, the map ID; a missing
                    // array or any other length shows a toast and adds nothing. For example,
                    // start(ctx, "fragment_play_ground_page", "7") gives ext a length of 1 and
                    // builds the fragment with "7", while start(ctx, "fragment_play_ground_page")
                    // passes an empty array and hits the toast.
                    if (getIntent().getStringArrayExtra("ext") != null) {
                        String[] ext = getIntent().getStringArrayExtra("ext");
                        if (ext.length == 1) {
                            // 地图ID
                            fragment = PlayGroundFragment.getInstance(ext[0]);
                            fragmentTransaction.add(R.id.fragment_container, fragment, mPageType);
                            fragmentTransaction.commit();
                        } else {
                            Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void start(Context context, String pageType, String... ext) {
        Intent intent = new Intent(context, RouterLandscapeActivity.class);
        // Starting an activity from a non-Activity context, such as a receiver or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null or empty page type is left out, so initData keeps the default "" and the screen
        // hosts no fragment.
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        // When called with loose arguments the varargs array is not null, but with no extras it is
        // empty, which the playground check treats as an error.
        intent.putExtra("ext", ext);
        context.startActivity(intent);
    }

    /**
     * Works like the string version but stores an int array under "ext2", which fills only mExt2.
     */
    public static void start(Context context, String pageType, int[] ext) {
        Intent intent = new Intent(context, RouterLandscapeActivity.class);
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
     * The result variants need an Activity to receive onActivityResult, so no NEW_TASK flag is
     * set. This variant puts no "ext" extra, so a playground page opened this way shows the map ID
     * toast.
     */
    public static void startForResult(Activity context, String pageType, int requestCode) {
        Intent intent = new Intent(context, RouterLandscapeActivity.class);
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, String pageType, int requestCode, String... ext) {
        Intent intent = new Intent(context, RouterLandscapeActivity.class);
        if (pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        intent.putExtra("ext", ext);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand only to a playground fragment; other hosted fragments get
        // nothing from here.
        if (fragment instanceof PlayGroundFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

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
    public void onBackPressedSupport() {
        // On the playground page the fragment handles back itself, and the method returns without
        // the default behaviour. Any other page falls through to super.
        if (mPageType.equals("fragment_play_ground_page")) {
            if (fragment instanceof PlayGroundFragment) {
                ((PlayGroundFragment) fragment).onBackPressed();
                return;
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the playground fragment it is visible on resume, and onPause marks it hidden
        // again, so the two calls stay paired.
        if (mPageType.equals("fragment_play_ground_page")) {
            if (fragment instanceof PlayGroundFragment) {
                ((PlayGroundFragment) fragment).setVisibleType(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPageType.equals("fragment_play_ground_page")) {
            if (fragment instanceof PlayGroundFragment) {
                ((PlayGroundFragment) fragment).setVisibleType(false);
            }
        }
    }
}
