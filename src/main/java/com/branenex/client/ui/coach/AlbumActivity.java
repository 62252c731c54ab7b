/*
 * Lists a coach's album photos in a three-column grid. initView, run from initData, turns the JSON
 * string in the "album_data" extra back into a list of AlbumsBean and builds the grid with spacing
 * from the dp_4 dimension. It then hands the list and the "coach_name" extra to AlbumAdapter,
 * which opens the full-screen viewer on tap. The back icon only finishes the activity.
 */
package com.branenex.client.ui.coach;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.GridSpacingItemDecoration;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseModelActivity {

    private RecyclerView rv_album;
    private ImageView iv_back;
    /**
     * Never null after initView, because a null parse result is replaced by an empty list;
     * AlbumAdapter calls size() on it.
     */
    private List<CoachDetailData.AlbumsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        String relic_data = getIntent().getStringExtra("album_data");
        String coach_name = getIntent().getStringExtra("coach_name");
        list = JsonUtil.getInstance().fromJson(relic_data, new TypeToken<List<CoachDetailData.AlbumsBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        rv_album = (RecyclerView) findViewById(R.id.rv_album);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        int spacing = (int) this.getResources().getDimension(R.dimen.dp_4);
        // The three spans here match the column count given to GridSpacingItemDecoration two lines
        // below, so the spacing lines up with the columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rv_album.setLayoutManager(mLayoutManager);
        rv_album.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        AlbumAdapter albumAdapter = new AlbumAdapter(list, this,coach_name);
        rv_album.setAdapter(albumAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public Object newPresent() {
        // No presenter; the screen only renders what the intent carries.
        return null;
    }
}
