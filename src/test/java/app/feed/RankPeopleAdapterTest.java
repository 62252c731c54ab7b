package app.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundRankBean.PlayGroundRankPeopleBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;

/**
 * The playground ranking's rows: the user's own rank wears the crown and can't be clapped.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPeopleAdapterTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ownRowWearsTheCrownAndTakesNoClap() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Integer> claps = new ArrayList<>();
        RankPeopleAdapter binder = new RankPeopleAdapter(controller.get(), (type, position, data) -> claps.add(position));
        binder.setMyRank(2);
        Items items = new Items();
        items.add(new PlayGroundRankPeopleBean("7", "跑者甲", "", "5.0", 3, 1, 5f, false));
        items.add(new PlayGroundRankPeopleBean("8", "我", "", "4.0", 1, 2, 4f, false));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PlayGroundRankPeopleBean.class, binder);
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        list.setAdapter(adapter);
        controller.get().setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View own = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, own.findViewById(R.id.crown).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.crown).getVisibility());
        own.findViewById(R.id.clap_layout).performClick();
        assertEquals(0, claps.size());
    }
}
