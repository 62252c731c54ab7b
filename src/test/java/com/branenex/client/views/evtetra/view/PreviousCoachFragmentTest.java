package com.branenex.client.views.evtetra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branenex.client.models.pojo.PreviousCourseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The coaches of the "all" tab: the coach whose live time range holds now is marked live with its course.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviousCoachFragmentTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.stop().destroy();
        }
    }

    @Test
    public void coachLiveNowIsMarkedWithItsCourse() {
        long now = System.currentTimeMillis();
        ArrayList<PreviousCourseBean.CoachBean.CoachesBean> coaches = new Gson().fromJson(
                "[{\"id\":1,\"nick_name\":\"小林\"},{\"id\":2,\"nick_name\":\"阿杰\"},{\"id\":3,\"nick_name\":\"梅子\"}]",
                new TypeToken<ArrayList<PreviousCourseBean.CoachBean.CoachesBean>>() {}.getType());
        ArrayList<PreviousCourseBean.CoachLivingTimeBean> livingTimes = new Gson().fromJson(
                "[{\"id\":77,\"coach_id\":3,\"start_time\":\"" + (now - 3600_000L) + "\",\"end_time\":\"" + (now + 3600_000L) + "\"}]",
                new TypeToken<ArrayList<PreviousCourseBean.CoachLivingTimeBean>>() {}.getType());
        Bundle args = new Bundle();
        args.putString("type", "all");
        args.putSerializable("list", coaches);
        args.putSerializable("livingTimes", livingTimes);
        PreviousCoachFragment fragment = new PreviousCoachFragment();
        fragment.setArguments(args);

        // created and started but not shown: the rows are not drawn, the coaches are marked
        controller = Robolectric.buildActivity(FragmentActivity.class).create().start();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(coaches.get(2).isLiving());
        assertEquals(77, coaches.get(2).getCourseId());
        assertFalse(coaches.get(0).isLiving());
    }
}
