/*
 * Builds three wheels from the province list and keeps them in step. A province change calls
 * showCities, which rebuilds the city wheel and then calls showCounties to rebuild the county
 * wheel. The current province and city are not stored: getProvince and getCity read them back from
 * the wheel positions each time. Preselection by name happens in the constructor before the change
 * listeners are registered. The listeners pass null names, which select the first entry.
 */
package com.quanenor.mllive.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanenor.mllive.R;
import com.quanenor.mllive.address.wheel.adapter.ListWheelAdapter;
import com.quanenor.mllive.widget.WheelView.views.views.OnWheelChangedListener;
import com.quanenor.mllive.widget.WheelView.views.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级地区选择，从屏幕底部弹出。
 * 换省时城市从第一个重新选，换城市时区县从第一个重新选。传入的 selectProvince、selectCity、
 * selectCounty 不为 null 时按名字预先选中。点"确定"把选中的三级交给 onCityPickedListener：
 * 省没有城市时城市和区县为 null；城市没有区县时区县是一个名字为空串的 County。
 */
public class CityPickerDialog extends Dialog implements View.OnClickListener {

    private final List<Province> provinces;
    private final onCityPickedListener listener;

    private WheelView mWvProvince;
    private WheelView mWvCity;
    private WheelView mWvCounty;

    public CityPickerDialog(Context context, List<Province> provinces, Province selectProvince, City selectCity,
                            County selectCounty, onCityPickedListener listener) {
        super(context, R.style.dialogs_bottom_style);
        // A null list is replaced by an empty one, so the name loop and the size check in
        // getProvince still work; the wheels are then empty.
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
        this.listener = listener;
        setContentView(R.layout.dialog_city_picker);

        mWvProvince = (WheelView) findViewById(R.id.dialogs_wv_province);
        mWvCity = (WheelView) findViewById(R.id.dialogs_wv_city);
        mWvCounty = (WheelView) findViewById(R.id.dialogs_wv_county);
        findViewById(R.id.dialogs_city_cancel).setOnClickListener(this);
        findViewById(R.id.dialogs_city_sure).setOnClickListener(this);

        List<String> names = new ArrayList<>();
        for (Province province : this.provinces) {
            names.add(province.getRegion_name());
        }
        mWvProvince.setViewAdapter(new ListWheelAdapter(context, names));
        // An unknown name or a null province falls back to index 0.
        int provinceIndex = selectProvince == null ? 0 : indexOf(names, selectProvince.getRegion_name());
        mWvProvince.setCurrentItem(provinceIndex);
        // Builds the city and county wheels for the province just selected, preselecting by the
        // given names.
        showCities(selectCity == null ? null : selectCity.getRegion_name(),
                selectCounty == null ? null : selectCounty.getRegion_name());

        // A province change resets both city and county to index 0, because the null names make
        // indexOf return 0.
        mWvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCities(null, null);
            }
        });
        // A city change keeps the province and resets only the county to index 0.
        mWvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCounties(null);
            }
        });

        Window window = getWindow();
        // The layout is set only when the dialog has a window; the bar then spans the full width
        // at the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports a result; cancel and any other click just dismiss.
        if (v.getId() == R.id.dialogs_city_sure && listener != null) {
            Province province = getProvince();
            City city = getCity();
            County county = null;
            if (city != null) {
                List<County> counties = city.getCounties();
                // The index is checked against the size because the wheel sits at 0 even on an
                // empty list. Example: a city with 0 counties gives 0 < 0, which is false, so the
                // empty-name County is used.
                if (counties != null && mWvCounty.getCurrentItem() < counties.size()) {
                    county = counties.get(mWvCounty.getCurrentItem());
                } else {
                    county = new County();
                    county.setRegion_name("");
                }
            }
            listener.onPicked(province, city, county);
        }
        // Runs for both buttons, after the listener has returned.
        dismiss();
    }

    private Province getProvince() {
        int index = mWvProvince.getCurrentItem();
        // Bounds check: with no provinces, index 0 is not below size 0, so null is returned.
        return index < provinces.size() ? provinces.get(index) : null;
    }

    private City getCity() {
        Province province = getProvince();
        if (province == null || province.getCities() == null) {
            return null;
        }
        int index = mWvCity.getCurrentItem();
        // Same check for cities: a province with an empty city list yields null.
        return index < province.getCities().size() ? province.getCities().get(index) : null;
    }

    /**
     * 城市滚轮换成当前省的城市，选中名为 cityName 的城市（找不到或为 null 时选第一个）。
     */
    private void showCities(String cityName, String countyName) {
        Province province = getProvince();
        List<String> names = new ArrayList<>();
        if (province != null && province.getCities() != null) {
            for (City city : province.getCities()) {
                names.add(city.getRegion_name());
            }
        }
        mWvCity.setViewAdapter(new ListWheelAdapter(getContext(), names));
        // The wheel is first put at 0 and then moved to the index of cityName. For a null or
        // unknown name both calls give 0.
        mWvCity.setCurrentItem(0);
        mWvCity.setCurrentItem(indexOf(names, cityName));
        // Counties are rebuilt only after the city wheel has its final position, because
        // showCounties reads the city from that position.
        showCounties(countyName);
    }

    private void showCounties(String countyName) {
        City city = getCity();
        List<String> names = new ArrayList<>();
        if (city != null && city.getCounties() != null) {
            for (County county : city.getCounties()) {
                names.add(county.getRegion_name());
            }
        }
        mWvCounty.setViewAdapter(new ListWheelAdapter(getContext(), names));
        // Same two-step selection as the city wheel, with 0 for a null or unknown county name.
        mWvCounty.setCurrentItem(0);
        mWvCounty.setCurrentItem(indexOf(names, countyName));
    }

    private static int indexOf(List<String> names, String name) {
        // Example: with names [A, B], name B gives 1; name C gives -1 from List.indexOf and
        // Math.max turns it into 0; a null name skips the search.
        int index = name == null ? -1 : names.indexOf(name);
        return Math.max(index, 0);
    }

    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }
}
