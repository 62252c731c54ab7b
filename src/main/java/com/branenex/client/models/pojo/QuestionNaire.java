/*
 * Models a questionnaire payload whose fields are bound to JSON keys through Gson @SerializedName
 * annotations: a list of Page entries, a Promotion with product offers and follow-up offers, a
 * plan, and a total_program count. Each Page keeps its own data as an untyped Object. YesNoData,
 * MultipleData and HintData, all extending BaseData, describe shapes that data can take, and their
 * items share a Pop through BaseItem. Promotion and CashBack each provide objectFromData to parse
 * that part alone from a JSON string via JsonUtil. The nested annotation types only hold string
 * constants.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.pay.payhandler.bean.BasePayProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.branenex.frame.util.parser.JsonUtil;

/**
 * Root of the parsed tree. Each field is filled from the JSON key named in its annotation. When
 * that key is absent, object fields stay null and totalProgram stays 0; no getter here substitutes
 * a default.
 */
public class QuestionNaire {

    @SerializedName("pages")
    private List<Page> pages;

    @SerializedName("promotion")
    private Promotion promotion;

    /**
     * plan is the only public field in this class, so callers can read or replace it directly as
     * well as through getPlan and setPlan.
     */
    @SerializedName("plan")
    public NewUserCustomize plan;

    /**
     * Read from the root-level total_program key. Page has its own unannotated totalProgram, which
     * stays separate from this value unless a caller copies it across with Page.setTotalProgram.
     */
    @SerializedName("total_program")
    private int totalProgram;

    public List<Page> getPages() {
        return pages;
    }

