// Stand-in for CityPickerView (not served by Maven): only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog of cascading wheels: province, city, district. The areas come from the asset
 * "china_city_data.json" when the app ships one ([{name, cityList: [{name, cityList: [{name}]}]}]),
 * else from a short built-in list of the provincial-level divisions and their capitals.
 */
public class CityPickerView {
    private static final String ASSET = "china_city_data.json";
    private static final String[][] BUILT_IN = {
            {"北京市", "北京市"}, {"天津市", "天津市"}, {"上海市", "上海市"}, {"重庆市", "重庆市"},
            {"河北省", "石家庄市"}, {"山西省", "太原市"}, {"辽宁省", "沈阳市"}, {"吉林省", "长春市"},
            {"黑龙江省", "哈尔滨市"}, {"江苏省", "南京市"}, {"浙江省", "杭州市"}, {"安徽省", "合肥市"},
            {"福建省", "福州市"}, {"江西省", "南昌市"}, {"山东省", "济南市"}, {"河南省", "郑州市"},
            {"湖北省", "武汉市"}, {"湖南省", "长沙市"}, {"广东省", "广州市"}, {"海南省", "海口市"},
            {"四川省", "成都市"}, {"贵州省", "贵阳市"}, {"云南省", "昆明市"}, {"陕西省", "西安市"},
            {"甘肃省", "兰州市"}, {"青海省", "西宁市"}, {"内蒙古自治区", "呼和浩特市"},
            {"广西壮族自治区", "南宁市"}, {"西藏自治区", "拉萨市"}, {"宁夏回族自治区", "银川市"},
            {"新疆维吾尔自治区", "乌鲁木齐市"},
    };
    private static final String[][] BUILT_IN_GAT = {
            {"台湾省", "台北市"}, {"香港特别行政区", "香港"}, {"澳门特别行政区", "澳门"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Dialog dialog;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
        dialog = null;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) throw new IllegalStateException("call init(Context) first");
        if (provinces == null) provinces = loadProvinces();
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    private List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> result = new ArrayList<>();
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.optString("name"));
                JSONArray cities = p.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(c.optString("name"));
                    JSONArray districts = c.optJSONArray("cityList");
                    for (int k = 0; districts != null && k < districts.length(); k++) {
                        city.getChildren().add(new DistrictBean(districts.getJSONObject(k).optString("name")));
                    }
                    province.getChildren().add(city);
                }
                result.add(province);
            }
            // When the asset loads, its list is returned as it is and showGAT is not applied to
            // it; the library's picker uses showGAT to decide whether Taiwan, Hong Kong and Macau
            // are listed.
            return result;
        } catch (IOException | JSONException e) {
            result.clear();
        }
        addBuiltIn(result, BUILT_IN);
        if (config.isShowGAT()) addBuiltIn(result, BUILT_IN_GAT);
        return result;
    }

    private static void addBuiltIn(List<ProvinceBean> result, String[][] rows) {
        for (String[] row : rows) {
            ProvinceBean province = new ProvinceBean(row[0]);
            CityBean city = new CityBean(row[1]);
            city.getChildren().add(new DistrictBean(row[1]));
            province.getChildren().add(city);
            result.add(province);
        }
    }

    private Dialog createDialog() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        content.addView(createTitleBar());

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        provinceWheel.setCyclic(config.isProvinceCyclic());
        cityWheel.setCyclic(config.isCityCyclic());
        districtWheel.setCyclic(config.isDistrictCyclic());
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setDividerColor(config.getLineColor());
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        CityConfig.WheelType type = config.getWheelType();
        cityWheel.setVisibility(type == CityConfig.WheelType.PRO ? View.GONE : View.VISIBLE);
        districtWheel.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);
        content.addView(wheels);

        provinceWheel.setItems(provinces);
        provinceWheel.setCurrentItem(indexOf(provinces, config.getDefaultProvinceName()));
        provinceWheel.setOnSelectedListener(index -> updateCities());
        cityWheel.setOnSelectedListener(index -> updateDistricts());
        updateCities();

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setOnCancelListener(x -> {
            if (listener != null) listener.onCancel();
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(config.getTitleBackgroundColor());
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText(config.getCancelText());
        cancel.setTextColor(config.getCancelTextColor());
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getCancelTextSize());
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel();
        });
        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setTextColor(config.getTitleTextColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText(config.getConfirmText());
        confirm.setTextColor(config.getConfirmTextColor());
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getConfirmTextSize());
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onSelected(selectedProvince(), selectedCity(), selectedDistrict());
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(confirm);
        return bar;
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; name != null && !name.isEmpty() && i < items.size(); i++) {
            if (name.equals(items.get(i).toString())) return i;
        }
        return 0;
    }

    private void updateCities() {
        ProvinceBean province = selectedProvince();
        List<Object> cities = province == null ? Collections.emptyList() : province.getChildren();
        cityWheel.setItems(cities);
        cityWheel.setCurrentItem(indexOf(cities, config.getDefaultCityName()));
        updateDistricts();
    }

    private void updateDistricts() {
        CityBean city = selectedCity();
        List<Object> districts = city == null ? Collections.emptyList() : city.getChildren();
        districtWheel.setItems(districts);
        districtWheel.setCurrentItem(indexOf(districts, config.getDefaultDistrict()));
    }

    private ProvinceBean selectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getCurrentItem());
    }

    private CityBean selectedCity() {
        List<?> cities = cityWheel.getItems();
        return cities.isEmpty() ? null : (CityBean) cities.get(cityWheel.getCurrentItem());
    }

    private DistrictBean selectedDistrict() {
        if (config.getWheelType() != CityConfig.WheelType.PRO_CITY_DIS) return null;
        List<?> districts = districtWheel.getItems();
        return districts.isEmpty() ? null : (DistrictBean) districts.get(districtWheel.getCurrentItem());
    }
}
