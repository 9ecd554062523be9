/*
 * Pairs a view with a danmu message data bean. Both fields are final and set only by the
 * constructor, which takes the view first.
 */
package com.quanenor.mllive.eventbus;

import android.view.View;

import com.quanenor.mllive.bean.DanmuMessageInfo;

public class DanmuClickEvent {

    private final DanmuMessageInfo.DataBean entity;
    private final View v;

    public DanmuClickEvent(View v, DanmuMessageInfo.DataBean entity) {
        this.entity = entity;
        this.v = v;
    }

    public DanmuMessageInfo.DataBean getEntity() {
        return entity;
    }

    public View getV() {
        return v;
    }
}
