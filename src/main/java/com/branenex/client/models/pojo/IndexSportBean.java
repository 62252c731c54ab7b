/*
 * Holds the parsed shape of a sport index response, mapped by Gson, with one top-level item type
 * and many static nested beans for camps, courses, plans, calendars, body measurements, challenges
 * and weekly rankings. Apart from BmiBean.getData, which rounds a stored float to one decimal, the
 * members only store and return what they are given: there is no validation, copying or derived
 * state. Lists and nested beans are held by reference, so a caller that mutates a returned list
 * changes the bean. Several nested types share a simple name (PlanBean, CourseBean, CoachBean),
 * and Java resolves each use to the nearest enclosing declaration, so same-named types here are
 * distinct and not interchangeable.
 */
package com.branenex.client.models.pojo;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.Logger2;

/**
 * The top-level item of the sport index. type and action are plain strings taken as given. plan
 * reuses the outer PlanBean, not MyMelmeTraBean.PlanBean.
 */
public class IndexSportBean {

	private String type;
	private String title;
	/**
	 * course_count and finish_count are stored separately and nothing here ties them together, so
	 * finish_count is not checked against course_count; under Gson an absent key leaves either at
	 * 0.
	 */
	private int course_count;
	private int finish_count;
	/**
	 * A primitive int, so a missing or JSON-null value reads back as 0 rather than null; callers
	 * cannot tell "zero days" from "not sent".
	 */
	private int distance_end_days;
	private String action;
	private int index;
	private int id;
	/**
	 * Declared as Object, so Gson fills it with its generic tree: a JSON object becomes a Map, an
	 * array a List, a number a Double and a string a String. Callers must check the runtime type
	 * before casting, and a number that looks whole still arrives as a Double, for example 3 reads
	 * back as 3.0.
	 */
	private Object data;
	/**
	 * Gson leaves this null when the key is missing, so callers should check for null before
	 * iterating.
	 */
	private List<PlanBean> plan;
	/**
	 * Primitive boolean, so an absent key reads as false.
	 */
	private boolean finish_training_plan;
	/**
	 * Uses the nested ButtonsBean; null when the response has no buttons key.
	 */
	private List<ButtonsBean> buttons;

	public String getAction() {
		return action;
	}

	public List<ButtonsBean> getButtons() {
		return buttons;
	}

	public int getCourse_count() {
		return course_count;
	}

	/**
	 * Returns the stored reference as is; see the field comment for which Java types Gson puts
	 * here.
	 */
	public Object getData() {
		return data;
	}

	public int getDistance_end_days() {
		return distance_end_days;
	}

