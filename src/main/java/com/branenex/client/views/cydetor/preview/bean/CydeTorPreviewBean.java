/*
 * Holds the plan-preview response as Gson binds it from JSON. It carries title text, a difficulty
 * value, a course count and average length, a before-and-after assessment target, a dated course
 * list, subscription state, a guide with its own item list, contact details, question-and-answer
 * join items and a promotion link. Gson fills fields by reflection, using the @SerializedName key
 * where one is given and otherwise the field name under the default naming policy. Every type here
 * has an implicit no-argument constructor, so the empty-string and empty-list initializers run
 * first and only keys present in the JSON overwrite them. The nested types are static and keep no
 * link to the outer object, and the view beans in this package take single pieces of them, such as
 * a plan entry, a course or the contact.
 */
package com.branenex.client.views.cydetor.preview.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike JoinVipGuide below, this class does not implement Serializable, so Java serialization of
 * a whole response throws; with Gson, JSON keys that have no matching field are skipped, and a
 * missing key leaves its field at the initializer, or at 0, false or null.
 */
public class CydeTorPreviewBean {

  /**
   * 顶部标题信息
   */
  @SerializedName("title_prefix")
  private String titlePrefix = "";
  /**
   * 顶部标题信息
   */
  @SerializedName("title_target")
  private String titleTarget = "";
  /**
   * 训练难度等级
   */
  private int style;
  /**
   * 训练计划课程记录数
   */
  @SerializedName("course_num")
  private int courseNum;
  /**
   * 每节课程平均时长
   */
  @SerializedName("course_minute_avg")
  private int courseMinuteAvg;
  /**
   * 目标规划
   */
  private CydeTorTarget target;
  /**
   * 每周计划
   */
  private int week;
  /**
   * 训练计划条目
   */
  private ArrayList<CydeTorPlan> plan = new ArrayList<>();
  /**
   * 计划订阅信息
   */
  @SerializedName("subscribe_approval")
  private CydeTorSubscribeApproval subscribeApproval;
  /**
   * 计划内容
   */
  private CydeTorGuide guide;
  /**
   * 联系信息
   */
  private CydeTorContact contact;
  /**
   * 会员开通指引
   */
  @SerializedName("join_vip_guide")
  private JoinVipGuide joinVipGuide;
  /**
   * 免费计划推广链接
   */
  @SerializedName("free_promote_url")
  private String freePromoteUrl = "";

  /**
   * Null when the response has no contact object, since this field has no initializer; target,
   * guide, subscribeApproval and joinVipGuide behave the same way, so readers must check for null
   * before going through them.
   */
  public CydeTorContact getContact() {
    return contact;
  }

  public int getCourseMinuteAvg() {
    return courseMinuteAvg;
  }

  /**
   * Gson rejects a JSON number with a fraction here, such as 12.5, instead of truncating it,
   * because int fields take only whole values; week, style, id, minute, status and order follow
   * the same rule.
   */
  public int getCourseNum() {
    return courseNum;
  }

  /**
   * Starts as an empty string, but an explicit JSON null replaces it with null, because Gson
   * writes null into reference fields and skips only primitives; every string field here that
   * defaults to "" works the same way.
   */
  public String getFreePromoteUrl() {
    return freePromoteUrl;
  }

  public CydeTorGuide getGuide() {
    return guide;
  }

  public JoinVipGuide getJoinVipGuide() {
    return joinVipGuide;
  }

  /**
   * Returns the list held in the field, so adding or removing entries changes this bean; its
   * elements are this file's dated CydeTorPlan, not the title-and-text CydeTorGuide.CydeTorPlan of
   * the same simple name.
   */
  public ArrayList<CydeTorPlan> getPlan() {
    return plan;
  }

  public int getStyle() {
    return style;
  }

  public CydeTorSubscribeApproval getSubscribeApproval() {
    return subscribeApproval;
  }

  public CydeTorTarget getTarget() {
    return target;
  }

  public String getTitlePrefix() {
    return titlePrefix;
  }

  public String getTitleTarget() {
    return titleTarget;
  }

  public int getWeek() {
    return week;
  }

  public void setContact(CydeTorContact contact) {
    this.contact = contact;
  }

  public void setCourseMinuteAvg(int courseMinuteAvg) {
    this.courseMinuteAvg = courseMinuteAvg;
  }

