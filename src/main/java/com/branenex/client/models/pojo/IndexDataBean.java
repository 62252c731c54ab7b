/*
 * Plain data holders with no logic beyond getters, setters and constructors. The outer class is a
 * generic card with action, badge, id, image, subtitle and title. The nested classes are section
 * holders, most of them a title or subtitle, a button or action text, and a list of items. Several
 * sections use the outer card as their list element, and a few subclasses extend it with one or
 * two fields. Constructors keep the list references they are given rather than copies, so later
 * changes to such a list by the caller show through in the holder. Fields marked with
 * @SerializedName bind to the named JSON keys when read by Gson.
 */
package com.branenex.client.models.pojo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.coursedetail.bean.CourseFilterBean;
import com.branenex.client.views.index_page.bean.IndexCourseBean;
import com.branenex.client.views.index_page.bean.MiriRenBean;
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity;
import com.branenex.client.views.living.bean.RecommendPlanBean;
import com.branenex.client.views.evtetra.bean.PlanCalendarPlanListBean;

import java.util.List;

/**
 * Base card, used on its own, as the element type of many section lists below, and as the
 * superclass of cards that add fields.
 */
public class IndexDataBean {

    private String action;
    private String badge;
    /**
     * Kept as a primitive, so an id that was never set reads as 0 rather than null, even though
     * the accessors use Long.
     */
    private long id;
    private String image;
    private String subtitle;
    private String title;

    public String getAction() {
        return action;
    }