	public int getFinish_count() {
		return finish_count;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns the field itself, not a copy, so adding or removing elements changes this bean's
	 * list.
	 */
	public List<PlanBean> getPlan() {
		return plan;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public boolean isFinish_training_plan() {
		return finish_training_plan;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setButtons(List<ButtonsBean> buttons) {
		this.buttons = buttons;
	}

	public void setCourse_count(int course_count) {
		this.course_count = course_count;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDistance_end_days(int distance_end_days) {
		this.distance_end_days = distance_end_days;
	}

	public void setFinish_count(int finish_count) {
		this.finish_count = finish_count;
	}

	public void setFinish_training_plan(boolean finish_training_plan) {
		this.finish_training_plan = finish_training_plan;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPlan(List<PlanBean> plan) {
		this.plan = plan;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Wraps a list of NearlyCampBean so it can be passed around as one item. It has no no-arg
	 * constructor, so it is built in code through its constructor.
	 */
	public static class AllNearLyCampBean {

		private List<NearlyCampBean> list;

		/**
		 * Stores the caller's list reference unchanged; later changes to that list show through
		 * getList.
		 */
		public AllNearLyCampBean(List<NearlyCampBean> list) {
			this.list = list;
		}

		public List<NearlyCampBean> getList() {
			return list;
		}

		public void setList(List<NearlyCampBean> list) {
			this.list = list;
		}
	}

	/**
	 * Wraps a list of PlanCullingBean; the list is a public field, so code can read or replace it
	 * either directly or through getList and setList, and both routes reach the same reference.
	 */
	public static class AllPlanCullingBean {

		public List<PlanCullingBean> list;

		/**
		 * Stores the given list reference without copying it; a null argument leaves the field
		 * null.
		 */
		public AllPlanCullingBean(List<PlanCullingBean> list) {
			this.list = list;
		}

		public List<PlanCullingBean> getList() {
			return list;
		}

		public void setList(List<PlanCullingBean> list) {
			this.list = list;
		}
	}

	/**
	 * One training plan card: a title, level, tags, price strings, a plan id and a list of its
	 * courses.
	 */
	public static class AllMelmeTraBean {

		/**
		 * An int code passed through as given; nothing in this class gives its values meaning.
		 */
		private int chargeType;
		private List<String> tags;

		private String time;
		/**
		 * Gson fills this field from the JSON key "thumbnails", not from "desc_image"; renaming
		 * the Java field keeps the mapping, but changing the annotation changes which key is read.
		 */
		@SerializedName("thumbnails")
		private String desc_image;
		/**
		 * Both prices are kept as text, so any arithmetic or comparison needs parsing first; this
		 * bean does no formatting or conversion.
		 */
		private String discountPrice;
		private String originalPrice;
		private int plan_id;
		private String level;
		private String title;
		private int week_period_day;
		/**
		 * Sent as its own number; it is not computed from courses.size(), so the two can differ if
		 * the response says so.
		 */
		private int course_count;
		/**
		 * Refers to AllMelmeTraBean.CoursesBean, the nested type below, not to any other
		 * CourseBean in this file.
		 */
		private List<CoursesBean> courses;

		public int getChargeType() {
			return chargeType;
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

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getDiscountPrice() {
			return discountPrice;
		}

		public void setDiscountPrice(String discountPrice) {
			this.discountPrice = discountPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public int getCourse_count() {
			return course_count;
		}

		public List<CoursesBean> getCourses() {
			return courses;
		}

		public String getDesc_image() {
			return desc_image;
		}

		public String getLevel() {
			return level;
		}

		public int getPlan_id() {
			return plan_id;
		}

		public String getTitle() {
			return title;
		}

		public int getWeek_period_day() {
			return week_period_day;
		}

		public void setCourse_count(int course_count) {
			this.course_count = course_count;
		}

		public void setCourses(List<CoursesBean> courses) {
			this.courses = courses;
		}

		public void setDesc_image(String desc_image) {
			this.desc_image = desc_image;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setPlan_id(int plan_id) {
			this.plan_id = plan_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setWeek_period_day(int week_period_day) {
			this.week_period_day = week_period_day;
		}

		/**
		 * Course entry inside a plan card, with text fields, ids, a length in minutes and two
		 * image URLs.
		 */
		public static class CoursesBean {

			/**
			 * An in-memory android.graphics.Bitmap set through setBitmap; it has no SerializedName
			 * mapping and holds a decoded image rather than a URL.
			 */
			private Bitmap bitmap;

			/**
			 * A second image URL kept alongside icon_url; the bean picks neither, the caller
			 * chooses which to load.
			 */
			private String icon_url_blur;
			private String category_title;
			private String music_type_title;
			private String title;
			private int id;
			private String coach_nick_name;
			private int course_type_id;
			private String level;
			/**
			 * Course length as a whole number of minutes; 0 when absent.
			 */
			private int minute;
			private String icon_url;

			public Bitmap getBitmap() {
				return bitmap;
			}

			public String getIcon_url_blur() {
				return icon_url_blur;
			}

			public String getCategory_title() {
				return category_title;
			}

			public String getMusic_type_title() {
				return music_type_title;
			}

			public String getTitle() {
				return title;
			}

			public int getId() {
				return id;
			}

			public String getCoach_nick_name() {
				return coach_nick_name;
			}

			public int getCourse_type_id() {
				return course_type_id;
			}

			public String getLevel() {
				return level;
			}

			public int getMinute() {
				return minute;
			}

			public String getIcon_url() {
				return icon_url;
			}

			public void setBitmap(Bitmap bitmap) {
				this.bitmap = bitmap;
			}

			public void setIcon_url_blur(String icon_url_blur) {
				this.icon_url_blur = icon_url_blur;
			}

			public void setCategory_title(String category_title) {
				this.category_title = category_title;
			}

			public void setMusic_type_title(String music_type_title) {
				this.music_type_title = music_type_title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setCoach_nick_name(String coach_nick_name) {
				this.coach_nick_name = coach_nick_name;
			}

			public void setCourse_type_id(int course_type_id) {
				this.course_type_id = course_type_id;
			}

			public void setLevel(String level) {
				this.level = level;
			}

			public void setMinute(int minute) {
				this.minute = minute;
			}

			public void setIcon_url(String icon_url) {
				this.icon_url = icon_url;
			}
		}
	}

	/**
	 * Pairs a section title with a concrete ArrayList of plan cards; built through its
	 * constructor, which takes both values.
	 */
	public static class AllMelmeTraListBean {

		private String title;
		private ArrayList<AllMelmeTraBean> list;

		/**
		 * Stores both arguments as given, so the list passed in is the same object returned by
		 * getList.
		 */
		public AllMelmeTraListBean(String title, ArrayList<AllMelmeTraBean> list) {
			this.title = title;
			this.list = list;
		}

		public ArrayList<AllMelmeTraBean> getList() {
			return list;
		}

		public String getTitle() {
			return title;
		}

		public void setList(ArrayList<AllMelmeTraBean> list) {
			this.list = list;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * A button description with type, text and action strings, each passed through unchanged.
	 */
	public static class ButtonsBean {

		private String type;
		private String text;
		private String action;

		public String getAction() {
			return action;
		}

		public String getText() {
			return text;
		}

		public String getType() {
			return type;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * One camp in a list, with its coach, date strings, counters and subscription flag.
	 */
	public static class CampListBean {

		/**
		 * A status kept as text; this class does not map it to states.
		 */
		private String calc_status;
		private String categories;
		/**
		 * Here CoachBean is the top-level IndexSportBean.CoachBean, unlike MyCampBean.coach, which
		 * resolves to MyCampBean's own nested CoachBean.
		 */
		private CoachBean coach;
		private int course_count;
		private String description;
		private int duration_days;
		/**
		 * Start and end times are kept as strings, so any date comparison needs parsing by the
		 * caller.
		 */
		private String end_time;
		private int finish_count;
		private int has_been_day;
		private int id;
		private int involvement_count;
		/**
		 * Gson matches by field name, so the JSON key is "is_subscribe"; the accessor is named
		 * isIs_subscribe to follow the bean getter pattern for booleans.
		 */
		private boolean is_subscribe;
		private int issue_no;
		private int limit_member;
		private String start_time;
		private String thumbnails;
		private String title;
		private int training_days;
		/**
		 * A total in minutes sent by the response; not derived from the other counters here.
		 */
		private int training_minute_count;

		public String getCalc_status() {
			return calc_status;
		}

		public String getCategories() {
			return categories;
		}

		public CoachBean getCoach() {
			return coach;
		}

		public int getCourse_count() {
			return course_count;
		}

		public String getDescription() {
			return description;
		}

		public int getDuration_days() {
			return duration_days;
		}

		public String getEnd_time() {
			return end_time;
		}

		public int getFinish_count() {
			return finish_count;
		}

		public int getHas_been_day() {
			return has_been_day;
		}

		public int getId() {
			return id;
		}

		public int getInvolvement_count() {
			return involvement_count;
		}

		public int getIssue_no() {
			return issue_no;
		}

		public int getLimit_member() {
			return limit_member;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public String getTitle() {
			return title;
		}

		public int getTraining_days() {
			return training_days;
		}

		public int getTraining_minute_count() {
			return training_minute_count;
		}

		public boolean isIs_subscribe() {
			return is_subscribe;
		}

		public void setCalc_status(String calc_status) {
			this.calc_status = calc_status;
		}

		public void setCategories(String categories) {
			this.categories = categories;
		}

		public void setCoach(CoachBean coach) {
			this.coach = coach;
		}

		public void setCourse_count(int course_count) {
			this.course_count = course_count;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDuration_days(int duration_days) {
			this.duration_days = duration_days;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setFinish_count(int finish_count) {
			this.finish_count = finish_count;
		}

		public void setHas_been_day(int has_been_day) {
			this.has_been_day = has_been_day;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setInvolvement_count(int involvement_count) {
			this.involvement_count = involvement_count;
		}

		public void setIs_subscribe(boolean is_subscribe) {
			this.is_subscribe = is_subscribe;
		}

		public void setIssue_no(int issue_no) {
			this.issue_no = issue_no;
		}

		public void setLimit_member(int limit_member) {
			this.limit_member = limit_member;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTraining_days(int training_days) {
			this.training_days = training_days;
		}

		public void setTraining_minute_count(int training_minute_count) {
			this.training_minute_count = training_minute_count;
		}
	}

	/**
	 * A challenge with registration and event time strings, a thumbnail, an action URL and a list
	 * of awards.
	 */
	public static class ChallengeBean {

		/**
		 * A status kept as text; no states are defined here.
		 */
		private String show_status;
		private String registration_start_time;
		private String registration_end_time;
		private String start_time;
		private String end_time;
		private String thumbnails;
		/**
		 * A String id, unlike the int ids of most other beans in this file, so comparing it with
		 * those needs a conversion.
		 */
		private String id;
		private String action_url;
		private String title;
		/**
		 * Null when the key is absent; each award is an AwardBean below.
		 */
		private List<AwardBean> award;

		public String getAction_url() {
			return action_url;
		}

		public List<AwardBean> getAward() {
			return award;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getId() {
			return id;
		}

		public String getRegistration_end_time() {
			return registration_end_time;
		}

		public String getRegistration_start_time() {
			return registration_start_time;
		}

		public String getShow_status() {
			return show_status;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public String getTitle() {
			return title;
		}

		public void setAction_url(String action_url) {
			this.action_url = action_url;
		}

		public void setAward(List<AwardBean> award) {
			this.award = award;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setRegistration_end_time(String registration_end_time) {
			this.registration_end_time = registration_end_time;
		}

		public void setRegistration_start_time(String registration_start_time) {
			this.registration_start_time = registration_start_time;
		}

		public void setShow_status(String show_status) {
			this.show_status = show_status;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * One award line; type, value, desc and icon are all strings, so a numeric value is not
		 * parsed here.
		 */
		public static class AwardBean {

			private String type;
			private String value;
			private String desc;
			private String icon;

			public String getDesc() {
				return desc;
			}

			public String getIcon() {
				return icon;
			}

			public String getType() {
				return type;
			}

			public String getValue() {
				return value;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}

	/**
	 * Coach summary used by CampListBean: avatar URL, id, nickname, endorsement text and an int
	 * gender code.
	 */
	public static class CoachBean {

		private String avatar;
		private int id;
		private String nick_name;
		private String endorsement;
		/**
		 * An int code stored as sent; this class gives it no meaning.
		 */
		private int gender;

		public String getAvatar() {
			return avatar;
		}

		public String getEndorsement() {
			return endorsement;
		}

		public int getGender() {
			return gender;
		}

		public int getId() {
			return id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setEndorsement(String endorsement) {
			this.endorsement = endorsement;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}
	}

	/**
	 * A coach entry for a list, with an id, nickname, avatar and a short text in intr.
	 */
	public static class CoachListBean {

		private int id;
		private String nick_name;
		private String avatar;
		private String intr;

		public String getAvatar() {
			return avatar;
		}

		public int getId() {
			return id;
		}

		public String getIntr() {
			return intr;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIntr(String intr) {
			this.intr = intr;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}
	}

	/**
	 * One tab of a course list: an index, type and title, plus the tab's courses as TwoCourseBean
	 * items.
	 */
	public static class CourseListTabsBean {

		private int index;
		private String type;
		private String title;
		/**
		 * Unlike the top-level data field, this one is typed, so Gson builds TwoCourseBean objects
		 * directly.
		 */
		private List<TwoCourseBean> data;

		public List<TwoCourseBean> getData() {
			return data;
		}

		public int getIndex() {
			return index;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public void setData(List<TwoCourseBean> data) {
			this.data = data;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Pairs a title with a list of course tabs; built through its constructor, which stores both
	 * references as given.
	 */
	public static class CourseListTabsListBean {

		private List<CourseListTabsBean> list;
		private String title;

		public CourseListTabsListBean(String title, List<CourseListTabsBean> list) {
			this.title = title;
			this.list = list;
		}

		public List<CourseListTabsBean> getList() {
			return list;
		}

		public String getTitle() {
			return title;
		}

		public void setList(List<CourseListTabsBean> list) {
			this.list = list;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * A credit balance and shortfall, plus a product the credits relate to.
	 */
	public static class CreditBean {

		private int credits;
		/**
		 * Sent alongside credits rather than computed from credits and the product price here.
		 */
		private int credits_lack;
		private ProductBean product;

		public int getCredits() {
			return credits;
		}

		public int getCredits_lack() {
			return credits_lack;
		}

		public ProductBean getProduct() {
			return product;
		}

		public void setCredits(int credits) {
			this.credits = credits;
		}

		public void setCredits_lack(int credits_lack) {
			this.credits_lack = credits_lack;
		}

		public void setProduct(ProductBean product) {
			this.product = product;
		}

		/**
		 * A product with image, title, id, credit cost and a URL, all stored as received.
		 */
		public static class ProductBean {

			private String image;
			private String title;
			private int id;
			private int credits;
			private String url;

			public String getImage() {
				return image;
			}

			public String getTitle() {
				return title;
			}

			public int getId() {
				return id;
			}

			public int getCredits() {
				return credits;
			}

			public String getUrl() {
				return url;
			}

			public void setImage(String image) {
				this.image = image;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setCredits(int credits) {
				this.credits = credits;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}

	/**
	 * A promotion item with title, content, action, image and a data string; here data is a
	 * String, not the Object of the top-level bean.
	 */
	public static class HotHuodongBean {

		private String title;
		private int id;
		private String content;
		private String action;
		private String data;
		private String image;

		public String getAction() {
			return action;
		}

		public String getContent() {
			return content;
		}

		public String getData() {
			return data;
		}

		public int getId() {
			return id;
		}

		public String getImage() {
			return image;
		}

		public String getTitle() {
			return title;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setData(String data) {
			this.data = data;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * The user's own camp, carrying the same kind of fields as CampListBean plus an achievement
	 * summary and a list of achievement steps.
	 */
	public static class MyCampBean {

		private int id;
		private String thumbnails;
		private String start_time;
		private String end_time;
		private String description;
		private String categories;
		private int limit_member;
		private String title;
		/**
		 * Null when the key is missing; the type is the nested MyCampBean.AchievementBean.
		 */
		private AchievementBean achievement;
		/**
		 * Ordered as the response lists them; nothing here sorts them.
		 */
		private List<AchievementStepsBean> achievement_steps;
		private int issue_no;
		private int involvement_count;
		private String calc_status;
		/**
		 * Inside MyCampBean the name CoachBean resolves to the nested MyCampBean.CoachBean, so
		 * this field cannot take an IndexSportBean.CoachBean even though both have the same
		 * fields.
		 */
		private CoachBean coach;
		private int finish_count;
		private int course_count;
		private int training_minute_count;
		private int duration_days;
		private int has_been_day;
		private int training_days;

		public AchievementBean getAchievement() {
			return achievement;
		}

		public List<AchievementStepsBean> getAchievement_steps() {
			return achievement_steps;
		}

		public String getCalc_status() {
			return calc_status;
		}

		public String getCategories() {
			return categories;
		}

		public CoachBean getCoach() {
			return coach;
		}

		public int getCourse_count() {
			return course_count;
		}

		public String getDescription() {
			return description;
		}

		public int getDuration_days() {
			return duration_days;
		}

		public String getEnd_time() {
			return end_time;
		}

		public int getFinish_count() {
			return finish_count;
		}

		public int getHas_been_day() {
			return has_been_day;
		}

		public int getId() {
			return id;
		}

		public int getInvolvement_count() {
			return involvement_count;
		}

		public int getIssue_no() {
			return issue_no;
		}

		public int getLimit_member() {
			return limit_member;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public String getTitle() {
			return title;
		}

		public int getTraining_days() {
			return training_days;
		}

		public int getTraining_minute_count() {
			return training_minute_count;
		}

		public void setAchievement(AchievementBean achievement) {
			this.achievement = achievement;
		}

		public void setAchievement_steps(List<AchievementStepsBean> achievement_steps) {
			this.achievement_steps = achievement_steps;
		}

		public void setCalc_status(String calc_status) {
			this.calc_status = calc_status;
		}

		public void setCategories(String categories) {
			this.categories = categories;
		}

		public void setCoach(CoachBean coach) {
			this.coach = coach;
		}

		public void setCourse_count(int course_count) {
			this.course_count = course_count;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDuration_days(int duration_days) {
			this.duration_days = duration_days;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setFinish_count(int finish_count) {
			this.finish_count = finish_count;
		}

		public void setHas_been_day(int has_been_day) {
			this.has_been_day = has_been_day;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setInvolvement_count(int involvement_count) {
			this.involvement_count = involvement_count;
		}

		public void setIssue_no(int issue_no) {
			this.issue_no = issue_no;
		}

		public void setLimit_member(int limit_member) {
			this.limit_member = limit_member;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTraining_days(int training_days) {
			this.training_days = training_days;
		}

		public void setTraining_minute_count(int training_minute_count) {
			this.training_minute_count = training_minute_count;
		}

		/**
		 * Achievement counts and a credits tip for a camp; the numbers are stored independently
		 * and not derived from the steps list.
		 */
		public static class AchievementBean {

			private int involvement_count;
			private int bean_count;
			private int lesson_count;
			private int bean_add_tip_credits;
			/**
			 * Display text sent by the response and returned unchanged.
			 */
			private String camp_credits_text;

			public int getBean_add_tip_credits() {
				return bean_add_tip_credits;
			}

			public int getBean_count() {
				return bean_count;
			}

			public String getCamp_credits_text() {
				return camp_credits_text;
			}

			public int getInvolvement_count() {
				return involvement_count;
			}

			public int getLesson_count() {
				return lesson_count;
			}

			public void setBean_add_tip_credits(int bean_add_tip_credits) {
				this.bean_add_tip_credits = bean_add_tip_credits;
			}

			public void setBean_count(int bean_count) {
				this.bean_count = bean_count;
			}

			public void setCamp_credits_text(String camp_credits_text) {
				this.camp_credits_text = camp_credits_text;
			}

			public void setInvolvement_count(int involvement_count) {
				this.involvement_count = involvement_count;
			}

			public void setLesson_count(int lesson_count) {
				this.lesson_count = lesson_count;
			}
		}

		/**
		 * One step of a camp's achievements, with distance, minutes, calorie, title, a start time
		 * string, an involvement status and a ranking.
		 */
		public static class AchievementStepsBean {

			private int distance;
			private int minute;
			private int id;
			private String start_time;
			private int calorie;
			private String title;
			/**
			 * An int code stored as sent; no meaning is assigned in this class.
			 */
			private int involvement_status;
			private int ranking;

			public int getCalorie() {
				return calorie;
			}

			public int getDistance() {
				return distance;
			}

			public int getId() {
				return id;
			}

			public int getInvolvement_status() {
				return involvement_status;
			}

			public int getMinute() {
				return minute;
			}

			public int getRanking() {
				return ranking;
			}

			public String getStart_time() {
				return start_time;
			}

			public String getTitle() {
				return title;
			}

			public void setCalorie(int calorie) {
				this.calorie = calorie;
			}

			public void setDistance(int distance) {
				this.distance = distance;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setInvolvement_status(int involvement_status) {
				this.involvement_status = involvement_status;
			}

			public void setMinute(int minute) {
				this.minute = minute;
			}

			public void setRanking(int ranking) {
				this.ranking = ranking;
			}

			public void setStart_time(String start_time) {
				this.start_time = start_time;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}

		/**
		 * Shadows the top-level CoachBean inside MyCampBean; same fields, separate type, so values
		 * must be copied field by field to move between them.
		 */
		public static class CoachBean {

			private String avatar;
			private int id;
			private String nick_name;
			private String endorsement;
			private int gender;

			public String getAvatar() {
				return avatar;
			}

			public String getEndorsement() {
				return endorsement;
			}

			public int getGender() {
				return gender;
			}

			public int getId() {
				return id;
			}

			public String getNick_name() {
				return nick_name;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setEndorsement(String endorsement) {
				this.endorsement = endorsement;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}
		}
	}

	/**
	 * The user's current training plan: ids, a type code, progress counts and a list of daily plan
	 * entries.
	 */
	public static class MyMelmeTraBean {

		private String title;
		/**
		 * Primitive boolean, false when the key is absent.
		 */
		private boolean have_early;
		private int camp_id;
		/**
		 * plan_id and user_plan_id are ints here; PlanClanderBean and PlanHeaderBean keep the same
		 * keys as Strings.
		 */
		private int plan_id;
		private int user_plan_id;
		/**
		 * An int here, while the top-level IndexSportBean.type is a String.
		 */
		private int type;
		private boolean finish_training_plan;
		private int course_count;
		private int finish_count;
		private int distance_end_days;
		/**
		 * Inside MyMelmeTraBean the name PlanBean resolves to the nested MyMelmeTraBean.PlanBean,
		 * not the outer one used by IndexSportBean.plan.
		 */
		private List<PlanBean> plan;

		public int getCamp_id() {
			return camp_id;
		}

		public int getCourse_count() {
			return course_count;
		}

		public int getDistance_end_days() {
			return distance_end_days;
		}

		public int getFinish_count() {
			return finish_count;
		}

		public List<PlanBean> getPlan() {
			return plan;
		}

		public int getPlan_id() {
			return plan_id;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}

		public int getUser_plan_id() {
			return user_plan_id;
		}

		public boolean isFinish_training_plan() {
			return finish_training_plan;
		}

		public boolean isHave_early() {
			return have_early;
		}

		public void setCamp_id(int camp_id) {
			this.camp_id = camp_id;
		}

		public void setCourse_count(int course_count) {
			this.course_count = course_count;
		}

		public void setDistance_end_days(int distance_end_days) {
			this.distance_end_days = distance_end_days;
		}

		public void setFinish_count(int finish_count) {
			this.finish_count = finish_count;
		}

		public void setFinish_training_plan(boolean finish_training_plan) {
			this.finish_training_plan = finish_training_plan;
		}

		public void setHave_early(boolean have_early) {
			this.have_early = have_early;
		}

		public void setPlan(List<PlanBean> plan) {
			this.plan = plan;
		}

		public void setPlan_id(int plan_id) {
			this.plan_id = plan_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUser_plan_id(int user_plan_id) {
			this.user_plan_id = user_plan_id;
		}

		/**
		 * One dated plan entry with a status code and its courses; it differs from the outer
		 * PlanBean only in its nested CourseBean.
		 */
		public static class PlanBean {

			/**
			 * The date is kept as a string and not parsed.
			 */
			private String date;
			private int status;
			private List<CourseBean> course;

			public List<CourseBean> getCourse() {
				return course;
			}

			public String getDate() {
				return date;
			}

			public int getStatus() {
				return status;
			}

			public void setCourse(List<CourseBean> course) {
				this.course = course;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			/**
			 * Course inside a plan day; it has start_time and live_advance_time, which the outer
			 * PlanBean.CourseBean lacks.
			 */
			public static class CourseBean {

				private String category_title;
				private String coach_nick_name;
				private int course_type_id;
				private String icon_url;
				private int id;
				private String level;
				/**
				 * An int passed through as given; this class does no time arithmetic with it.
				 */
				private int live_advance_time;
				private int minute;
				private String music_type_title;
				private String start_time;
				private String title;

				public String getCategory_title() {
					return category_title;
				}

				public String getCoach_nick_name() {
					return coach_nick_name;
				}

				public int getCourse_type_id() {
					return course_type_id;
				}

				public String getIcon_url() {
					return icon_url;
				}

				public int getId() {
					return id;
				}

				public String getLevel() {
					return level;
				}

				public int getLive_advance_time() {
					return live_advance_time;
				}

				public int getMinute() {
					return minute;
				}

				public String getMusic_type_title() {
					return music_type_title;
				}

				public String getStart_time() {
					return start_time;
				}

				public String getTitle() {
					return title;
				}

				public void setCategory_title(String category_title) {
					this.category_title = category_title;
				}

				public void setCoach_nick_name(String coach_nick_name) {
					this.coach_nick_name = coach_nick_name;
				}

				public void setCourse_type_id(int course_type_id) {
					this.course_type_id = course_type_id;
				}

				public void setIcon_url(String icon_url) {
					this.icon_url = icon_url;
				}

				public void setId(int id) {
					this.id = id;
				}

				public void setLevel(String level) {
					this.level = level;
				}

				public void setLive_advance_time(int live_advance_time) {
					this.live_advance_time = live_advance_time;
				}

				public void setMinute(int minute) {
					this.minute = minute;
				}

				public void setMusic_type_title(String music_type_title) {
					this.music_type_title = music_type_title;
				}

				public void setStart_time(String start_time) {
					this.start_time = start_time;
				}

				public void setTitle(String title) {
					this.title = title;
				}
			}
		}
	}

	/**
	 * An image and an action string, both stored as received.
	 */
	public static class NewUserPlanTrainingBean {

		private String action;
		private String image;

		public String getAction() {
			return action;
		}

		public String getImage() {
			return image;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	/**
	 * A camp entry with id, title, thumbnail, start and end time strings, an int status and a
	 * status image URL.
	 */
	public static class NearlyCampBean {

		private int id;
		private String title;
		private String thumbnails;
		private String start_time;
		private String end_time;
		/**
		 * An int code with its own image in status_img; the bean does not link the two.
		 */
		private int status;
		private String status_img;

		public String getEnd_time() {
			return end_time;
		}

		public int getId() {
			return id;
		}

		public String getStart_time() {
			return start_time;
		}

		public int getStatus() {
			return status;
		}

		public String getStatus_img() {
			return status_img;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public String getTitle() {
			return title;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStatus_img(String status_img) {
			this.status_img = status_img;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * The plan entry type used by IndexSportBean.plan: a date string, an int status and a list of
	 * outer PlanBean.CourseBean items.
	 */
	public static class PlanBean {

		private String date;
		private int status;
		private List<CourseBean> course;

		public List<CourseBean> getCourse() {
			return course;
		}

		public String getDate() {
			return date;
		}

		public int getStatus() {
			return status;
		}

		public void setCourse(List<CourseBean> course) {
			this.course = course;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * Course inside an outer PlanBean; unlike other course beans here, its title lives in
		 * titleX.
		 */
		public static class CourseBean {

			private String category_title;
			private String music_type_title;
			/**
			 * Gson reads and writes this from the JSON key "title"; code must use getTitleX and
			 * setTitleX, since there is no getTitle on this type.
			 */
			@SerializedName("title")
			private String titleX;
			private String coach_nick_name;
			private int course_type_id;
			private String level;
			private int minute;
			private String icon_url;
			private int id;

			public String getCategory_title() {
				return category_title;
			}

			public String getMusic_type_title() {
				return music_type_title;
			}

			public String getTitleX() {
				return titleX;
			}

			public String getCoach_nick_name() {
				return coach_nick_name;
			}

			public int getCourse_type_id() {
				return course_type_id;
			}

			public String getLevel() {
				return level;
			}

			public int getMinute() {
				return minute;
			}

			public String getIcon_url() {
				return icon_url;
			}

			public int getId() {
				return id;
			}

			public void setCategory_title(String category_title) {
				this.category_title = category_title;
			}

			public void setMusic_type_title(String music_type_title) {
				this.music_type_title = music_type_title;
			}

			public void setTitleX(String titleX) {
				this.titleX = titleX;
			}

			public void setCoach_nick_name(String coach_nick_name) {
				this.coach_nick_name = coach_nick_name;
			}

			public void setCourse_type_id(int course_type_id) {
				this.course_type_id = course_type_id;
			}

			public void setLevel(String level) {
				this.level = level;
			}

			public void setMinute(int minute) {
				this.minute = minute;
			}

			public void setIcon_url(String icon_url) {
				this.icon_url = icon_url;
			}

			public void setId(int id) {
				this.id = id;
			}
		}
	}

	/**
	 * Body measurement data: height, weight and waist targets, and three series of dated values
	 * with a separate count for each.
	 */
	public static class PlanBodyBean {

		/**
		 * Floats, so values keep a fractional part as sent; 0.0 when absent.
		 */
		private float height;
		private float target_weight;
		private float target_waist;
		/**
		 * These counts are stored values, not list sizes, so getWeight_count may differ from
		 * getWeight().size().
		 */
		private int weight_count;
		private int waist_count;
		private int bmi_count;
		/**
		 * The bmi, weight and waist series share the BmiBean element type, so getData rounding
		 * applies to all three.
		 */
		private List<BmiBean> bmi;
		private List<BmiBean> weight;
		private List<BmiBean> waist;

		public List<BmiBean> getBmi() {
			return bmi;
		}

		public int getBmi_count() {
			return bmi_count;
		}

		public float getHeight() {
			return height;
		}

		public float getTarget_waist() {
			return target_waist;
		}

		public float getTarget_weight() {
			return target_weight;
		}

		public List<BmiBean> getWaist() {
			return waist;
		}

		public int getWaist_count() {
			return waist_count;
		}

		public List<BmiBean> getWeight() {
			return weight;
		}

		public int getWeight_count() {
			return weight_count;
		}

		public void setBmi(List<BmiBean> bmi) {
			this.bmi = bmi;
		}

		public void setBmi_count(int bmi_count) {
			this.bmi_count = bmi_count;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public void setTarget_waist(float target_waist) {
			this.target_waist = target_waist;
		}

		public void setTarget_weight(float target_weight) {
			this.target_weight = target_weight;
		}

		public void setWaist(List<BmiBean> waist) {
			this.waist = waist;
		}

		public void setWaist_count(int waist_count) {
			this.waist_count = waist_count;
		}

		public void setWeight(List<BmiBean> weight) {
			this.weight = weight;
		}

		public void setWeight_count(int weight_count) {
			this.weight_count = weight_count;
		}

		/**
		 * One point in a measurement series: a long date and a float value.
		 */
		public static class BmiBean {

			/**
			 * A long, so the date arrives as a number rather than a string; the unit is whatever
			 * the response uses.
			 */
			private long date;
			private float data;

			/**
			 * Rounds the stored value to one decimal by formatting with "%.1f" and parsing the
			 * text back. Formatter rounds half up on the exact value, so 72.46 gives "72.5" and
			 * 72.5, 72.44 gives 72.4, and -8.07 gives -8.1. Locale.US forces a dot as separator;
			 * with a comma locale the text would read "72,5" and parseFloat would throw. The
			 * stored field itself is never changed.
			 */
			public float getData() {
				try {
					//8.0 显示8.0，8.03显示8.0，8.07显示8.1
					return Float.parseFloat(String.format(Locale.US, "%.1f", data));
				} catch (Exception e) {
					// Logs the raw value under the "IndexSportBean" tag before falling back.
					Logger2.log("IndexSportBean", "server get error data :"+data);
					// Returns the fixed value 300 instead of the stored one, so a caller cannot
					// tell this fallback from a real reading of 300.
					return 300;
				}
			}

			public long getDate() {
				return date;
			}

			public void setData(float data) {
				this.data = data;
			}

			public void setDate(long date) {
				this.date = date;
			}
		}

		/**
		 * A page of measurement points with a limit, a total, next and page strings, and the items
		 * as BmiBean values.
		 */
		public static class BodyNextBean {

			private int limit;
			private String next;
			private int total;
			/**
			 * Stored as a String and set through a String setter.
			 */
			private String page;
			private List<BmiBean> items;

			public List<BmiBean> getItems() {
				return items;
			}

			public int getLimit() {
				return limit;
			}

			public String getNext() {
				return next;
			}

			/**
			 * Declared to return Object though it returns the String field, so callers must cast
			 * to use it as text.
			 */
			public Object getPage() {
				return page;
			}

			public int getTotal() {
				return total;
			}

			public void setItems(List<BmiBean> items) {
				this.items = items;
			}

			public void setLimit(int limit) {
				this.limit = limit;
			}

			public void setNext(String next) {
				this.next = next;
			}

			public void setPage(String page) {
				this.page = page;
			}

			public void setTotal(int total) {
				this.total = total;
			}
		}
	}

	/**
	 * A plan calendar: ids, a type code, finished and ended flags, and one CalendarBean per
	 * calendar entry.
	 */
	public static class PlanClanderBean {

		/**
		 * plan_id and user_plan_id are Strings here and in PlanHeaderBean, but ints in
		 * MyMelmeTraBean. Comparing ids across these beans needs a conversion.
		 */
		private String plan_id;
		private String user_plan_id;
		/**
		 * An int type code stored as sent.
		 */
		private int type;
		/**
		 * Separate flags, both false when absent; neither is derived from the calendar entries.
		 */
		private boolean is_finish;
		private boolean is_end;
		private List<CalendarBean> calendar;

		public List<CalendarBean> getCalendar() {
			return calendar;
		}

		public String getPlan_id() {
			return plan_id;
		}

		public int getType() {
			return type;
		}

		public String getUser_plan_id() {
			return user_plan_id;
		}

		public boolean isIs_end() {
			return is_end;
		}

		public boolean isIs_finish() {
			return is_finish;
		}

		public void setCalendar(List<CalendarBean> calendar) {
			this.calendar = calendar;
		}

		public void setIs_end(boolean is_end) {
			this.is_end = is_end;
		}

		public void setIs_finish(boolean is_finish) {
			this.is_finish = is_finish;
		}

		public void setPlan_id(String plan_id) {
			this.plan_id = plan_id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUser_plan_id(String user_plan_id) {
			this.user_plan_id = user_plan_id;
		}

		/**
		 * One calendar day: a date string, id, weekday number, status, an early flag, a selection
		 * flag and that day's course.
		 */
		public static class CalendarBean {

			private String date;
			private int id;
			/**
			 * An int stored as sent; nothing here checks its range.
			 */
			private int weekly;
			private int status;
			private boolean have_early;
			/**
			 * Starts false on each new instance because Gson builds this class through its
			 * implicit no-arg constructor, which runs the initializer; a JSON key "isSelected"
			 * would still overwrite it.
			 */
			private boolean isSelected = false;
			private CourseBean course;

			public CourseBean getCourse() {
				return course;
			}

			public String getDate() {
				return date;
			}

			public int getId() {
				return id;
			}

			public int getStatus() {
				return status;
			}

			public int getWeekly() {
				return weekly;
			}

			public boolean isHave_early() {
				return have_early;
			}

			/**
			 * Returns the local selection flag, which changes only through setSelected or
			 * deserialization.
			 */
			public boolean isSelected() {
				return isSelected;
			}

			public void setCourse(CourseBean course) {
				this.course = course;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public void setHave_early(boolean have_early) {
				this.have_early = have_early;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * Writes the flag without touching other days, so keeping a single day selected is up
			 * to the caller.
			 */
			public void setSelected(boolean selected) {
				isSelected = selected;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setWeekly(int weekly) {
				this.weekly = weekly;
			}

			/**
			 * The course attached to a calendar day, with time and status fields, a theme color, a
			 * class name, a level string and an icon URL.
			 */
			public static class CourseBean {

				private String start_time;
				private int status;
				private String type;
				private int minute;
				private int live_advance_time;
				private String title;
				private int id;
				/**
				 * A color kept as a string; it is not parsed here.
				 */
				private String theme_color;
				private String class_name;

				public String getTheme_color() {
					return theme_color;
				}

				public void setTheme_color(String theme_color) {
					this.theme_color = theme_color;
				}

				/**
				 * Reads icon_url, declared further down; Java allows field use before the
				 * declaration line inside methods.
				 */
				public String getIcon_url() {
					return icon_url;
				}

				public void setIcon_url(String icon_url) {
					this.icon_url = icon_url;
				}

				public String getClass_name() {
					return class_name;
				}

				public void setClass_name(String class_name) {
					this.class_name = class_name;
				}

				/**
				 * level is a plain String here, so whatever text the response sends is returned as
				 * is.
				 */
				private String level;
				private String icon_url;

				public String getStart_time() {
					return start_time;
				}

				public void setStart_time(String start_time) {
					this.start_time = start_time;
				}

				public int getStatus() {
					return status;
				}

				public void setStatus(int status) {
					this.status = status;
				}

				public String getType() {
					return type;
				}

				public void setType(String type) {
					this.type = type;
				}

				public int getMinute() {
					return minute;
				}

				public void setMinute(int minute) {
					this.minute = minute;
				}

				public int getLive_advance_time() {
					return live_advance_time;
				}

				public void setLive_advance_time(int live_advance_time) {
					this.live_advance_time = live_advance_time;
				}

				public String getTitle() {
					return title;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				public String getLevel() {
					return level;
				}

				public void setLevel(String level) {
					this.level = level;
				}

				/**
				 * A rank int and a description string.
				 */
				public static class LevelBean {

					private int rank;
					private String description;

					public int getRank() {
						return rank;
					}

					public void setRank(int rank) {
						this.rank = rank;
					}

					public String getDescription() {
						return description;
					}

					public void setDescription(String description) {
						this.description = description;
					}

				}
			}
		}
	}

	/**
	 * A recommended plan with course types, a created_at string, level, thumbnail, course count
	 * and period.
	 */
	public static class PlanCullingBean {

		private String title;
		private List<CourseTypesBean> course_types;
		private String created_at;
		private String level;
		private String thumbnails;
		/**
		 * id and plan_id are two separate ints; neither is derived from the other here.
		 */
		private int id;
		private int plan_id;
		private int course_count;
		private int week_period_day;

		public String getTitle() {
			return title;
		}

		public List<CourseTypesBean> getCourse_types() {
			return course_types;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getLevel() {
			return level;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public int getId() {
			return id;
		}

		public int getPlan_id() {
			return plan_id;
		}

		public int getCourse_count() {
			return course_count;
		}

		public int getWeek_period_day() {
			return week_period_day;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setCourse_types(List<CourseTypesBean> course_types) {
			this.course_types = course_types;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPlan_id(int plan_id) {
			this.plan_id = plan_id;
		}

		public void setCourse_count(int course_count) {
			this.course_count = course_count;
		}

		public void setWeek_period_day(int week_period_day) {
			this.week_period_day = week_period_day;
		}

		/**
		 * A course type with an id and a description.
		 */
		public static class CourseTypesBean {

			private String description;
			private int id;

			public String getDescription() {
				return description;
			}

			public int getId() {
				return id;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setId(int id) {
				this.id = id;
			}
		}
	}

	/**
	 * Header numbers for a plan view: course count, title, ids, type and the user's calorie,
	 * finish and minute totals.
	 */
	public static class PlanHeaderBean {

		/**
		 * Named course_num, not course_count as in other beans, so the JSON key differs too.
		 */
		private int course_num;
		private String title;
		/**
		 * String ids here, while MyMelmeTraBean keeps the same keys as ints.
		 */
		private String user_plan_id;
		private int type;
		private String plan_id;
		/**
		 * User totals stored as sent; nothing here adds or checks them.
		 */
		private int user_calorie;
		private int user_finish_num;
		private int user_run_minute;

		public int getCourse_num() {
			return course_num;
		}

		public String getPlan_id() {
			return plan_id;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}

		public int getUser_calorie() {
			return user_calorie;
		}

		public int getUser_finish_num() {
			return user_finish_num;
		}

		public String getUser_plan_id() {
			return user_plan_id;
		}

		public int getUser_run_minute() {
			return user_run_minute;
		}

		public void setCourse_num(int course_num) {
			this.course_num = course_num;
		}

		public void setPlan_id(String plan_id) {
			this.plan_id = plan_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUser_calorie(int user_calorie) {
			this.user_calorie = user_calorie;
		}

		public void setUser_finish_num(int user_finish_num) {
			this.user_finish_num = user_finish_num;
		}

		public void setUser_plan_id(String user_plan_id) {
			this.user_plan_id = user_plan_id;
		}

		public void setUser_run_minute(int user_run_minute) {
			this.user_run_minute = user_run_minute;
		}
	}

	/**
	 * Text and a background URL for an empty plan state, both passed through unchanged.
	 */
	public static class PlanNoConetentBean {

		private String text;
		private String background_url;

		public String getBackground_url() {
			return background_url;
		}

		public String getText() {
			return text;
		}

		public void setBackground_url(String background_url) {
			this.background_url = background_url;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	/**
	 * A banner with a background URL, a count, an id, a title and a list of user avatars.
	 */
	public static class PlayGroundBannerBean {

		/**
		 * Filled from the JSON key "background_url"; starts as "" but a JSON null value replaces
		 * it with null.
		 */
		@SerializedName("background_url")
		private String backgroundUrl = "";
		/**
		 * A float, so counts sent with a fraction keep it.
		 */
		private float count;
		private int id;
		private String title = "";
		/**
		 * Starts as an empty list, so a missing key gives an empty list rather than null; a JSON
		 * null still sets it to null.
		 */
		private ArrayList<PlaygroundBannerUserBean> users = new ArrayList<>();

		public String getBackgroundUrl() {
			return backgroundUrl;
		}

		public float getCount() {
			return count;
		}

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public ArrayList<PlaygroundBannerUserBean> getUsers() {
			return users;
		}

		public void setBackgroundUrl(String backgroundUrl) {
			this.backgroundUrl = backgroundUrl;
		}

		public void setCount(float count) {
			this.count = count;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUsers(ArrayList<PlaygroundBannerUserBean> users) {
			this.users = users;
		}

		/**
		 * One banner user: an avatar URL and a String id.
		 */
		public static class PlaygroundBannerUserBean {

			private String avatar;
			/**
			 * The "" default runs only when this constructor is used; since the class has no
			 * no-arg constructor, Gson would allocate it without running field initializers and
			 * leave id null if the key is absent.
			 */
			private String id = "";

			/**
			 * Sets only the avatar; id keeps its "" default until setId is called.
			 */
			public PlaygroundBannerUserBean(String avatar) {
				this.avatar = avatar;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getId() {
				return id;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setId(String id) {
				this.id = id;
			}
		}
	}

	/**
	 * Wraps a list of recommendation tags; the constructor stores the given reference without
	 * copying.
	 */
	public static class ReCommandListTagBean {

		private List<ReCommandTagBean> list;

		public ReCommandListTagBean(List<ReCommandTagBean> list) {
			this.list = list;
		}

		public List<ReCommandTagBean> getList() {
			return list;
		}

		public void setList(List<ReCommandTagBean> list) {
			this.list = list;
		}
	}

	/**
	 * A recommendation tag with title, content and an action string.
	 */
	public static class ReCommandTagBean {

		private String title;
		private String content;
		private String action;

		public String getAction() {
			return action;
		}

		public String getContent() {
			return content;
		}

		public String getTitle() {
			return title;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * A camp offer card: id, title, thumbnail, status and status image, day counts, advertising
	 * text, a video with its cover and a list of coach image URLs.
	 */
	public static class CampPlanBean {

		private int id;
		private String title;
		private String thumbnails;
		private int status;
		private String status_img;
		/**
		 * duration_days and training_days are stored separately and not compared here.
		 */
		private int duration_days;
		private int training_days;
		private String advertise_text;
		private String say_hi_video_cover;
		private String say_hi_video;
		/**
		 * Coach images as URL strings; null when the key is absent.
		 */
		private List<String> card_coach_imgs;

		public String getAdvertise_text() {
			return advertise_text;
		}

		public List<String> getCard_coach_imgs() {
			return card_coach_imgs;
		}

		public int getDuration_days() {
			return duration_days;
		}

		public int getId() {
			return id;
		}

		public String getSay_hi_video() {
			return say_hi_video;
		}

		public String getSay_hi_video_cover() {
			return say_hi_video_cover;
		}

		public int getStatus() {
			return status;
		}

		public String getStatus_img() {
			return status_img;
		}

		public String getThumbnails() {
			return thumbnails;
		}

		public String getTitle() {
			return title;
		}

		public int getTraining_days() {
			return training_days;
		}

		public void setAdvertise_text(String advertise_text) {
			this.advertise_text = advertise_text;
		}

		public void setCard_coach_imgs(List<String> card_coach_imgs) {
			this.card_coach_imgs = card_coach_imgs;
		}

		public void setDuration_days(int duration_days) {
			this.duration_days = duration_days;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSay_hi_video(String say_hi_video) {
			this.say_hi_video = say_hi_video;
		}

		public void setSay_hi_video_cover(String say_hi_video_cover) {
			this.say_hi_video_cover = say_hi_video_cover;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStatus_img(String status_img) {
			this.status_img = status_img;
		}

		public void setThumbnails(String thumbnails) {
			this.thumbnails = thumbnails;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTraining_days(int training_days) {
			this.training_days = training_days;
		}
	}

	/**
	 * A week's summary: goal and actual values, totals for calorie, times, minutes and distance,
	 * the user's rank and the ranking list.
	 */
	public static class WeekLyBean {

		/**
		 * goal and actual are independent ints; any progress ratio is left to the caller, who
		 * should guard against a goal of 0.
		 */
		private int goal;
		private int actual;
		private int total_calorie;
		private int total_times;
		private int total_minutes;
		private int total_distance;
		private int rank_no;
		/**
		 * Entries are kept in response order; nothing here sorts them by ranking.
		 */
		private List<RanksBean> ranks;

		public int getActual() {
			return actual;
		}

		public int getGoal() {
			return goal;
		}

		public int getRank_no() {
			return rank_no;
		}

		public List<RanksBean> getRanks() {
			return ranks;
		}

		public int getTotal_calorie() {
			return total_calorie;
		}

		public int getTotal_distance() {
			return total_distance;
		}

		public int getTotal_minutes() {
			return total_minutes;
		}

		public int getTotal_times() {
			return total_times;
		}

		public void setActual(int actual) {
			this.actual = actual;
		}

		public void setGoal(int goal) {
			this.goal = goal;
		}

		public void setRank_no(int rank_no) {
			this.rank_no = rank_no;
		}

		public void setRanks(List<RanksBean> ranks) {
			this.ranks = ranks;
		}

		public void setTotal_calorie(int total_calorie) {
			this.total_calorie = total_calorie;
		}

		public void setTotal_distance(int total_distance) {
			this.total_distance = total_distance;
		}

		public void setTotal_minutes(int total_minutes) {
			this.total_minutes = total_minutes;
		}

		public void setTotal_times(int total_times) {
			this.total_times = total_times;
		}

		/**
		 * One ranking row: ranking, user_id, a separate id, minutes, nickname, avatar, and voted
		 * and VIP flags.
		 */
		public static class RanksBean {

			private int ranking;
			/**
			 * user_id and id are two distinct ints; this class does not relate them.
			 */
			private int user_id;
			private int minutes;
			private int id;
			private String nick_name;
			private String avatar;
			private boolean is_voted;
			private boolean is_vip;

			public String getAvatar() {
				return avatar;
			}

			public int getId() {
				return id;
			}

			public int getMinutes() {
				return minutes;
			}

			public String getNick_name() {
				return nick_name;
			}

			public int getRanking() {
				return ranking;
			}

			public int getUser_id() {
				return user_id;
			}

			public boolean isIs_vip() {
				return is_vip;
			}

			public boolean isIs_voted() {
				return is_voted;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setIs_vip(boolean is_vip) {
				this.is_vip = is_vip;
			}

			public void setIs_voted(boolean is_voted) {
				this.is_voted = is_voted;
			}

			public void setMinutes(int minutes) {
				this.minutes = minutes;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}

			public void setRanking(int ranking) {
				this.ranking = ranking;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}
	}

	/**
	 * A course entry used in course tabs, with times, type, level, coach fields, URLs, a lottery
	 * flag and a status.
	 */
	public static class TwoCourseBean {

		private String category_title;
		private String music_type_title;
		/**
		 * A single String; the bean does not split it into items.
		 */
		private String classes;
		private int minute;
		private int live_advance_time;
		private String title;
		private String coach_nick_name;
		private String level;
		private int id;
		private String type;
		private String start_time;
		/**
		 * slide_url and icon_url are separate image links; the caller chooses which to show.
		 */
		private String slide_url;
		private String icon_url;
		private int coach_id;
		private String end_time;
		private int isCurrLottery = 0;//当前课程是否进行抽奖 0 否 ，1是
		/**
		 * An int code stored as sent; no meaning is assigned here.
		 */
		private int status;

		/**
		 * An explicit no-arg constructor, so Gson can build this type through it and run the
		 * isCurrLottery initializer.
		 */
		public TwoCourseBean() {
		}

		public int getIsCurrLottery() {
			return isCurrLottery;
		}

		public void setIsCurrLottery(int isCurrLottery) {
			this.isCurrLottery = isCurrLottery;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getCategory_title() {
			return category_title;
		}

		public void setCategory_title(String category_title) {
			this.category_title = category_title;
		}

		public String getMusic_type_title() {
			return music_type_title;
		}

		public void setMusic_type_title(String music_type_title) {
			this.music_type_title = music_type_title;
		}

		public String getClasses() {
			return classes;
		}

		public void setClasses(String classes) {
			this.classes = classes;
		}

		public int getMinute() {
			return minute;
		}

		public void setMinute(int minute) {
			this.minute = minute;
		}

		public int getLive_advance_time() {
			return live_advance_time;
		}

		public void setLive_advance_time(int live_advance_time) {
			this.live_advance_time = live_advance_time;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCoach_nick_name() {
			return coach_nick_name;
		}

		public void setCoach_nick_name(String coach_nick_name) {
			this.coach_nick_name = coach_nick_name;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getSlide_url() {
			return slide_url;
		}

		public void setSlide_url(String slide_url) {
			this.slide_url = slide_url;
		}

		public String getIcon_url() {
			return icon_url;
		}

		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}

		public int getCoach_id() {
			return coach_id;
		}

		public void setCoach_id(int coach_id) {
			this.coach_id = coach_id;
		}
	}

	/**
	 * A course entry that also carries the camp title; it has the core course fields of
	 * TwoCourseBean but no end time, URLs, classes, lottery flag or status.
	 */
	public static class SubCourseBean {

		private String camp_title;
		private String category_title;
		private String music_type_title;
		private int minute;
		private int live_advance_time;
		private String title;
		private String coach_nick_name;
		private String level;
		private int id;
		private String type;
		/**
		 * A start time string with no end time here, so the end must come from start_time plus
		 * minute or from elsewhere.
		 */
		private String start_time;
		private int coach_id;

		public String getCamp_title() {
			return camp_title;
		}

		public void setCamp_title(String camp_title) {
			this.camp_title = camp_title;
		}

		public String getCategory_title() {
			return category_title;
		}

		public void setCategory_title(String category_title) {
			this.category_title = category_title;
		}

		public String getMusic_type_title() {
			return music_type_title;
		}

		public void setMusic_type_title(String music_type_title) {
			this.music_type_title = music_type_title;
		}

		public int getMinute() {
			return minute;
		}

		public void setMinute(int minute) {
			this.minute = minute;
		}

		public int getLive_advance_time() {
			return live_advance_time;
		}

		public void setLive_advance_time(int live_advance_time) {
			this.live_advance_time = live_advance_time;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCoach_nick_name() {
			return coach_nick_name;
		}

		public void setCoach_nick_name(String coach_nick_name) {
			this.coach_nick_name = coach_nick_name;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public int getCoach_id() {
			return coach_id;
		}

		public void setCoach_id(int coach_id) {
			this.coach_id = coach_id;
		}
	}
}
