/*
 * Finds the userMsg text view in the given row view once and keeps it in mMsg, so later binds skip
 * the lookup.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 直播间消息列表里“设为管理员”(addadmin)的一行。
 * 使用 item_anchor_room_notify 布局，整行文字由 AnchorRoomMessageAdapter 着色后写入 mMsg。
 */
public class AddAdminHolder {

    public TextView mMsg;

    public AddAdminHolder(View v) {
        mMsg = (TextView) v.findViewById(R.id.userMsg);
    }
}
