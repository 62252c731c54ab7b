package com.branenex.client.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The share dialog for an image: it tells its callback when it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDiaLogTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anImageShareTellsItsCallbackItIsShown() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        int[] shown = {0};
        ShareDiaLog dialog = ShareDiaLog.newInstance(257, null);
        dialog.setShareCallback(new ShareDiaLog.ShareCallback() {
            @Override
            public Bitmap getShareBitmap() {
                return null;
            }

            @Override
            public void onShareDismissed() {
            }

            @Override
            public void onShareShown() {
                shown[0]++;
            }
        });
        dialog.show(controller.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown[0]);
    }
}
