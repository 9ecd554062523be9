/*
 * Keeps the level and message text views of a chat row, looked up once in the constructor, plus
 * the message last passed to setData; getData hands that message back to the click code.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.ReceivedSockedBean;

/**
 * 直播间消息列表里普通聊天(sendpubmsg)的一行：等级徽章和“昵称: 内容”。
 * 保存最近绑定的消息，点击这一行时用它找到发言的用户。
 */
public class MessageHolder {

    public TextView mLevel;
    public TextView mContent;

    /**
     * Null until setData is first called; each rebind of a recycled row replaces it with the new
     * message.
     */
    private ReceivedSockedBean mData;

    /**
     * 需要 item_anchor_room_message 布局（含等级和消息两个控件）。
     */
    public MessageHolder(View v) {
        mLevel = (TextView) v.findViewById(R.id.tv_user_level);
        mContent = (TextView) v.findViewById(R.id.userMsg);
    }

    public void setData(ReceivedSockedBean b) {
        mData = b;
    }

    public ReceivedSockedBean getData() {
        return mData;
    }
}