  public void setCourseNum(int courseNum) {
    this.courseNum = courseNum;
  }

  public void setFreePromoteUrl(String freePromoteUrl) {
    this.freePromoteUrl = freePromoteUrl;
  }

  public void setGuide(CydeTorGuide guide) {
    this.guide = guide;
  }

  public void setJoinVipGuide(JoinVipGuide joinVipGuide) {
    this.joinVipGuide = joinVipGuide;
  }

  /**
   * Stores the given list as it is, so a null argument makes getPlan return null, and later
   * changes to the caller's list show through this bean.
   */
  public void setPlan(ArrayList<CydeTorPlan> plan) {
    this.plan = plan;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setSubscribeApproval(CydeTorSubscribeApproval subscribeApproval) {
    this.subscribeApproval = subscribeApproval;
  }

  public void setTarget(CydeTorTarget target) {
    this.target = target;
  }

  public void setTitlePrefix(String titlePrefix) {
    this.titlePrefix = titlePrefix;
  }

  public void setTitleTarget(String titleTarget) {
    this.titleTarget = titleTarget;
  }

  public void setWeek(int week) {
    this.week = week;
  }

  /**
   * 目标规划实体
   */
  public static class CydeTorTarget {

    /**
     * 上次测评体力等级
     */
    @SerializedName("prev_level")
    private float prevLevel;
    /**
     * 上次测评体重
     */
    @SerializedName("prev_weight")
    private float prevWeight;
    /**
     * 上次测评 bmi 值
     */
    @SerializedName("prev_bmi")
    private float prevBmi;
    /**
     * 预计改善身体部位
     */
    private ArrayList<CydeTorPart> parts = new ArrayList<>();
    /**
     * 本次测评体力等级
     */
    @SerializedName("last_level")
    private float lastLevel;
    /**
     * 本次测评体重
     */
    @SerializedName("last_weight")
    private float lastWeight;
    /**
     * 本次测评 bmi 值
     */
    @SerializedName("last_bmi")
    private float lastBmi;

    /**
     * A missing assessment value reads as 0f, which cannot be told apart from a real zero sent in
     * the response.
     */
    public float getLastBmi() {
      return lastBmi;
    }

    public float getLastLevel() {
      return lastLevel;
    }

    public float getLastWeight() {
      return lastWeight;
    }

    /**
     * Returns the live list; CydeTorPreviewBodyPlanBean may hold this same instance.
     */
    public ArrayList<CydeTorPart> getParts() {
      return parts;
    }

    public float getPrevBmi() {
      return prevBmi;
    }

    public float getPrevLevel() {
      return prevLevel;
    }

    public float getPrevWeight() {
      return prevWeight;
    }

    public void setLastBmi(float lastBmi) {
      this.lastBmi = lastBmi;
    }

    public void setLastLevel(float lastLevel) {
      this.lastLevel = lastLevel;
    }

    public void setLastWeight(float lastWeight) {
      this.lastWeight = lastWeight;
    }

    /**
     * Replacing the list here does not update a CydeTorPreviewBodyPlanBean built earlier, because
     * that bean keeps its own reference to the old list.
     */
    public void setParts(
        ArrayList<CydeTorPart> parts) {
      this.parts = parts;
    }

    public void setPrevBmi(float prevBmi) {
      this.prevBmi = prevBmi;
    }

    public void setPrevLevel(float prevLevel) {
      this.prevLevel = prevLevel;
    }

    public void setPrevWeight(float prevWeight) {
      this.prevWeight = prevWeight;
    }

    /**
     * 预计改善身体部位实体
     */
    public static class CydeTorPart {

      /**
       * 预计改善身体部位描述
       */
      private String title = "";
      /**
       * 预计改善身体部位图标
       */
      @SerializedName("icon_url")
      private String iconUrl = "";

      public String getIconUrl() {
        return iconUrl;
      }

      public String getTitle() {
        return title;
      }

      public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
      }

      public void setTitle(String title) {
        this.title = title;
      }
    }
  }

  /**
   * 训练计划条目实体
   */
  public static class CydeTorPlan {

    /**
     * 训练日期
     */
    private String date = "";
    /**
     * 训练日标识
     */
    private String weekday = "";
    /**
     * 训练课程规划
     */
    private CydeTorCourses course;
    /**
     * 训练课程编号
     */
    private int id;

