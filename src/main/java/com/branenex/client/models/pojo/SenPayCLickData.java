/*
 * Holds one order's details as plain fields: order id, times, type, prices, pay method, page names
 * and titles as strings, four yes-or-no flags, and an optional nested CouponMai with the coupon's
 * own terms. Every accessor only stores or returns a field, so no price is computed or checked
 * here and all string values stay as given.
 */
package com.branenex.client.models.pojo;

public  class SenPayCLickData {
	/**
	 * coupon, coupon_id and is_use_coupon are set independently and nothing keeps them consistent,
	 * so is_use_coupon may be true while coupon is null, or the other way round.
	 */
	private CouponMai coupon;
	private String coupon_id;
	private String order_id;
	private String order_time;
	private String order_type;
	/**
	 * Prices are strings, so any arithmetic or comparison between original_price and payment_price
	 * needs the caller to parse them first, and a null or non-numeric value is stored without
	 * complaint.
	 */
	private String original_price;
	private String page_title;
	private String pay_method;
	private String pay_time;
	private String payment_price;

	private String refer_page;
	private String title;

	/**
	 * Primitive booleans default to false, so a flag that was never set reads the same as one set
	 * to false.
	 */
	private boolean is_auto_subscription;
	private boolean is_use_coupon;
	private boolean is_user_first;
	private boolean use_agreegement_plan;

	public CouponMai getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponMai coupon) {
		this.coupon = coupon;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getPage_title() {
		return page_title;
	}

	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getPayment_price() {
		return payment_price;
	}

	public void setPayment_price(String payment_price) {
		this.payment_price = payment_price;
	}

	public String getRefer_page() {
		return refer_page;
	}

	public void setRefer_page(String refer_page) {
		this.refer_page = refer_page;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Boolean getters prepend is to the field name, which yields the doubled form
	 * isIs_auto_subscription for the is_auto_subscription field.
	 */
	public boolean isIs_auto_subscription() {
		return is_auto_subscription;
	}

	public void setIs_auto_subscription(boolean is_auto_subscription) {
		this.is_auto_subscription = is_auto_subscription;
	}

	public boolean isIs_use_coupon() {
		return is_use_coupon;
	}

	public void setIs_use_coupon(boolean is_use_coupon) {
		this.is_use_coupon = is_use_coupon;
	}

	public boolean isIs_user_first() {
		return is_user_first;
	}

	public void setIs_user_first(boolean is_user_first) {
		this.is_user_first = is_user_first;
	}

	public boolean isUse_agreegement_plan() {
		return use_agreegement_plan;
	}

	public void setUse_agreegement_plan(boolean use_agreegement_plan) {
		this.use_agreegement_plan = use_agreegement_plan;
	}

	/**
	 * Coupon terms: coupon_discount, coupon_max_reduce and coupon_price are float while
	 * coupon_limits is double, so the float values carry float precision; for example, 0.1f widens
	 * to about 0.10000000149 when compared with a double.
	 */
	public static class CouponMai {
		private String coupon_category;
		private float coupon_discount;
		private String coupon_end_date;
		/**
		 * coupon_limit_sheets is an int defaulting to 0, and the start and end dates are strings,
		 * so nothing here checks that the start comes before the end.
		 */
		private int coupon_limit_sheets;
		private double coupon_limits;
		private float coupon_max_reduce;
		private float coupon_price;
		private String coupon_start_date;
		private String coupon_title_inside;

		public String getCoupon_category() {
			return coupon_category;
		}

		public float getCoupon_discount() {
			return coupon_discount;
		}

		public String getCoupon_end_date() {
			return coupon_end_date;
		}

		public int getCoupon_limit_sheets() {
			return coupon_limit_sheets;
		}

		public double getCoupon_limits() {
			return coupon_limits;
		}

		public float getCoupon_max_reduce() {
			return coupon_max_reduce;
		}

		public float getCoupon_price() {
			return coupon_price;
		}

		public String getCoupon_start_date() {
			return coupon_start_date;
		}

		public String getCoupon_title_inside() {
			return coupon_title_inside;
		}

		public String getCoupon_title_outside() {
			return coupon_title_outside;
		}

		public boolean isIs_cost_control() {
			return is_cost_control;
		}

		public void setCoupon_category(String coupon_category) {
			this.coupon_category = coupon_category;
		}

		public void setCoupon_discount(float coupon_discount) {
			this.coupon_discount = coupon_discount;
		}

		public void setCoupon_end_date(String coupon_end_date) {
			this.coupon_end_date = coupon_end_date;
		}

		public void setCoupon_limit_sheets(int coupon_limit_sheets) {
			this.coupon_limit_sheets = coupon_limit_sheets;
		}

		public void setCoupon_limits(double coupon_limits) {
			this.coupon_limits = coupon_limits;
		}

		public void setCoupon_max_reduce(float coupon_max_reduce) {
			this.coupon_max_reduce = coupon_max_reduce;
		}

		public void setCoupon_price(float coupon_price) {
			this.coupon_price = coupon_price;
		}

		public void setCoupon_start_date(String coupon_start_date) {
			this.coupon_start_date = coupon_start_date;
		}

		public void setCoupon_title_inside(String coupon_title_inside) {
			this.coupon_title_inside = coupon_title_inside;
		}

		public void setCoupon_title_outside(String coupon_title_outside) {
			this.coupon_title_outside = coupon_title_outside;
		}

		public void setIs_cost_control(boolean is_cost_control) {
			this.is_cost_control = is_cost_control;
		}

		/**
		 * These two fields are declared after the methods; Java places no order on member
		 * declarations, so the getters and setters above already see them.
		 */
		private String coupon_title_outside;
		private boolean is_cost_control;
	}
}
