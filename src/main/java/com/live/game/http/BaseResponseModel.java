/*
 * Base for server response models, holding the status code c and the message m that every subclass
 * inherits.
 */
package com.live.game.http;

/**
 * 描述:服务器返回的通用结构 {c, m, d}，d 由子类声明
 */
public class BaseResponseModel {

    private int c;
    private String m;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
