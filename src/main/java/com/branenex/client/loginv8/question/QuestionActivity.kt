/*
 * Runs a questionnaire flow as a stack of page fragments. initData reads start params from the
 * intent, restores answers cached in preferences, loads a page list from a bundled JSON asset,
 * indexes it by page number and schedules the first page. onNext posts a delayed message so quick
 * repeat taps collapse into one. handleNext then decides whether the target page first needs a
 * plan or promotion from the presenter, before showPage adds or reshows a fragment. fragmentStack
 * mirrors the order in which fragments were shown, and goBack pops from its end. shareData and
 * postData are saved to preferences on every put.
 */
package com.branenex.client.loginv8.question

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.view.KeyEvent
import androidx.fragment.app.FragmentTransaction
import app.api.ApiManager
import app.question.QuestionPresenter
import mvp.QuestionView
import app.util.ColorUtils
import util.Logger2
import app.util.PrefsUtils
import app.util.StatusBarUtils
import app.util.FileUtil
import com.branenex.frame.util.parser.JsonUtil
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityQuestionBinding
import com.branenex.client.loginv8.question.payv3.PayScuuFragment
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.views.login.LoginActivity
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@QAPMInstrumented
class QuestionActivity : BaseModelActivity<QuestionPresenter>(), QuestionView {
    companion object Launcher {
        /**
         * Subclassing keeps the generic type HashMap<String, Any> available at runtime, so Gson
         * can build a map of that type rather than working from an erased type.
         */
        class HashMapTypeToken : TypeToken<HashMap<String, Any>>()

        @JvmStatic
        fun createIntent(parent: Context, startParams: QuestionStartParams): Intent {
            val intent = Intent(parent, QuestionActivity::class.java)
            startParams.parentClass = parent.javaClass.name
            intent.putExtra("startParams", startParams)
            return intent
        }

        /**
         * Returns null when nothing was stored under the key. Whole numbers come back as whole
         * numbers (not 1.0), as the pages read them.
         */
        fun getShareData(key: String): HashMap<String, Any>? {
            val data = PrefsUtils.get(MyApplication.appContext, key, "") as String
            // The empty default from PrefsUtils.get marks a key that was never saved, so callers
            // get null and skip merging.
            if (data.isEmpty()) return null

            Logger2.log("QuestionActivity", "ShareData>>>$data")
            val type = HashMapTypeToken().type
            // With LONG_OR_DOUBLE, a stored 3 becomes a Long and 2.5 stays a Double.
            return GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(data, type)
        }

        @JvmStatic
        fun startGuide(parent: Context, startParams: QuestionStartParams) {
            val intent = Intent(parent, QuestionActivity::class.java)
            startParams.parentClass = parent.javaClass.name
            intent.putExtra("startParams", startParams)
            Logger2.log("QuestionActivity", "startGuide parent_class ${parent.javaClass.name}")
            parent.startActivity(intent)
        }
    }

    /**
     * Cached result of getEndGotoX; 0 means it has not been computed yet.
     */
    private var endGotoX: Int = 0

    private val tag: String = "QuestionActivity"
    /**
     * Falls back to LoginActivity's class string in initData when the intent carried no caller
     * name.
     */
    private var parentClass:String?=null

    private var naire: QuestionNaire
    private var startParams: QuestionStartParams
    /**
     * Filled from the asset pages in initData and extended by getEndGotoX; showPage looks targets
     * up here.
     */
    private val pagesByIndex = HashMap<Int, QuestionNaire.Page>()
    /**
     * Answers that requestPage submits to the presenter; mirrored under the "PostData" preference
     * key.
     */
    private val postData: HashMap<String, Any> = HashMap()
    /**
     * Values read across pages through getShareValue; mirrored under the "ShareData" preference
     * key.
     */
    private val shareData = HashMap<String, Any>()
    private val handler = MainHandler()
    /**
     * The last element is the top page. goBack pops from the end, and showPage moves a reshown
     * fragment to the end.
     */
    private val fragmentStack = kotlin.collections.ArrayList<BaseQuestionFragment>()
    private lateinit var binding: ActivityQuestionBinding


