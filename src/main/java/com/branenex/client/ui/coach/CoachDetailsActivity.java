/*
 * Coach profile screen that fetches a coach's details by the "coach_id" extra. It fills a
 * collapsing header, a tag strip, a horizontal album strip and two copies of CoachBottomFragment,
 * one inline and one inside a bottom sheet. initView finds the views and installs listeners once
 * in onCreate; getData then sends the request, and updateView fills everything on success, so
 * onNewIntent only swaps the id and calls getData again. Scrolling the app bar drives
 * ctrlToolBarAnim, which stores a header alpha in mAlpha and shows the bottom-sheet container only
 * while enough of the header is still scrollable. The sheet's slide callback treats that same
 * mAlpha as a floor for the header's transparency.
 */
package com.branenex.client.ui.coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.ModelTitleView;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.HashMap;

public class CoachDetailsActivity extends BaseModelActivity implements View.OnClickListener {


    private RecyclerView rv_coach_album;
    private RelativeLayout rl_title;
    private ImageView iv_coach_more;
    private ImageView iv_coach_back;
    private TextView tv_title;
    private ImageLoaderView iv_coach_cover;
    private TextView tv_coach_name;
    private TextView tv_coach_course_num;
    private TextView tv_coach_authentication;
    private TextView tv_coach_honor;
    private TextView tv_coach_desc;
    private TextView tv_coach_album_more;
    private RecyclerView rv_course_tag;
    private CoordinatorLayout mBottomSheetCoordinator;
    private AppBarLayout mAppBarLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private FragmentManager supportFragmentManager;
    private CoachDetailData mCoachDetailData;
    /**
     * Inline instance placed in fl_bottom; replaced on every successful load.
     */
    private CoachBottomFragment mCoachBottomFragment;
    /**
     * Second instance built from the same data, shown inside the ll_bottom bottom sheet.
     */
    private CoachBottomFragment mCoachBottomSheetFragment;
    private LinearLayout ll_sheet_close;
    /**
     * Header alpha derived from the app bar offset by ctrlToolBarAnim; the sheet's onSlide never
     * lets the header drop below it.
     */
    private float mAlpha;
    private String coach_id;
    /**
     * Screen height minus 134dp, computed once in initView; ctrlToolBarAnim compares the app bar's
     * remaining scroll range against it.
     */
    private int mScreenHeight;
    /**
     * Holds the coach's id as text, set in updateView, and passed through setCoachName when a tag
     * opens the course tab.
     */
    private String mCoachName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, since it reads coach_id, which getData needs.
        initView();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new extras; the views and listeners
        // from initView stay in place and only the data is reloaded.
        setIntent(intent);
        coach_id = getIntent().getStringExtra("coach_id");
        getData();
    }

    private void initView() {
        supportFragmentManager = getSupportFragmentManager();
        coach_id = getIntent().getStringExtra("coach_id");
        mScreenHeight = (int) (DisplayUtils.getScreenHeight(CoachDetailsActivity.this) - getResources().getDimension(R.dimen.dp_134));
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_coach_back = (ImageView) findViewById(R.id.iv_coach_back);
        tv_title = (TextView) findViewById(R.id.tv_title_coach);
        iv_coach_cover = (ImageLoaderView) findViewById(R.id.iv_coach_cover);
        iv_coach_more = (ImageView) findViewById(R.id.iv_coach_more);

        tv_coach_name = (TextView) findViewById(R.id.tv_coach_name);
        tv_coach_course_num = (TextView) findViewById(R.id.tv_coach_course_num);
        tv_coach_authentication = (TextView) findViewById(R.id.tv_coach_authentication);
        tv_coach_honor = (TextView) findViewById(R.id.tv_coach_honor);
        tv_coach_desc = (TextView) findViewById(R.id.tv_coach_desc);

        tv_coach_album_more = (TextView) findViewById(R.id.tv_coach_album_more);
        rv_course_tag = (RecyclerView) findViewById(R.id.rv_course_tag);
        rv_coach_album = (RecyclerView) findViewById(R.id.rv_coach_album);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.coach_detail_app_bar);
        ll_sheet_close = (LinearLayout) findViewById(R.id.ll_sheet_close);
        mBottomSheetCoordinator = (CoordinatorLayout) findViewById(R.id.bottom_sheet_coordinator);
        // The behavior is taken from ll_bottom, the same container that receives the second
        // CoachBottomFragment in updateView.
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.ll_bottom));
        ViewGroup.LayoutParams layoutParams = mBottomSheetCoordinator.getLayoutParams();
        // The sheet's coordinator gets the screen height minus 64dp, e.g. 1920px minus 128px gives
        // 1792px on a screen where 64dp is 128px.
        layoutParams.height = (int) (DisplayUtils.getScreenHeight(CoachDetailsActivity.this) - getResources().getDimension(R.dimen.dp_64));
        mBottomSheetCoordinator.setLayoutParams(layoutParams);
        tv_coach_album_more.setOnClickListener(this);
        iv_coach_more.setOnClickListener(this);
        // Nested scrolling is turned off on both horizontal strips so they do not take part in the
        // coordinated vertical scroll.
        rv_course_tag.setNestedScrollingEnabled(false);
        rv_coach_album.setNestedScrollingEnabled(false);
        iv_coach_back.setOnClickListener(this);
        //头部滑动监听
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {

            // verticalOffset is zero when the app bar is fully expanded and grows negative as it
            // collapses, so abs gives the distance scrolled.
            ctrlToolBarAnim(Math.abs(verticalOffset));
        });
        // Retry re-runs getData, which shows the loading view again and re-sends the request.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTitleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //底部弹框滑动监听
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The header takes the larger of the sheet's slide offset and the scroll-derived
                // mAlpha, e.g. with mAlpha 0.4 a slide of 0.7 gives 0.7, but a slide of 0.2 keeps
                // 0.4.
                if (slideOffset > mAlpha) {
                    setToolBarAlpha(slideOffset);
                } else {
                    setToolBarAlpha(mAlpha);
                }
            }
        });
        //底部弹框展开/收起
        ll_sheet_close.setOnClickListener(v -> {
            openBottomBehavior();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 更新页面
     *
     * @param data 数据
     */
    private void updateView(final CoachDetailData data) {

        // Two separate instances are built because a fragment can be attached to only one
        // container; both carry the same data.
        mCoachBottomFragment = CoachBottomFragment.getInstance(data);
        mCoachBottomSheetFragment = CoachBottomFragment.getInstance(data);
        // commitAllowingStateLoss lets the replace go through even when the response arrives after
        // the activity saved its state, at the cost of that change not being saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_bottom, mCoachBottomFragment).commitAllowingStateLoss();
        if (mCoachBottomSheetFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_bottom, mCoachBottomSheetFragment, mCoachBottomSheetFragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
        mCoachName = String.valueOf(data.getCoach().getId());
        mCoachDetailData = data;
        tv_title.setText(mCoachDetailData.getCoach().getNick_name());
        iv_coach_cover.setVisibility(View.VISIBLE);
        Helper.urlToImageView2(this, iv_coach_cover, data.getCoach().getProfile_img_url(), R.drawable.efefef_defult_bg);

        tv_coach_name.setText(data.getCoach().getNick_name());
        // Concatenating with an empty string turns the count into text; an int passed alone would
        // be read as a string resource id.
        tv_coach_course_num.setText("" + data.getCourses_count());
        tv_coach_authentication.setText(data.getCoach().getAccreditation());
        tv_coach_honor.setText(data.getCoach().getAccomplishments());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_course_tag.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        CoachTagAdapter coachTagAdapter = new CoachTagAdapter(data.getCoach().getTags(), this);
        rv_course_tag.setAdapter(coachTagAdapter);
        coachTagAdapter.setmItemClickListener(new CoachTagAdapter.ItemClickListener() {
            @Override
            public void itemClick(String tagName) {
                // A tag tap returns to MainActivity with a TagToCourseBean holding the tag name
                // and mCoachName. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the
                // task by removing the activities above it, and this screen then finishes.
                Intent intent = new Intent(CoachDetailsActivity.this, MainActivity.class);
                TagToCourseBean tagToCourseBean = new TagToCourseBean();
                tagToCourseBean.setTagName(tagName);
                tagToCourseBean.setCoachName(mCoachName);
                intent.putExtra(TO_COURSETAB_BEAN_TAG_EXTRA, tagToCourseBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        tv_coach_desc.setText(data.getCoach().getProfile_introduction());
        // After layout, an ellipsis on the last visible line means the description is cut off, so
        // the more icon is shown in its selected state; otherwise the icon is hidden. The listener
        // stays registered until the text has at least one line, since earlier passes have nothing
        // measured to check.
        tv_coach_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int endNum = tv_coach_desc.getLayout().getEllipsisCount(tv_coach_desc.getLineCount() - 1);
                int startNum = tv_coach_desc.getLayout().getEllipsisCount(tv_coach_desc.getLineCount() - 1);
                if (endNum > 0) {
                    iv_coach_more.setVisibility(View.VISIBLE);
                    iv_coach_more.setSelected(true);
                } else {
                    iv_coach_more.setVisibility(View.GONE);
                }
                if (tv_coach_desc.getLineCount() > 0) {
                    tv_coach_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv_coach_album.setLayoutManager(layoutManager1);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        CoachPicAdapter coachPicAdapter = new CoachPicAdapter(data.getAlbums(), this, data.getCoach().getNick_name());
        rv_coach_album.setAdapter(coachPicAdapter);
        // A view_coach_detail event with the coach's nickname is sent on every successful load,
        // including reloads from onNewIntent or retry.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("coach_name", data.getCoach().getNick_name());
        SensorsDataUtil.getInstance().trackWithPublicData("view_coach_detail", properties);
    }

    /**
     * 获取网络数据
     */
    public void getData() {
        // The loading view is shown before the id check, so with an empty coach_id no request is
        // sent and the loading view stays.
        showLoadingView();
        if (!Empty.check(coach_id)) {
            APIManager.getInstance().getCoachDetails(coach_id, new APICallback<CoachDetailData>() {

                @Override
                public void onSucceed(int code, String message, CoachDetailData data) {

                    // A success response with empty data shows the empty view instead of
                    // rendering.
                    if (Empty.check(data)) {
                        showEmptyView();
                    } else {
                        hideLoadingView();
                        updateView(data);
                    }
                }

                @Override
                public void onFailed(int code, String message, Object error) {
                    showErrorView();
                }
            });
        }
    }

    /**
     * 设置头部透明度
     *
     * @param alpha 透明度
     */
    public void setToolBarAlpha(float alpha) {
        rl_title.setAlpha(alpha);
        // The solid background appears only once alpha passes 0.99; any lower value keeps the
        // title bar's background transparent behind its faded content.
        if (alpha > 0.99) {
            rl_title.setBackgroundColor(getResources().getColor(R.color.color_252B48));
        } else {
            rl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * 头部状态样式控制
     *
     * @param offset 高度
     */
    private void ctrlToolBarAnim(int offset) {
        // The thresholds are dp values converted to pixels. On a screen where 150dp is 300px and
        // 42dp is 84px, an offset of 342px gives (342 - 300) / 84 = 0.5.
        float setOffset1 = DisplayUtil.dip2px(this, 150);
        float setOffset2 = DisplayUtil.dip2px(this, 300);
        float offset_quxian = DisplayUtil.dip2px(this, 42);
        if (offset < setOffset1) {
            //当滑动距离小于setOffset1距离 透明度为0
            mAlpha = 0;
        } else if (offset <= setOffset2) {
            //当滑动距离setOffset1<=offset<=setOffset2 透明度为(offset-setOffset1)/offset_quxian
            mAlpha = (offset - setOffset1) / offset_quxian;
        } else {
            //当滑动距离大于setOffset2 透明度为1
            mAlpha = 1;
        }
        //当底部弹框展开时不给根据滑动距离改变头部透明度
        if (bottomSheetBehavior.getState() != 3) {
            setToolBarAlpha(mAlpha);
        }


        // The sheet container needs a header whose scroll range exceeds mScreenHeight, and it is
        // shown only while the part left to scroll is at least mScreenHeight. With a range of
        // 3000px and mScreenHeight at 1800px, offsets up to 1200 show it and 1201 hides it; a
        // range of 1800 or less always hides it.
        if (mAppBarLayout.getTotalScrollRange() > mScreenHeight) {
            if (mAppBarLayout.getTotalScrollRange() - offset >= mScreenHeight) {
                if (mBottomSheetCoordinator.getVisibility() == View.GONE) {
                    mBottomSheetCoordinator.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBottomSheetCoordinator.getVisibility() == View.VISIBLE) {
                    mBottomSheetCoordinator.setVisibility(View.GONE);
                }

            }

        } else {
            if (mBottomSheetCoordinator.getVisibility() == View.VISIBLE) {
                mBottomSheetCoordinator.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 控制底部弹框打开关闭
     */
    public void openBottomBehavior() {
        // State 3 is the behavior's expanded state, so a tap on the handle collapses an expanded
        // sheet and expands the sheet from any other state.
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 标题栏顶部留出状态栏高度
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(rl_title).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_coach_more:
                // Selected means collapsed, with three lines ending in an ellipsis; deselecting
                // allows up to 100 lines. The layout listener in updateView starts the icon
                // selected when the text is cut off.
                iv_coach_more.setSelected(!iv_coach_more.isSelected());
                if (iv_coach_more.isSelected()) {
                    tv_coach_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_coach_desc.setMaxLines(3);
                } else {
                    tv_coach_desc.setEllipsize(null);
                    tv_coach_desc.setMaxLines(100);
                }
                break;
            case R.id.tv_coach_album_more:
                Intent intent = new Intent(CoachDetailsActivity.this, AlbumActivity.class);
                // Before any data has loaded, both extras are empty strings; AlbumActivity
                // replaces a null parse result with an empty list.
                intent.putExtra("album_data", mCoachDetailData == null ? "" : JsonUtil.getInstance().toJson(mCoachDetailData.getAlbums()));
                intent.putExtra("coach_name", mCoachDetailData == null ? "" : mCoachDetailData.getCoach().getNick_name());
                startActivity(intent);
                break;
            case R.id.iv_coach_back:
                finish();
                break;
            default:
                break;
        }
        // Records every click routed here, including ids that fall through to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public BaseTitleView createTitleBar(ViewGroup parent) {
        return new ModelTitleView(this, parent);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Puts baseTitle back at the top of baseLin at 80dp tall, since showLoadingView took it
        // out; the error screen thus keeps a title bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_80)));
        params.setMargins(0, 0, 0, 0);
        baseTitle.setLayoutParams(params);
        baseLin.addView(baseTitle, 0);
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Taken out while loading; showErrorView adds it back at index 0.
        baseLin.removeView(baseTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_details;
    }

    /**
     * Setup runs from onCreate instead, so this hook stays empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Extra key under which the tag click puts the TagToCourseBean for MainActivity.
     */
    public static final String TO_COURSETAB_BEAN_TAG_EXTRA = "course_to_bean_extra";

    /**
     * Opens the screen for a coach id. When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK
     * is added, because an activity started from such a context needs a task of its own.
     */
    public static void start(Context context, String coach_id) {
        Intent intent = new Intent(context, CoachDetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("coach_id", coach_id);
        context.startActivity(intent);
    }

}
