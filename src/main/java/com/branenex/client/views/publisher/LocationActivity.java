/*
 * Lets the user pick a location for a post and returns it to the caller with result code 11001. On
 * start it checks that location services are on and the location permission is granted, then
 * starts the Baidu location client. The first fix that carries a POI list fills the nearby list,
 * and typing in the search box runs a city POI search whose results fill a second list.
 * nearbyItems and selectedIndex are shared by the show and hide search steps, item clicks and the
 * confirm path, so selectedIndex must keep pointing at the checked row whenever the leading header
 * row is added or removed.
 */
package com.branenex.client.views.publisher;

import presenter.LocationPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.publisher.bean.LocationBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.ToastUtils;
import app.util.PermissionUtils;

import app.ui.adapters.LocationAdapter;
import app.ui.adapters.TextAdapter;

@QAPMInstrumented
public class LocationActivity extends BaseModelActivity<LocationPresenter> implements OnItemMultiClickListener, OnGetPoiSearchResultListener {
    /**
     * Request code used both for the permission request and for the check in requestLocation; any
     * other code is ignored there.
     */
    private static final int REQUEST_CODE_LOCATION = 0x100;

    private RelativeLayout headerLayout;
    private RelativeLayout searchLayout;
    private TextView cancelButton;
    private EditText searchEdit;
    private ImageView clearButton;
    private RecyclerView searchResultList;
    private LocationAdapter locationBinder;
    private ImageView backButton;
    private TextView confirmButton;
    /**
     * Two adapters over two lists: nearby rows built from the location fix, and search rows built
     * from POI search results.
     */
    private MultiTypeAdapter nearbyAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter searchAdapter = new MultiTypeAdapter();
    private Items nearbyItems = new Items();
    private Items searchItems = new Items();
    /**
     * Stays null until the first fix with a non-empty POI list; it gates the one-time nearby fill
     * and supplies the search city.
     */
    private BDLocation currentLocation;
    /**
     * Starts at 1 because the first fill puts the header string at index 0 and the checked
     * placeholder row at index 1.
     */
    private int selectedIndex = 1;
    public LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();

    private PoiSearch poiSearch = null;


