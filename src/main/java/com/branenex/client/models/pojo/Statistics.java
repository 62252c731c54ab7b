/*
 * Gson-mapped profile statistics: lifetime totals for times, minutes, distance, steps, climb and
 * calories, social counts, membership and payment flags, ranking data and medal counts. Each value
 * is set by Gson or through its setter, and nothing here derives one field from another. Keys that
 * lack a SerializedName annotation are matched by the Java field name. Missing keys leave ints at
 * 0, booleans false and object fields null, except discounts, which starts as an initialized
 * string.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Profile statistics parsed by Gson. Unlike RenviLioBean, this class is not Serializable.
 */
public class Statistics {

    /**
     * actual, goal and percent are stored exactly as sent; no ratio is computed here, so for
     * example actual 3 and goal 5 do not set percent to 60.
     */
    @SerializedName("actual")
    private int actual;
    @SerializedName("goal")
    private int goal;
    @SerializedName("total_times")
    private int totalTimes;//总次数
    @SerializedName("total_minutes")
    private int totalMinutes;//总耗时
    @SerializedName("total_distance")
    private int totalDistance;//总距离
    @SerializedName("total_steps")
    private int totalSteps;//总步数
    @SerializedName("total_climb")
    private int totalClimb;//总高度
    @SerializedName("total_calorie")
    private int totalCalorie;//总热量
    @SerializedName("percent")
    private int percent;
    /**
     * Backs two accessor pairs, isMember/setMember and isIsMember/setIsMember, which read and
     * write this one field, so either pair sees changes made through the other.
     */
    @SerializedName("is_member")
    private boolean isMember;
    /**
     * total_medals and the later medal_count are different keys kept in different fields; neither
     * getter falls back to the other.
     */
    @SerializedName("total_medals")
    private int totalMedals;//总获得的勋章数量
    @SerializedName("total_days")
    private int totalDays;

    @SerializedName("total_feed")
    private int totalFeed;//总历史记录
    @SerializedName("credits")
    private int credits;
    /**
     * The JSON key followed fills followNum and follower fills fansNum; swapping these two
     * annotation values would swap the following and fan counts.
     */
    @SerializedName("followed")
    private int followNum;
    @SerializedName("follower")
    private int fansNum;
    @SerializedName("coupon_count")
    private int coupon_count;

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Comes from its own key, apart from is_member, so the paid flag and the membership flag can
     * disagree.
     */
    @SerializedName("is_paid")
    private boolean is_paid;//是否充值过

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    /**
     * Read by both isHas_treadmill and getHas_treadmill, which return the same value.
     */
    @SerializedName("has_treadmill")
    private boolean has_treadmill;

    public boolean isHas_treadmill() {
        return has_treadmill;
    }

    public boolean getHas_treadmill() {
        return has_treadmill;
    }

    public void setHas_treadmill(boolean has_treadmill) {
        this.has_treadmill = has_treadmill;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getTotalFeed() {
        return totalFeed;
    }

    public void setTotalFeed(int totalFeed) {
        this.totalFeed = totalFeed;
    }

    /**
     * Read through getIs_connected_wechat rather than an is-prefixed getter; it stays false when
     * the key is absent.
     */
    @SerializedName("is_connected_wechat")
    private boolean is_connected_wechat;

    public boolean getIs_connected_wechat() {
        return is_connected_wechat;
    }

    public void setIs_connected_wechat(boolean is_connected_wechat) {
        this.is_connected_wechat = is_connected_wechat;
    }

    public String getMember_start_time() {
        return member_start_time;
    }

    public void setMember_start_time(String member_start_time) {
        this.member_start_time = member_start_time;
    }

    public String getMember_end_time() {
        return member_end_time;
    }

    public void setMember_end_time(String member_end_time) {
        this.member_end_time = member_end_time;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * Kept as raw strings; nothing here parses them into dates, so format handling is left to
     * callers.
     */
    @SerializedName("member_start_time")
    private String member_start_time;

    @SerializedName("member_end_time")
    private String member_end_time;


    /**
     * member_type, vip_type and new_vip_type are three independent strings; nothing here chooses
     * between them.
     */
    @SerializedName("member_type")
    private String memberType;

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }


    @SerializedName("vip_type")
    private String vip_type;

    /**
     * Has no annotation, so Gson fills it only from a key spelled per_card_number; the same holds
     * for discounts, new_vip_type, week_rank, week_rank_avatar and per_card_new.
     */
    private int per_card_number;//跑者卡个数

    public int getPer_card_number() {
        return per_card_number;
    }

    public void setPer_card_number(int per_card_number) {
        this.per_card_number = per_card_number;
    }

    @SerializedName("unread_count")
    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    /**
     * Initialized so that getDiscounts returns a non-null string when the key is absent, because
     * Gson runs the implicit no-arg constructor and then overwrites only the keys it finds.
     */
    private String discounts="";//折扣

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    private String new_vip_type;

    public String getNew_vip_type() {
        return new_vip_type;
    }

    public void setNew_vip_type(String new_vip_type) {
        this.new_vip_type = new_vip_type;
    }

    private int week_rank;//周排行

    public int getWeek_rank() {
        return week_rank;
    }

    public void setWeek_rank(int week_rank) {
        this.week_rank = week_rank;
    }

    /**
     * Kept by reference; the getter returns the list unchanged and returns null when no avatars
     * were sent.
     */
    private List<String> week_rank_avatar;//周排行头像

    public List<String> getWeek_rank_avatar() {
        return week_rank_avatar;
    }

    public void setWeek_rank_avatar(List<String> week_rank_avatar) {
        this.week_rank_avatar = week_rank_avatar;
    }

    @SerializedName("like_count")
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    private boolean per_card_new;

    public boolean isPer_card_new() {
        return per_card_new;
    }

    public void setPer_card_new(boolean per_card_new) {
        this.per_card_new = per_card_new;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getMedalCount() {
        return medalCount;
    }

    @SerializedName("medal_count")
    private int medalCount;

    public int getActual() {
        return actual;
    }

    public void setActual(int actual) {
        this.actual = actual;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getTotalClimb() {
        return totalClimb;
    }

    public void setTotalClimb(int totalClimb) {
        this.totalClimb = totalClimb;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getTotalMedals() {
        return totalMedals;
    }

    public void setTotalMedals(int totalMedals) {
        this.totalMedals = totalMedals;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Prints only the nine goal and total fields, using JSON key names as labels and quoting each
     * value; for example actual 3 and goal 5 give Statistics{actual = '3',goal = '5', followed by
     * the other seven in declaration order.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "actual = '" + actual + '\'' +
                ",goal = '" + goal + '\'' +
                ",total_times = '" + totalTimes + '\'' +
                ",total_minutes = '" + totalMinutes + '\'' +
                ",total_distance = '" + totalDistance + '\'' +
                ",total_steps = '" + totalSteps + '\'' +
                ",total_climb = '" + totalClimb + '\'' +
                ",total_calorie = '" + totalCalorie + '\'' +
                ",percent = '" + percent + '\'' +
                '}';
    }




}
