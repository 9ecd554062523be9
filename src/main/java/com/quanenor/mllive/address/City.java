/*
 * Plain data for one city, filled by gson from region_name and counties. counties may be null, and
 * CityPickerDialog treats null as an empty county list.
 */
package com.quanenor.mllive.address;

import java.util.List;

/**
 * 城市（city_list.json 里省份下的一项），counties 是它下面的区县。
 */
public class City {
    private String region_name;//城市名
    private List<County> counties;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