    /**
     * Null when the entry has no course object; date and weekday default to empty strings and id
     * to 0, so an entry carrying only some keys still binds.
     */
    public CydeTorCourses getCourse() {
      return course;
    }

    public String getDate() {
      return date;
    }

    public int getId() {
      return id;
    }

    public String getWeekday() {
      return weekday;
    }

    public void setCourse(CydeTorCourses course) {
      this.course = course;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setWeekday(String weekday) {
      this.weekday = weekday;
    }

    /**
     * 训练课程规划实体
     */
    public static class CydeTorCourses {

      /**
       * 训练课程名称
       */
      private String title = "";
      /**
       * 训练课程时长
       */
      private int minute;
      /**
       * 训练课程难度
       */
      private String level = "";
      /**
       * 训练课程分类
       */
      @SerializedName("class_name")
      private String className = "";

      public String getClassName() {
        return className;
      }

      public String getLevel() {
        return level;
      }

      /**
       * Whole minutes for one course; courseMinuteAvg on the outer bean is a separate value taken
       * from the response and is never recomputed from these.
       */
      public int getMinute() {
        return minute;
      }

      public String getTitle() {
        return title;
      }

      public void setClassName(String className) {
        this.className = className;
      }

      public void setLevel(String level) {
        this.level = level;
      }

      public void setMinute(int minute) {
        this.minute = minute;
      }

      public void setTitle(String title) {
        this.title = title;
      }
    }
  }

  /**
   * 计划订阅信息实体
   */
  public static class CydeTorSubscribeApproval {

    /**
     * 订阅状态
     */
    private int status;
    /**
     * 订阅信息描述
     */
    private String text = "";
    /**
     * 是否购买 vip
     */
    @SerializedName("is_vip")
    private boolean isVip;
    /**
     * 用户是否已订阅本训练计划
     */
    @SerializedName("have_plan")
    private boolean havePlan;
    /**
     * 用户是否已订阅本智能规划计划
     */
    @SerializedName("have_planification_plan")
    private boolean havePlanIntelligencePlan;
    /**
     * 用户是否已订阅本 camp
     */
    @SerializedName("have_camp")
    private boolean haveCamp;
    /**
     * 订阅的 camp 课程是否正在进行中
     */
    @SerializedName("camp_in_progress")
    private boolean campInProgress;
    /**
     * 课程计划 id
     */
    @SerializedName("plan_id")
    private String planId = "";
    /**
     * 用户课程计划 id
     */
    @SerializedName("user_plan_id")
    private String userPlanId = "";
    /**
     * 用户智能规划计划 id
     */
    @SerializedName("user_planification_plan_id")
    private String userPlanIntelligencePlanId = "";
    /**
     * 用户 camp id
     */
    @SerializedName("user_camp_id")
    private String userCampId = "";

    /**
     * The four id fields are strings, so Gson reads a numeric JSON id as its text, and an absent
     * key leaves an empty string.
     */
    public String getPlanId() {
      return planId;
    }

    /**
     * Nothing in this class interprets the value, and it stays 0 when the key is missing, so 0
     * also stands for an absent status.
     */
    public int getStatus() {
      return status;
    }

    public String getText() {
      return text;
    }

    public String getUserCampId() {
      return userCampId;
    }

    public String getUserPlanId() {
      return userPlanId;
    }

    public String getUserPlanIntelligencePlanId() {
      return userPlanIntelligencePlanId;
    }

    public boolean isCampInProgress() {
      return campInProgress;
    }

    public boolean isHaveCamp() {
      return haveCamp;
    }

    public boolean isHavePlan() {
      return havePlan;
    }

    /**
     * Bound from have_planification_plan by the annotation, not from the field name, so the field
     * and its accessors can be renamed without changing the JSON contract.
     */
    public boolean isHavePlanIntelligencePlan() {
      return havePlanIntelligencePlan;
    }

    /**
     * The field is named isVip while the accessors are isVip and setVip, which bean-style tools
     * read as a property named vip; Gson ignores accessors and binds the field through the is_vip
     * key.
     */
    public boolean isVip() {
      return isVip;
    }

    public void setCampInProgress(boolean campInProgress) {
      this.campInProgress = campInProgress;
    }

    public void setHaveCamp(boolean haveCamp) {
      this.haveCamp = haveCamp;
    }

    public void setHavePlan(boolean havePlan) {
      this.havePlan = havePlan;
    }

