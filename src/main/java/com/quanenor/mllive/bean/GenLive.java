/*
 * Holds only the push-stream address returned when a live room is created.
 */
package com.quanenor.mllive.bean;

/**
 * 生成直播间 /app/1/genLive 的返回。
 */
public class GenLive {

    private String up_url; // 推流地址

    public String getUp_url() {
        return up_url;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
    }
}
