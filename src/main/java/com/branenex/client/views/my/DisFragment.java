/*
 * Shows one tab of coupons. newInstance stores a tab index, and onCreateView binds the views and
 * asks ApiManager for coupons of type index + 1. The callback then fills a vertical coupon list,
 * an optional image banner, or an empty view. onAttach keeps the Context that banner clicks and
 * coupon taps later use to open other screens. Banner clicks route through SchemeRouter2 and send
 * a click_operating_position event built from the banner's action URL.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.CouponData;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.glide.ImageBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisFragment extends BaseFragment {

  private int position;
  private RecyclerView recyclerView;
  private LinearLayout emptyView;
  private ViewGroup bannerContainer;
  private Banner<String, ImageBannerAdapter> banner;
  private Context context;

  private CouponAdapter couponAdapter;

  private void loadCoupons(int couponType) {
    // The response can arrive after the fragment has been removed; the isAdded check drops it
    // then, so showCoupons never touches views of a detached fragment. A failure does nothing and
    // leaves the views as inflated.
    ApiManager.getInstance().getCoupons(new ResponseCallback<CouponData>() {
      @Override public void onSucceed(int code, String message, CouponData data) {
        if (!isAdded()) {
          return;
        }
        showCoupons(couponType, data);
      }

      @Override public void onFailed(int code, String message, Object o) {
      }
    }, couponType);
  }

  /**
   * Expects the Bundle created by newInstance; a fragment built any other way has null arguments
   * and fails on getInt. Tab 0 loads coupon type 1 and tab 1 loads type 2.
   */
  private void bindViews(ViewGroup container, Bundle args) {
    position = args.getInt("arg");
    recyclerView = container.findViewById(R.id.coupon_recycling);
    emptyView = container.findViewById(R.id.empty_view);
    bannerContainer = container.findViewById(R.id.coupon_banner_container);
    banner = container.findViewById(R.id.banner);
    loadCoupons(position + 1);
  }

  private void onBannerClicked(List<CouponData.Banner> list, String imageUrl, int index) {
    // The index comes from the banner adapter and must line up with the list used to build the
    // image URLs in setupBanner.
    CouponData.Banner banner = list.get(index);
    SchemeRouter2.skipTo(context, banner.getActionUrl(), "优惠劵");
    HashMap<String, Object> properties = new HashMap<>();
    properties.put("channel", "App Banner");
    properties.put("channel_id", banner.getId());
    properties.put("title", banner.getTitle());
    Uri uri = Uri.parse(banner.getActionUrl());
    String pathSegment = uri.getHost();
    if ("landing_page_web".equals(pathSegment)) {
      properties.put("type", "运营落地页");
    } else if ("product_operation_activity_web".equals(pathSegment)) {
      properties.put("type", "活动落地页");
    } else {
      properties.put("type", "其他");
    }
    properties.put("landing_page_id", uri.getQueryParameter("id"));
    SensorsTracker.getInstance().trackMap("click_operating_position", properties);
  }

  private void openCouponPage() {
    PayActivity.start(context, "优惠券");
  }

  public static DisFragment newInstance(int num) {
    DisFragment couponFragment = new DisFragment();
    Bundle args = new Bundle();
    args.putInt("arg", num);
    couponFragment.setArguments(args);
    return couponFragment;
  }

  /**
   * Null data shows only the empty view. Otherwise banner visibility and list visibility are
   * decided separately, so a response with banners but no items shows the banner together with the
   * empty view. Coupon type 1 builds the adapter in mode 1 and any other type in mode 2, and every
   * call creates a new adapter and layout manager.
   */
  private void showCoupons(int couponType, CouponData couponData) {
    if (couponData == null) {
      this.recyclerView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
      return;
    }
    if (couponData.getBanners() != null && couponData.getBanners().size() > 0) {
      bannerContainer.setVisibility(View.VISIBLE);
      setupBanner(banner, couponData.getBanners());
    } else {
      bannerContainer.setVisibility(View.GONE);
    }
    if (couponData.getItems().size() > 0) {
      this.recyclerView.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
      if (couponType == 1) {
        couponAdapter = new CouponAdapter(getActivity(), couponData, 1);
      } else {
        couponAdapter = new CouponAdapter(getActivity(), couponData, 2);
      }
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      this.recyclerView.setLayoutManager(linearLayoutManager);
      linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
      this.recyclerView.setAdapter(couponAdapter);
      couponAdapter.setListener(this::openCouponPage);
    } else {
      this.recyclerView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Image URLs are collected in the same order as the banners, so the position the banner reports
   * indexes the matching CouponData.Banner. The first call creates the adapter, indicator, click
   * listener and lifecycle observer; later calls only replace the image list through setDatas.
   */
  void setupBanner(Banner<String, ImageBannerAdapter>
                       banner, List<CouponData.Banner> banners) {
    List<String> imgs = new ArrayList<>();
    for (CouponData.Banner banner1 : banners) {
      imgs.add(banner1.getContentImgUrl());
    }
    if (banner.getAdapter() == null) {
      banner.setAdapter(new ImageBannerAdapter(imgs))
          .setIndicator(new RectangleIndicator(requireContext()))
          .setOnBannerListener(
              (data, position) -> onBannerClicked(banners, (String)data, position))
          .addBannerLifecycleObserver(requireActivity());
    } else {
      banner.setDatas(imgs);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_coupon, container, false);
    bindViews(view, getArguments());
    return view;
  }
}
