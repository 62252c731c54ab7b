/*
 * Shows filter conditions as a single row of grid cells, with a panel below that opens when a cell
 * is tapped and holds a pager of fragments. setData fills the shared item list and builds the
 * pager. Taps from both cell binders come back to onBaseItemMultiClick, because this view is
 * passed to them as their click listener. The open cell's grid position is kept in mOpenPos, and
 * setItemOpenPos passes it to both binders. Tapping the overlay click view closes the panel and
 * resets that position to -1.
 */
package com.branenex.client.ui.recordnew;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.PreviousCoursesSelectItemViewBinder;
import com.branenex.client.item.PreviousCoursesSelectScreenItemViewBinder;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.ui.recordnew.bean.PreviousCoursesSelectScreenBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviousCoursesSelectView extends RelativeLayout implements OnItemMultiClickListener{


    private Context mContext;

    /**
     * Bound once to mData in initView, so setData changes mData in place and then notifies the
     * adapter.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    private Items mData = new Items();

    /**
     * Each binder gets this view as its click listener and receives the open position through
     * setItemOpenPos.
     */
    private PreviousCoursesSelectItemViewBinder mPreviousCoursesSelectItemViewBinder;

    private PreviousCoursesSelectScreenItemViewBinder mPreviousCoursesSelectScreenItemViewBinder;
    private int mSelectType;
    private int mSelectPos = -1;
    private ScrollViewPager mViewPager;
    /**
     * Built on the first setData call and reused on later ones; its getCount reads mFragments
     * live.
     */
    private FragmentPagerAdapter mFragmentAdapter;

    /**
     * onItemClick is passed the grid position of a tapped Conditions cell.
     */
    public interface OnItemClickListener{
        void onItemClick(int type);
    }

    private FrameLayout mSelectContentView;
    private View mClickView;
    private OnItemClickListener mOnItemClickListener;

    public PreviousCoursesSelectView(Context context) {
        super(context);
        construct(context);
    }

    public PreviousCoursesSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    /**
     * The layout must be inflated before initListener runs, because the listener is attached to
     * mClickView, which initView finds.
     */
    private void construct(Context context) {
        this.mContext = context;
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout directly inside this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_previous_coures_card_select, this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.previous_select_recycler_bar);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mSelectContentView = (FrameLayout) view.findViewById(R.id.previous_select_view_option_content);
        mClickView = view.findViewById(R.id.previous_select_view_option_content_click);
        mViewPager =  view.findViewById(R.id.previous_select_view_option_content_viewpager);
        mPreviousCoursesSelectItemViewBinder = new PreviousCoursesSelectItemViewBinder(context, this);
        mPreviousCoursesSelectScreenItemViewBinder = new PreviousCoursesSelectScreenItemViewBinder(context, this);
        // Items are matched to binders by class: Conditions use the item binder and the screen
        // bean uses the screen binder.
        mAdapter.register(Conditions.class, mPreviousCoursesSelectItemViewBinder);
        mAdapter.register(PreviousCoursesSelectScreenBean.class, mPreviousCoursesSelectScreenItemViewBinder);
        // With four spans and every item one span wide, four cells fit per row, and setData never
        // produces more than four cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItems(mData);
    }

    private void initListener() {
        // A full refresh redraws whichever cell was drawn as open. mOpenPos is reset to -1 and
        // pushed to the binders so that no cell is drawn open.
        mClickView.setOnClickListener(v -> {
            mSelectContentView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mOpenPos = -1;
            setItemOpenPos(mOpenPos);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Example: six conditions become conditions 0 to 2 plus a screen bean holding conditions 3 to
     * 5, giving four cells. Four conditions give four plain cells.
     */
    public void setData(List<Conditions> items, FragmentManager supportFragmentManager) {
        mData.clear();
        // With five or more conditions the first three become cells, and the rest go into one
        // screen bean as the fourth cell. With four or fewer, each condition is its own cell.
        if(items.size()>4) {
            mData.addAll(items.subList(0,3));
            mData.add(new PreviousCoursesSelectScreenBean(items.subList(3,items.size())));
        } else {
            mData.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        // Four fragments are appended on each call. Only the first fragment is handed data, taken
        // from the first cell's own item list.
        for (int i=0;i<4;i++) {
            mFragments.add(PreviousCoursesSelectFragment.getInstance());
        }
        if (mFragments.get(0) != null) {
            if (mFragments.get(0) instanceof PreviousCoursesSelectFragment) {
                if (!mData.isEmpty() && mData.get(0) instanceof Conditions) {
                    ((PreviousCoursesSelectFragment) (mFragments.get(0))).setData(((Conditions) mData.get(0)).getItems());
                }
            }
        }
        // The FragmentManager is captured only when the adapter is first created.
        if (mFragmentAdapter == null) {
            mFragmentAdapter = new FragmentPagerAdapter(supportFragmentManager) {
                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }
            };
        }
        mViewPager.setAdapter(mFragmentAdapter);
    }

    /**
     * -1 means the panel is closed; any other value is the grid position of the open cell.
     */
    private int mOpenPos = -1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onBaseItemMultiClick(int type, int position, Object item) {
        if(type == MultiTypeClickAction.PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT){
            if (mData.get(position) != null) {
                if (mData.get(position) instanceof Conditions) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }else if (mData.get(position) instanceof PreviousCoursesSelectScreenBean) {

                }
                if (mOpenPos == position) {
                    mSelectContentView.setVisibility(GONE);
                } else {
                    mSelectContentView.setVisibility(VISIBLE);
                }
                // Redraws the previously open cell so it no longer shows as open.
                if (mOpenPos != -1) {
                    mAdapter.notifyItemChanged(mOpenPos);
                }
                mOpenPos = mOpenPos == position ? -1 : position;
                setItemOpenPos(mOpenPos);
            }
        }
    }

    /**
     * Both binders get the same position because either kind of cell can be the open one.
     */
    public void setItemOpenPos(int pos) {
        if (mPreviousCoursesSelectItemViewBinder != null) {
            mPreviousCoursesSelectItemViewBinder.setOpenPos(pos);
        }
        if (mPreviousCoursesSelectScreenItemViewBinder != null) {
            mPreviousCoursesSelectScreenItemViewBinder.setOpenPos(pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
