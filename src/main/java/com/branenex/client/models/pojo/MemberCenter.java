/*
 * Models the member-center response that Gson fills from snake_case JSON keys: a user card, a
 * punch card, a cashback entry, page cards and two product lists, with nested types for coupons,
 * banners and other page content. The coupon logic links three types. VipCenterProduct.setCoupons
 * stamps the product price into each Coupon, sorts a copy of the list with Coupon.compareTo, and
 * preselects the first coupon if it is usable; getCurrentCoupon later looks the selection up by
 * id. Coupon.isCanUse compares the price, scaled by 100, against the spend threshold in its
 * TypeExtra, so each coupon on these paths needs a non-null typeExtra.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberCenter {

  @SerializedName("count_down_time") private long countDownTime;
  /**
   * Both default indices are stored as received; nothing here checks them against the sizes of
   * cardsProducts or memberProducts.
   */
  @SerializedName("default_cards_index") private int defaultCardsIndex;
  @SerializedName("default_member_index") private int defaultMemberIndex;
  @SerializedName("user_card") private UserCard userCard;
  @SerializedName("pages_info") private PagesInfo pagesInfo;
  @SerializedName("punch_card") private PunchCard punchCard;
  @SerializedName("cashback") private Cashback cashback;
  /**
   * Gson assigns fields directly, not through setters, so products arriving in these lists do not
   * pass through VipCenterProduct.setCoupons. Their coupon prices, ordering and preselection come
   * only from an explicit setCoupons call.
   */
  @SerializedName("cards_products") private List<VipCenterProduct> cardsProducts;
  @SerializedName("member_products") private List<VipCenterProduct> memberProducts;

  public List<VipCenterProduct> getCardsProducts() {
    return cardsProducts;
  }

  public Cashback getCashback() {
    return cashback;
  }

  public long getCountDownTime() {
    return countDownTime;
  }

  public int getDefaultCardsIndex() {
    return defaultCardsIndex;
  }

  public int getDefaultMemberIndex() {
    return defaultMemberIndex;
  }

  public List<VipCenterProduct> getMemberProducts() {
    return memberProducts;
  }

  public PagesInfo getPagesInfo() {
    return pagesInfo;
  }

  public PunchCard getPunchCard() {
    return punchCard;
  }

  public UserCard getUserCard() {
    return userCard;
  }

  public void setCardsProducts(List<VipCenterProduct> cardsProducts) {
    this.cardsProducts = cardsProducts;
  }

  public void setCashback(Cashback cashback) {
    this.cashback = cashback;
  }

  public void setCountDownTime(long countDownTime) {
    this.countDownTime = countDownTime;
  }

  public void setDefaultCardsIndex(int defaultCardsIndex) {
    this.defaultCardsIndex = defaultCardsIndex;
  }

  public void setDefaultMemberIndex(int defaultMemberIndex) {
    this.defaultMemberIndex = defaultMemberIndex;
  }

  public void setMemberProducts(List<VipCenterProduct> memberProducts) {
    this.memberProducts = memberProducts;
  }

  public void setPagesInfo(PagesInfo pagesInfo) {
    this.pagesInfo = pagesInfo;
  }

  public void setPunchCard(PunchCard punchCard) {
    this.punchCard = punchCard;
  }

  public void setUserCard(UserCard userCard) {
    this.userCard = userCard;
  }

  public static class AddWechat {
    @SerializedName("btn_text") private String btnText;
    @SerializedName("desc") private String desc;
    @SerializedName("logo") private String logo;
    @SerializedName("scheme") private String scheme;
    @SerializedName("title") private String title;
    private String modelTitle;

    public String getBtnText() {
      return btnText;
    }

    public String getDesc() {
      return desc;
    }

    public String getLogo() {
      return logo;
    }

    public String getModelTitle() {
      return modelTitle;
    }

    public String getScheme() {
      return scheme;
    }

    public String getTitle() {
      return title;
    }

    public void setBtnText(String btnText) {
      this.btnText = btnText;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setLogo(String logo) {
      this.logo = logo;
    }

    public void setModelTitle(String modelTitle) {
      this.modelTitle = modelTitle;
    }

    public void setScheme(String scheme) {
      this.scheme = scheme;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  public static class Cashback implements Serializable {
    @SerializedName("scheme") private String scheme;
    /**
     * The amount is held as a float exactly as read from total_money, with no scaling applied
     * here.
     */
    @SerializedName("total_money") private float totalMoney;

    public String getScheme() {
      return scheme;
    }

    public float getTotalMoney() {
      return totalMoney;
    }

    public void setScheme(String scheme) {
      this.scheme = scheme;
    }

    public void setTotalMoney(float totalMoney) {
      this.totalMoney = totalMoney;
    }
  }

  /**
   * Wraps the coupons array of a response body; the list is exposed as is, with no sorting or
   * price stamping.
   */
  public static class Coupons implements Serializable {
    @SerializedName("coupons") private List<Coupon> coupons;

    public List<Coupon> getCoupons() {
      return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
      this.coupons = coupons;
    }

    /**
     * Holds a deserialized coupon plus three local fields for display and pricing. Its natural
     * order puts usable coupons ahead and, among usable ones, the larger moneyOrDiscount first.
     */
    public static class Coupon implements Serializable, Comparable<Coupon> {
      @SerializedName("coupon_activity_id") private long couponActivityId;
      @SerializedName("end_time") private String endTime;
      @SerializedName("id") private long id;
      @SerializedName("start_time") private String startTime;
      @SerializedName("title") private String title;
      @SerializedName("type") private int type;
      @SerializedName("type_extra") private TypeExtra typeExtra;
      private float priceFontSize;
      /**
       * productPrice is the price of the product the coupon is shown against;
       * VipCenterProduct.setCoupons sets it from the parsed product price.
       */
      private float productPrice;
      private boolean select;

      public long getCouponActivityId() {
        return couponActivityId;
      }

      public String getEndTime() {
        return endTime;
      }

      public long getId() {
        return id;
      }

      public float getPriceFontSize() {
        return priceFontSize;
      }

      public float getProductPrice() {
        return productPrice;
      }

      public String getStartTime() {
        return startTime;
      }

      public String getTitle() {
        return title;
      }

      public int getType() {
        return type;
      }

      public TypeExtra getTypeExtra() {
        return typeExtra;
      }

      /**
       * Scales the price by 100 before comparing it with least_or_most_spend_money, so the
       * threshold is in hundredths of the price unit. A price of 19.9 gives 1990, which passes a
       * threshold of 1500 but not 2000. A null typeExtra throws NullPointerException.
       */
      public boolean isCanUse() {
        return (productPrice * 100) >= typeExtra.leastOrMostSpendMoney;
      }

      public boolean isSelect() {
        return select;
      }

      public void setCouponActivityId(long couponActivityId) {
        this.couponActivityId = couponActivityId;
      }

      public void setEndTime(String endTime) {
        this.endTime = endTime;
      }

      public void setId(long id) {
        this.id = id;
      }

      /**
       * Besides storing the font size, this copies the current productPrice into typeExtra.
       * setProductPrice must therefore be called first for the copy to be current, and typeExtra
       * must already be set.
       */
      public void setPriceFontSize(float priceFontSize) {
        this.priceFontSize = priceFontSize;
        this.typeExtra.setProductPrice(productPrice);
      }

      public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
      }

      public void setSelect(boolean select) {
        this.select = select;
      }

      public void setStartTime(String startTime) {
        this.startTime = startTime;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setType(int type) {
        this.type = type;
      }

      public void setTypeExtra(TypeExtra typeExtra) {
        this.typeExtra = typeExtra;
      }

      /**
       * A negative result means this coupon sorts first. If o is not usable the result is -1,
       * whatever this coupon is. When both are usable, the larger moneyOrDiscount comes first, so
       * 10 against 5 gives -1 and equal amounts give 0. When only o is usable the result is 0.
       * Each call evaluates isCanUse, so both coupons need productPrice and typeExtra set.
       */
      @Override public int compareTo(Coupon o) {
        if (!o.isCanUse()) {
          return -1;
        } else {
          if (isCanUse() && o.isCanUse()) {
            if (typeExtra.moneyOrDiscount > o.typeExtra.moneyOrDiscount) {
              return -1;
            } else if (typeExtra.moneyOrDiscount == o.typeExtra.moneyOrDiscount) {
              return 0;
            } else {
              return 1;
            }
          } else {
            return 0;
          }
        }
      }

      public static class TypeExtra implements Serializable {
        /**
         * least_or_most_spend_money is the threshold isCanUse compares with the price times 100;
         * money_or_discount is the key compareTo ranks usable coupons by.
         */
        @SerializedName("least_or_most_spend_money") private float leastOrMostSpendMoney;
        @SerializedName("money_or_discount") private float moneyOrDiscount;
        /**
         * Holds a local copy of the product price, written by Coupon.setPriceFontSize.
         */
        private float productPrice;

        public float getLeastOrMostSpendMoney() {
          return leastOrMostSpendMoney;
        }

        public float getMoneyOrDiscount() {
          return moneyOrDiscount;
        }

        public float getProductPrice() {
          return productPrice;
        }

        public void setLeastOrMostSpendMoney(float leastOrMostSpendMoney) {
          this.leastOrMostSpendMoney = leastOrMostSpendMoney;
        }

        public void setMoneyOrDiscount(float moneyOrDiscount) {
          this.moneyOrDiscount = moneyOrDiscount;
        }

        public void setProductPrice(float productPrice) {
          this.productPrice = productPrice;
        }
      }
    }
  }

  /**
   * Holds a plain name, message and image read from JSON, with no logic.
   */
  public static class Danmu {
    @SerializedName("image") private String image;
    @SerializedName("msg") private String msg;
    @SerializedName("name") private String name;

    public String getImage() {
      return image;
    }

    public String getMsg() {
      return msg;
    }

    public String getName() {
      return name;
    }

    public void setImage(String image) {
      this.image = image;
    }

    public void setMsg(String msg) {
      this.msg = msg;
    }

    public void setName(String name) {
      this.name = name;
    }
  }

  public static class PageData {
    @SerializedName("pages") private List<Banner> pages;

    public List<Banner> getPages() {
      return pages;
    }

    public void setPages(List<Banner> pages) {
      this.pages = pages;
    }

    public static class Banner {
      @SerializedName("image") private String image;
      @SerializedName("text") private String text;
      /**
       * select has no JSON key of its own and starts false; it holds selection state set in code.
       */
      private boolean select;

      public String getImage() {
        return image;
      }

      public String getText() {
        return text;
      }

      public boolean isSelect() {
        return select;
      }

      public void setImage(String image) {
        this.image = image;
      }

      public void setSelect(boolean select) {
        this.select = select;
      }

      public void setText(String text) {
        this.text = text;
      }
    }
  }

  public static class PagesInfo {
    @SerializedName("cards") private List<Cards> cards;

    public List<Cards> getCards() {
      return cards;
    }

    public void setCards(List<Cards> cards) {
      this.cards = cards;
    }

    public static class Cards {
      /**
       * data is declared as Object, so Gson fills it with generic maps, lists, strings and doubles
       * rather than a typed model. Callers have to inspect or convert it themselves.
       */
      @SerializedName("data") private Object data;
      @SerializedName("title") private String title;
      @SerializedName("type") private String type;

      public Object getData() {
        return data;
      }

      public String getTitle() {
        return title;
      }

      public String getType() {
        return type;
      }

      public void setData(Object data) {
        this.data = data;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setType(String type) {
        this.type = type;
      }
    }
  }

  /**
   * A Serializable bundle of title, description, icon, button text and scheme, read from JSON and
   * returned unchanged.
   */
  public static class PunchCard implements Serializable {
    @SerializedName("btn_text") private String btnText;
    @SerializedName("desc") private String desc;
    @SerializedName("icon") private String icon;
    @SerializedName("scheme") private String scheme;
    @SerializedName("title") private String title;

    public String getBtnText() {
      return btnText;
    }

    public String getDesc() {
      return desc;
    }

    public String getIcon() {
      return icon;
    }

    public String getScheme() {
      return scheme;
    }

    public String getTitle() {
      return title;
    }

    public void setBtnText(String btnText) {
      this.btnText = btnText;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setScheme(String scheme) {
      this.scheme = scheme;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * Integer codes whose names match the two TypeExtra JSON keys. As interface fields they are
   * implicitly public static final.
   */
  public interface CouponType {
    int least_or_most_spend_money = 1;
    int money_or_discount = 2;
  }

  /**
   * String constants whose values equal their own names.
   */
  public interface Type {
    String customer_service = "customer_service";
    String image = "image";
    String plan = "plan";
    String sliders = "sliders";
  }

  /**
   * All fields are strings read as is; vip_type and vip_type_cn are kept as two separate values.
   */
  public static class UserCard implements Serializable {
    @SerializedName("desc") private String desc;
    @SerializedName("end_date_text") private String endDateText;
    @SerializedName("icon") private String icon;
    @SerializedName("title") private String title;
    @SerializedName("vip_type") private String vipType;
    @SerializedName("vip_type_cn") private String vipTypeCN;

    public String getDesc() {
      return desc;
    }

    public String getEndDateText() {
      return endDateText;
    }

    public String getIcon() {
      return icon;
    }

    public String getTitle() {
      return title;
    }

    public String getVipType() {
      return vipType;
    }

    public String getVipTypeCN() {
      return vipTypeCN;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setEndDateText(String endDateText) {
      this.endDateText = endDateText;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setVipType(String vipType) {
      this.vipType = vipType;
    }

    public void setVipTypeCN(String vipTypeCN) {
      this.vipTypeCN = vipTypeCN;
    }
  }

  /**
   * Has no no-argument constructor, so code creates it with the title first and the image second;
   * it carries no Gson annotations.
   */
  public static class VipCenterImageItem {
    private String image;
    private String title;

    public VipCenterImageItem(String title, String image) {
      this.title = title;
      this.image = image;
    }

    public String getImage() {
      return image;
    }

    public String getTitle() {
      return title;
    }

    public void setImage(String image) {
      this.image = image;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * Adds coupon handling to the inherited product. getPrice from the parent must return a string
   * that Float.parseFloat accepts whenever setCoupons is called.
   */
  public static class VipCenterProduct extends QuestionNaire.Promotion.Product implements Serializable {
    private List<Coupons.Coupon> coupons;
    /**
     * -1 means no coupon is selected. setCoupons picks a default only while the value is still -1,
     * so an earlier choice survives a later list.
     */
    private long selectCouponId = -1;

    public List<Coupons.Coupon> getCoupons() {
      return coupons;
    }

    /**
     * Returns null when nothing is selected, when the list is null or empty, or when no coupon has
     * the selected id. Otherwise it returns the first coupon with that id in sorted order.
     */
    public Coupons.Coupon getCurrentCoupon() {
      if (selectCouponId == -1) {
        return null;
      }
      if (coupons == null || coupons.isEmpty()) {
        return null;
      }
      for (int i = 0; i < coupons.size(); i++) {
        if (coupons.get(i).id == selectCouponId) {
          return coupons.get(i);
        }
      }
      return null;
    }

    public long getSelectCouponId() {
      return selectCouponId;
    }

    /**
     * Sets productPrice on the caller's coupons but sorts a copy, so the caller's list keeps its
     * order. Example: the price is "29.9"; coupon A has threshold 2000 and discount 5, coupon B
     * threshold 5000 and discount 10. 2990 passes only A, so A.compareTo(B) is -1, A sorts first,
     * and its id becomes the selection. A null list throws NullPointerException, and an empty one
     * leaves the selection unchanged.
     */
    public void setCoupons(List<Coupons.Coupon> coupons) {
      for (int i = 0; i < coupons.size(); i++) {
        coupons.get(i).setProductPrice(Float.parseFloat(getPrice()));
      }
      List<Coupons.Coupon> tempList = new ArrayList<>();
      tempList.addAll(coupons);
      Collections.sort(tempList);
      if (selectCouponId == -1 && !tempList.isEmpty() && tempList.get(0).isCanUse()) {
        selectCouponId = tempList.get(0).id;
      }
      this.coupons = tempList;
    }

    /**
     * Any id is accepted. If it is not in the list, getCurrentCoupon returns null; passing -1
     * clears the choice and lets the next setCoupons pick again.
     */
    public void setSelectCouponId(long selectCouponId) {
      this.selectCouponId = selectCouponId;
    }
  }

  /**
   * A weight-plan summary read from JSON; weights are floats and counts are ints, kept exactly as
   * received.
   */
  public static class WeightChange {

    @SerializedName("course_count") private int courseCount;
    @SerializedName("days_data") private int daysData;
    /**
     * The JSON key is spelled equment, the same as the field name.
     */
    @SerializedName("equment") private String equment;
    @SerializedName("plan_days") private int planDays;
    @SerializedName("scheme") private String scheme;
    @SerializedName("target_weight") private float targetWeight;
    @SerializedName("title") private String title;
    @SerializedName("total_calorie") private int totalCalorie;
    @SerializedName("type") private String type;
    @SerializedName("weight") private float weight;

    public int getCourseCount() {
      return courseCount;
    }

    public int getDaysData() {
      return daysData;
    }

    public String getEqument() {
      return equment;
    }

    public int getPlanDays() {
      return planDays;
    }

    public String getScheme() {
      return scheme;
    }

    public float getTargetWeight() {
      return targetWeight;
    }

    public String getTitle() {
      return title;
    }

    public int getTotalCalorie() {
      return totalCalorie;
    }

    public String getType() {
      return type;
    }

    public float getWeight() {
      return weight;
    }

    public void setCourseCount(int courseCount) {
      this.courseCount = courseCount;
    }

    public void setDaysData(int daysData) {
      this.daysData = daysData;
    }

    public void setEqument(String equment) {
      this.equment = equment;
    }

    public void setPlanDays(int planDays) {
      this.planDays = planDays;
    }

    public void setScheme(String scheme) {
      this.scheme = scheme;
    }

    public void setTargetWeight(float targetWeight) {
      this.targetWeight = targetWeight;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setTotalCalorie(int totalCalorie) {
      this.totalCalorie = totalCalorie;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setWeight(float weight) {
      this.weight = weight;
    }
  }
}
