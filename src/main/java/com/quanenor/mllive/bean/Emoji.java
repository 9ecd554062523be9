/*
 * Holds one emoji's insertable text behind a getter and setter.
 */
package com.quanenor.mllive.bean;

/**
 * 表情面板中的一个表情。
 */
public class Emoji {

    private String content; // 插入输入框的表情文字

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
