/*
 * Shows one training plan's details and lets the user join the plan or open its settings. Plan ids
 * come from the launching intent, and every resume, new intent or error-view retry asks the
 * presenter to fetch details, which calls back into upDateView. upDateView caches the bean,
 * replaces the ids with the server's, and builds either a subscribed layout (week tabs over a
 * course list) or an unsubscribed layout (the plan list plus a join button). Joining calls the
 * join API, then either shows a clash dialog or opens the date-setting screen. buryingPoint builds
 * analytics events from the cached bean, so it sends nothing before the first non-empty load.
 */
package com.branenex.client.ui.train_plan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.models.pojo.MelmeTraJoinBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.train_plan.adapter.TrainPalnVerCourseAdapter;
import com.branenex.client.ui.train_plan.adapter.MelmeTraCoachAdapter;
import com.branenex.client.ui.train_plan.adapter.MelmeTraUnsignUpAdapter;
import com.branenex.client.ui.train_plan.present.MelmeTraPresent;
import com.branenex.client.ui.view.CommitDialog;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONArray;

public class MelmeTraActivity extends BaseModelActivity<MelmeTraPresent> implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_setting;
    private TextView tv_join;
    private TextView tv_title;
    private TextView tv_count;
    private TextView tv_time;
    private ImageLoaderView iv_cover;
    private TextView tv_level;
    private TextView tv_desc;
    private RecyclerView rv_coach;
    private RecyclerView rv_no_signup;
    private RecyclerView rv_signup;
    private TabLayout tab_week;
    private LinearLayout ll_signup;

    /**
     * Read from the intent with 0 as the default, then overwritten by each non-empty bean. The
     * settings screen, the join call and retries use whichever value is current.
     */
    private int plan_id;
    private int user_plan_id;
    /**
     * Unset until the first non-empty bean arrives, and buryingPoint skips tracking while it is
     * empty.
     */
    private MelmeTraDetailsBean mMelmeTraDetailsBean;
    private TextView tv_show_hide;
    /**
     * Replaced by getStringExtra, which gives null when the extra is missing. Only the view event
     * (type 1) sends it as the source property.
     */
    private String mSourceType="";//数据来源

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_plan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing int extra defaults to 0.
        plan_id = intent.getIntExtra("plan_id", 0);
        user_plan_id = intent.getIntExtra("user_plan_id", 0);
        mSourceType = intent.getStringExtra("mSourceType");
        iv_back = findViewById(R.id.iv_back);
        iv_setting = findViewById(R.id.iv_setting);
        tv_join = findViewById(R.id.tv_join);
        tv_title = findViewById(R.id.tv_title);
        tv_count = findViewById(R.id.tv_count);
        tv_time = findViewById(R.id.tv_time);
        tv_desc = findViewById(R.id.tv_desc);
        iv_cover = findViewById(R.id.iv_cover);
        tv_level = findViewById(R.id.tv_level);
        tv_show_hide = findViewById(R.id.tv_show_hide);
        rv_coach = findViewById(R.id.rv_coach);
        rv_no_signup = findViewById(R.id.rv_no_signup);
        rv_signup = findViewById(R.id.rv_signup);
        tab_week = findViewById(R.id.tab_week);
        ll_signup = findViewById(R.id.ll_signup);

        tv_join.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        // A retry refetches with the current ids, which may already have been replaced by a loaded
        // bean.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresent().getData(plan_id, user_plan_id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen resumes, so returning from the settings or date screens
        // shows the current subscription state.
        getPresent().getData(plan_id, user_plan_id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that receives a new intent takes the new ids and fetches at once.
        // The onResume that normally follows fetches again.
        plan_id = intent.getIntExtra("plan_id", 0);
        user_plan_id = intent.getIntExtra("user_plan_id", 0);
        mSourceType = intent.getStringExtra("mSourceType");
        getPresent().getData(plan_id, user_plan_id);
    }

    public void upDateView(MelmeTraDetailsBean bean){
        // Only a non-empty bean updates the ids, the cached bean used for tracking, fires the
        // view event and is bound below; an empty one leaves the screen as it is.
        if (!Empty.check(bean)) {
            // From here on, the server's ids replace the intent's ids for settings, join and
            // retry.
            plan_id = bean.getPlan_id();
            user_plan_id = bean.getUser_plan_id();
            this.mMelmeTraDetailsBean = bean;
            // The bean is cached first because buryingPoint reads mMelmeTraDetailsBean. Since
            // every resume refreshes, the view event fires again on each refresh.
            buryingPoint(1,"view_program_details");
        } else {
            return;
        }
        Helper.urlToImageView2(this,iv_cover,bean.getThumbnails(), R.drawable.efefef_defult_bg);
        tv_title.setText(bean.getTitle());
        // Duration is shown in whole weeks by integer division: 30 days shows 4, and 6 days shows
        // 0.
        tv_time.setText(""+bean.getWeek_period_day()/7);
        tv_count.setText(""+bean.getCourse_count());
        tv_level.setText(bean.getLevel());
        tv_desc.setText(bean.getDescription());
        // Each refresh collapses the description back to two lines with an ellipsis and resets the
        // label, which matches the first branch of the toggle in onClick.
        tv_desc.setEllipsize(TextUtils.TruncateAt.END);
        tv_desc.setMaxLines(2);
        tv_show_hide.setText("展开");
        // Layout managers and adapters are created anew on every refresh rather than updated.
        LinearLayoutManager linearLayoutManager_coach = new LinearLayoutManager(this);
        linearLayoutManager_coach.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_coach.setLayoutManager(linearLayoutManager_coach);
        MelmeTraCoachAdapter melmeTraCoachAdapter = new MelmeTraCoachAdapter(this,bean.getCoaches());
        rv_coach.setAdapter(melmeTraCoachAdapter);

        // Subscribed plans get week tabs, a course list and the settings button. The else branch
        // instead shows every plan group and the join button.
        if (bean.isIs_subscribed()) {
            rv_no_signup.setVisibility(View.GONE);
            tv_join.setVisibility(View.GONE);
            ll_signup.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager_signup = new LinearLayoutManager(this);
            linearLayoutManager_signup.setOrientation(LinearLayoutManager.VERTICAL);
            rv_signup.setLayoutManager(linearLayoutManager_signup);
            // The list starts with group 0's courses, and is replaced below if plan_expand names a
            // valid tab.
            TrainPalnVerCourseAdapter trainPalnVerCourseAdapter = new TrainPalnVerCourseAdapter(this,bean.getPlan().get(0).getCourses());
            rv_signup.setAdapter(trainPalnVerCourseAdapter);
            // Tabs and their listener are rebuilt from scratch so refreshes do not append
            // duplicates, and no earlier bean's listener runs on the new tabs.
            tab_week.clearOnTabSelectedListeners();
            tab_week.removeAllTabs();
            for (int i = 0; i<bean.getPlan().size(); i++){
                tab_week.addTab(tab_week.newTab().setText(bean.getPlan().get(i).getGroup()));
            }

            // plan_expand chooses the first week shown. With 3 groups, values 0 to 2 select that
            // tab and load its courses, while 3 or more leave tab 0 (selected by addTab) and group
            // 0. The listener is attached only afterwards, so selecting here does not fire it and
            // the list is set by hand.
            if (bean.getPlan_expand() < tab_week.getTabCount()){
                tab_week.getTabAt(bean.getPlan_expand()).select();
                if (!Empty.check(trainPalnVerCourseAdapter)) {
                    trainPalnVerCourseAdapter.setList(bean.getPlan().get(bean.getPlan_expand()).getCourses());
                }
            }
            // Bolds the label of tab 0 by walking TabLayout's internal views: the tab strip, then
            // the tab view, then its child at index 1, which is cast to TextView.
            if (!Empty.check(tab_week) && tab_week.getTabCount() >0) {
                TextView selectedTab = (TextView) ((LinearLayout) ((LinearLayout) tab_week.getChildAt(0)).getChildAt(0)).getChildAt(1);
                selectedTab.setTextAppearance(MelmeTraActivity.this, R.style.TabLayoutTextBoldStyle);
            }
            // The only listener, holding this refresh's bean and adapter.
            tab_week.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab positions match plan indexes because the tabs were added in plan order.
                    if (!Empty.check(trainPalnVerCourseAdapter))  {
                        trainPalnVerCourseAdapter.setList(bean.getPlan().get(tab.getPosition()).getCourses());
                    }
                    // Uses the same internal view walk as above, at the selected tab's position.
                    TextView selectedTab = (TextView) ((LinearLayout) ((LinearLayout) tab_week.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                    selectedTab.setTextAppearance(MelmeTraActivity.this, R.style.TabLayoutTextBoldStyle);
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Puts the normal style back on the tab that loses selection, so only one
                    // label stays bold.
                    TextView unselectedTab = (TextView) ((LinearLayout) ((LinearLayout) tab_week.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                    unselectedTab.setTextAppearance(MelmeTraActivity.this, R.style.TabLayoutTextNormalStyle);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else {
            rv_no_signup.setVisibility(View.VISIBLE);
            tv_join.setVisibility(View.VISIBLE);
            ll_signup.setVisibility(View.GONE);
            iv_setting.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager_nosignup = new LinearLayoutManager(this);
            linearLayoutManager_nosignup.setOrientation(LinearLayoutManager.VERTICAL);
            rv_no_signup.setLayoutManager(linearLayoutManager_nosignup);
            // One adapter shows all plan groups at once for users who have not joined.
            MelmeTraUnsignUpAdapter melmeTraUnsignUpAdapter = new MelmeTraUnsignUpAdapter(this,bean.getPlan());
            rv_no_signup.setAdapter(melmeTraUnsignUpAdapter);
        }
        // These listeners are registered only here, not in initData, so the toggle and back button
        // do nothing until a bean has been shown.
        tv_show_hide.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        // Pushes the title bar below the status bar and asks for light status bar icons.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarDarkFont(false,0.0f).init();
    }

    @Override
    public MelmeTraPresent newPresent() {
        return new MelmeTraPresent();
    }

    @Override
    public void onClick(View v) {
        // Every click, including ids with no case here, is reported by trackViewOnClick after the
        // switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                Intent intent = new Intent(this, MelmeTraSettingActivity.class);
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("user_plan_id", user_plan_id);
                startActivity(intent); 
                break;
            case R.id.tv_join:
                // The click is tracked before the join request, so it is recorded whatever the
                // result.
                buryingPoint(2,"click_join_program");
                joinTrain();
                break;
            case R.id.tv_show_hide:
                // The label text is the toggle state. Collapsed means two lines with an ellipsis,
                // expanded means no ellipsis and up to 100 lines, and any other label does
                // nothing.
                if (tv_show_hide.getText().toString().equals("收起")) {
                    tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_desc.setMaxLines(2);
                    tv_show_hide.setText("展开");
                } else if (tv_show_hide.getText().toString().equals("展开")) {
                    tv_desc.setEllipsize(null);
                    tv_desc.setMaxLines(100);
                    tv_show_hide.setText("收起");
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void joinTrain(){
        // Only plan_id is sent when joining, not user_plan_id.
        APIManager.getInstance().getJoinResult(plan_id, new APICallback<MelmeTraJoinBean>() {
            @Override
            public void onSucceed(int code, String message, MelmeTraJoinBean bean) {
                // An empty success body is shown to the user as a network error.
                if (Empty.check(bean)){
                    Helper.showHints(MelmeTraActivity.this,"网络错误请重试");
                    return;
                }
                // A subscription clash shows a one-button dialog with the server's text and goes
                // no further. The dialog is skipped if the activity is already finishing.
                if(bean.isSubscribe_clash()){
                    if (!isFinishing()) {
                        CommitDialog commonDialog;
                        commonDialog = new CommitDialog(MelmeTraActivity.this);
                        commonDialog.show();
                        commonDialog.setMessage(bean.getSubscribe_clash_text());
                        commonDialog.setCommit("知道了");
                        commonDialog.setOnclickListener(new CommitDialog.OnclickListener() {
                            @Override
                            public void onYesClick() {
                                commonDialog.dismiss();
                            }
                        });
                    }
                }else {
                    // Without a clash the whole join bean is handed to the date-setting screen, so
                    // MelmeTraJoinBean must be Serializable or Parcelable for putExtra to accept
                    // it.
                    Intent intent = new Intent(MelmeTraActivity.this, MelmeTraSetDateActivity.class);
                    intent.putExtra("resultBean",bean);
                    intent.putExtra("planId",plan_id);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int code, String message, Object obj) {
                Helper.showHints(MelmeTraActivity.this,"网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * Sends the event with properties taken from the cached bean. Type 1 also adds the source, and
     * other types do not.
     */
    public void buryingPoint(int type,String eventName){
        if (Empty.check(mMelmeTraDetailsBean)) {
            return;
        }
        HashMap map = new HashMap();
        map.put("program_id", ""+mMelmeTraDetailsBean.getPlan_id()); 
        map.put("program_name", mMelmeTraDetailsBean.getTitle()); 
        // Program length is sent in days, unlike the weeks shown on screen.
        map.put("length_of_program", mMelmeTraDetailsBean.getWeek_period_day()); 
        map.put("quantity_of_courses", mMelmeTraDetailsBean.getCourse_count()); 
        map.put("level_of_program", mMelmeTraDetailsBean.getLevel());
        JSONArray jsonArray1 = new JSONArray();
        // Course type descriptions and coach nicknames are added as JSON arrays in list order, and
        // an empty list gives an empty array.
        for (int i = 0; i < mMelmeTraDetailsBean.getCourse_types().size(); i++) {
            jsonArray1.put(mMelmeTraDetailsBean.getCourse_types().get(i).getDescription());
        }
        map.put("type_of_trainning", jsonArray1);
        JSONArray jsonArray2 = new JSONArray();
        for (int j = 0; j < mMelmeTraDetailsBean.getCoaches().size(); j++) {
            jsonArray2.put(mMelmeTraDetailsBean.getCoaches().get(j).getNick_name());
        }
        map.put("coach_names", jsonArray2);
        if (type == 1){
            map.put("source", mSourceType);
        }
        SensorsDataUtil.getInstance().trackWithPublicData(eventName, map);
    }

}
