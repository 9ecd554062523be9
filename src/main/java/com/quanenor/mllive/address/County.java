/*
 * Plain holder of one name string, read and written only through the getter and setter below.
 */
package com.quanenor.mllive.address;

/**
 * 区/县（city_list.json 里城市下的一项）。
 */
public class County {
    private String region_name;//区县名

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
