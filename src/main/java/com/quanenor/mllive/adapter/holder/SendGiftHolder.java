/*
 * Caches the single text view of a gift row; the lookup runs once here and the field is reused on
 * every bind.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 直播间消息列表里“送礼物”(sendgift)的一行；点击这类行不做处理。
 * 使用 item_anchor_room_notify 布局，整行文字由 AnchorRoomMessageAdapter 着色后写入 mMsg。
 */
public class SendGiftHolder {

    public TextView mMsg;

    public SendGiftHolder(View v) {
        mMsg = (TextView) v.findViewById(R.id.userMsg);
    }
}