    /**
     * Placeholder values so these non-lateinit fields hold something until initData replaces them.
     */
    init {
        this.naire = QuestionNaire()

        this.startParams= QuestionStartParams()

    }

    private var vibrator: Vibrator? = null
    /**
     * Fetches the service once and reuses it; gives a 30 ms pulse only on devices that report a
     * vibrator.
     */
    override fun vibrate() {
        if (vibrator == null) {
            vibrator = MyApplication.getInstance().getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        vibrator?.apply {
            if (hasVibrator()) {
                val hz = 30L
                vibrator?.vibrate(hz)
            }
        }

    }

    override fun getPlan(): NewUserCustomize? {
        return naire.plan
    }


    /**
     * Restores maps saved by putPostData and putShareData in an earlier run. initData calls it
     * before setting user_name, so the fresh nickname overwrites a cached one.
     */
    private fun loadCachedData() {
        Launcher.getShareData("PostData")?.apply {
            getPostData().putAll(this)
        }
        Launcher.getShareData("ShareData")?.apply {
            shareData.putAll(this)
        }
    }

    /**
     * Walks the stack up to thisFragment, keeping the entry just below it (fragment) and the one
     * below that (backlayoutFragment), then removes thisFragment. If the page below hides its
     * title bar and another page lies beneath it, that page is popped too, in the same
     * transaction. Example: stack [A,B,C], popping C with B title-less: the first pass finds B
     * with A beneath, so it recurses on B, which returns A. A null return means thisFragment was
     * the bottom.
     */
    private fun popFragment(
        thisFragment: BaseQuestionFragment,
        beginTransaction: FragmentTransaction
    ): BaseQuestionFragment? {
        var fragment: BaseQuestionFragment? = null
        var backlayoutFragment: BaseQuestionFragment? = null
        val size = fragmentStack.size
        for (i in 0 until size) {
            if (fragmentStack[i] == thisFragment) break
            fragment = fragmentStack[i]
            if (i - 1 >= 0) {
                backlayoutFragment = fragmentStack[i - 1]
            }

        }
        fragmentStack.remove(thisFragment)
        beginTransaction.remove(thisFragment)
        if (backlayoutFragment != null) {
            if (fragment != null && fragment.isTitleBarHidden()) return popFragment(
                fragment,
                beginTransaction
            )
        }
        return fragment
    }

    /**
     * Returns -1; the content view comes from setViewBinding instead.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Source "personal_plan" selects guide2.json; any other source uses guide.json. A parse that
     * yields null gives an empty questionnaire with no pages.
     */
    private fun loadQuestionnaire(userParams: QuestionStartParams): QuestionNaire {
        val source = if (userParams.source == "personal_plan") "test/guide2.json" else "test/guide.json"
        val result = FileUtil.readAppAssetText(source)
        val questionNaire = JsonUtil.getInstance().fromJson(result, QuestionNaire::class.java)
            ?: return QuestionNaire()

        return questionNaire
    }

    override fun initData(savedInstanceState: Bundle?) {
        var userParams = ColorUtils.getObject(
            intent,
            "startParams", QuestionStartParams::class.java)
        // An intent without "startParams" runs the flow with default parameters.
        if(userParams == null) {
            userParams = QuestionStartParams()
        }

        startParams = userParams
        parentClass = userParams.parentClass
        Logger2.log(tag, "initData parent_class ${parentClass}")
        if (parentClass == null) parentClass = LoginActivity::class.java.toString()

        loadCachedData()

        naire = loadQuestionnaire(userParams)
        // Each page receives the questionnaire's totalProgram. If two pages share an index, the
        // later one wins in pagesByIndex.
        naire.pages?.let {
            it.forEach { page ->
                page.totalProgram = naire.totalProgram
                pagesByIndex[page.index] = page
            }
        }

        // A start index of 0 means "first page" and is replaced by that page's own index, but only
        // when the asset has pages.
        if (startParams.index == 0 && naire.pages?.isNotEmpty() == true) {
            startParams.index = naire.pages[0].index
        }

        //set user name
        val user = ApiManager.getInstance().userProfile
        user?.nickName?.apply {
            putShareData("user_name", this)
        }

        // 配置 QuestionNaire数据之后才可以操作UI
        onNext(startParams.index)

        StatusBarUtils.setLightStatusBar(window, false)
        StatusBarUtils.setPaddingTop(this,binding.root)
    }

    override fun isUseSmartRefresh(): Boolean {
        return false
    }

    /**
     * For "new_user_customize", the in-memory plan is preferred. Otherwise the stored value is
     * converted with a JSON round trip, since a value restored from preferences is a map rather
     * than a NewUserCustomize. The converted object is not cached, and all other keys are returned
     * as stored.
     */
    override fun getShareValue(key: String): Any? {
        if ("new_user_customize" == key) {
            if (naire.plan != null) {
                return naire.plan!!
            } else if (shareData[key] != null) {
                val customize = JsonUtil.getInstance().fromJson(
                    JsonUtil.getInstance().toJson(shareData[key]), NewUserCustomize::class.java
                )
                return customize
            }
        }
        return shareData[key]
    }

    fun getPostData(): HashMap<String, Any> {
        return postData
    }

    /**
     * Creates an empty promotion on first use. Afterwards naire.promotion is non-null, so
     * handleNext and goToPage no longer ask the presenter for one.
     */
    override fun getPromotion(): QuestionNaire.Promotion {
        if (naire.promotion == null) {
            naire.promotion = QuestionNaire.Promotion()
        }
        return naire.promotion!!
    }

    override fun getStartParams(): QuestionStartParams {
        return startParams
    }

    /**
     * Reserializes the whole map on each put so that loadCachedData can restore it after a
     * restart.
     */
    override fun putShareData(key: String, data: Any) {
        shareData[key] = data
        PrefsUtils.put(
            MyApplication.appContext,
            "ShareData",
            JsonUtil.getInstance().toJson(shareData)
        )
        Logger2.log(tag, "Share : ${JsonUtil.getInstance().toJson(shareData)}")
    }

    /**
     * Same persistence scheme as putShareData, under the "PostData" key.
     */
    override fun putPostData(key: String, data: Any) {
        postData[key] = data
        PrefsUtils.put(
            MyApplication.appContext,
            "PostData",
            JsonUtil.getInstance().toJson(getPostData())
        )
        Logger2.log(tag, "Post : ${JsonUtil.getInstance().toJson(postData)}")
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * The top fragment can veto leaving by returning false from canGoBack. When the pop empties
     * the stack, the activity finishes.
     */
    override fun goBack() {
        if (fragmentStack.size > 0) {
            val thisFragment = fragmentStack[fragmentStack.size - 1]
            if(thisFragment.canGoBack()==false)return
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
            // This second call replaces the first, so the revealed page gets no enter animation
            // and the removed one slides out right.
            beginTransaction.setCustomAnimations(0, R.anim.slide_right_out)
            val backFragment = popFragment(thisFragment, beginTransaction)
            beginTransaction.remove(thisFragment)
            if (backFragment != null) {
                beginTransaction.show(backFragment)
                //try, set Page Data when go back.
                backFragment.onPrepareData()
            }
            beginTransaction.commitAllowingStateLoss()
            if (fragmentStack.isEmpty()) {
                finish()
            }
        }
    }

    /**
     * True only when the fragment is the last entry of fragmentStack.
     */
    override fun isTopFragment(fragment: BaseQuestionFragment): Boolean {
        var isTop = false
        if (fragmentStack.size > 0) {
            if (fragmentStack[fragmentStack.size - 1] == fragment) {
                return true
            }
        }
        return isTop
    }

    override fun newPresent(): QuestionPresenter = QuestionPresenter()

    /**
     * Runs on the main looper; only what 256 (0x100, sent by onNext) is handled.
     */
    private inner class MainHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 256) {
                handleNext(msg.arg1)
            }
        }
    }

    /**
     * Index 504 needs a plan: it takes one from memory or share data, else submits postData to the
     * presenter with isLoad true. Indexes 505 and up try to fill the plan from share data without
     * requesting one, then need a promotion, which showPromotion supplies when absent. Any other
     * index, such as 503, goes straight to goToPage.
     */
    fun handleNext(index: Int) {
        Logger2.log(tag, "interNext index $index")
        if (504 == index) {
            if (naire.plan == null) {
                val objRetainPlan = getShareValue("new_user_customize")
                if (objRetainPlan is NewUserCustomize) {
                    naire.plan = objRetainPlan
                    goToPage(index)
                } else {
                    requestPage(index, true)
                }
            } else {
                goToPage(index)
            }
        } else if (index >= 505) {
            if (naire.plan == null) {
                val objPlan = getShareValue("new_user_customize")
                if (objPlan is NewUserCustomize) {
                    naire.plan = objPlan
                }
            }
            if (naire.promotion == null) {
                present.showPromotion(index)
            } else {
                goToPage(index)
            }
        } else {
            goToPage(index)
        }

    }

    /**
     * Debounce: each call cancels any pending message and reschedules. Example: taps 200 ms apart
     * show only the second index, 450 ms after the second tap.
     */
    override fun onNext(index: Int) {
        Logger2.log(tag, "onNext index $index")
        //避免重复点击
        if (handler.hasMessages(256)) {
            handler.removeMessages(256)
        }
        val message = Message.obtain()
        message.what = 0x100
        message.arg1 = index
        handler.sendMessageDelayed(message, 450)
    }

    /**
     * Shows the page first, then asks the presenter for a missing promotion and for login if
     * needed.
     */
    private fun goToPage(gotoX: Int) {
        showPage(gotoX)
        if (naire.promotion == null) {
            present.loadPromotion()
        }
        present.loginIfNeeded()
    }

    /**
     * Handles three cases. A fragment already in the stack is reshown over the current top and
     * moved to the stack end, while the entries that were above it stay in the stack. A page from
     * pagesByIndex gets a new fragment. Otherwise special indexes apply: 1006 ends the flow,
     * opening the main screen for "new_register"; 1003 shows the payment page. Any other unknown
     * index adds null, which does nothing.
     */
    fun showPage(index: Int) {
        val nextPage = pagesByIndex[index]
        Logger2.log(tag, "interOnNext index $index")
        var baseQuestionFragment: BaseQuestionFragment? = null
        // When several stacked fragments share the index, the last match is used.
        for (item in fragmentStack) {
            if (item.getPageIndex() == index) baseQuestionFragment = item
        }

        if (baseQuestionFragment != null) {
            Logger2.log(tag, "have this $index page")
            val fragments = supportFragmentManager.fragments
            var have = false
            for (item in fragments) {
                if (item == baseQuestionFragment) {
                    have = true
                }
            }
            // If the fragment manager no longer holds the fragment, nothing is shown and the stack
            // is left unchanged.
            if (have) {
                supportFragmentManager.beginTransaction()
                    .hide(fragmentStack[fragmentStack.size - 1])
                    .setCustomAnimations(R.anim.slide_left_in, 0)
                    .show(baseQuestionFragment)
                    .commitAllowingStateLoss()

                fragmentStack.remove(baseQuestionFragment)
                fragmentStack.add(baseQuestionFragment)
            }
        } else if (nextPage != null) {
            Logger2.log(tag, JsonUtil.getInstance().toJson(nextPage))
            baseQuestionFragment = QuestionFragments.createFragment(nextPage)
            addFragment2(baseQuestionFragment)
        } else {
            var nextFragment: BaseQuestionFragment? = null
            when (index) {
                1006 -> {
                    if (startParams.source == "new_register") {
                        ApiManager.getInstance().openMainActivity(this)
                        finish()
                    } else {
                        finish()
                    }

                }

                1003 -> {
                    nextFragment = PayScuuFragment()
                    addFragment2(nextFragment)
                }
                else -> {
                    addFragment2(nextFragment)
                }
            }
        }
    }

    /**
     * Null is ignored. The first fragment is added without animation and later ones slide in, each
     * tagged with its page name.
     */
    private fun addFragment2(baseQuestionFragment: BaseQuestionFragment?) {
        if (fragmentStack.size == 0) {
            if (baseQuestionFragment != null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, baseQuestionFragment, baseQuestionFragment.getPageName())
                    .commitAllowingStateLoss()
                fragmentStack.add(baseQuestionFragment)
            }
        } else {
            if (baseQuestionFragment != null) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_left_in, 0)
                    .add(R.id.container, baseQuestionFragment, baseQuestionFragment.getPageName())
                    .commitAllowingStateLoss()
                fragmentStack.add(baseQuestionFragment)
            }
        }
    }

    fun setPromotion(newPromotion: QuestionNaire.Promotion) {
        naire.promotion = newPromotion
    }

    /**
     * A new plan invalidates earlier pages, so only the current top fragment is kept.
     */
    fun setPlan(newPlan: NewUserCustomize) {
        naire.plan = newPlan
        //使用新的customize，移除之前的页面，只保留最后一页
        clearFragmentsExceptLast()
    }

    /**
     * Hides every fragment the manager holds except the given one; passing null hides them all.
     */
    override fun hideOthers(ExceptWhich: BaseQuestionFragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        var fragments = supportFragmentManager.fragments
        fragments.forEach {
            if(it != ExceptWhich)transaction.hide(it)
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Sends the current postData with the target page index to the presenter.
     */
    fun requestPage(gotoX: Int, isLoad: Boolean) {
        present.submitCustomize(postData, gotoX, isLoad)
    }

    /**
     * Also removes manager fragments that were never in the stack. commitNow makes the removals
     * finish before this returns.
     */
    fun clearFragmentsExceptLast(){
        if (fragmentStack.isNotEmpty()) {
            val last = fragmentStack.last()
            fragmentStack.clear()
            fragmentStack.add(last)

            val transaction = supportFragmentManager.beginTransaction()
            val fragments = supportFragmentManager.fragments
            fragments.forEach {
                if(last == it){
                }else {
                    transaction.remove(it)
                }
            }
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * Computes the page that follows the last asset page. The pages list must not be empty. Server
     * page names, and then retain_page3 if the promotion has one, are appended as new pages, each
     * pointing at the next. The final page points to 1006. Example: last asset index 10, names
     * ["a","b"], retainPage3 set: pages 11, 12 and 13 are added, 13 gets gotoX 1006, and the
     * result is 11. With nothing appended, the result is 1006. Later calls return the cached value
     * and ignore new names.
     */
    override fun getEndGotoX(serverShowRetainPage : List<String>?): Int {
        if (endGotoX != 0) return endGotoX
        val pages = naire.pages
        var index: Int = 0
        val endPage: QuestionNaire.Page = pages.get(pages.size - 1)
        var lastPage: QuestionNaire.Page? = endPage
        val pageNames = ArrayList<String?>()
        serverShowRetainPage?.apply {
            if(isNotEmpty()){
                pageNames.addAll(this)
            }
        }

        pageNames.forEach { pageName ->
            if (lastPage != null) {
                val newPage = QuestionNaire.Page()
                newPage.index = lastPage!!.index + 1
                newPage.type = pageNames[index]
                newPage.gotoX = newPage.index + 1
                // An existing page at that index is kept, but the new page still becomes lastPage
                // for the next step.
                if (pagesByIndex[newPage.index] == null) {
                    pages.add(newPage)
                    pagesByIndex[newPage.index] = newPage
                }
                index++
                lastPage = newPage
            }
        }
        // getPromotion creates an empty promotion here if none exists yet.
        if (getPromotion().retainPage3 != null) {
            val newPage = QuestionNaire.Page()
            newPage.index = lastPage!!.index + 1
            newPage.type = "retain_page3"
            if (pagesByIndex[newPage.index] == null) {
                pages.add(newPage)
                pagesByIndex[newPage.index] = newPage
            }
            lastPage = newPage
        }

        lastPage!!.gotoX = 1006

        if (lastPage == endPage) {
            endPage.gotoX = 1006
            endGotoX = 1006
        } else {
            endGotoX = endPage.index + 1
        }

        return endGotoX
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        QAPMTraceEngine.startTracing(QuestionActivity::class.java.getName());
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The instrumentation result is unused; key handling comes from super.
        val _boolean: Boolean = QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            QuestionActivity::class.java.getName()
        );
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(QuestionActivity::class.java.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(QuestionActivity::class.java.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(QuestionActivity::class.java.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(QuestionActivity::class.java.getName());
        super.onStop();
    }

    override fun setViewBinding(): Boolean {
        // binding is lateinit and read in initData, so this must run before it.
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }




}