    public String getBadge() {
        return badge;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException;
     * callers must supply a value.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the list sections, this one holds a single PlanCalendarPlanListBean, next to the
     * title, subtitle, button, action and image texts; the constructor sets all six.
     */
    public static class MiriRenCalendarDataBean{
        public String title;
        public String subTitle;
        public PlanCalendarPlanListBean data;
        public String button;
        public String action;
        public String image;

        public MiriRenCalendarDataBean(String title, String subTitle, PlanCalendarPlanListBean data, String button, String action,String image) {
            this.title = title;
            this.subTitle = subTitle;
            this.data = data;
            this.button = button;
            this.action = action;
            this.image = image;
        }
    }
    /**
     * Has no constructor, so every field starts null until it is assigned after construction.
     */
    public static class IndexTopCourseDataBean {
        public List<IndexCourseBean> data;
        public String title;
        public String action;
    }
    /**
     * Groups several IndexTopCourseDataBean entries, each with its own title, action and course
     * list, under one outer title.
     */
    public static class IndexTopCourseBean {
        public List<IndexTopCourseDataBean> list;
        public String title;

        public IndexTopCourseBean(List<IndexTopCourseDataBean> list, String title) {
            this.list = list;
            this.title = title;
        }
    }

    public static class MiriRenQuestionDataBean {
        public String title;
        public String subTitle;
        public List<PlanQuestionnaireEntity.PlanQuestionnaireListEntity> list;
        /**
         * The constructor does not set this, so it stays null until assigned; readers must check
         * it before use, as the annotation marks.
         */
        @Nullable
        public RecommendPlanBean planBean;
        /**
         * Starts at 0 on every new instance, and nothing in this class changes it, so any other
         * value is assigned from outside.
         */
        public int recommendNextIndex=0;
        public String button;
        public String action;
        public String image;

        public MiriRenQuestionDataBean(String title, String subTitle, List<PlanQuestionnaireEntity.PlanQuestionnaireListEntity> list, String button, String action, String image) {
            this.title = title;
            this.subTitle = subTitle;
            this.list = list;
            this.button = button;
            this.action = action;
            this.image = image;
        }
    }

    /**
     * Same shape as the calendar section, but it carries a list of MiriRenBean and has no image
     * field.
     */
    public static class MiriRenListDataBean {
        public String title;
        public String subTitle;
        public List<MiriRenBean> data;
        public String button;
        public String action;

        public MiriRenListDataBean(String title, String subTitle, List<MiriRenBean> data, String button, String action) {
            this.title = title;
            this.subTitle = subTitle;
            this.data = data;
            this.button = button;
            this.action = action;
        }
    }

    public static class IndexCourseOneDataBean {
        public String title;
        public String subTitle;
        public List<IndexCourseBean> data;
        public String button;
        public String action;

        public IndexCourseOneDataBean(String title, String subTitle, List<IndexCourseBean> data, String button, String action) {
            this.title = title;
            this.subTitle = subTitle;
            this.data = data;
            this.button = button;
            this.action = action;
        }
    }

    /**
     * Adds no fields or behaviour and differs from IndexCourseOneDataBean only in runtime type. An
     * instanceof test against the parent also matches this class, so code that branches on type
     * must test this class first.
     */
    public static class IndexCourseTwoDataBean extends IndexCourseOneDataBean {
        public IndexCourseTwoDataBean(String title, String subTitle, List<IndexCourseBean> data, String button, String action) {
            super(title,subTitle,data, button,action);
        }
    }

    /**
     * Like IndexCourseOneDataBean, but holds one MiriRenBean instead of a list.
     */
    public static class IndexSinglePlanDataBean{
        public String title;
        public String subTitle;
        public MiriRenBean data;
        public String button;
        public String action;

        public IndexSinglePlanDataBean(String title, String subTitle, MiriRenBean data, String button, String action) {
            this.title = title;
            this.subTitle = subTitle;
            this.data = data;
            this.button = button;
            this.action = action;
        }
    }

    /**
     * Inherits every base card field and adds only a button text, which has no setter and is
     * assigned directly.
     */
    public static class IndexVipDeadlineDataBean extends IndexDataBean{
        public String button;

    }

    public static class IndexPhotoCardDataBean extends IndexDataBean{

        /**
         * Sets only image and action through the inherited setters; title, subtitle and badge stay
         * null, and id stays 0.
         */
        public IndexPhotoCardDataBean(String image, String action) {
            setImage(image);
            setAction(action);
        }
    }

    /**
     * Declares nothing of its own; only its type sets it apart from a base card.
     */
    public static class IndexLiveTableDataBean extends IndexDataBean{
    }

    /**
     * Not static, so every instance is bound to an enclosing IndexDataBean and must be created
     * through one, as in outer.new IndexCampPlanDataBean(); otherwise it adds nothing to the base
     * card.
     */
    public class IndexCampPlanDataBean extends IndexDataBean{
    }

    public static class IndexFitnessBodyPartDataBean{
        public List<IndexDataBean> list;
        public String title;

        public IndexFitnessBodyPartDataBean(List<IndexDataBean> list, String title) {
            this.list = list;
            this.title = title;
        }
    }

    /**
     * Same shape as IndexFitnessBodyPartDataBean; only the type tells the two sections apart.
     */
    public static class IndexFitnessTargetDataBean{
        public List<IndexDataBean> list;
        public String title;

        public IndexFitnessTargetDataBean(List<IndexDataBean> list, String title) {
            this.list = list;
            this.title = title;
        }
    }

    /**
     * Holds coach entries of CourseFilterBean.CoachesItem rather than base cards, under one title.
     */
    public static class IndexCoachDataBean{
        public List<CourseFilterBean.CoachesItem> coachesItems;
        public String title;

        public IndexCoachDataBean(List<CourseFilterBean.CoachesItem> coachesItems,String title){
            this.coachesItems=coachesItems;
            this.title=title;
        }
    }

    public static class IndexBannerDataBean{
        public List<IndexDataBean> list;

        public IndexBannerDataBean(List<IndexDataBean> list) {
            this.list = list;
        }
    }

    public static class IndexKingKongDataBean{
        /**
         * Starts as an empty string, so it is non-null unless reassigned; the constructor leaves
         * it at that value.
         */
        public String tabId = "";
        public List<IndexDataBean> list;

        public IndexKingKongDataBean(List<IndexDataBean> list) {
            this.list = list;
        }
    }

    /**
     * A base card extended with price and purchase data. Both prices are strings, so any
     * arithmetic or formatting falls to callers. isBuy and chargeType are ints that read 0 when
     * never set.
     */
    public static class CullingPlanIndexDataBean extends IndexDataBean {
        private String originalPrice;
        private String discountPrice;
        private int isBuy;
        private int chargeType;
        private String time;
        private List<String> tags;

        public int getChargeType() {
            return chargeType;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTime() {
            return time;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public void setDiscountPrice(String discount_price) {
            this.discountPrice = discount_price;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public void setOriginalPrice(String orig_price) {
            this.originalPrice = orig_price;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Unlike most holders here, it keeps its list in a private field behind a getter and setter;
     * setList swaps the reference and does not copy entries.
     */
    public static class IndexCullingPlanDataBean {

        private List<CullingPlanIndexDataBean> list;

        public IndexCullingPlanDataBean(List<CullingPlanIndexDataBean> list) {
            this.list = list;
        }

        public List<CullingPlanIndexDataBean> getList() {
            return list;
        }

        public void setList(List<CullingPlanIndexDataBean> list) {
            this.list = list;
        }


    }

    /**
     * Base cards under a title, plus an action for the section as a whole.
     */
    public static class IndexCourseTypeDataBean{
        public List<IndexDataBean> list;
        public String title;
        public String action;

        public IndexCourseTypeDataBean(List<IndexDataBean> list, String title, String action) {
            this.list = list;
            this.title = title;
            this.action = action;
        }
    }

    public static class IndexUserPhotoDataBean{
        public List<IndexDataBean> list;
        public String title;

        public IndexUserPhotoDataBean(List<IndexDataBean> list, String title) {
            this.list = list;
            this.title = title;
        }
    }

    /**
     * Has no constructor. Here id is a boxed Long that may be null, unlike the base card's
     * primitive id. livingImage starts as an empty string, and every other reference field starts
     * null.
     */
    public static class IndexLivingCourseBean {
        public Long id;
        public String title;
        public String subtitle;
        public String image;
        public String livingImage = "";
        public int minute;
        /**
         * An int here, while the course type further down holds the same-named value as a long.
         */
        public int liveAdvanceTime;
        public String startTime;
        public boolean subscribed;
        public String coach;
        public String level;
        public String tagEndColor;
        public String tagStartColor;
        public String tagText;
        public String tagIcon;
        public List<String> tags;
        public String type;
        public String description;
    }


    /**
     * Carries one card read from the key newTrainingPlan; IndexNewTrainingPlanPreview has the
     * identical field, so the two differ only by type.
     */
    public static final class IndexNewTrainingPlanPreviewCourse {
        @SerializedName("newTrainingPlan")
        public NewTrainingPlanCard newTrainingPlan;
    }

    /**
     * Wraps one question (data) with a heading title and subtitle; the question carries its own
     * options.
     */
    public static final class IndexTrainingPlanQuestionNewUser {
        private Data data;
        private String subtitle;
        private String title;

        public Data getData() {
            return this.data;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public static final class Data {
            @SerializedName(value = "id")  private int id;

            @SerializedName(value = "options")  private List<Option> options;

            /**
             * A primitive, so it reads 0 when never set.
             */
            @SerializedName(value = "order")  private int order;

            @SerializedName(value = "subtitle") private String subtitle;

            @SerializedName(value = "title") private String title;

            @SerializedName(value = "type") private String type;

            public int getId() {
                return this.id;
            }

            public List<Option> getOptions() {
                return this.options;
            }

            /**
             * Autoboxes the primitive, so the result is never null.
             */
            public Integer getOrder() {
                return this.order;
            }

            public String getSubtitle() {
                return this.subtitle;
            }

            public String getTitle() {
                return this.title;
            }

            public String getType() {
                return this.type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOptions(List<Option> options) {
                this.options = options;
            }

            /**
             * Unboxes its argument, so passing null throws NullPointerException.
             */
            public void setOrder(Integer order) {
                this.order = order;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }


            /**
             * One answer choice; when never set, selected reads false and nextIndex reads 0.
             */
            public static class Option {
                @SerializedName(value = "id")  private int id;
                @SerializedName("nextIndex") private int nextIndex;
                @SerializedName(value = "option")  private String option;
                @SerializedName(value = "selected") private boolean selected;

                public int getId() {
                    return this.id;
                }

                public int getNextIndex() {
                    return this.nextIndex;
                }

                public String getOption() {
                    return this.option;
                }

                public boolean isSelected() {
                    return this.selected;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNextIndex(int nextIndex) {
                    this.nextIndex = nextIndex;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }

    public static final class IndexNewTrainingPlanPreview {
        @SerializedName("newTrainingPlan")  public NewTrainingPlanCard newTrainingPlan;
    }

    public static class IndexPromotionPlanification {
        /**
         * No constructor, so this starts null until assigned.
         */
        public NewUserCustomize data;
    }


    /**
     * Pairs a heading text with a list of items, each giving an image, a scheme and a title; Item
     * has no constructor and is filled field by field.
     */
    public static final class IndexPhilipsLogo {
        public static class Item {
            public String image;
            public String scheme;
            public String title;
        }

        public String text;
        public List<Item> data;

        public IndexPhilipsLogo(String text, List<Item> data) {
            this.text = text;
            this.data = data;
        }
    }

    public static final class IndexPhilipsAllCourse {
        public String text;
        public String scheme;

        public IndexPhilipsAllCourse(String text, String scheme) {
            this.text = text;
            this.scheme = scheme;
        }
    }

    /**
     * Items come as a list of lists, so each inner list is a separate group and readers iterate
     * two levels. tabId starts as an empty string, as in IndexKingKongDataBean.
     */
    public static final class IndexPhilipsKingkong {
        public static final class Item {

            @SerializedName("action") public String action;
            @SerializedName("data") public String data;

            @SerializedName(value = "id")  public long id;

            @SerializedName(value = "image") public String image;

            @SerializedName("title") public String title;

            /**
             * Typed Object so that any JSON value is accepted. With Gson's default settings a
             * string arrives as String, a number as Double and an object as a map, so readers must
             * check the runtime type before use.
             */
            @SerializedName("type") public Object type;
        }

        public String tabId = "";
        public List<List<Item>> data;

        public IndexPhilipsKingkong(List<List<Item>> data) {
            this.data = data;
        }
    }

    public static final class IndexPhilipsMultipleCourse1 {

        public static final class Course {
            @SerializedName(value = "avatar")
            public String avatar;
            @SerializedName(value = "coach")
            public String coach;
            @SerializedName(value = "description")
            public String description;
            @SerializedName(value = "id")
            public long id;
            @SerializedName(value = "image")
            public String image;
            /**
             * Read from image_cover, the only key in this class with an underscore.
             */
            @SerializedName(value = "image_cover")
            public String imageCover;

            /**
             * Object for the same reason as the grid item's type: a string, number or object may
             * arrive, so check the runtime type before reading it.
             */
            @SerializedName(value = "level") public Object level;

            @SerializedName("liveAdvanceTime") public long liveAdvanceTime;

            @SerializedName(value = "liveTime")  public String liveTime;

            @SerializedName("livingImage")  public String livingImage;

            @SerializedName(value = "minute")  public int minute;

            @SerializedName(value = "startTime")  public String startTime;

            @SerializedName(value = "subscribed")  public boolean subscribed;

            @SerializedName(value = "subtitle")  public String subtitle;

            @SerializedName(value = "tagEndColor")  public String tagEndColor;

            @SerializedName(value = "tagIcon")  public String tagIcon;

            @SerializedName(value = "tagStartColor")  public String tagStartColor;

            @SerializedName(value = "tagText")  public String tagText;

            @SerializedName(value = "tags") public List<String> tags;

            @SerializedName(value = "title") public String title;

            @SerializedName(value = "type")  public String type;
        }

        public String btnText;
        public String title;
        public String subTitle;
        public String scheme;
        public List<Course> data;

        public IndexPhilipsMultipleCourse1(String btnText, String title, String subTitle, String scheme, List<Course> data) {
            this.btnText = btnText;
            this.title = title;
            this.subTitle = subTitle;
            this.scheme = scheme;
            this.data = data;
        }
    }

    /**
     * Same shape as IndexBannerDataBean; only the type differs.
     */
    public static class IndexPhilipsBannerDataBean {
        public List<IndexDataBean> list;

        public IndexPhilipsBannerDataBean(List<IndexDataBean> list) {
            this.list = list;
        }
    }

}
