/*
 * Dialog fragment base that builds its dialog window from overridable gravity, size and theme
 * hooks. It fills the dialog with the same activity_base frame as the activity base: a title slot
 * and a content area, optionally wrapped in a pull-to-refresh layout, holding the page layout with
 * hidden error and loading views added after it. The root view is inflated once and reused when
 * the fragment's view is recreated, after being detached from its old parent. Subclasses supply
 * the title, loading and error views and the layout id.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.capture.screen.spaxui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennovan.frame.baseui.mvp.MvpView;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;


public abstract class BaseDiaFragment<P extends ViewAttachable> extends RxDialogFragment implements MvpView<P> {
    private boolean useSmartRefresh=false;
    protected SmartRefreshLayout refreshLayout;


   /**
    * 0 passed to the Dialog constructor selects the context's default dialog theme.
    */
   public @StyleRes int getThemeResId(){ return 0;}

    protected FrameLayout contentContainer;
    protected FrameLayout titleContainer;
    protected TitleBar  titleBar;
    protected LoadingView loadingView;
    protected ErrorView errorView;

    protected View rootView;



    protected int getGravity(){
        return Gravity.CENTER;
    }

    /**
     * Both size hooks receive the display size in pixels; for example, returning winWidth * 4 / 5
     * on a 1080-pixel-wide display gives an 864-pixel-wide window.
     */
    protected int getLayoutWidth(int winWidth ){
        return winWidth;
    }

    protected  int getLayoutHeight(int winHeight){
        return winHeight;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity must be non-null here, which holds while the fragment is attached.
        Dialog dialog = new Dialog(getActivity(),getThemeResId());
        Window window = dialog.getWindow();
        window.setGravity(getGravity());
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Fixes the window size in pixels from whatever the size hooks return.
        window.setLayout(getLayoutWidth(point.x), getLayoutHeight(point.y));


        return dialog;
    }

    protected LayoutInflater inflater;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for subclasses and refreshed on every onCreateView call.
        this.inflater=inflater;
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.activity_base, container, false);
            titleContainer = rootView.findViewById(R.id.base_title);
            contentContainer = rootView.findViewById(R.id.base_content);

            useSmartRefresh = isUseSmartRefresh();
            // Requires the activity_base root to be a LinearLayout; the refresh wrapper is
            // inserted at child index 1, so at least one other child must remain before it.
            if(useSmartRefresh){
                ((LinearLayout)rootView).removeView(contentContainer);
                refreshLayout = new SmartRefreshLayout(rootView.getContext());
                refreshLayout.addView(contentContainer);
                ((LinearLayout)rootView).addView(refreshLayout,1,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } else {
            // The reused view is still attached to the previous container; removing it first keeps
            // the caller's addView from throwing for a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // Runs only when the frame is first inflated; a reused rootView keeps its title, content and
        // state views.
        initContentView(getLayoutId());

        return rootView;
    }



    /**
     * Any layoutId above -1 is inflated, so 0 reaches View.inflate; a page with no layout must
     * return -1.
     */
    protected void initContentView(int layoutId) {
        titleBar = createTitleBar();
        errorView = createErrorView();
        loadingView = createLoadingView();

        if(titleBar!=null){
            titleContainer.addView(titleBar.getView());
        }

        if(layoutId>-1){
            View contentView = View.inflate(getActivity(),layoutId,null);
            // bindUI runs before the content is added to the container, so the bound views have no
            // parent yet.
            bindUI(contentView);
            contentContainer.addView(contentView);
        }

        // The error and loading views are added after the content so they sit on top when shown;
        // there is no empty view in this frame.
        if (errorView != null) {
            errorView.hide();
            contentContainer.addView(errorView.getView());
        }

        if(loadingView!=null){
            loadingView.hide();
            contentContainer.addView(loadingView.getView());
        }

    }

    /**
     * Read only at first inflation; a reused rootView keeps the wrapping it got then.
     */
    public abstract boolean isUseSmartRefresh();

    protected abstract TitleBar createTitleBar();

    protected abstract LoadingView createLoadingView();

    protected abstract ErrorView createErrorView();

}
