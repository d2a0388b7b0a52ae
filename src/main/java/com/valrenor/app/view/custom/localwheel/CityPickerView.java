/*
 * Three linked wheels for province, city and district, shown in a bottom dialog with cancel and
 * confirm buttons. CityParseHelper loads the province list and holds the current province, city
 * and district beans. The wheels write those beans as they change, and the confirm button reads
 * them back. A province change refills the city wheel, which in turn refills the district wheel,
 * so the three beans stay consistent with each other.
 */
package com.valrenor.app.view.custom.localwheel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrenor.app.bean.user.CityData;
import com.valrenor.app.bean.user.DistrictData;
import com.valrenor.app.bean.user.LocalData;

import java.util.ArrayList;

/**
 * 省市区三级联动选择器：数据来自assets的local文件，打开时选中配置的省市区
 */
public class CityPickerView implements OnWheelChangedListener {
    private CityConfig config;
    private CityParseHelper parseHelper;
    private OnCityItemClickListener listener;
    private WheelView provinceWheel, cityWheel, districtWheel;

    public CityPickerView(CityConfig config) {
        this.config = config;
        parseHelper = new CityParseHelper(config);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the picker; nothing opens when the location data cannot be read.
     */
    public void show() {
        Context context = config.getContext();
        ArrayList<LocalData> provinces = parseHelper.initData(context);
        if (provinces == null) {
            return;
        }
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        setItems(provinceWheel, provinces.toArray(new LocalData[0]), config.getDefaultProvinceName());
        // Preselects the configured city and district; this also sets all three beans before any
        // wheel moves.
        updateCities(config.getDefaultCityName(), config.getDefaultDistrict());
        // Listeners are added only after the defaults are set, so the setCurrentItem calls above
        // do not fire onChanged and reset the city and district to their first items.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        final Dialog dialog = new Dialog(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Reports the beans left by the last wheel change rather than reading the
                    // wheel positions at click time.
                    listener.onSelected(parseHelper.getProvinceBean(), parseHelper.getCityBean(), parseHelper.getDistrictBean());
                }
            }
        });
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        sure.setPadding(pad, pad, pad, pad);
        LinearLayout bar = new LinearLayout(context);
        // Zero width with weight 1 lets cancel take the free space, pushing confirm to the right
        // end.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        LinearLayout wheels = new LinearLayout(context);
        // Equal weights give each of the three wheels a third of the width.
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(wheels);

        // A window feature must be requested before setContentView, or Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds cities and districts; a city change rebuilds only districts;
        // a district change just stores the bean at newValue, the district index within the
        // current city.
        if (wheel == provinceWheel) {
            updateCities(null, null);
        } else if (wheel == cityWheel) {
            updateDistricts(null);
        } else {
            parseHelper.setDistrictBean(parseHelper.getCityBean().getDistrictList().get(newValue));
        }
    }

    /**
     * Fills the city wheel for the selected province and selects the named city (else the first).
     */
    private void updateCities(String cityName, String districtName) {
        // Reads the province at the wheel's current index, so the province wheel must already have
        // its adapter and selection.
        LocalData province = parseHelper.getProvinceBeanArrayList().get(provinceWheel.getCurrentItem());
        parseHelper.setProvinceBean(province);
        ArrayList<CityData> cities = province.getCityList();
        setItems(cityWheel, cities.toArray(new CityData[0]), cityName);
        updateDistricts(districtName);
    }

    private void updateDistricts(String districtName) {
        // Depends on the city wheel having just been refilled and positioned by the caller.
        CityData city = parseHelper.getProvinceBean().getCityList().get(cityWheel.getCurrentItem());
        parseHelper.setCityBean(city);
        ArrayList<DistrictData> districts = city.getDistrictList();
        setItems(districtWheel, districts.toArray(new DistrictData[0]), districtName);
        // setViewAdapter resets the wheel to item 0 without notifying listeners, so when the
        // chosen district is the first one no onChanged stores it; this line covers that case.
        parseHelper.setDistrictBean(districts.get(districtWheel.getCurrentItem()));
    }

    /**
     * Gives the wheel the items and selects the one with the given name, or the first one.
     */
    private static <T> void setItems(WheelView wheel, T[] items, String name) {
        ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<T>(wheel.getContext(), items);
        wheel.setViewAdapter(adapter);
        // Matching uses each item's adapter text. A name that matches several items ends on the
        // last match, and a name no text equals leaves the wheel at item 0.
        for (int i = 0; i < items.length; i++) {
            if (TextUtils.equals(adapter.getItemText(i), name)) {
                wheel.setCurrentItem(i);
            }
        }
    }
}
