/*
 * Two-level node of the address data: a name plus its City list, which getCities hands back as the
 * same list object, so changes made through it alter this province.
 */
package com.quanenor.mllive.address;

import java.util.List;

/**
 * 省份，city_list.json 数组里的一项（gson 逐项解析），cities 是它下面的城市。
 */
public class Province {
    private String region_name;//省份名
    private List<City> cities;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
