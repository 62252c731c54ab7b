/*
 * Shows medal entries in a three-column grid and opens the medal detail screen for a tapped entry.
 * initData builds the RecyclerView, registers MedalItemBinder for MedalBean and routes item clicks
 * back to this fragment. setMedals replaces the items and records the user id that clicks pass on.
 */
package com.branenex.client.views.my;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.views.my.bean.MedalBean;
import com.branenex.client.widget.ScrollEnableGridLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import app.presenter.FragmentPresenter;

import app.medal.MedalItemBinder;

import java.util.ArrayList;

public class MedalsListFragment extends BaseModelFragment<FragmentPresenter> implements
        OnItemMultiClickListener {

    /**
     * The adapter and items exist from construction, so setMedals can fill items before
     * setupRecycler attaches them.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();

    private String uid = "";

    public static MedalsListFragment newInstance() {
        return new MedalsListFragment();
    }

    private void setupRecycler() {
        // Change animations are turned off for this list, so changed items are redrawn in place
        // without the default cross-fade.
        RecyclerView rv = (RecyclerView) findView(R.id.rv_course);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.register(MedalBean.class, new MedalItemBinder(this.getContext(), this));
        GridLayoutManager mgr = new ScrollEnableGridLayoutManager(getContext(), 3);
        // Every position spans one column, so each row holds three medals.
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv.setLayoutManager(mgr);
        adapter.setItems(items);
        rv.setAdapter(adapter);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false, 0).init();
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Replaces all items and refreshes the grid. uid is stored after the refresh, and it is only
     * read when an item is clicked.
     */
    public void setMedals(ArrayList<MedalBean> data, String uid) {
        items.clear();
        items.addAll(data);
        this.notifyAdapter();
        this.uid = uid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medals;
    }

    @Override
    public void initData(Bundle bundle) {
        this.setupRecycler();
    }

    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object object) {
        // Only clicks reported with view type 1250 open the detail, and only while that position
        // still holds a MedalBean. The medal's type and the stored uid are passed to
        // MedalsDetailActivity.start.
        if (viewType == 1250) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof MedalBean) {
                MedalsDetailActivity.start(this.getContext(), uid, ((MedalBean) items.get(position)).getType());
            }
        }
    }
}
