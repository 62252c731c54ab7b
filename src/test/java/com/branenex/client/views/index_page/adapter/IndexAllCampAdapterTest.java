package com.branenex.client.views.index_page.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.IndexSportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home page's camp cards: each shows its issue and title, dates and count, coach, days, places and sign-up state. */
@RunWith(RobolectricTestRunner.class)
public class IndexAllCampAdapterTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void campCardShowsItsCamp() {
        List<IndexSportBean.CampListBean> camps = new Gson().fromJson(
                "[{\"id\":5,\"issue_no\":3,\"title\":\"核心\",\"calc_status\":\"enter\",\"involvement_count\":12,"
                        + "\"start_time\":\"2024-05-01 08:00:00\",\"end_time\":\"2024-05-28 08:00:00\",\"coach\":{\"nick_name\":\"梅子\"},"
                        + "\"duration_days\":28,\"training_days\":20,\"limit_member\":50}]",
                new TypeToken<List<IndexSportBean.CampListBean>>() {}.getType());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new IndexAllCampAdapter(activity, camps));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<String> texts = new ArrayList<>();
        texts(list.getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains("第3期  核心"));
        assertTrue(texts.toString(), texts.contains("05.01-05.28  12人已参加"));
        assertTrue(texts.toString(), texts.contains("梅子老师全程带队"));
        assertTrue(texts.toString(), texts.contains("28"));
        assertTrue(texts.toString(), texts.contains("20"));
        assertTrue(texts.toString(), texts.contains("50"));
        assertTrue(texts.toString(), texts.contains("报名中"));
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
