/*
 * Base activity that wraps every subclass layout in a shared frame: a title slot, plus a content
 * area that can be wrapped in a pull-to-refresh layout, with hidden error, empty and loading views
 * stacked above the page layout. onCreate runs the steps in a fixed order: layout and event
 * binding, optional toolbar, status bar styling, initData, optional EventBus registration, then
 * the activity stack. onDestroy undoes these steps. getPresent creates the presenter lazily from
 * newPresent and attaches this activity to it. A progress dialog is shown only while the page is
 * marked active and is hidden by a delayed handler message. Network observing is registered in
 * onResume and removed in onPause.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.capture.screen.spaxui.R;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.MvpView;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.zennovan.frame.baseui.net.NetStateChangeReceiver;
import com.zennovan.frame.baseui.net.NetworkType;
import org.greenrobot.eventbus.EventBus;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import util.ActivityStack;
import util.ToastUtils;

@QAPMInstrumented
public abstract class BaseActivity<P extends ViewAttachable> extends SupportActivity implements MvpView<P>, NetStateChangeReceiver.NetStateChangeObserver {
    private String TAG = BaseActivity.class.getSimpleName();
    protected boolean isFirstTimeResum = true;

    /**
     * Created on the first getPresent call; cleared in onDestroy after detachView.
     */
    private P presenter;
    /**
     * True from onResume until onStop or onDestroy; showProgress does nothing while it is false.
     */
    private boolean activing = false;

    /**
     * Root linear layout of activity_base holding the title slot and base_content; the refresh
     * wrapper, when used, is inserted at child index 2.
     */
    protected LinearLayout baseLin;

    protected Activity context;
    protected FrameLayout baseTitle;
    /**
     * Built with the tip of the first showProgress call and reused after that.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Holds the page layout and then the error, empty and loading views in that order, so a later
     * child draws on top of the content.
     */
    protected FrameLayout base_content;
    /**
     * These four use the View-package MvpView type, not the page interface this class implements;
     * the base calls only getView, show and hide on them.
     */
    protected com.zennovan.frame.baseui.mvp.View.MvpView mTitleBar;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mEmptyView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mErrorView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mLoadingView;
    protected SmartRefreshLayout smartRefreshLayout;
    /**
     * Captured from isUseSmartRefresh each time setContentView runs.
     */
    private boolean useSmartRefresh=false;


    // Hides the progress dialog when the timeout message arrives
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the handler fall through to its own handleMessage, which is
            // empty here.
            if(msg.what == 17476){
                hideProgress();
            }
            return false;
        }
    });

    protected BaseActivity() {
    }

    /**
     * Called from initBaseView with the inflated page layout, after it is added to base_content
     * and before the state views are added; empty by default.
     */
    @Override
    public void bindUI(View rootView) {
    }

    /**
     * Called by onCreate right after setContentView, and only when onCreate takes the layout path.
     */
    public void bindEvent() { }

    /**
     * The four create hooks run before the page layout is inflated, so they cannot rely on bindUI.
     * A layoutId of 0 passes onCreate's check (> -1) but fails the > 0 check here, so the page
     * gets the frame and state views with no content.
     */
    protected void initBaseView(int layoutId) {
        mTitleBar = createTitleBar(base_content);
        mEmptyView = createEmptyView(base_content);
        mErrorView = createErrorView(base_content);
        mLoadingView =  createLoadingView(base_content);

        if(mTitleBar!=null){
            baseTitle.addView(mTitleBar.getView());
        }

        if(layoutId>0){
            // Inflated with a null parent, so layout attributes on the page layout's root are
            // ignored and the FrameLayout's default params (match parent both ways) apply when it
            // is added.
            View contentView = getLayoutInflater().inflate(layoutId,null);
            base_content.addView(contentView);
            bindUI(contentView);
        }

        // State views are added hidden and after the content, so when shown they cover it rather
        // than replace it.
        if (mErrorView != null) {
            mErrorView.hide();
            base_content.addView(mErrorView.getView());
        }

        if(mEmptyView!=null){
            mEmptyView.hide();
            base_content.addView(mEmptyView.getView());
        }

        if(mLoadingView!=null){
            mLoadingView.hide();
            base_content.addView(mLoadingView.getView());
        }

    }


    /**
     * When true, onCreate calls setupToolbar after the content is set; setupToolbar does nothing
     * if the layout has no R.id.toolbar.
     */
    protected boolean supportToolbar() {
        return false;
    }


    /**
     * Read only by setupToolbar; true shows the up arrow, which onOptionsItemSelected routes to
     * goBack.
     */
    protected boolean supportBack() {
        return true;
    }


    /**
     * Checked in both onCreate and onDestroy, so it must return the same value both times for
     * register and unregister to pair.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Routes the back key through goBack, so a subclass can override one method for both the back
     * key and the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void goBack() {
        finish();
    }

    /**
     * The activity's own content is always activity_base; the given id is inflated into
     * base_content by initBaseView. A subclass calling setContentView(int) itself gets the same
     * frame.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_base);
        baseLin = findViewById(R.id.base_lin);
        baseTitle = findViewById(R.id.base_title);
        base_content = findViewById(R.id.base_content);

        useSmartRefresh = isUseSmartRefresh();
        if(useSmartRefresh){
            // The content frame is moved into a new SmartRefreshLayout, which is re-added at child
            // index 2 of baseLin; that index requires baseLin to keep at least two other children,
            // or addView throws.
            baseLin.removeView(base_content);
            smartRefreshLayout = new SmartRefreshLayout(this);
            smartRefreshLayout.addView(base_content);
            baseLin.addView(smartRefreshLayout,2,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        initBaseView(layoutResID);
    }

    /**
     * Read once per setContentView; true wraps the content area in a pull-to-refresh layout
     * exposed as smartRefreshLayout.
     */
    public abstract boolean isUseSmartRefresh();

    /**
     * Returning true makes onCreate skip getLayoutId, setContentView and bindEvent. The subclass
     * must then set its own content, and the title, state views and smartRefreshLayout stay null
     * unless it calls this class's setContentView(int).
     */
    protected boolean setViewBinding(){
        return false;
    }

    /**
     * Set at the start of onCreate from ImmersionBar's check for dark status bar text support, and
     * exposed through isSupportDarkFont.
     */
    protected boolean isSurpportDarkFont = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isSurpportDarkFont = ImmersionBar.isSupportStatusBarDarkFont();

        super.onCreate(savedInstanceState);

        // Keeps the screen on for every page built on this class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        if(!setViewBinding()){
            int layoutId = getLayoutId();
            // Any id above -1 passes, including 0, which initBaseView then treats as having no
            // page layout.
            if(layoutId>-1){
                setContentView(layoutId);
                bindEvent();
            }
        }



        // Runs after setContentView, so the toolbar view from the inflated layout can be found.
        if(supportToolbar()){
            setupToolbar();
        }


        // Runs after the content is set, so the empty_status_bar view in the frame can be found.
        initImmersionBar();

        // Receives savedInstanceState, which is null on a fresh start.
        initData(savedInstanceState);

        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Added last here and removed last in onDestroy.
        ActivityStack.add(this, this.getClass());
    }

    /**
     * Override to change status bar styling; by default it passes the frame's
     * R.id.empty_status_bar view to ImmersionBar as the status bar view.
     */
    protected void initImmersionBar() {

        View space = findViewById(R.id.empty_status_bar);

        ImmersionBar.with(this).statusBarView(space).init();
    }



    /**
     * Each create hook is called once from initBaseView with base_content as the parent, and any
     * of them may return null to leave that part out. The base class adds each returned view
     * itself, so a hook that also attaches its view would make addView throw, since a view can
     * have only one parent.
     */
    protected abstract com.zennovan.frame.baseui.mvp.View.MvpView createEmptyView(ViewGroup parentView);

    public abstract com.zennovan.frame.baseui.mvp.View.MvpView createErrorView(ViewGroup parentView);

    public abstract com.zennovan.frame.baseui.mvp.View.MvpView createLoadingView(ViewGroup parentView);
    public abstract com.zennovan.frame.baseui.mvp.View.MvpView createTitleBar(ViewGroup parentView);


    public boolean isActiving() {
        return activing;
    }

    /**
     * Stops network callbacks while paused; activing stays true until onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NetStateChangeReceiver.unregisterObserver(this);
    }

    /**
     * Marks the page active and registers for network callbacks, paired with the unregister in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activing = true;
        NetStateChangeReceiver.registerObserver(this);

    }



    /**
     * Takes a color resource id and uses light (non-dark) status bar text.
     */
    public void setStatusBarColor(@ColorRes int StatusBarColorId){
        setStatusBarColor(StatusBarColorId, false);
    }

    /**
     * Takes a packed ARGB color value rather than a resource id.
     */
    public void setStatusBarColorInt(@ColorInt int StatusBarColorId){
        setStatusBarColorInt(StatusBarColorId,false);
    }

    public void setStatusBarColor(@ColorRes int StatusBarColor, boolean mDarkFont){
        ImmersionBar.with(this).statusBarColor(StatusBarColor).statusBarDarkFont(mDarkFont).init();
    }

    public void setStatusBarColorInt(@ColorInt int StatusBarColor, boolean mDarkFont) {
        ImmersionBar.with(this).statusBarColorInt(StatusBarColor).statusBarDarkFont(mDarkFont).init();
    }

    /**
     * Builds the presenter through newPresent and attaches this activity only once; if newPresent
     * returns null, the next call tries again.
     */
    protected P getPresent() {
        if (presenter == null) {
            presenter = newPresent();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }


    protected void showToast(String tip) {
        ToastUtils.showText(context, tip);
    }

    protected void showToast(int textResId) {
        ToastUtils.showRes(context, textResId);
    }

    /**
     * Every overload ends in the three-argument form with backCancel false. isCancale becomes
     * canTouchCancel, and of the forms without a flag, only the no-argument one is cancelable.
     */
    public void showProgress(@StringRes int tip,boolean isCancale) {
        showProgress(getResources().getString(tip),false,isCancale);
    }
    public void showProgress(@StringRes int tip) {
        showProgress(getResources().getString(tip),false,false);
    }
    public void showProgress(boolean isCancale) {
        showProgress(getString(R.string.loading),false,isCancale);
    }
    public void showProgress() {
        showProgress(getString(R.string.loading),false,true);
    }
    public void showProgress(String tip) {
        showProgress(tip,false,false);
    }

    public void showProgress(String tip, boolean isCancale) {
        showProgress(tip,false,isCancale);
    }
    /**
     * Returns without showing anything when the page is not active, for example before onResume or
     * after onStop.
     */
    public void showProgress(String tip, boolean backCancel, boolean canTouchCancel) {
        if (!activing) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, tip);
        }
        progressDialog.setCancelable(canTouchCancel);
        try {
            // Posts the timeout message 50 seconds ahead (1000*50 ms); when it arrives, the
            // handler calls hideProgress.
            handler.sendEmptyMessageDelayed(17476,1000*50);
            // Showing can throw once the window is gone; the error is printed instead of
            // propagated.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses cancel, so any cancel listener set on the dialog runs; errors from a detached window
     * are swallowed.
     */
    public void hideProgress() {
        if (progressDialog!=null&&progressDialog.isShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Reverses onCreate: unregisters from EventBus, detaches the presenter, dismisses the dialog,
     * drops pending handler messages and removes the activity from the stack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activing = false;
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (null != getPresent()) {
            getPresent().detachView();
        }
        presenter = null;
        context = null;
        if (progressDialog != null) {progressDialog.dismiss();}
        progressDialog = null;
        // Drops any pending timeout, so it cannot call hideProgress after the dialog reference is
        // released.
        handler.removeMessages(17476);
        handler.removeCallbacksAndMessages(null);
        ActivityStack.remove(this);
    }

    /**
     * Installs R.id.toolbar as the action bar with the getTitleStr title, centres and bolds the
     * toolbar's own title view, and copies that view's text size onto an optional
     * R.id.toolbar_title view.
     */
    public void setupToolbar() {


        final Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            return;
        }
        final TextView appBarTitle = toolbar.findViewById(R.id.toolbar_title);

        toolbar.setTitle(getTitleStr());

        setSupportActionBar(toolbar);

        // bak keeps the real title so it can be put back after the marker search.
        CharSequence bak = null;
        // Stays -1 when no child shows the marker text; in that case toolbar_title keeps its own
        // size.
        float size = -1;


        // Set a marker title to locate the toolbar's own title view and restyle it
        bak = toolbar.getTitle();
        toolbar.setTitle("title");
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            final View childView = toolbar.getChildAt(i);
            if (childView instanceof TextView) {
                if ("title".equals(((TextView) childView).getText())) {
                    ((TextView) childView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) childView).setGravity(Gravity.CENTER);
                    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;

                    ((TextView) childView).setLayoutParams(layoutParams);
                    // getTextSize returns pixels, which is why the size is applied below with
                    // COMPLEX_UNIT_PX.
                    size = ((TextView) childView).getTextSize();
                }
            }
        }


        // Both branches restore the saved title on the toolbar; a toolbar_title view, when
        // present, also receives the title text and the measured size.
        if (appBarTitle != null) {
            appBarTitle.setText(getTitleStr());
            if (size != -1) appBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            toolbar.setTitle(bak);

        } else {
            toolbar.setTitle(bak);
        }

        if (supportBack()) {
            // Non-null here because setSupportActionBar ran above.
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            actionBar.setHomeAsUpIndicator(R.drawable.back_black);
        }
    }


    /**
     * The default title is the app name; override this or getTitleStr to change it.
     */
    @StringRes
    protected int getTitleResId() {
        return R.string.app_name;
    }

     protected String getTitleStr() {
        return getResources().getString(getTitleResId());
    }



    /**
     * Clears activing, so showProgress is ignored until the next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        activing = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }




    /**
     * Inflates the menu from getOptionsMenuId only when that id is positive; the default 0 adds no
     * items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow is consumed here and routed to goBack. Both exits make the two tracking helper
     * calls in the same enter, track, exit order, so any new return path must do the same.
     */
    @CallSuper
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        QAPMActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            QAPMActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        QAPMActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    public int getOptionsMenuId() {
        return 0;
    }

    protected boolean isSupportDarkFont() {
        return isSurpportDarkFont;
    }

    /**
     * Both network callbacks are empty hooks for subclasses; observer registration spans onResume
     * to onPause.
     */
    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    @Override
    public void onNetDisconnected() {

    }



    /**
     * Shows the loading view and hides the error view; the empty view is left as it is.
     */
    public void showLoadingView() {
        if(mLoadingView!=null) mLoadingView.show();
        if (mErrorView != null) mErrorView.hide();
    }


    /**
     * Shows the empty view and hides the loading and error views; the page content underneath is
     * covered, not hidden.
     */
    public void showEmptyView() {
        if(mEmptyView!=null) mEmptyView.show();

        if (mLoadingView != null) mLoadingView.hide();
        if (mErrorView != null) mErrorView.hide();

    }


    /**
     * Shows the error view and hides the loading and empty views.
     */
    public void showErrorView() {
        if (mLoadingView != null) mLoadingView.hide();
        if (mErrorView != null) mErrorView.show();
        if(mEmptyView!=null) mEmptyView.hide();
    }


    /**
     * Hides the empty view along with the loading view; the error view is left as it is.
     */
    public void hideLoadingView() {
        if (mLoadingView != null){
            mLoadingView.hide();
        }
        if (mEmptyView != null){
            mEmptyView.hide();
        }

    }

    public void hideErrorView(){
        if (mErrorView != null) {
            mErrorView.hide();
        }
    }

    public void hideEmptyView(){
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }


    /**
     * Replaces whatever is in the title slot, including a bar from createTitleBar, and makes the
     * new bar mTitleBar. baseTitle must already exist, so call this after setContentView.
     */
    public void changeTitleView(TitleBar titleBar) {
        baseTitle.removeAllViews();
        baseTitle.addView(titleBar.getView());
        mTitleBar = titleBar;
    }




    /**
     * Overloads without a container id use base_content, so the fragment's view lands in the same
     * FrameLayout as the page and state views. commit is asynchronous and throws if called after
     * the activity's state is saved.
     */
    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment).commit();
        }
    }

    protected void addFragment(Fragment fragment, int containerId) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    protected void addFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment, tag).commit();
        }
    }

    protected void addFragment(Fragment fragment, int containerId, String tag) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
        }
    }

    /**
     * Removes every fragment currently added to that container before adding this one; other views
     * in the container are untouched.
     */
    protected void replace(Fragment fragment, int layoutId) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(layoutId, fragment).commit();
        }
    }

    protected void replace(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.base_content, fragment).commit();
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * hideFragment skips fragments that are not visible, and showFragment skips fragments that
     * already are.
     */
    protected void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null && !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    /**
     * toggleSoftInput flips the keyboard, so calling this while the keyboard is up hides it.
     */
    public void showKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }

    /**
     * Falls back to the content view when nothing has focus, because hideSoftInputFromWindow needs
     * a window token.
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus()!=null? getCurrentFocus():findViewById(android.R.id.content);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

}