    public NewUserCustomize getPlan() {
        return plan;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public int getTotalProgram() {
        return totalProgram;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setPlan(NewUserCustomize plan) {
        this.plan = plan;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void setTotalProgram(int totalProgram) {
        this.totalProgram = totalProgram;
    }

    /**
     * Groups the product list, the button and plan texts, and the follow-up offers (retainPage2,
     * the wxgroup_page image, cashback). It can arrive nested under the root's promotion key or be
     * parsed alone through objectFromData.
     */
    public static class Promotion {
        @SerializedName("plan_desc")
        private String planDesc;

        @SerializedName("products")
        private List<Product> products;


        @SerializedName("btn_text")
        private String btnText;

        /**
         * Held as an int, so it reads 0 when default_index is missing. Nothing here checks that it
         * is within the bounds of products.
         */
        @SerializedName("default_index")
        private int defaultIndex;

        @SerializedName("retain_page2")
        private RetainPage2 retainPage2;

        /**
         * The field name and the JSON key differ. The value comes from wxgroup_page, is typed as
         * WxGroupImage, and is exposed as getRetainPage3 and setRetainPage3.
         */
        @SerializedName("wxgroup_page")
        private WxGroupImage retainPage3;

        @SerializedName("cashback")
        private CashBack cashback;

        public CashBack getCashback() {
            return cashback;
        }

        public void setCashback(CashBack cashback) {
            this.cashback = cashback;
        }

        /**
         * A list of plain strings. ShowRetainPage below defines the constants cashback and
         * retain_page2, which are the same spellings as the Promotion keys for the cashback and
         * retainPage2 fields.
         */
        @SerializedName("show_retain_page")
        private List<String> showRetainPage;

        public String getBtnText() {
            return btnText;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public RetainPage2 getRetainPage2() {
            return retainPage2;
        }

        public WxGroupImage getRetainPage3() {
            return retainPage3;
        }

        public List<String> getShowRetainPage() {
            return showRetainPage;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public void setRetainPage2(RetainPage2 retainPage2) {
            this.retainPage2 = retainPage2;
        }

        public void setRetainPage3(WxGroupImage retainPage3) {
            this.retainPage3 = retainPage3;
        }

        public void setShowRetainPage(List<String> showRetainPage) {
            this.showRetainPage = showRetainPage;
        }


        /**
         * Parses a standalone JSON string into a Promotion using the shared JsonUtil instance.
         * Errors and null input are handled however JsonUtil handles them; this method adds no
         * checks of its own.
         */
        public static Promotion objectFromData(String str) {

            return JsonUtil.getInstance().fromJson(str, Promotion.class);
        }
        /**
         * Declared after the methods, but field order has no effect on how the annotated key
         * products_page_image is bound.
         */
        @SerializedName("products_page_image")
        private String productsPageImage;

        public String getPlanDesc() {
            return planDesc;
        }

        /**
         * Never returns null. If products was never set or was absent from the JSON, an empty
         * ArrayList is created and stored. Items added to the returned list therefore stay in this
         * Promotion. Calling setProducts(null) clears the field, and the next call creates a fresh
         * empty list.
         */
        public List<Product> getProducts() {
            if (products == null) products = new ArrayList<>();
            return products;
        }

        public String getProductsPageImage() {
            return productsPageImage;
        }

        public void setPlanDesc(String planDesc) {
            this.planDesc = planDesc;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public void setProductsPageImage(String productsPageImage) {
            this.productsPageImage = productsPageImage;
        }

        /**
         * One product entry in Promotion.products. It adds display strings and an id on top of
         * BasePayProduct and is Serializable, so instances can be passed wherever java.io
         * serialization is used.
         */
        public static class Product extends BasePayProduct implements Serializable {
            /**
             * Starts with a fixed Chinese button label. A btn_text value read from the JSON
             * replaces it. The field is exposed as getBtnText1 and setBtnText1, while the separate
             * btn_text2 key fills btnText2.
             */
            @SerializedName("btn_text")
            private String btnText1 = "开通会员使用计划";

            @SerializedName("badge")
            private String badge;

            @SerializedName("id")
            private long id;

            @SerializedName("title")
            private String title;

            /**
             * Both orgPrice and price are kept as the raw strings from the JSON. No numeric
             * parsing or currency handling happens in this class.
             */
            @SerializedName("org_price")
            private String orgPrice;

            @SerializedName("price")
            private String price;

            @SerializedName("btn_text2")
            private String btnText2;

            @SerializedName("hint")
            private String hint;

            private String validTime;

            public String getBadge() {
                return badge;
            }

            public String getBtnText1() {
                return btnText1;
            }

            public String getBtnText2() {
                return btnText2;
            }

            public String getHint() {
                return hint;
            }

            public long getId() {
                return id;
            }

            public String getOrgPrice() {
                return orgPrice;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public void setBtnText1(String btnText1) {
                this.btnText1 = btnText1;
            }

            public void setBtnText2(String btnText2) {
                this.btnText2 = btnText2;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setOrgPrice(String orgPrice) {
                this.orgPrice = orgPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }
        }


        /**
         * Adds no members. It carries exactly the fields and key mappings of Product, so any
         * payload that parses as a Product also parses as a TrailCard.
         */
        public static class TrailCard extends Product implements Serializable {

        }

        /**
         * Holds a single image string. Promotion reads its wxgroup_page key into this type.
         */
        public static class WxGroupImage {

            @SerializedName("image")
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Offer read from Promotion's retain_page2 key. Like Product, it extends BasePayProduct
         * and is Serializable, and it keeps its own id and price string alongside two titles and a
         * product name.
         */
        public static class RetainPage2 extends BasePayProduct implements Serializable {
            @SerializedName("title1")
            private String title1;

            @SerializedName("title2")
            private String title2;

            @SerializedName("id")
            private long id;

            @SerializedName("price")
            private String price;

            @SerializedName("product_name")
            private String productName;

            /**
             * An int, so it reads 0 when countdown is absent. This class attaches no unit or range
             * to it.
             */
            @SerializedName("countdown")
            private int countdown;



            @SerializedName("btn_text")
            private String btnText;

            /**
             * The JSON key is content_image_ex, not content_image, and the accessors drop the
             * suffix.
             */
            @SerializedName("content_image_ex")
            private String contentImage;

            public String getBtnText() {
                return btnText;
            }

            public String getTitle1() {
                return title1;
            }

            public String getTitle2() {
                return title2;
            }

            public long getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public void setBtnText(String btnText) {
                this.btnText = btnText;
            }

            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getContentImage() {
                return contentImage;
            }

            public void setContentImage(String contentImage) {
                this.contentImage = contentImage;
            }

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }

        /**
         * Offer read from Promotion's cashback key, also parseable on its own through
         * objectFromData. Besides the id, price and texts, it carries animation fields: titles,
         * two frame positions and a video string.
         */
        public static class CashBack extends BasePayProduct implements Serializable {

            @SerializedName("title")
            private String title;

            @SerializedName("desc")
            private String desc;

            @SerializedName("id")
            private long id;

            @SerializedName("price")
            private String price;

            @SerializedName("anim_title")
            private String animTitle;

            @SerializedName("anim_first")
            private String animFirst;

            @SerializedName("anim_second")
            private String animSecond;

            /**
             * Unlike animKeyframeButton, this field has no initializer, so it reads 0 when
             * anim_keyframe is missing.
             */
            @SerializedName("anim_keyframe")
            private int animKeyframe;

            /**
             * If anim_btn_keyframe is absent and the instance was built through its constructor,
             * this initializer value is what getAnimKeyframeButton returns.
             */
            @SerializedName("anim_btn_keyframe")
            private int animKeyframeButton = 103; // 103: 按钮动画起始 103

            @SerializedName("product_name")
            private String productName;

            /**
             * Bound to anim_video_ex; the accessors use the shorter name animVideo.
             */
            @SerializedName("anim_video_ex")
            private String animVideo;

            @SerializedName("anim_desc")
            private String animDesc;

            @SerializedName("hint1")
            private String hint1;

            @SerializedName("hint2")
            private String hint2;

            /**
             * Parses a JSON string that holds only the cashback object, using the same JsonUtil
             * instance as Promotion.objectFromData.
             */
            public static CashBack objectFromData(String str) {

                return JsonUtil.getInstance().fromJson(str, CashBack.class);
            }

            public String getAnimDesc() {
                return animDesc;
            }

            public String getAnimFirst() {
                return animFirst;
            }

            public int getAnimKeyframe() {
                return animKeyframe;
            }

            public int getAnimKeyframeButton() {
                return animKeyframeButton;
            }

            public String getAnimSecond() {
                return animSecond;
            }

            public String getAnimTitle() {
                return animTitle;
            }

            public String getAnimVideo() {
                return animVideo;
            }

            public String getDesc() {
                return desc;
            }

            public String getHint1() {
                return hint1;
            }

            public String getHint2() {
                return hint2;
            }

            public long getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public String getTitle() {
                return title;
            }

            public void setAnimDesc(String animDesc) {
                this.animDesc = animDesc;
            }

            public void setAnimFirst(String animFirst) {
                this.animFirst = animFirst;
            }

            public void setAnimKeyframe(int animKeyframe) {
                this.animKeyframe = animKeyframe;
            }

            public void setAnimKeyframeButton(int animKeyframeButton) {
                this.animKeyframeButton = animKeyframeButton;
            }

            public void setAnimSecond(String animSecond) {
                this.animSecond = animSecond;
            }

            public void setAnimTitle(String animTitle) {
                this.animTitle = animTitle;
            }

            public void setAnimVideo(String animVideo) {
                this.animVideo = animVideo;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setHint1(String hint1) {
                this.hint1 = hint1;
            }

            public void setHint2(String hint2) {
                this.hint2 = hint2;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * One questionnaire step. It holds its key, type, title, button settings, a goto target,
     * progress values, and an untyped data payload.
     */
    public static class Page {

        @SerializedName("key")
        private String key;

        @SerializedName("type")
        private String type;

        @SerializedName("title")
        private String title;

        /**
         * Declared as Object, so the parser has no type to guide it toward YesNoData, MultipleData
         * or HintData. Getting one of those classes out of it takes a separate conversion by the
         * caller.
         */
        @SerializedName("data")
        private Object data;

        @SerializedName("btn_type")
        private String btnType;

        @SerializedName("btn_text")
        private String btnText;

        /**
         * goto is a reserved word in Java and cannot be a field name, so the value is stored as
         * gotoX. The same mapping is repeated in both Item classes.
         */
        @SerializedName("goto")
        private int gotoX;

        @SerializedName("program_val")
        private int programVal;

        @SerializedName("program_text")
        private String programText;

        /**
         * index is read from the JSON like the other fields; nothing in this class derives it from
         * the page's position in QuestionNaire.pages.
         */
        @SerializedName("index")
        private int index;

        /**
         * Defaults to false, which is also Java's default for a boolean. The flag is only true
         * when no_back says so or setNoBack(true) is called.
         */
        @SerializedName("no_back")
        private boolean noBack = false;

        /**
         * totalProgram and questionHits are the only unannotated Page fields. Their setters are
         * how they get values, for example copying the root's total_program into each page.
         */
        private int totalProgram;
        private String questionHits;

        public String getBtnText() {
            return btnText;
        }

        public String getBtnType() {
            return btnType;
        }

        public Object getData() {
            return data;
        }

        public int getGotoX() {
            return gotoX;
        }

        public int getIndex() {
            return index;
        }

        public String getKey() {
            return key;
        }

        public String getProgramText() {
            return programText;
        }

        public int getProgramVal() {
            return programVal;
        }

        public String getQuestionHits() {
            return questionHits;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalProgram() {
            return totalProgram;
        }

        public String getType() {
            return type;
        }

        public boolean isNoBack() {
            return noBack;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setBtnType(String btnType) {
            this.btnType = btnType;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setGotoX(int gotoX) {
            this.gotoX = gotoX;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNoBack(boolean noBack) {
            this.noBack = noBack;
        }

        public void setProgramText(String programText) {
            this.programText = programText;
        }

        public void setProgramVal(int programVal) {
            this.programVal = programVal;
        }

        public void setQuestionHits(String questionHits) {
            this.questionHits = questionHits;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalProgram(int totalProgram) {
            this.totalProgram = totalProgram;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A two-choice payload. Each answer is an Item with its own text, goto target and selection
     * flag, and an optional image is shared by both.
     */
    public static class YesNoData extends BaseData {

        @SerializedName("no")
        private Item no;

        @SerializedName("yes")
        private Item yes;

        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }

        public Item getNo() {
            return no;
        }

        public Item getYes() {
            return yes;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNo(Item no) {
            this.no = no;
        }

        public void setYes(Item yes) {
            this.yes = yes;
        }

        /**
         * One answer of a YesNoData. Its pop comes from BaseItem, while text and goto come from
         * this class.
         */
        public static class Item extends BaseItem {

            @SerializedName("goto")
            private int gotoX;

            @SerializedName("text")
            private String text;

            /**
             * Has no annotation and no initializer, so it starts false on a fresh instance.
             * setSelect is the shown way to change it.
             */
            private boolean isSelect;

            public int getGotoX() {
                return gotoX;
            }

            public String getText() {
                return text;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setGotoX(int gotoX) {
                this.gotoX = gotoX;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Fields shared by YesNoData, MultipleData and HintData: a quote string and a Pop. Because
     * those classes extend it, the quote and pop keys are bound on each of them.
     */
    public static class BaseData {


        @SerializedName("quote")
        private String quote;
        @SerializedName("pop")
        private Pop pop;

        public Pop getPop() {
            return pop;
        }

        public String getQuote() {
            return quote;
        }

        public void setPop(Pop pop) {
            this.pop = pop;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }


    }

    /**
     * Gives YesNoData.Item and MultipleData.Item a common pop field. Code that only needs the
     * popup can treat either kind of item through this type.
     */
    public static class BaseItem {

        @SerializedName("pop")
        private Pop pop;

        public Pop getPop() {
            return pop;
        }

        public void setPop(Pop pop) {
            this.pop = pop;
        }
    }

    /**
     * Title, icon and content strings. It is used both at the data level (BaseData) and at the
     * item level (BaseItem).
     */
    public static class Pop {
        @SerializedName("title")
        private String title;

        @SerializedName("icon")
        private String icon;

        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A payload with a list of choices plus a tipsIcon. tipsIcon has a getter but no setter, so it
     * only gets a value from the JSON.
     */
    public static class MultipleData extends BaseData {
        @SerializedName("items")
        private List<Item> items;
        @SerializedName("tips_icon")
        private String tipsIcon;


        /**
         * Unlike Promotion.getProducts, this getter does no lazy creation. It returns null when
         * items was absent, so callers iterating it must check for null.
         */
        public List<Item> getItems() {
            return items;
        }

        public String getTipsIcon() {
            return tipsIcon;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        /**
         * One choice of a MultipleData. It holds display strings (text, icon, icon_check, image),
         * a value and event_value pair, hint texts, a goto target, and a local selection flag.
         */
        public static class Item extends BaseItem {
            @SerializedName("text")
            private String text;

            @SerializedName("icon")
            private String icon;



            @SerializedName("icon_check")
            private String iconCheck;

            @SerializedName("image")
            private String image;

            @SerializedName("value")
            private String value;

            @SerializedName("goto")
            private int gotoX;

            @SerializedName("hints")
            private String hints;

            @SerializedName("hint_title")
            private String hintTitle;

            @SerializedName("event_value")
            private String eventValue;

            /**
             * Not bound to any annotated key and starts false. Selection state set through
             * setSelect lives only on this object.
             */
            private boolean isSelect;

            public String getEventValue() {
                return eventValue;
            }

            public int getGotoX() {
                return gotoX;
            }

            public String getHintTitle() {
                return hintTitle;
            }

            public String getHints() {
                return hints;
            }

            public String getIcon() {
                return icon;
            }

            public String getIconCheck() {
                return iconCheck;
            }

            public String getImage() {
                return image;
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public void setGotoX(int gotoX) {
                this.gotoX = gotoX;
            }

            public void setHintTitle(String hintTitle) {
                this.hintTitle = hintTitle;
            }

            public void setHints(String hints) {
                this.hints = hints;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIconCheck(String iconCheck) {
                this.iconCheck = iconCheck;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * The smallest BaseData subtype. It adds a single hints string to the inherited quote and pop.
     */
    public static class HintData extends BaseData {

        public String getHints() {
            return hints;
        }

        public void setHints(String hints) {
            this.hints = hints;
        }

        @SerializedName("hints")
        private String hints;
    }

    /**
     * Annotation types used only as holders of constants. Members of an annotation type are
     * implicitly public static final, so ShowRetainPage.cashback can be referenced like any
     * constant. The two values have the same spellings as the cashback and retain_page2 Promotion
     * keys.
     */
    public @interface ShowRetainPage {
        String cashback = "cashback";
        String retain_page2 = "retain_page2";
    }

    /**
     * Three constants naming agreement kinds. They are plain strings with no link to any field in
     * this class.
     */
    public @interface AgreementType {
        String free_trial = "free_trial";
        String onetime = "onetime";
        String subscription = "subscription";
    }

    /**
     * String constants, each named the same as its value. Nothing in these classes restricts
     * Page.type to this set, so a type string missing here still parses.
     */
    public @interface Type {
        String aerobic_anaerobic = "aerobic_anaerobic";
        String injuries_part = "injuries_part";
        String outline = "outline";
        String respiratory_type = "respiratory_type";
        String course_level = "course_level";
        String device_type = "device_type";
        String device_question1 = "device_question1";
        String device_question2 = "device_question2";
        String body_focus = "body_focus";
        String target_select = "target_select";
        String payv3 = "payv3";

        String body_summary = "body_summary";

        /**
         * cashback and retain_page2 in this set equal the ShowRetainPage constants, so the same
         * string can be compared against either holder.
         */
        String cashback = "cashback";

        String retain_page2 = "retain_page2";
        String retain_page3 = "retain_page3";

        String welcome = "welcome";

        String spax_comment = "spax_comment";
        String potential = "potential";
        String sport_level = "sport_level";
        String sport_get = "sport_get";
        String daily_status = "daily_status";
        String weight = "weight";
        String target_weight = "target_weight";
        String gender = "gender";
        String age = "age";
        String height = "height";
        String radio = "radio";

        String bg_question1 = "bg_question1";

        String bg_question2 = "bg_question2";

        String physique_ba = "physique_ba";
        String device_anim = "device_anim";

        String gen_plan_anim = "gen_plan_anim";


        String plan_overview = "plan_overview";
        String plan_intro_video = "plan_intro_video";
        String reward_anim = "reward_anim";

        String reward_yourself = "reward_yourself";
        String personal_plan = "personal_plan";

        String good_start = "good_start";

        String right_place = "right_place";
        String right_respiratory= "right_respiratory";

        String target_physique = "target_physique";
        String right_eat = "right_eat";
        String daily_eat = "daily_eat";
        String run_distance = "run_distance";
        String situp_count = "situp_count";
        String face_change = "face_change";
        String robot_intro = "robot_intro";
        String user_avatar_loop = "user_avatar_loop";
        String physique = "physique";
    }


}
