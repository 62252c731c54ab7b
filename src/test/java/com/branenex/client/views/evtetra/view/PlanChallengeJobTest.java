/*
 * Signs in a newly created user on a stub backend, opens MainActivity with a Push_Tag extra, and
 * works the plan tab's challenge card. The flow goes from the list dialog to the rules dialog,
 * then joining, then the detail dialog, which must survive recreate. The helpers call, idle and
 * withText come from CourseTabJobTest.
 */
package com.branenex.client.views.evtetra.view;

import static com.branenex.client.views.evtetra.view.CourseTabJobTest.call;
import static com.branenex.client.views.evtetra.view.CourseTabJobTest.idle;
import static com.branenex.client.views.evtetra.view.CourseTabJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branenex.client.R;
import com.branenex.client.views.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.api.ApiManager;
import backend.BackendServer;

/** The plan tab's sign-in challenge: pick one from the list, join it, and its progress shows in the detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlanChallengeJobTest {

    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // The user that call returns from createUser goes to handleLogin, so each test runs signed
        // in.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Idling after the destroy lets posted work run before the server stops.
        idle();
        server.stop();
    }

    @Test
    public void joinedChallengeShowsItsProgress() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031)).setup();
        idle();
        idle();
        // findFragmentByTag returning null here would fail at requireView, so opening with this
        // extra must produce the fragment tagged PlanCalendarFragment.
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("PlanCalendarFragment").requireView();
        TextView label = tab.findViewById(R.id.tv_challenge);
        assertEquals("打卡挑战", label.getText().toString());

        // no challenge yet: the list of challenges; picking one shows its rules
        tab.findViewById(R.id.cl_challenge).performClick();
        idle();
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        ((View) withText(list.getWindow().getDecorView(), "21天打卡挑战").getParent()).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        // A new latest dialog, different from the list, shows that the rules opened over it.
        assertTrue(intro != list && intro.isShowing());
        intro.findViewById(R.id.view2_2).performClick();
        idle();
        // Joining shows a toast, closes the list, and then switches the card's label to the day
        // count.
        assertEquals("挑战已经开始，快去运动吧", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isShowing());
        idle();
        assertEquals("持续打卡0天", label.getText().toString());

        // under way: the detail dialog
        tab.findViewById(R.id.cl_challenge).performClick();
        idle();
        DialogFragment detail = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("ChallengeDetailDialog");
        assertNotNull(detail);
        assertNotNull(withText(detail.requireView(), "21天打卡挑战"));

        // the screen turns: the dialog is made again and still shows the challenge
        main.recreate();
        idle();
        // recreate builds a new activity, so the dialog is looked up again in the new fragment
        // manager, where it was restored under its tag.
        detail = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("ChallengeDetailDialog");
        assertNotNull(withText(detail.requireView(), "21天打卡挑战"));
    }
}