    /**
     * Opens the picker for a result with request code 10010; the caller reads country, lat and lng
     * extras when the result code is 11001.
     */
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, LocationActivity.class), 10010);
    }


    @Override
    public int getLayoutId() {
        return R.layout.location_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.0f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        bindListeners();
        // Runs after the views exist and the listeners are bound, since search results and fixes
        // write into the adapters.
        initPoiSearch();
    }

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // With location services off the user only gets a toast, so no fix arrives and the nearby
        // list stays empty.
        if (!isLocationEnabled()) {
            Toast.makeText(context, "请打开定位服务", Toast.LENGTH_SHORT).show();
        } else {
            checkLocationPermission(REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Throws when the SDK or client cannot be set up; requestLocation catches this and asks for
     * privacy consent before retrying.
     */
    private void startLocating() throws Exception{
        SDKInitializer.initialize(MyApplication.getContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);

        option.setCoorType("bd09ll");

        //定位请求间隔，单位ms
        option.setScanSpan(1000);

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        //需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);

        locationClient.start();
    }

    /**
     * True when either the GPS or the network provider is enabled; a missing LocationManager
     * counts as disabled.
     */
    public boolean isLocationEnabled(){
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(locationManager == null) {
            return false;
        }
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProvider || isNetworkProvider;
    }

    private void checkLocationPermission(int requestCode) {
        // Any denied location permission opens an explanation dialog: cancel closes the screen,
        // confirm asks the system, and the answer arrives in onRequestPermissionsResult.
        if (PermissionUtils.getDeniedPermissions(this, PermissionUtils.locationPermissions).size() > 0) {
            PermissionUtils.showPermissionDialog(this, "Acme 需要您打开定位权限，来确定发帖位置", new PermissionUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    PermissionUtils.requestPermissions(
                            LocationActivity.this,
                            PermissionUtils.locationPermissions,
                            requestCode
                    );
                }
            });
        } else {
            requestLocation(requestCode);
        }
    }

    public void initView() {
        backButton = findViewById(R.id.back_button);
        confirmButton = findViewById(R.id.confirm_button);
        searchLayout = findViewById(R.id.search_layout);
        headerLayout = findViewById(R.id.header_layout);
        cancelButton = findViewById(R.id.cancel_button);
        searchEdit = findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.clear_button);
        searchResultList = findViewById(R.id.search_result_list);
        // The cast assumes the default item animator; turning off change animations keeps rows
        // from flashing when notifyDataSetChanged runs after a check toggle.
        DefaultItemAnimator searchItemAnimator = (DefaultItemAnimator) searchResultList.getItemAnimator();
        searchItemAnimator.setSupportsChangeAnimations(false);
        // 1: 搜索结果样式
        locationBinder = new LocationAdapter(1, this);
        searchAdapter.register(LocationBean.class, locationBinder);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter.setItems(searchItems);
        searchResultList.setAdapter(searchAdapter);

        RecyclerView recycler = findViewById(R.id.recycler_view);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // String rows render the search header and LocationBean rows render places, so the same
        // list holds both types.
        nearbyAdapter.register(String.class, new TextAdapter(this));
        // 0: 附近位置样式
        nearbyAdapter.register(LocationBean.class, new LocationAdapter(0, this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        nearbyAdapter.setItems(nearbyItems);
        recycler.setAdapter(nearbyAdapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        searchEdit.setOnClickListener(this::onSearchClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        searchLayout.setOnClickListener(this::onSearchLayoutClick);
        clearButton.setOnClickListener(this::onClearClick);
        headerLayout.setOnClickListener(LocationActivity::onHeaderClick);
        searchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the results down hides the keyboard; upward scrolls leave it as it is.
                if (dy > 0) {
                    hideSearchKeyboard();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a new asynchronous search, and results land later in
                // onGetPoiResult.
                if (s != null && s.toString().length() > 0) {
                    locationBinder.setKeyword(s.toString());
                    searchPoi(s.toString());
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // clearSearch sets the text to empty, which calls back into this method; by
                    // then searchItems is empty, so the loop stops after one round.
                    if(searchItems.size() > 0) {
                        clearSearch();
                    }
                }
            }
        });
    }

    /**
     * Closes search mode: adds the header string back at index 0 and moves selectedIndex by one so
     * it still points at the same row. Example: checked row at 2 becomes index 3 after the insert.
     */
    public void showSearch() {
        searchEdit.setText("");
        // Only inserts when index 0 holds a place row, so repeated calls never add a second
        // header.
        if(nearbyItems.size() > 0 && nearbyItems.get(0) instanceof LocationBean) {
            nearbyItems.add(0, "搜索");
            selectedIndex++;
            nearbyAdapter.notifyDataSetChanged();
        }
        searchLayout.setVisibility(View.GONE);
        hideSearchKeyboard();
        searchItems.clear();
        searchAdapter.notifyDataSetChanged();
        searchResultList.setVisibility(View.GONE);
    }

    /**
     * Opens search mode: drops the header string at index 0 and moves selectedIndex back by one,
     * e.g. 3 to 2, then shows the search bar and keyboard.
     */
    public void hideSearch() {
        if(nearbyItems.size() > 0 && nearbyItems.get(0) instanceof String) {
            nearbyItems.remove(0);
            selectedIndex--;
            nearbyAdapter.notifyDataSetChanged();
        }
        searchLayout.setVisibility(View.VISIBLE);
        showSearchKeyboard();
    }

    /**
     * Empties the results and the box and hides the clear button and the result list.
     */
    private void clearSearch() {
        searchItems.clear();
        searchAdapter.notifyDataSetChanged();
        clearButton.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        searchEdit.setText("");
    }

    /**
     * 开始定位，定位组件初始化失败时请用户同意百度隐私政策
     */
    private void requestLocation(int requestCode) {
        // 获取当前位置和POI列表
        if (requestCode == REQUEST_CODE_LOCATION) {
            try {
                startLocating();
            } catch (Exception e) {
                PermissionUtils.showConfirmDialog(
                        this,
                        "Acme 需要您同意《百度地图开放平台产品和服务隐私政策》中的定位产品，来获取当前位置附近的位置名称"
                        , "https://lbsyun.baidu.com/index.php?title=openprivacy",
                        "百度地图开放平台产品和服务隐私政策",
                        "同意",
                        "不同意，退出",
                        new PermissionUtils.PermissionCallback() {

                            @Override
                            public void onCancel() {
                                Toast.makeText(MyApplication.getContext(), "若需要该功能，请重新进入，并同意《百度地图开放平台产品和服务隐私政策》，来获取当前位置附近的位置名称", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                LocationClient.setAgreePrivacy(true);
                                SDKInitializer.setAgreePrivacy(MyApplication.getContext(), true);
                                try {
                                    startLocating();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ToastUtils.showToast("对不起百度地图定位组件初始化失败");
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Stops the location client and destroys the POI search; the back and return paths call it
     * before finish.
     */
    private void releaseLocation() {
        if(locationClient != null) {
            locationClient.stop();
        }

        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    private void searchPoi(String keyword) {
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword(keyword);
        // Searches in the city of the first fix, with a fixed city used when no fix has arrived;
        // only page 0 is asked for, with up to 20 results.
        option.city(currentLocation == null ? "北京" : currentLocation.getCity());
        option.pageCapacity(20);
        option.pageNum(0);
        poiSearch.searchInCity(option);
    }

    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object modeDate) {
        switch (viewType) {
            case MultiTypeClickAction.LOCATION_CHOICE_ITEM_SELECT:
                // Type 0 is handled against nearbyItems and any other value against searchItems.
                Integer type = (Integer) modeDate;
                if(type == 0) {
                    // Moves the check from the old row to the tapped one only when both are in
                    // range and hold place rows; tapping the checked row does nothing.
                    if(selectedIndex != position
                            && nearbyItems.size() > selectedIndex
                            && nearbyItems.get(selectedIndex) != null
                            && nearbyItems.get(selectedIndex) instanceof LocationBean
                            && nearbyItems.size() > position
                            && nearbyItems.get(position) != null
                            && nearbyItems.get(position) instanceof LocationBean){
                        ((LocationBean)nearbyItems.get(selectedIndex)).setCheck(false);
                        ((LocationBean)nearbyItems.get(position)).setCheck(true);
                        selectedIndex = position;
                        nearbyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A tap on a search result returns that place at once, with no confirm step.
                    if(searchItems.size() > position && searchItems.get(position) != null && searchItems.get(position) instanceof LocationBean) {
                        returnLocation((LocationBean)searchItems.get(position));
                    }
                }
                break;
            // Code 1101 opens search mode.
            case 1101:
                hideSearch();
                break;
            default:
                break;
        }

    }

    /**
     * Returns the checked nearby row. If nothing is checked in range, for example when no fix
     * arrived, the intent still goes back with result 11001 but with no extras.
     */
    public void returnSelectedLocation() {
        Intent intent = new Intent();
        if(nearbyItems.size() > selectedIndex
                && nearbyItems.get(selectedIndex) != null
                && nearbyItems.get(selectedIndex) instanceof LocationBean) {
            intent.putExtra("country", ((LocationBean)nearbyItems.get(selectedIndex)).getCountry());
            intent.putExtra("lat", ((LocationBean)nearbyItems.get(selectedIndex)).getLat());
            intent.putExtra("lng", ((LocationBean)nearbyItems.get(selectedIndex)).getLng());
        }

        setResult(11001, intent);
        releaseLocation();
        finish();
    }

    public void returnLocation(LocationBean location) {
        Intent intent = new Intent();
        intent.putExtra("country", location.getCountry());
        intent.putExtra("lat", location.getLat());
        intent.putExtra("lng", location.getLng());
        setResult(11001, intent);
        releaseLocation();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the denied set rather than grantResults; when nothing is denied it goes on to
        // locating, otherwise it toasts and closes.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (PermissionUtils.getDeniedPermissions(this, PermissionUtils.locationPermissions).size() == 0) {
                requestLocation(requestCode);
            } else {
                Toast.makeText(MyApplication.getContext(), "若需要该功能，请到设置权限管理中打开位置权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND shows a toast. Any other result with an empty POI list
        // changes nothing, so the previous results stay on screen.
        if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // 用搜索结果刷新列表
            if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                // Replaces the previous results; each row takes its own POI's latitude and
                // longitude.
                searchItems.clear();
                for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                    searchItems.add(new LocationBean(
                            poiResult.getAllPoi().get(i).getName(),
                            poiResult.getAllPoi().get(i).getAddress(),
                            false,
                            String.valueOf(poiResult.getAllPoi().get(i).getLocation().latitude),
                            String.valueOf(poiResult.getAllPoi().get(i).getLocation().longitude)
                    ));
                }
                searchAdapter.notifyDataSetChanged();
                searchResultList.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(LocationActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Ignores fixes without POIs; with the currentLocation check below, the list is built
            // once and later fixes are dropped.
            if(bdLocation != null && bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
                // 只使用第一次有效定位结果填充附近位置列表
                if(currentLocation == null) {
                    currentLocation = bdLocation;
                    nearbyItems.clear();
                    nearbyItems.add("搜索");
                    // Row order is header string, a checked placeholder at index 1 matching the
                    // initial selectedIndex, the city row, then one row per POI.
                    nearbyItems.add(new LocationBean("不显示位置", "", true));
                    nearbyItems.add(new LocationBean(bdLocation.getCity(), "", false));
                    for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                        // Every nearby POI row takes the device fix coordinates, not the POI's own
                        // position.
                        nearbyItems.add(new LocationBean(
                                bdLocation.getPoiList().get(i).getName(),
                                bdLocation.getPoiList().get(i).getAddr(),
                                false,
                                String.valueOf(currentLocation.getLatitude()),
                                String.valueOf(currentLocation.getLongitude())
                        ));
                    }
                    nearbyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public LocationPresenter newPresent() {
        return new LocationPresenter();
    }

    @Override
    public void onBackPressedSupport() {
        releaseLocation();
        finish();
    }

    /**
     * Gives the search box focus and opens the soft keyboard for it.
     */
    protected void showSearchKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit.requestFocus();
        if (searchEdit != null && imm != null) {
            imm.showSoftInput(searchEdit, 0);
        }
    }

    protected void hideSearchKeyboard() {
        // Moves focus to the header first so the search box loses focus; the keyboard is closed
        // through the decor view token, and nothing happens when the window has no decor view yet.
        headerLayout.requestFocus();
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (null != view) {
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Click handlers run their screen action first and then report the click to the analytics
     * tracker.
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        releaseLocation();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        returnSelectedLocation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        showSearchKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        showSearch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchLayoutClick(View view) {
        showSearch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        clearSearch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only reports the click; no screen action is attached to the header.
     */
    @SensorsDataInstrumented
    private static void onHeaderClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The QAPM calls bracket each lifecycle super call to time it; they have no effect on the
     * picker's own behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
