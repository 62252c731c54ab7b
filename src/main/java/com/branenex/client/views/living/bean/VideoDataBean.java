/*
 * Carries the playback data for one course as Gson reads it from JSON: access and membership
 * flags, trial and card details, plan progress counters and a list of stream sources. Keys come
 * from the SerializedName annotations. Fields without one, such as the two first-finished URLs,
 * the is-first and is-last flags and the finish counters, are matched by field name. Several
 * string fields start as empty strings. The boxed Integer flags start as null, so for them alone a
 * missing key can be told apart from a zero. The class implements Serializable, as does its Stream
 * class.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.pojo.QuestionNaire;

import java.io.Serializable;
import java.util.List;

public class VideoDataBean implements Serializable {

    private String firstFinishedCourseUrl;
    private String firstFinishedPlanUrl;

    /**
     * List of strings read from ctags; it is null, not an empty list, when the key is absent.
     */
    @SerializedName("ctags")
    private List<String> ctags;
    @SerializedName("new_vip_type")
    private String newVipType;
    @SerializedName("my_plan_id")
    private long myPlanId;
    @SerializedName("can_per_card")
    private boolean canPerCard;
    @SerializedName("is_per_card")
    private boolean isPerCard;
    /**
     * The empty-string default is kept when the key is absent, because Gson runs the implicit
     * no-argument constructor and its initializers; the same holds for usePerDuration and
     * cardSource.
     */
    @SerializedName("use_per_text")
    private String usePerText = "";
    @SerializedName("use_per_duration")
    private String usePerDuration = "";

    @SerializedName("trial_duration")
    private int trialDuration;
    @SerializedName("show_new_user_plan_page")
    private boolean showNewUserPlanPage;
    /**
     * Nested object under trial_page, parsed into TrialPage; it stays null when the key is absent.
     */
    @SerializedName("trial_page")
    private TrialPage trialPage;

    @SerializedName("card_expire")
    private long cardExpire;

    @SerializedName("card_source")
    private String cardSource = "";

    @SerializedName("course_id")
    private int courseId;

    /**
     * Read from plan_id and kept apart from myPlanId, which comes from my_plan_id.
     */
    @SerializedName("plan_id")
    private long coursePlanId;

    /**
     * Boxed so these three stay null when the key is missing, unlike the primitive fields, which
     * default to 0 or false.
     */
    private Integer isFirst;
    private Integer isInTodayFamilyBucket;
    private Integer isLast;

    private int status;
    /**
     * Parsed from a JSON array of Stream objects; it is null, not an empty list, when the key is
     * missing.
     */
    private List<Stream> streams;

    private String type;
    @SerializedName("vip_type")
    private String vipType;

    @SerializedName("is_starred")
    private boolean isStarred;
    @SerializedName("is_subscribed")
    private boolean isSubscribed;
    @SerializedName("play_code")
    private int playCode;

    /**
     * These counters have no key annotation, so Gson matches them by field name; todayFinishCount
     * and todayAllCount start at 0 explicitly, and planFinishCount by default.
     */
    private int planFinishCount;
    private int todayFinishCount = 0;
    private int todayAllCount = 0;

    public long getCardExpire() {
        return cardExpire;
    }

    public String getCardSource() {
        return cardSource;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getCoursePlanId() {
        return coursePlanId;
    }

    public List<String> getCtags() {
        return ctags;
    }

    public String getFirstFinishedCourseUrl() {
        return firstFinishedCourseUrl;
    }

    public String getFirstFinishedPlanUrl() {
        return firstFinishedPlanUrl;
    }

    public Integer getIsFirst() {
        return isFirst;
    }

    public Integer getIsInTodayFamilyBucket() {
        return isInTodayFamilyBucket;
    }

    public Integer getIsLast() {
        return isLast;
    }

    public long getMyPlanId() {
        return myPlanId;
    }

    public String getNewVipType() {
        return newVipType;
    }

    public int getPlanFinishCount() {
        return planFinishCount;
    }

    public int getPlayCode() {
        return playCode;
    }

    public int getStatus() {
        return status;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public int getTodayAllCount() {
        return todayAllCount;
    }

    public int getTodayFinishCount() {
        return todayFinishCount;
    }

    public int getTrialDuration() {
        return trialDuration;
    }

    public TrialPage getTrialPage() {
        return trialPage;
    }

    public String getType() {
        return type;
    }

    public String getUsePerDuration() {
        return usePerDuration;
    }

    public String getUsePerText() {
        return usePerText;
    }

    public String getVipType() {
        return vipType;
    }

    public boolean isCanPerCard() {
        return canPerCard;
    }

    public boolean isPerCard() {
        return isPerCard;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isShowNewUserPlanPage() {
        return showNewUserPlanPage;
    }

    public boolean isStarred() {
        return isStarred;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setCanPerCard(boolean canPerCard) {
        this.canPerCard = canPerCard;
    }

    public void setCardExpire(long cardExpire) {
        this.cardExpire = cardExpire;
    }

    public void setCardSource(String cardSource) {
        this.cardSource = cardSource;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCoursePlanId(long coursePlanId) {
        this.coursePlanId = coursePlanId;
    }

    public void setCtags(List<String> ctags) {
        this.ctags = ctags;
    }

    public void setFirstFinishedCourseUrl(String firstFinishedCourseUrl) {
        this.firstFinishedCourseUrl = firstFinishedCourseUrl;
    }

    public void setFirstFinishedPlanUrl(String firstFinishedPlanUrl) {
        this.firstFinishedPlanUrl = firstFinishedPlanUrl;
    }

    public void setIsFirst(Integer isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsInTodayFamilyBucket(Integer isInTodayFamilyBucket) {
        this.isInTodayFamilyBucket = isInTodayFamilyBucket;
    }

    public void setIsLast(Integer isLast) {
        this.isLast = isLast;
    }

    public void setMyPlanId(long myPlanId) {
        this.myPlanId = myPlanId;
    }

    public void setNewVipType(String newVipType) {
        this.newVipType = newVipType;
    }

    public void setPerCard(boolean perCard) {
        isPerCard = perCard;
    }

    public void setPlanFinishCount(int planFinishCount) {
        this.planFinishCount = planFinishCount;
    }

    public void setPlayCode(int playCode) {
        this.playCode = playCode;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setShowNewUserPlanPage(boolean showNewUserPlanPage) {
        this.showNewUserPlanPage = showNewUserPlanPage;
    }

    public void setStarred(boolean starred) {
        isStarred = starred;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public void setTodayAllCount(int todayAllCount) {
        this.todayAllCount = todayAllCount;
    }

    public void setTodayFinishCount(int todayFinishCount) {
        this.todayFinishCount = todayFinishCount;
    }

    /**
     * Writes the same field as setTodayFinishCount, so either spelling updates todayFinishCount.
     */
    public void setTodayfinishCount(int todayFinishCount) {
        this.todayFinishCount = todayFinishCount;
    }

    public void setTrialDuration(int trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setTrialPage(TrialPage trialPage) {
        this.trialPage = trialPage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsePerDuration(String usePerDuration) {
        this.usePerDuration = usePerDuration;
    }

    public void setUsePerText(String usePerText) {
        this.usePerText = usePerText;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Declared after the accessors but mapped like the others, from is_preview; isPreview and
     * setPreview read and write it.
     */
    @SerializedName("is_preview")
    private boolean isPreview;


    /**
     * One playable source with name, type and url, each keyed by its field name. It is a separate
     * class from VideoStatus.Stream, so a list of one cannot be assigned to the other.
     */
    public static class Stream implements Serializable {
        private String name;
        private String type;
        private String url;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Adds a page title and a product icon, read from page_title and product_icon, to the fields
     * inherited from QuestionNaire.Promotion.Product; being final, it cannot be subclassed.
     */
    public final static class TrialPage extends QuestionNaire.Promotion.Product {

        @SerializedName("page_title")
        private String pageTitle;

        @SerializedName("product_icon")
        private String productIcon;

        public String getPageTitle() {
            return pageTitle;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }
    }

}
