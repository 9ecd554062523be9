/*
 * Holds one topic's id and display name as strings with plain accessors.
 */
package com.quanenor.mllive.bean;

/**
 * 热门话题 /app/1/getLiveclass 的一项。
 */
public class HnObtainTopicBean {

    /**
     * Compare ids with equals, not ==.
     */
    private String id; // 话题 id
    private String name; // 话题名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
