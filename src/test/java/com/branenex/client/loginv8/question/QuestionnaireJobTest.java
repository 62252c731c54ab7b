package com.branenex.client.loginv8.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexDataBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.login.LoginActivity;
import com.branenex.client.views.main.view.HomeIndexFragment;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.main.viewbinder.IndexTrainingPlanQuestionNewUserViewBinder;
import com.contrarywind.view.WheelView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A new user taps "start" on the login screen, gets an account, and answers the questionnaire
 * (test/guide.json): gender, age, body parts, height, weight and target weight; the answers go to the
 * backend, which makes the plan the overview page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserAnswersTheQuestionsAndThePlanShowsHisWeightGoal() throws Exception {
        ApiManager.getInstance().openLoginActivity(RuntimeEnvironment.getApplication());
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        idle();
        login.findViewById(R.id.login_wechat_start).performClick();
        Intent toQuestions = null;
        for (int i = 0; toQuestions == null && i < 20; i++) {
            idle();
            toQuestions = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("no questionnaire started", toQuestions);
        assertEquals(QuestionActivity.class.getName(), toQuestions.getComponent().getClassName());
        assertTrue(ApiManager.getInstance().isLoggedIn());

        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, toQuestions).setup().get();
        idle();
        Fragment gender = questions.getSupportFragmentManager().findFragmentByTag("GenderFragment");
        assertNotNull("no gender page", gender);
        assertEquals("你的性别", ((TextView) gender.requireView().findViewById(R.id.tv_title)).getText().toString());
        gender.requireView().findViewById(R.id.ll_gender_male).performClick();
        idle();

        Fragment age = questions.getSupportFragmentManager().findFragmentByTag("AgeFragment");
        assertNotNull("no age page after gender", age);
        age.requireView().findViewById(R.id.age_next_text).performClick();
        idle();
        Fragment focus = questions.getSupportFragmentManager().findFragmentByTag("BodyFocusFragment");
        assertNotNull("no body part page after the age", focus);
        focus.requireView().findViewById(R.id.third_panel).performClick();
        idle();
        // the rulers start at a man's 175 cm and 70 kg, the target 5 kg under the weight: 170 cm, 80 kg, 72 kg
        answer(page(questions, HeightFragment.class), R.id.ruler_view, -5, R.id.comment_count_text);
        answer(page(questions, WeightFragment.class), R.id.ruler, 100, R.id.summary_text);
        answer(page(questions, TargetWeightFragment.class), R.id.rulerView, -30, R.id.weightValue);
        Fragment overview = planPage(questions);
        assertNotNull("no plan page after the target weight", overview);
        assertEquals("30", ((TextView) overview.requireView().findViewById(R.id.stage_text)).getText().toString());
        assertEquals("减重8公斤", ((TextView) overview.requireView().findViewById(R.id.status_text)).getText().toString()
                + ((TextView) overview.requireView().findViewById(R.id.footer_text_3)).getText());

        Map<String, Object> mine = myPlan(false);
        Map<?, ?> answers = (Map<?, ?>) mine.get("answers");
        assertEquals(1.0, ((Number) answers.get("gender")).doubleValue(), 0);
        assertEquals(30.0, ((Number) answers.get("age")).doubleValue(), 0);
        assertEquals(170.0, ((Number) answers.get("height")).doubleValue(), 0);
        assertEquals(java.util.Arrays.asList("All"), answers.get("focus_body_part"));
        assertEquals("register", mine.get("origin"));
        Map<String, Object> plan = myPlan(true);   // the plan's offer page, as ZalraTorActivity reads it
        assertEquals(80.0, ((Number) plan.get("weight")).doubleValue(), 0);
        assertEquals(72.0, ((Number) plan.get("target_weight")).doubleValue(), 0);
    }

    /** The login screen closed while its account is being made: the late answer opens nothing and doesn't crash. */
    @Test
    public void loginClosedWhileTheAccountIsMadeOpensNothing() throws Exception {
        ApiManager.getInstance().openLoginActivity(RuntimeEnvironment.getApplication());
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        idle();
        login.get().findViewById(R.id.login_wechat_start).performClick();
        login.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals(null, shadowOf(login.get()).getNextStartedActivity());
    }

    /**
     * A questionnaire link (spax://questionnaire) for a plan this account doesn't have: the backend refuses the
     * answers, the user is told to start again and the page goes back; the link's only page (the target weight, the
     * last question) was the first, so the questionnaire closes.
     */
    @Test
    public void refusedAnswersGoBackAPage() throws Exception {
        login();
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(),
                "spax://questionnaire?index=6&key=999&refer_page=home", "push");
        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, link).setup().get();
        idle();
        page(questions, TargetWeightFragment.class).requireView().findViewById(R.id.weightValue).performClick();
        for (int i = 0; !questions.isFinishing() && i < 20; i++) {
            idle();
        }
        assertEquals("返回上一页，重新开始", ShadowToast.getTextOfLatestToast());
        assertTrue(questions.isFinishing());
    }

    /**
     * Answers kept from an earlier try (gender and age, then the user left) are read back when a link
     * (spax://questionnaire) opens the questionnaire again at the age page; the plan page reads them.
     */
    @Test
    public void linkAtTheAgePageReadsTheAnswersKeptBefore() throws Exception {
        login();
        FragmentActivity first = Robolectric.buildActivity(QuestionActivity.class, SchemeRouter2.getDestIntent(
                RuntimeEnvironment.getApplication(), "spax://questionnaire?index=1&refer_page=home", "push")).setup().get();
        idle();
        first.getSupportFragmentManager().findFragmentByTag("GenderFragment").requireView().findViewById(R.id.ll_gender_male).performClick();
        idle();
        first.getSupportFragmentManager().findFragmentByTag("AgeFragment").requireView().findViewById(R.id.age_next_text).performClick();
        idle();
        first.finish();

        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, SchemeRouter2.getDestIntent(
                RuntimeEnvironment.getApplication(), "spax://questionnaire?index=2&refer_page=home", "push")).setup().get();
        idle();
        Fragment age = questions.getSupportFragmentManager().findFragmentByTag("AgeFragment");
        assertNotNull("no age page", age);
        age.requireView().findViewById(R.id.age_next_text).performClick();
        idle();
        questions.getSupportFragmentManager().findFragmentByTag("BodyFocusFragment").requireView().findViewById(R.id.third_panel).performClick();
        idle();
        answerDefaults(questions);
        Fragment overview = planPage(questions);
        assertNotNull("no plan page", overview);
        assertEquals("30", ((TextView) overview.requireView().findViewById(R.id.stage_text)).getText().toString());
    }

    /**
     * A link at the body parts (spax://questionnaire?index=3): with the parts, height and weight answered, 切换单位 on the
     * target page, the last question, shows the plan page made from those answers.
     */
    @Test
    public void unitSwitchOnTheTargetPageShowsThePlan() throws Exception {
        login();
        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, SchemeRouter2.getDestIntent(
                RuntimeEnvironment.getApplication(), "spax://questionnaire?index=3&refer_page=home", "push")).setup().get();
        idle();
        Fragment focus = questions.getSupportFragmentManager().findFragmentByTag("BodyFocusFragment");
        assertNotNull("no body part page", focus);
        focus.requireView().findViewById(R.id.fourth_panel).performClick();   // 上肢
        focus.requireView().findViewById(R.id.value_two).performClick();
        idle();
        answer(page(questions, HeightFragment.class), R.id.ruler_view, 0, R.id.comment_count_text);
        answer(page(questions, WeightFragment.class), R.id.ruler, 100, R.id.summary_text);
        page(questions, TargetWeightFragment.class).requireView().findViewById(R.id.weightUnit).performClick();
        Fragment overview = planPage(questions);
        assertNotNull("no plan page after 切换单位", overview);
        assertEquals("上肢", ((TextView) overview.requireView().findViewById(R.id.label)).getText().toString());
        assertEquals("80", ((TextView) overview.requireView().findViewById(R.id.level_text)).getText().toString());
    }

    /**
     * A new account finds the question card on the home tab; an answer and 下一步 start the questionnaire at page 101
     * with the key "home": its first question can be left or answered, and the answers make the account a plan made
     * at home, which the plan page shows; the home list, pulled again, no longer holds the card.
     */
    @Test
    public void homeCardAnswersMakeAPlan() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = null;
        for (int i = 0; card == null && i < 30; i++) {
            idle();
            card = homeCard(main);
        }
        assertNotNull("no question card on the home tab", card);
        assertEquals("你的性别", ((TextView) card.findViewById(R.id.questionText)).getText().toString());
        ((ViewGroup) card.findViewById(R.id.labels)).getChildAt(1).performClick();   // 男
        card.findViewById(R.id.answerText).performClick();
        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        Fragment gender = questions.getSupportFragmentManager().findFragmentByTag("GenderFragment");
        assertNotNull("no question", gender);
        assertEquals("你的性别", ((TextView) gender.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, gender.requireView().findViewById(R.id.top_image).getVisibility());
        gender.requireView().findViewById(R.id.ll_gender_male).performClick();
        idle();
        questions.getSupportFragmentManager().findFragmentByTag("AgeFragment").requireView().findViewById(R.id.age_next_text).performClick();
        idle();
        questions.getSupportFragmentManager().findFragmentByTag("BodyFocusFragment").requireView().findViewById(R.id.third_panel).performClick();
        idle();
        answerDefaults(questions);
        Fragment overview = planPage(questions);
        assertNotNull("no plan page: " + ShadowToast.getTextOfLatestToast(), overview);
        assertEquals("home", myPlan(false).get("origin"));

        HomeIndexFragment page = homePage(main);
        page.onRefresh((RefreshLayout) ((ViewGroup) page.requireView()).getChildAt(0));
        for (int i = 0; page.getAdapter().getItems().stream().anyMatch(IndexDataBean.IndexTrainingPlanQuestionNewUser.class::isInstance) && i < 20; i++) {
            idle();
        }
        assertFalse("the card stays", page.getAdapter().getItems().stream().anyMatch(IndexDataBean.IndexTrainingPlanQuestionNewUser.class::isInstance));
    }

    /** The age page's wheel opens on the age that the page sends when the wheel is left alone. */
    @Test
    public void theAgeWheelShowsTheAgeSent() throws Exception {
        login();
        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, SchemeRouter2.getDestIntent(
                RuntimeEnvironment.getApplication(), "spax://questionnaire?index=2&refer_page=home", "push")).setup().get();
        idle();
        WheelView wheel = wheel(page(questions, AgeFragment.class).requireView());
        assertEquals("30", wheel.getItems().get(wheel.getCurrentItem()));
    }

    /** The weight page left at its ruler's default (a man's 70 kg, no gender given) sends that weight. */
    @Test
    public void weightLeftAtTheRulerSendsTheRulersWeight() throws Exception {
        login();
        FragmentActivity questions = Robolectric.buildActivity(QuestionActivity.class, SchemeRouter2.getDestIntent(
                RuntimeEnvironment.getApplication(), "spax://questionnaire?index=3&refer_page=home", "push")).setup().get();
        idle();
        page(questions, BodyFocusFragment.class).requireView().findViewById(R.id.third_panel).performClick();
        idle();
        answerDefaults(questions);
        assertNotNull("no plan page", planPage(questions));
        assertEquals(70.0, ((Number) myPlan(true).get("weight")).doubleValue(), 0);
    }

    /** The first wheel under the view. */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The recommend tab of the home, once its list is shown. */
    private static HomeIndexFragment homePage(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        for (Fragment f : home != null && home.isAdded() ? home.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
            if (f instanceof HomeIndexFragment && "1".equals(f.getArguments().getString("id")) && f.getView() != null) {
                return (HomeIndexFragment) f;
            }
        }
        return null;
    }

    /** The question card's row in the home list, once it is shown. */
    private static View homeCard(MainActivity main) {
        HomeIndexFragment page = homePage(main);
        for (int i = 0; page != null && i < page.getRecyclerView().getChildCount(); i++) {
            View row = page.getRecyclerView().getChildAt(i);
            if (page.getRecyclerView().getChildViewHolder(row) instanceof IndexTrainingPlanQuestionNewUserViewBinder.ViewHolder) {
                return row;
            }
        }
        return null;
    }

    private static void login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; user[0] == null && i < 20; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /** The questionnaire's page of that type, once it is shown. */
    /** The plan page, once the answers sent have brought it (null if it never comes). */
    private static Fragment planPage(FragmentActivity questions) throws InterruptedException {
        Fragment overview = null;
        for (int i = 0; overview == null && i < 20; i++) {
            idle();
            overview = questions.getSupportFragmentManager().findFragmentByTag("PlanOverViewFragment");
        }
        return overview;
    }

    private static Fragment page(FragmentActivity questions, Class<? extends Fragment> type) {
        for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Drags the page's ruler by whole steps (up for a positive count), as a finger does, and taps its next button. */
    private static void answer(Fragment page, int ruler, int steps, int next) throws InterruptedException {
        View view = page.requireView().findViewById(ruler);
        float dx = -(steps + Math.signum(steps) / 2) * 8 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 10, 0));
        page.requireView().findViewById(next).performClick();
        idle();
    }

    /** Height, weight and target weight, each left at its ruler's default. */
    private static void answerDefaults(FragmentActivity questions) throws InterruptedException {
        answer(page(questions, HeightFragment.class), R.id.ruler_view, 0, R.id.comment_count_text);
        answer(page(questions, WeightFragment.class), R.id.ruler, 0, R.id.summary_text);
        answer(page(questions, TargetWeightFragment.class), R.id.rulerView, 0, R.id.weightValue);
    }

    /**
     * What the backend kept of this account's questionnaire, read as the pay-success page reads it, or (preview) the
     * plan's offer page.
     */
    private static Map<String, Object> myPlan(boolean preview) throws Exception {
        final Object[] got = new Object[1];
        ResponseCallback<Map<String, Object>> callback = new ResponseCallback<Map<String, Object>>() {
            @Override
            public void onSucceed(int code, String msg, Map<String, Object> data) {
                got[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                got[0] = msg;
            }
        };
        if (preview) {
            ApiManager.getInstance().getNewUserPreview(null, null, callback);
        } else {
            ApiManager.getInstance().getMyNewUserPlan(null, null, callback);
        }
        for (int i = 0; got[0] == null && i < 20; i++) {
            idle();
        }
        assertTrue("no plan kept: " + got[0], got[0] instanceof Map);
        @SuppressWarnings("unchecked") Map<String, Object> plan = (Map<String, Object>) got[0];
        return plan;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
