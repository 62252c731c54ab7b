package com.branenex.client.views.training.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.TrainDetailsData;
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

/** The camp's share card lists each class of the camp: its day and time, title, rank, distance and calories. */
@RunWith(RobolectricTestRunner.class)
public class ShareCampAdapterTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void stepRowShowsItsClass() {
        List<TrainDetailsData.AchievementStepsBean> steps = new Gson().fromJson(
                "[{\"title\":\"燃脂跑\",\"ranking\":2,\"distance\":1234,\"course_type_id\":1000000,\"calorie\":88,"
                        + "\"involvement_status\":2,\"start_time\":\"2024-05-01 19:30:00\"}]",
                new TypeToken<List<TrainDetailsData.AchievementStepsBean>>() {}.getType());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new ShareCampAdapter(activity, steps));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<String> texts = new ArrayList<>();
        texts(list.getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains("05.01"));
        assertTrue(texts.toString(), texts.contains("19:30"));
        assertTrue(texts.toString(), texts.contains("燃脂跑"));
        assertTrue(texts.toString(), texts.contains("2"));
        assertTrue(texts.toString(), texts.contains("距离：  1.3km     消耗：  88kcal"));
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
