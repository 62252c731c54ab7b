/*
 * Turns in-app links into screen launches. skipTo parses a url and, for schemes starting with
 * "spax", switches on the host. Some hosts start a screen through a helper and return at once; the
 * rest choose an intent that one shared startActivity call launches at the end. http and https
 * urls open WebActivity. getDestIntent walks almost the same host table but only builds and
 * returns the intent, falling back to a MainActivity intent in a new task, so its caller decides
 * when to start it. The payment, mini program and zone-unlock helpers serve both routers. Shared
 * state is the static sDebugToast flag and the running MainActivity that skipTo finds on the
 * activity stack.
 */
package app.util;

import util.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.bridge.WebUrls;
import com.branenex.client.MyApplication;
import com.branenex.client.loginv8.question.QuestionActivity;
import com.branenex.client.loginv8.question.QuestionStartParams;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.view.philips.dialog.PhilipsJumpDialog;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.best_results.BestResultActivity;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.coursedetail.CourseFilterActivity;
import com.branenex.client.views.experiencecard.view.ExperienceCardsActivity;
import com.branenex.client.views.seldanex.LittleDeviceActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.branenex.client.views.history_training_camp.HistoryCampActivity;
import com.branenex.client.views.live.LiveDetailActivity;
import com.branenex.client.views.live.LivingTableActivity;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.views.lottery.LotteryDetailActivity;
import com.branenex.client.views.lottery.LotteryHomeActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.main.view.QRScannerActivity;
import com.branenex.client.views.messagecenter.NewMessageCenterActivity;
import com.branenex.client.views.motion_record.view.AlnoTiaActivity;
import com.branenex.client.views.my.CurrentDiscountActivity;
import com.branenex.client.views.my.MedalsActivity;
import com.branenex.client.views.my.ProfileActivity;
import com.branenex.client.views.my.SettingsActivity;
import com.branenex.client.views.my.ShareMedalActivity;
import com.branenex.client.views.my.SportGroupListActivity;
import com.branenex.client.views.my.WebActivity;
import com.branenex.client.views.mypoints.MyPointsActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.postdetail.PostDetailActivity;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.promotion.ZalraTorStartParams;
import com.branenex.client.views.promotion.back.PayV3Activity;
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity;
import com.branenex.client.views.promotion.vipcenter.VipCenterActivity;
import com.branenex.client.views.rank.NoticeActivity;
import com.branenex.client.views.rank.WeekRankActivity;
import com.branenex.client.views.evtetra.view.CardDetailActivity;
import com.branenex.client.views.evtetra.view.FilterCourseResultsActivity;
import com.branenex.client.views.evtetra.view.PreviousCoursesActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.views.training.MakeUpActivity;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.views.training.TrainingPlanDetailsShareActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.views.web.CommonWebActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppConfig;
import util.ActivityStack;
import navigation.CourseNavigator;
import network.ResponseHeader;
import philips.mode.PhilipsIntents;
import philips.mode.PhilipsModes;
import sporttype.SportTypeMapper;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouter2 {

    /**
     * When set, every skipTo call shows the raw url in a long toast before any routing, including
     * urls that are later rejected; getDestIntent never reads it. It is a public mutable static,
     * so whatever sets it affects every later call in the process.
     */
    public static boolean sDebugToast;

    public static boolean skipTo(Context context, String url, String from) {
        Logger2.log("SchemeUtils", "skipTo :" + (url == null ? "null" : url));
        Intent intent = null;
        // Looked up before the switch so the tab hosts can switch tabs in an already running
        // MainActivity. It is null when none is on the stack, and those hosts then fall back to a
        // Push_Tag extra on a fresh launch.
        MainActivity mainActivity = ActivityStack.findActivity(MainActivity.class);

        // This is the default target: MainActivity in a new task. Hosts that only add extras, or
        // break without replacing it (share_activity, unknown hosts, the tab hosts), end up
        // launching this intent.
        intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked only after the default intent is built, so an empty or null url returns false
        // and starts nothing.
        if (EmptyUtils.isEmptyString(url)) {
            return false;
        }

        Uri uri = null;
        // If parsing throws, uri stays null and the checks below see no scheme.
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (sDebugToast) {
            Toast.makeText(context, url, Toast.LENGTH_LONG).show();
        }
        // The scheme only has to start with "spax", so any scheme with that prefix takes this
        // branch. The host picks the destination, and query parameters carry ids and options.
        if (!EmptyUtils.isNull(uri) && !EmptyUtils.isEmptyString(uri.getScheme()) && (uri.getScheme().startsWith("spax"))) {
            if (uri.getHost() == null) { // uri : spax://
                return false;
            }
            // Read once for all hosts. Any non-empty anim value triggers the transition override
            // after the shared start. Its negation, nobottom2up, decides in the payment case
            // whether the inner url gets anim=bottom2up.
            String anim = uri.getQueryParameter("anim");
            boolean nobottom2up = TextUtils.isEmpty(anim);
            // unknown hosts still open the main page but report failure
            boolean handled = true;
            switch (uri.getHost()) {
                case "playground":
                    // The id is wrapped in a one-element array under "ext", with the fragment name
                    // under "page_type". The new-task flag is added only when context is not an
                    // Activity, because Android requires it to start an activity from a
                    // non-Activity context.
                    intent = new Intent(context, RouterLandscapeActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    String[] ext = {uri.getQueryParameter("id")};
                    intent.putExtra("page_type", "fragment_play_ground_page");
                    intent.putExtra("ext", ext);
                    break;
                case "messages":
                    // AppConstants.useNewMessageCenter is read at routing time, so changing it
                    // switches which message screen later links open.
                    if (AppConstants.useNewMessageCenter) {
                        intent = new Intent(context, NewMessageCenterActivity.class);
                    } else {
                        intent = new Intent(context, NoticeActivity.class);
                    }
                    break;
                case "messages_fans":
                    // The four messages_* hosts start RouterPortraitActivity with a fragment name
                    // and return true right away.
                    RouterPortraitActivity.start(context, "fragment_fans_notice");
                    return true;
                case "messages_comments":
                    RouterPortraitActivity.start(context, "fragment_comment_notice");
                    return true;
                case "messages_sys":
                    RouterPortraitActivity.start(context, "fragment_system_notice");
                    return true;
                case "messages_hifive":
                    RouterPortraitActivity.start(context, "fragment_like_notice");
                    return true;
                // With a running MainActivity, the tab is switched in place, and notifyActivity
                // runs only when the caller is an Activity. The break still reaches the shared
                // startActivity with the default MainActivity intent, which carries no Push_Tag on
                // this path. Without a running instance, the tab is passed as the Push_Tag extra
                // on the fresh launch instead.
                case "home":
                case "page_running":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showHomeTab(1011);
                        break;
                    }
                    intent.putExtra("Push_Tag", 1011);
                    break;
                // page_cycle and page_gym repeat the home handling exactly, with the same
                // showHomeTab call and the same Push_Tag value.
                case "page_cycle":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showHomeTab(1011);
                        break;
                    }
                    intent.putExtra("Push_Tag", 1011);
                    break;
                case "page_gym":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showHomeTab(1011);
                        break;
                    }
                    intent.putExtra("Push_Tag", 1011);
                    break;
                // Both this group and the plan group below switch to the plan tab in place or pass
                // Push_Tag 1031, so the two case groups behave the same.
                case "page_agenda":
                case "planification_plan":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showPlanTab();
                        break;
                    }
                    intent.putExtra("Push_Tag", 1031);
                    break;
                case "plan":
                case "camps_list":
                case "training_list":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showPlanTab();
                        break;
                    }
                    intent.putExtra("Push_Tag", 1031);
                    break;
                // explore follows the tab pattern with the course tab and Push_Tag 1030; my below
                // uses the mine tab and 1040.
                case "explore":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showCourseTab();
                        break;
                    }
                    intent.putExtra("Push_Tag", 1030);
                    break;
                case "my":
                    if (mainActivity != null) {
                        if (context instanceof Activity) {
                            notifyActivity(mainActivity);
                        }
                        mainActivity.showMineTab();
                        break;
                    }
                    intent.putExtra("Push_Tag", 1040);
                    break;
                // course_detail and course_player start their screens through helpers and return
                // true. course_player forwards from, while course_detail passes a fixed source
                // label instead.
                case "course_detail":
                    CourseNavigator.startCourseDetail(context, uri.getQueryParameter("id"),
                            "运动-跑步-热门活动");
                    return true;
                case "course_player":
                    LivingRoomActivity.start(context, uri.getQueryParameter("id"), from);
                    return true;
                case "medals":
                    intent = new Intent(context, MedalsActivity.class);
                    // The link's "userid" parameter is stored under "uid"; when it is absent, the
                    // extra is null.
                    intent.putExtra("uid", uri.getQueryParameter("userid"));
                    break;
                case "questionnaire":
                    String questionReferPage = uri.getQueryParameter("refer_page");
                    String questionKey = uri.getQueryParameter("key");
                    String questionIndex = uri.getQueryParameter("index");
                    int index;
                    // The index is resolved three ways. An absent or empty index gives 101. A
                    // non-numeric one such as index=abc makes parseInt throw, and the catch prints
                    // it and uses 0. index=3 gives 3.
                    if (questionIndex != null && !questionIndex.isEmpty()) {
                        try {
                            index = Integer.parseInt(questionIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                            index = 0;
                        }
                    } else {
                        index = 101;
                    }
                    intent = QuestionActivity.createIntent(context, new QuestionStartParams.Builder()
                            .withSource(questionReferPage)
                            .withKey(questionKey)
                            .withIndex(index)
                            .build());
                    break;
                case "records":
                    intent = new Intent(context, BestResultActivity.class);
                    break;
                case "coache":
                    // The coach profile intent gets the id plus a fixed empty string and true; the
                    // meaning of those two arguments lives in UserProfileActivity.buildIntent.
                    intent = UserProfileActivity.buildIntent(context, uri.getQueryParameter("id"), "", true);
                    break;
                case "sport_group":
                    intent = new Intent(context, SportGroupListActivity.class);
                    break;
                case "free":
                    // type picks one of three screens. "little_device" opens LittleDeviceActivity.
                    // A type for which PhilipsModes.getModeCodeByName returns anything other than
                    // -1 uses the PhilipsIntents launch intent. Everything else opens
                    // IntroSeldaNexActivity with the type mapped through
                    // SportTypeMapper.toSportIndex as "device_type".
                    String type = uri.getQueryParameter("type");
                    if ("little_device".equals(type)) {
                        intent = new Intent(context, LittleDeviceActivity.class);
                    } else if (PhilipsModes.getModeCodeByName(type) != -1) {
                        intent = PhilipsIntents.buildLaunchIntent(context, type);
                    } else {
                        intent = new Intent(context, IntroSeldaNexActivity.class);
                        intent.putExtra("device_type", SportTypeMapper.toSportIndex(type));
                    }
                    break;
                case "training_plan":
                    intent = new Intent(context, MelmeTraDetailActivity.class);
                    // Each plan id is added only when present, so a missing one leaves no extra at
                    // all rather than a null one. The source label is always "APP push".
                    if (uri.getQueryParameter("plan_id") != null) {
                        intent.putExtra("plan_id", uri.getQueryParameter("plan_id"));
                    }
                    if (uri.getQueryParameter("user_plan_id") != null) {
                        intent.putExtra("user_plan_id", uri.getQueryParameter("user_plan_id"));
                    }
                    intent.putExtra("mSourceType", "APP push");
                    break;
                case "course_topic":
                    intent = new Intent(context, FilterCourseResultsActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("topic", uri.getQueryParameter("topic"));
                    intent.putExtra("tabId", uri.getQueryParameter("tab_id"));
                    // The filter map is built from the whole url string by
                    // AppHelper.parseQueryParams, not from uri. simple_flag is read only when that
                    // parameter name appears, and then it must be an integer, because parseInt
                    // throws on any other text, including an empty value.
                    intent.putExtra("filter", AppHelper.parseQueryParams(url));
                    if (uri.getQueryParameterNames().contains("simple_flag")) {
                        intent.putExtra("simple_flag", Integer.parseInt(uri.getQueryParameter("simple_flag")));
                    }
                    break;

                case "scan":
                    intent = new Intent(context, QRScannerActivity.class);
                    intent.putExtra("mSource", "myDevice");
                    break;

                case "user":
                    intent = new Intent(context, ProfileActivity.class);
                    break;

                case "pay":
                    // The request is built from the query parameters. Its sourceClazz is always
                    // overwritten with the caller's class name, whereas startGlobalPayment keeps
                    // one that is already set. The payment screen is then started directly.
                    GlobalPaymentRequest request = buildGlobalPaymentRequest(uri);
                    request.setSourceClazz(context.getClass().getName());
                    GlobalPaymentActivity.start(context, request);
                    return true;
                case "course_filter":
                    intent = new Intent(context, CourseFilterActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("showall", uri.getQueryParameter("showall"));
                    try {
                        // login is stored as a String. When absent it defaults to "true", so a
                        // link without it gets "true", while login=false keeps "false". The second
                        // putExtra writes the same value again, so the result is the same on both
                        // branches.
                        String login = uri.getQueryParameter("login");
                        if (login != null) {
                            intent.putExtra("login", login);
                        } else {
                            login = "true";
                        }
                        intent.putExtra("login", login);
                    } catch (Exception e) {
                    }
                    // Unlike course_topic, the filter here comes only from the "filter" parameter,
                    // parsed by AppHelper.parseCategoryParams.
                    intent.putExtra("filter", AppHelper.parseCategoryParams(uri.getQueryParameter("filter")));
                    break;

                case "courses":
                    intent = new Intent(context, PreviousCoursesActivity.class);
                    intent.putExtra("type", uri.getQueryParameter("tab_id"));
                    intent.putExtra("ftabId", uri.getQueryParameter("ftab_id"));
                    intent.putExtra("filter", AppHelper.parseQueryParams(url));
                    break;

                case "course_calendar":
                    intent = new Intent(context, LivingTableActivity.class);
                    break;

                case "settings":
                    intent = new Intent(context, SettingsActivity.class);
                    break;

                case "payment":
                    // showNewMember can become true only when the link has no query parameters at
                    // all. A bare payment link consults the cached config, and a null config
                    // counts as false. Any parameter, such as refer_page, always leads to
                    // PayActivity.
                    Set<String> names = uri.getQueryParameterNames();
                    boolean showNewMember = false;
                    if (names == null || names.isEmpty()) {
                        ConfigBean config = ApiManager.getInstance().getConfig();
                        showNewMember = config == null ? false : config.isShowNewMemberCenter();
                    }
                    if (showNewMember) {
                        intent = new Intent(context, VipCenterActivity.class);
                        intent.putExtra("entranceType", from);
                    } else {
                        intent = new Intent(context, PayActivity.class);
                        // entranceType is refer_page when that is non-empty; otherwise it is
                        // skipTo's from argument.
                        String referPage = uri.getQueryParameter("refer_page");
                        if (referPage != null && !referPage.isEmpty()) {
                            intent.putExtra("entranceType", referPage);
                        } else {
                            intent.putExtra("entranceType", from);
                        }

                        // The inner url gets anim=bottom2up only when the outer link carried a
                        // non-empty anim. The separator depends on whether the inner url already
                        // has query parameters: one ending in "?x=1" becomes
                        // "?x=1&anim=bottom2up", and one without becomes "...?anim=bottom2up".
                        // refer_page is then appended through UrlBuilder. Any exception, such as
                        // one from a missing url parameter, is printed and leaves cmpUrl at the
                        // value it had reached.
                        String cmpUrl = uri.getQueryParameter("url");
                        try {
                            Uri uurl = Uri.parse(cmpUrl);
                            Set<String> names1 = uurl.getQueryParameterNames();
                            if (!nobottom2up) {
                                if (names1 != null && names1.size() != 0) {
                                    cmpUrl += "&anim=bottom2up";
                                } else {
                                    cmpUrl += "?anim=bottom2up";
                                }
                            }
                            if (referPage != null && !referPage.isEmpty()) {
                                cmpUrl = UrlBuilder.appendQueryParameter(cmpUrl, "refer_page", referPage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("url", cmpUrl);
                    }
                    break;
                case "mini_app":
                    // The url parameter becomes the page path inside the mini program. The case
                    // returns true even when the messaging app is missing and openMiniProgram only
                    // shows a toast.
                    openMiniProgram(context, uri.getQueryParameter("url"));
                    return true;
                case "activity":
                    intent = RecordDetailsActivity.createLaunchIntent(context, new ResultStartParams.Builder()
                            .withId(uri.getQueryParameter("id"))
                            .withTitle(uri.getQueryParameter("title"))
                            .build());
                    break;
                // share_activity keeps the default MainActivity intent, so it opens the main page
                // and returns true.
                case "share_activity":
                    break;
                case "profile":
                    CourseNavigator.startProfile(context, uri.getQueryParameter("id"), "4");
                    return true;
                case "activity_monthly":
                    // The web screen gets the link's url, an action name and a fixed label, then
                    // the case returns true.
                    BaseWebViewActivity.startWithOnlyAction(context, uri.getQueryParameter("url"), "monthly_report", "运动月报");
                    return true;
                case "my_credits":
                    intent = new Intent(context, MyPointsActivity.class);
                    intent.putExtra("refer_page", "push");
                    break;
                case "check_in":
                    BaseWebViewActivity.startWithAction(context, WebUrls.checkInUrl);
                    return true;
                case "credits_list":
                    BaseWebViewActivity.startWithAction(context, ApiManager.creditDetailUrl);
                    return true;

                case "ranking":
                    WeekRankActivity.start(context);
                    return true;
                case "coupons":
                    intent = new Intent(context, CurrentDiscountActivity.class);
                    break;
                case "landing_page_web":
                    // skipTo passes from through unchanged to startWithActivityParams. The same
                    // host in getDestIntent instead parses from as JSON into the query string.
                    BaseWebViewActivity.startWithActivityParams(context, uri.getQueryParameter("url"), "only_action_landing_page", uri.getQueryParameter("title"), uri.getQueryParameter("id"), from);
                    return true;
                case "product_operation_activity_web":
                    BaseWebViewActivity.startWithActivityParams(context, uri.getQueryParameter("url"), "product_operation_activity_web", uri.getQueryParameter("title"), uri.getQueryParameter("id"), from);
                    return true;
                case "lottery_index":
                case "lottery":
                    // An empty or absent id opens the lottery home. Otherwise the id must be an
                    // integer, because parseInt throws on any other text. Both screens get
                    // showAction true.
                    if (TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                        intent = new Intent(context, LotteryHomeActivity.class);
                    } else {
                        intent = LotteryDetailActivity.Launcher.newIntent(context, Integer.parseInt(uri.getQueryParameter("id")), true);
                    }
                    intent.putExtra("showAction", true);
                    break;
                case "unlock_philips_nav":
                    // Starts only the asynchronous unlock request and returns false without
                    // starting a screen. The outcome arrives later in the callbacks inside
                    // activatePhilipsZone.
                    activatePhilipsZone(context);
                    return false;
                case "share_medal":
                    intent = new Intent(context, ShareMedalActivity.class);
                    // The medal id is parsed as a long, so a link without a numeric id makes
                    // parseLong throw out of skipTo. trigger is always "scan".
                    intent.putExtra("medal_id", Long.parseLong(uri.getQueryParameter("id")));
                    intent.putExtra("trigger", "scan");
                    break;
                case "card_detail":
                    intent = new Intent(context, CardDetailActivity.class);
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("refer_page", uri.getQueryParameter("refer_page"));
                    // index is optional, but when its name is present the value must parse as an
                    // integer.
                    if (uri.getQueryParameterNames().contains("index")) {
                        intent.putExtra("index", Integer.parseInt(uri.getQueryParameter("index")));
                    }
                    break;
                case "cards":
                    intent = new Intent(context, ExperienceCardsActivity.class);
                    break;
                case "model_scene":
                    // Acts only when the context itself is MainActivity: it refreshes the home tab
                    // and returns true. From any other context it returns false and starts
                    // nothing.
                    if (context instanceof MainActivity) {
                        MainActivity main = (MainActivity) context;
                        main.refreshHomeTab();
                        return true;
                    }
                    return false;
                case "fission":
                    BaseWebViewActivity.startWithUrl(context, WebUrls.baseUrl);
                    return true;
                case "camp_share":
                    intent = new Intent(context, TrainingPlanDetailsShareActivity.class);
                    // In skipTo the camp hosts parse id directly rather than going through campId,
                    // so a missing or non-numeric id throws here.
                    intent.putExtra("CampId", Integer.parseInt(uri.getQueryParameter("id")));
                    break;
                case "camp_my":
                    intent = new Intent(context, HistoryCampActivity.class);
                    // camp_my and user_training_plan_list both open HistoryCampActivity with where
                    // 2, differing only in position, 1 and 0.
                    intent.putExtra("position", 1);
                    intent.putExtra("where", 2);
                    break;
                case "camps":
                    intent = TrainingPlanDetailActivity.Companion.newIntent(context, Integer.parseInt(uri.getQueryParameter("id")));
                    break;
                case "camp_absent":
                    intent = new Intent(context, MakeUpActivity.class);
                    intent.putExtra("CampId", Integer.parseInt(uri.getQueryParameter("id")));
                    break;
                case "user_training_plan_list":
                    intent = new Intent(context, HistoryCampActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("where", 2);
                    break;
                case "new_training_plan_payment":
                case "new_training_plan":
                    String planId = uri.getQueryParameter("plan_id");
                    String myPlanId = uri.getQueryParameter("my_plan_id");
                    String sourceType = uri.getQueryParameter("source");
                    String mSourceType = "";
                    // homepage and planpage map to plan_poll, and any other value, including null,
                    // passes through. Only the payment host uses the mapped value;
                    // new_training_plan passes the raw source. For example, source=homepage gives
                    // ZalraTorActivity "homepage" but PayV3Activity "plan_poll".
                    if ("homepage".equals(sourceType) || "planpage".equals(sourceType)) {
                        mSourceType = "plan_poll";
                    } else {
                        mSourceType = sourceType;
                    }
                    if ("new_training_plan".equals(uri.getHost())) {
                        ZalraTorStartParams params = new ZalraTorStartParams.Builder()
                                .myPlanId(myPlanId)
                                .planId(planId)
                                .source(sourceType)
                                .build();
                        intent = ZalraTorActivity.createIntent(context, params);
                    } else {
                        intent = PayV3Activity.createIntent(context, new ZalraTorStartParams.Builder()
                                .myPlanId(myPlanId)
                                .planId(planId)
                                .source(mSourceType)
                                .build());
                    }
                    break;
                // The jump_message_center_* hosts start the same fragments as the messages_* hosts
                // above.
                case "jump_message_center_like":
                    RouterPortraitActivity.start(context, "fragment_like_notice");
                    return true;
                case "jump_message_center_comment":
                    RouterPortraitActivity.start(context, "fragment_comment_notice");
                    return true;
                case "jump_message_center_fans":
                    RouterPortraitActivity.start(context, "fragment_fans_notice");
                    return true;
                case "jump_message_center_system":
                    RouterPortraitActivity.start(context, "fragment_system_notice");
                    return true;
                case "jump_user_profile":
                    // Returns true even when uid is absent and nothing is started;
                    // jump_post_detail below behaves the same without post_id.
                    if (uri.getQueryParameter("uid") != null) {
                        CourseNavigator.startUserProfile(context, uri.getQueryParameter("uid"), "6");
                    }
                    return true;
                case "jump_post_detail":
                    String post_id = uri.getQueryParameter("post_id");
                    if (post_id != null) {
                        PostDetailActivity.start(context, post_id);
                    }
                    return true;
                case "novice_tasks":
                    // novice_tasks and richman open their fixed urls through startWithAction,
                    // while points_raiders and credits_mall use startWithUrl.
                    BaseWebViewActivity.startWithAction(context, WebUrls.newTaskUrl);
                    return true;
                case "richman":
                    BaseWebViewActivity.startWithAction(context, WebUrls.rewardsUrl);
                    return true;
                case "points_raiders":
                    BaseWebViewActivity.startWithUrl(context, WebUrls.pointsRaidersUrl);
                    return true;
                case "credits_mall":
                    BaseWebViewActivity.startWithUrl(context, WebUrls.creditsMallUrl);
                    return true;
                case "activities":
                    intent = new Intent(context, AlnoTiaActivity.class);
                    break;
                case "web":
                    // title and url are forwarded from the query unchanged, so either may be null.
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("url", uri.getQueryParameter("url"));
                    break;
                case "training_results":
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", ApiManager.trainingResultsUrl);
                    break;
                case "parties":
                    String params = "";
                    String[] end = url.split("\\?");
                    if (end.length == 2) {
                        params = end[1];
                    }
                    String partiesUrl = WebUrls.termsUrl;
                    BaseWebViewActivity.startWithParams(context, partiesUrl, partiesUrl, params);
                    return true;
                default:
                    // The toast is shown, but the break still falls through to the shared
                    // startActivity below.
                    AppUtil.showToast(context, "跳转失败，请稍后再试");
                    handled = false;
                    break;
            }
            // Every case that breaks reaches this single start, including share_activity and tab
            // switches on a running MainActivity.
            context.startActivity(intent);
            // Only an Activity can override its pending transition, so other contexts skip it.
            // Only the presence of a non-empty anim is checked, not its value, and the two fixed
            // values are always passed.
            if (context instanceof Activity) {
                if (!TextUtils.isEmpty(anim)) {
                    ((Activity) context).overridePendingTransition(2130771983, 2130771981);
                }
            }
            return handled;
        } else if (!EmptyUtils.isEmptyString(uri.getScheme()) &&
                (uri.getScheme().startsWith("http"))) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", uri.toString());
            intent.putExtra("title", "");
            context.startActivity(intent);
            return true;
        }
        // Reached for any scheme other than spax and http, or a url without a scheme. The default
        // intent built earlier is discarded.
        AppUtil.showToast(context, "跳转失败，请稍后再试");
        return false;
    }

    /**
     * Sends the unlock request through ApiManager and reacts only in the callbacks, so callers get
     * no result synchronously. A failure shows a toast. The other two callbacks delegate to
     * CallbackDefaults.
     */
    private static void activatePhilipsZone(final Context context) {
        ApiManager.getInstance().unlockPhilipsNav(new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object result) {
                // The dialog needs an AppCompatActivity, because it is shown through that
                // activity's support FragmentManager. It also needs a response code of exactly
                // 200; other success codes do nothing.
                if (context instanceof AppCompatActivity && code == 200) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    FragmentManager frm = activity.getSupportFragmentManager();
                    // Both preferences are read with false as the default. The condition below
                    // checks only that both values are Boolean instances, not that they are true,
                    // so any stored or default boolean lets the dialog show.
                    Object isLoad = PrefsUtils.get(MyApplication.getAppContext(), "key_is_load_philis_tab", false);
                    Object isShow = PrefsUtils.get(MyApplication.getAppContext(), "key_is_show_philis_dialog", false);
                    if (isLoad instanceof Boolean && isShow instanceof Boolean) {
                        PhilipsJumpDialog.Companion.show(frm, "Scan");
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                AppUtil.showToast(context, "激活专区失败");
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.onFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    /**
     * Checks through WxApiHolder that the messaging app is installed and shows a toast otherwise.
     * Each call creates and registers a fresh IWXAPI, then sends a launch request for the release
     * build of the mini program, with url as the page path inside it.
     */
    public static void openMiniProgram(Context context, String url) {
        if (!WxApiHolder.getInstance().isWxInstalled()) {
            AppUtil.showToast(context, "手机未安装微信");
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = url;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxapi.sendReq(req);
    }

    /**
     * Copies query parameters into a new request, leaving absent string fields null.
     * Boolean.parseBoolean returns true only for "true" in any letter case, so absent or other
     * values give false. The catch blocks around those calls therefore do not change the outcome
     * in practice.
     */
    public static GlobalPaymentRequest buildGlobalPaymentRequest(Uri uri) {
        GlobalPaymentRequest request = new GlobalPaymentRequest();
        request.setProductId(uri.getQueryParameter("product_id"));
        request.setCouponId(uri.getQueryParameter("coupon_id"));
        request.setPayMethod(uri.getQueryParameter("pay_methods"));
        // show_agreement defaults to true only when absent; any present value other than "true"
        // gives false, so show_agreement=no turns it off.
        String showAgreement = uri.getQueryParameter("show_agreement");
        try {
            if (showAgreement != null) {
                request.setShowAgreement(Boolean.parseBoolean(showAgreement));
            } else {
                request.setShowAgreement(true);
            }
        } catch (Exception e) {
            request.setShowAgreement(true);
        }
        try {
            // An absent disabled_coupon gives false, leaving coupons enabled.
            request.setDisabledCoupon(Boolean.parseBoolean(uri.getQueryParameter("disabled_coupon")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            request.setExtra(uri.getQueryParameter("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setFqNum(uri.getQueryParameter("fq_nums"));
        request.setProductName(uri.getQueryParameter("product_name"));
        request.setPageTitle(uri.getQueryParameter("page_title"));
        String referPage = uri.getQueryParameter("refer_page");
        request.setReferPage(referPage);
        // source falls back to refer_page: a link with refer_page=home and no source gets source
        // "home", and with neither both stay null.
        String source = uri.getQueryParameter("source");
        if (source != null) {
            request.setSource(source);
        } else {
            request.setSource(referPage);
        }
        try {
            // An absent is_subscribe gives false.
            request.setSubscribe(Boolean.parseBoolean(uri.getQueryParameter("is_subscribe")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // directPay is the inverse of the dialog choice: show_dialog=true gives false, and
        // show_dialog=false gives true. Without the parameter, it is the negation of
        // AppConfig.shouldShowPayDialog().
        String showDialog = uri.getQueryParameter("show_dialog");
        try {
            if (showDialog != null) {
                // directPay 是在showDialog显示之后，如果不显示，就直接跳转到pay
                request.setDirectPay(!Boolean.parseBoolean(showDialog));
            } else {
                request.setDirectPay(!AppConfig.shouldShowPayDialog());
            }
        } catch (Exception e) {
            request.setDirectPay(!AppConfig.shouldShowPayDialog());
        }
        return request;
    }

    /** The id of a camp link, or -1 when it has none that is a number. */
    private static int campId(Uri uri) {
        // An absent id passes null to parseInt, which throws NumberFormatException and yields -1.
        // "12" yields 12. A negative numeric id such as "-3" also comes back negative, and callers
        // treat it like a missing one.
        try {
            return Integer.parseInt(uri.getQueryParameter("id"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The notifier is fetched from MyApplication on each call. When none is set, the call does
     * nothing.
     */
    private static void notifyActivity(Activity activity) {
        com.zennovan.frame.baseui.mvp.View.ActivityNotifier holder = MyApplication.Companion.getActivityNotifier();
        if (holder != null) {
            holder.notifyActivity(activity);
        }
    }

    /**
     * Keeps a sourceClazz the caller already set and fills in the context's class name only when
     * it is null, then starts the payment screen. request must be non-null.
     */
    public static void startGlobalPayment(Context context, GlobalPaymentRequest request) {
        if (request.getSourceClazz() == null) {
            request.setSourceClazz(context.getClass().getName());
        }
        GlobalPaymentActivity.start(context, request);
    }

    public static Intent getDestIntent(Context context, String url, String from) {
        Logger2.log("SchemeUtils", "getDestIntent :" + (url == null ? "null" : url));
        Intent intent = null;

        intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty url returns the default intent rather than null.
        if (EmptyUtils.isEmptyString(url)) {
            return intent;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (!EmptyUtils.isNull(uri) && !EmptyUtils.isEmptyString(uri.getScheme()) && (uri.getScheme().startsWith("spax"))) {
            if (uri.getHost() == null) { // uri : spax://
                return intent;
            }
            // Here anim only feeds nobottom2up for the payment case, since nothing is started and
            // no transition is applied.
            String anim = uri.getQueryParameter("anim");
            boolean nobottom2up = TextUtils.isEmpty(anim);
            switch (uri.getHost()) {
                case "playground":
                    intent = new Intent(context, RouterLandscapeActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    String[] ext = {uri.getQueryParameter("id")};
                    intent.putExtra("page_type", "fragment_play_ground_page");
                    intent.putExtra("ext", ext);
                    break;
                case "messages":
                    if (AppConstants.useNewMessageCenter) {
                        intent = new Intent(context, NewMessageCenterActivity.class);
                    } else {
                        intent = new Intent(context, NoticeActivity.class);
                    }
                    break;
                case "messages_fans":
                    // Unlike skipTo, these hosts build RouterPortraitActivity intents through
                    // createIntent and break instead of starting them.
                    intent = RouterPortraitActivity.createIntent(context, "fragment_fans_notice");
                    break;
                case "messages_comments":
                    intent = RouterPortraitActivity.createIntent(context, "fragment_comment_notice");
                    break;
                case "messages_sys":
                    intent = RouterPortraitActivity.createIntent(context, "fragment_system_notice");
                    break;
                case "messages_hifive":
                    intent = RouterPortraitActivity.createIntent(context, "fragment_like_notice");
                    break;
                // The tab hosts only put a Push_Tag on the MainActivity intent, and each value is
                // fixed per host: home and page_running 1012, page_cycle 1013, page_gym 1011.
                case "home":
                case "page_running":
                    intent.putExtra("Push_Tag", 1012);
                    break;
                case "page_cycle":
                    intent.putExtra("Push_Tag", 1013);
                    break;

                case "page_gym":
                    intent.putExtra("Push_Tag", 1011);
                    break;
                case "plan":
                case "camps_list":
                case "training_list":
                    intent.putExtra("Push_Tag", 1031);
                    break;
                case "page_agenda":
                case "planification_plan":
                    intent.putExtra("Push_Tag", 1031);
                    break;
                case "explore":
                    intent.putExtra("Push_Tag", 1030);
                    break;
                case "my":
                    intent.putExtra("Push_Tag", 1040);
                    break;
                case "course_detail":
                    // Built directly for LiveDetailActivity with course_live_id and refer_page
                    // "push", adding the new-task flag only for non-Activity contexts.
                    intent = new Intent(context, LiveDetailActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("course_live_id", uri.getQueryParameter("id"));
                    intent.putExtra("refer_page", "push");
                    break;
                case "course_player":
                    // Only the course id is passed; from is not forwarded here.
                    intent = new Intent(context, LivingRoomActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("course_id", uri.getQueryParameter("id"));
                    break;
                case "medals":
                    intent = new Intent(context, MedalsActivity.class);
                    intent.putExtra("uid", uri.getQueryParameter("userid"));
                    break;
                case "questionnaire":
                    String questionReferPage = uri.getQueryParameter("refer_page");
                    String questionKey = uri.getQueryParameter("key");
                    String questionIndex = uri.getQueryParameter("index");
                    int index;
                    if (questionIndex != null && !questionIndex.isEmpty()) {
                        try {
                            index = Integer.parseInt(questionIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                            index = 0;
                        }
                    } else {
                        index = 101;
                    }
                    intent = QuestionActivity.createIntent(context, new QuestionStartParams.Builder()
                            .withSource(questionReferPage)
                            .withKey(questionKey)
                            .withIndex(index)
                            .build());
                    break;
                case "records":
                    intent = new Intent(context, BestResultActivity.class);
                    break;
                case "coache":
                    intent = UserProfileActivity.buildIntent(context, uri.getQueryParameter("id"), "", true);
                    break;
                case "sport_group":
                    intent = new Intent(context, SportGroupListActivity.class);
                    break;
                case "free":
                    String type = uri.getQueryParameter("type");
                    // The same three-way choice as in skipTo, written with early breaks.
                    if ("little_device".equals(type)) {
                        intent = new Intent(context, LittleDeviceActivity.class);
                        break;
                    }
                    if (PhilipsModes.getModeCodeByName(type) != -1) {
                        intent = PhilipsIntents.buildLaunchIntent(context, type);
                        break;
                    }
                    intent = new Intent(context, IntroSeldaNexActivity.class);
                    intent.putExtra("device_type", SportTypeMapper.toSportIndex(type));
                    break;
                case "training_plan":
                    intent = new Intent(context, MelmeTraDetailActivity.class);
                    if (uri.getQueryParameter("plan_id") != null) {
                        intent.putExtra("plan_id", uri.getQueryParameter("plan_id"));
                    }
                    if (uri.getQueryParameter("user_plan_id") != null) {
                        intent.putExtra("user_plan_id", uri.getQueryParameter("user_plan_id"));
                    }
                    intent.putExtra("mSourceType", "APP push");
                    break;
                case "course_topic":
                    intent = new Intent(context, FilterCourseResultsActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("tabId", uri.getQueryParameter("tab_id"));
                    intent.putExtra("filter", AppHelper.parseQueryParams(url));
                    // As in skipTo, simple_flag must be an integer whenever its name appears.
                    if (uri.getQueryParameterNames().contains("simple_flag")) {
                        intent.putExtra("simple_flag", Integer.parseInt(uri.getQueryParameter("simple_flag")));
                    }
                    break;

                case "scan":
                    intent = new Intent(context, QRScannerActivity.class);
                    intent.putExtra("mSource", "myDevice");
                    break;

                case "user":
                    intent = new Intent(context, ProfileActivity.class);
                    break;

                case "pay":
                    // Instead of starting the payment screen, the request is stored under
                    // "globalPaymentRequest", with sourceClazz again overwritten by the caller's
                    // class name.
                    GlobalPaymentRequest request = buildGlobalPaymentRequest(uri);
                    request.setSourceClazz(context.getClass().getName());
                    intent = new Intent(context, GlobalPaymentActivity.class);
                    intent.putExtra("globalPaymentRequest", request);
                    break;
                case "course_filter":
                    intent = new Intent(context, CourseFilterActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("showall", uri.getQueryParameter("showall"));
                    intent.putExtra("filter", AppHelper.parseCategoryParams(uri.getQueryParameter("filter")));
                    try {
                        // login is stored as a boolean here, and an absent or non-"true" value
                        // gives false.
                        intent.putExtra("login", Boolean.parseBoolean(uri.getQueryParameter("login")));
                    } catch (Exception e) {
                    }
                    break;

                case "courses":
                    intent = new Intent(context, PreviousCoursesActivity.class);
                    intent.putExtra("type", uri.getQueryParameter("tab_id"));
                    intent.putExtra("ftabId", uri.getQueryParameter("ftab_id"));
                    intent.putExtra("filter", AppHelper.parseQueryParams(url));
                    break;

                case "course_calendar":
                    intent = new Intent(context, LivingTableActivity.class);
                    break;

                case "settings":
                    intent = new Intent(context, SettingsActivity.class);
                    break;

                case "payment":
                    Set<String> names = uri.getQueryParameterNames();
                    boolean showNewMember = false;
                    // Same rule as in skipTo: only a link with no query parameters at all can
                    // reach VipCenterActivity.
                    if (names == null || names.isEmpty()) {
                        ConfigBean config = ApiManager.getInstance().getConfig();
                        showNewMember = config == null ? false : config.isShowNewMemberCenter();
                    }
                    if (showNewMember) {
                        intent = new Intent(context, VipCenterActivity.class);
                        intent.putExtra("entranceType", from);
                    } else {
                        intent = new Intent(context, PayActivity.class);
                        String referPage = uri.getQueryParameter("refer_page");
                        if (referPage != null && !referPage.isEmpty()) {
                            intent.putExtra("entranceType", referPage);
                        } else {
                            // Without refer_page, the entrance type is the fixed "APP push" rather
                            // than from.
                            intent.putExtra("entranceType", "APP push");
                        }

                        String cmpUrl = uri.getQueryParameter("url");
                        try {
                            Uri uurl = Uri.parse(cmpUrl);
                            Set<String> names1 = uurl.getQueryParameterNames();
                            if (!nobottom2up) {
                                if (names1 != null && names1.size() != 0) {
                                    cmpUrl += "&anim=bottom2up";
                                } else {
                                    cmpUrl += "?anim=bottom2up";
                                }
                            }
                            if (referPage != null && !referPage.isEmpty()) {
                                cmpUrl = UrlBuilder.appendQueryParameter(cmpUrl, "refer_page", referPage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("url", cmpUrl);
                    }
                    break;

                case "mini_app":
                    // The null return tells the caller that no intent is needed because the mini
                    // program was opened here.
                    openMiniProgram(context, uri.getQueryParameter("url"));
                    return null;
                case "activity":
                    intent = RecordDetailsActivity.createLaunchIntent(context, new ResultStartParams.Builder()
                            .withId(uri.getQueryParameter("id"))
                            .withTitle(uri.getQueryParameter("title"))
                            .build());
                    break;
                case "share_activity":
                    break;
                case "profile":
                    intent = CourseNavigator.buildProfileIntent(context, uri.getQueryParameter("id"), "4");
                    break;
                case "activity_monthly":
                    // The explicit extras url, only_action and refer_page carry what skipTo passes
                    // to startWithOnlyAction.
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", uri.getQueryParameter("url"));
                    intent.putExtra("only_action", "monthly_report");
                    intent.putExtra("refer_page", "运动月报");
                    break;
                case "my_credits":
                    intent = new Intent(context, MyPointsActivity.class);
                    intent.putExtra("refer_page", "push");
                    break;
                case "check_in":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.checkInUrl);
                    break;
                case "credits_list":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", ApiManager.creditDetailUrl);
                    break;

                case "ranking":
                    intent = new Intent(context, WeekRankActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    break;
                case "coupons":
                    intent = new Intent(context, CurrentDiscountActivity.class);
                    break;
                case "landing_page_web":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // from is read as a JSON object whose entries become the query string. from
                    // {"a":"1","b":"x"} turns the url parameter into "...?a=1&b=x". Keys and
                    // values are appended as they are, without URL encoding. If from is not a JSON
                    // object, for example a plain word, the exception is printed and the url ends
                    // with a bare "?".
                    StringBuffer sb = new StringBuffer();
                    try {
                        JSONObject json = new JSONObject(from);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = null;
                            try {
                                value = json.getString(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The first pair is written without a separator, and every later pair
                            // is prefixed with "&"; the choice depends on whether the buffer is
                            // still empty.
                            if (!EmptyUtils.isEmptyString(sb.toString())) {
                                sb.append("&").append(key).append("=").append(value);

                            } else {
                                sb.append(key).append("=").append(value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", uri.getQueryParameter("url") + "?" + sb.toString());
                    intent.putExtra("only_action", "only_action_landing_page");
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("refer_page", "push");
                    break;
                case "product_operation_activity_web":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Built the same way as landing_page_web, including the same only_action value
                    // and refer_page "push".
                    StringBuffer sb_ = new StringBuffer();
                    try {
                        JSONObject json = new JSONObject(from);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = null;
                            try {
                                value = json.getString(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!EmptyUtils.isEmptyString(sb_.toString())) {
                                sb_.append("&").append(key).append("=").append(value);

                            } else {
                                sb_.append(key).append("=").append(value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", uri.getQueryParameter("url") + "?" + sb_.toString());
                    intent.putExtra("only_action", "only_action_landing_page");
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("refer_page", "push");
                    break;
                case "lottery_index":
                case "lottery":
                    if (TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                        intent = new Intent(context, LotteryHomeActivity.class);
                    } else {
                        intent = LotteryDetailActivity.Launcher.newIntent(context, Integer.parseInt(uri.getQueryParameter("id")), true);
                    }
                    intent.putExtra("showAction", true);
                    break;
                case "unlock_philips_nav":
                    // The unlock runs asynchronously, and the caller gets back the default
                    // MainActivity intent.
                    activatePhilipsZone(context);
                    return intent;
                case "share_medal":
                    intent = new Intent(context, ShareMedalActivity.class);
                    // As in skipTo, the medal id must parse as a long or parseLong throws.
                    intent.putExtra("medal_id", Long.parseLong(uri.getQueryParameter("id")));
                    intent.putExtra("trigger", "scan");
                    break;
                case "card_detail":
                    intent = new Intent(context, CardDetailActivity.class);
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("refer_page", uri.getQueryParameter("refer_page"));
                    if (uri.getQueryParameterNames().contains("index")) {
                        intent.putExtra("index", Integer.parseInt(uri.getQueryParameter("index")));
                    }
                    break;
                case "fission":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.baseUrl);
                    break;
                case "camp_share":
                    // A camp link without a numeric id opens the main page instead.
                    if (campId(uri) < 0) {
                        break;
                    }
                    intent = new Intent(context, TrainingPlanDetailsShareActivity.class);
                    // campId is evaluated again rather than stored, which gives the same value
                    // because uri does not change.
                    intent.putExtra("CampId", campId(uri));
                    break;
                case "camp_my":
                    intent = new Intent(context, HistoryCampActivity.class);
                    intent.putExtra("position", 1);
                    intent.putExtra("where", 2);
                    break;
                case "camps":
                    // camps and camp_absent use the same guard, so a missing or non-numeric id
                    // returns the default MainActivity intent.
                    if (campId(uri) < 0) {
                        break;
                    }
                    intent = TrainingPlanDetailActivity.Companion.newIntent(context, campId(uri));
                    break;
                case "camp_absent":
                    if (campId(uri) < 0) {
                        break;
                    }
                    intent = new Intent(context, MakeUpActivity.class);
                    intent.putExtra("CampId", campId(uri));
                    break;
                case "user_training_plan_list":
                    intent = new Intent(context, HistoryCampActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("where", 2);
                    break;
                case "new_training_plan_payment":
                case "new_training_plan":
                    String planId = uri.getQueryParameter("plan_id");
                    String myPlanId = uri.getQueryParameter("my_plan_id");
                    String sourceType_ = uri.getQueryParameter("source");
                    String sourceType = "";
                    // sourceType_ is the raw parameter and sourceType the mapped one.
                    // new_training_plan gets the raw value, and the payment variant gets the
                    // mapped one.
                    if ("homepage".equals(sourceType_) || "planpage".equals(sourceType_)) {
                        sourceType = "plan_poll";
                    } else {
                        sourceType = sourceType_;
                    }
                    if ("new_training_plan".equals(uri.getHost())) {
                        ZalraTorStartParams params = new ZalraTorStartParams.Builder()
                                .myPlanId(myPlanId)
                                .planId(planId)
                                .source(sourceType_)
                                .build();
                        intent = ZalraTorActivity.createIntent(context, params);
                    } else {
                        intent = PayV3Activity.createIntent(context, new ZalraTorStartParams.Builder()
                                .myPlanId(myPlanId)
                                .planId(planId)
                                .source(sourceType)
                                .build());
                    }
                    break;
                case "jump_message_center_like":
                    // These four hosts set the fragment name under "page_type", the same key the
                    // playground case uses, adding the new-task flag only for non-Activity
                    // contexts.
                    intent = new Intent(context, RouterPortraitActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("page_type", "fragment_like_notice");
                    break;
                case "jump_message_center_comment":
                    intent = new Intent(context, RouterPortraitActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("page_type", "fragment_comment_notice");

                    break;
                case "jump_message_center_fans":
                    intent = new Intent(context, RouterPortraitActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("page_type", "fragment_fans_notice");

                    break;
                case "jump_message_center_system":
                    intent = new Intent(context, RouterPortraitActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("page_type", "fragment_system_notice");
                    break;
                case "jump_user_profile":
                    // An absent uid is stored as a null extra, and source is always "6".
                    intent = new Intent(context, UserProfileActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("uid", uri.getQueryParameter("uid"));
                    intent.putExtra("source", "6");
                    break;
                case "jump_post_detail":
                    String post_id = uri.getQueryParameter("post_id");
                    // Without post_id the intent stays the default MainActivity intent.
                    if (post_id != null) {
                        intent = new Intent(context, PostDetailActivity.class);
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.putExtra("post_id", uri.getQueryParameter("post_id"));
                    }
                    break;
                case "richman":
                    // The fixed-url web hosts differ only in which WebUrls value goes under "url".
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.rewardsUrl);
                    break;
                case "points_raiders":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.pointsRaidersUrl);
                    break;
                case "credits_mall":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.creditsMallUrl);
                    break;
                case "novice_tasks":
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", WebUrls.newTaskUrl);
                    break;
                case "activities":
                    intent = new Intent(context, AlnoTiaActivity.class);
                    break;
                case "web":
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("url", uri.getQueryParameter("url"));
                    break;
                case "training_results":
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", ApiManager.trainingResultsUrl);
                    break;
                case "parties":
                    String params = "";
                    // The query is split out the same way as in skipTo. The terms url is stored as
                    // both url and only_action, and the query under "params".
                    String[] end = url.split("\\?");
                    if (end.length == 2) {
                        params = end[1];
                    }
                    String partiesUrl = WebUrls.termsUrl;
                    intent = new Intent(context, BaseWebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", partiesUrl);
                    intent.putExtra("only_action", partiesUrl);
                    intent.putExtra("params", params);
                    break;
                default:
                    // Only the toast is shown, and the default MainActivity intent is returned.
                    AppUtil.showToast(context, "跳转失败，请稍后再试");

            }
        }
        // Every case that breaks returns the intent chosen above. Cases that kept the default
        // return MainActivity with the new-task flag.
        return intent;
    }
}