    public void setHavePlanIntelligencePlan(boolean havePlanIntelligencePlan) {
      this.havePlanIntelligencePlan = havePlanIntelligencePlan;
    }

    public void setPlanId(String planId) {
      this.planId = planId;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public void setText(String text) {
      this.text = text;
    }

    public void setUserCampId(String userCampId) {
      this.userCampId = userCampId;
    }

    public void setUserPlanId(String userPlanId) {
      this.userPlanId = userPlanId;
    }

    public void setUserPlanIntelligencePlanId(String userPlanIntelligencePlanId) {
      this.userPlanIntelligencePlanId = userPlanIntelligencePlanId;
    }

    public void setVip(boolean vip) {
      isVip = vip;
    }
  }

  /**
   * 计划内容实体
   */
  public static class CydeTorGuide {

    /**
     * 计划内容
     */
    private ArrayList<CydeTorPlan> plan = new ArrayList<>();
    /**
     * 计划描述
     */
    private String description = "";

    public String getDescription() {
      return description;
    }

    /**
     * Elements are CydeTorGuide.CydeTorPlan, holding only title and text;
     * CydeTorPreviewPlanDesBean imports this type, not the outer dated entry.
     */
    public ArrayList<CydeTorPlan> getPlan() {
      return plan;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setPlan(ArrayList<CydeTorPlan> plan) {
      this.plan = plan;
    }

    /**
     * 计划内容实体
     */
    public static class CydeTorPlan {

      /**
       * 计划内容主标题
       */
      public String title = "";
      /**
       * 计划内容副标题
       */
      public String text = "";

      /**
       * title and text are public as well as having accessors, so other code can change them
       * without going through the setters.
       */
      public String getText() {
        return text;
      }

      public String getTitle() {
        return title;
      }

      public void setText(String text) {
        this.text = text;
      }

      public void setTitle(String title) {
        this.title = title;
      }
    }
  }

  /**
   * 计划联系信息实体
   */
  public static class CydeTorContact {

    /**
     * 二维码
     */
    private String qr = "";
    /**
     * 联系账号
     */
    private String account = "";
    /**
     * 联系信息标题
     */
    @SerializedName("contact_title")
    private String contactTitle = "";
    /**
     * 联系信息描述
     */
    @SerializedName("contact_desc")
    private String contactDesc = "";

    public String getAccount() {
      return account;
    }

    public String getContactDesc() {
      return contactDesc;
    }

    public String getContactTitle() {
      return contactTitle;
    }

    public String getQr() {
      return qr;
    }

    public void setAccount(String account) {
      this.account = account;
    }

    public void setContactDesc(String contactDesc) {
      this.contactDesc = contactDesc;
    }

    public void setContactTitle(String contactTitle) {
      this.contactTitle = contactTitle;
    }

    public void setQr(String qr) {
      this.qr = qr;
    }
  }

  /**
   * 会员开通指引实体
   */
  public static class JoinVipGuide implements Serializable {

    /**
     * 会员开通指引主体内容
     */
    private List<JoinVipGuideItem> items;
    /**
     * 会员开通指引标题
     */
    private String title;
    /**
     * 会员开通指引类型
     */
    private String type;

    /**
     * Unlike the other lists in this file, items has no initializer, so it is null rather than
     * empty when the key is missing; title and type are null in that case too.
     */
    public List<JoinVipGuideItem> getItems() {
      return items;
    }

    public String getTitle() {
      return title;
    }

    public String getType() {
      return type;
    }

    /**
     * Java serialization of a JoinVipGuide also writes the list stored here, so that list object
     * must itself be serializable; JoinVipGuideItem implements Serializable for its elements.
     */
    public void setItems(List<JoinVipGuideItem> items) {
      this.items = items;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setType(String type) {
      this.type = type;
    }

    /**
     * 会员开通指引主体内容实体
     */
    public static class JoinVipGuideItem implements Serializable {

      private String answer;
      private int order;
      private String question;

      public String getAnswer() {
        return answer;
      }

      public int getOrder() {
        return order;
      }

      public String getQuestion() {
        return question;
      }

      public void setAnswer(String answer) {
        this.answer = answer;
      }

      public void setOrder(int order) {
        this.order = order;
      }

      public void setQuestion(String question) {
        this.question = question;
      }
    }
  }
}
