/*
 * Checks MakeUpAdapter's click wiring without any screen. Two rows are built from Gson-parsed
 * AbsentData and shown in a measured RecyclerView. A row click and a put_off click on the second
 * row must each report position 1.
 */
package com.branenex.client.views.training.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.AbsentData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeUpAdapterTest {

    /** A row tap and a tap on its put_off child both report that row's position. */
    @Test
    public void rowAndPutOffClicksReportTheRowPosition() {
        List<AbsentData> data = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each item gets minute 30 and title T0 or T1. The row title shows the minute, an
            // apostrophe and the title, e.g. 30'T1 for the second row.
            data.add(new Gson().fromJson("{\"minute\":30,\"title\":\"T" + i + "\",\"start_time\":\"2024-05-01 19:30:00\","
                    + "\"category\":{\"title\":\"C\"},\"level\":{\"description\":\"L\"}}", AbsentData.class));
        }
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        MakeUpAdapter adapter = new MakeUpAdapter(R.layout.aq3_make_up_item, data);
        // Both slots start at -1, so a listener that never fires leaves a value the assertions
        // reject. The child listener writes -2 for any view other than put_off.
        int[] clicked = {-1, -1};
        adapter.setOnItemClickListener((a, v, position) -> clicked[0] = position);
        adapter.setOnItemChildClickListener((a, v, position) -> clicked[1] = v.getId() == R.id.put_off ? position : -2);
        list.setAdapter(adapter);
        // Layout at 1080 × 1920 px makes the adapter bind its rows, so findViewByPosition(1)
        // returns a view instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("30'T1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        row.findViewById(R.id.put_off).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
