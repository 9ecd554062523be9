/*
 * Looks up the five views of a conversation row once in the constructor and keeps the conversation
 * bound to that row. setBean replaces it on each bind, and getBean returns it to the click code.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.privateLetter.PrivateLetterList;

/**
 * 私信会话列表(item_private_list)的一行：对方头像、昵称、最后一条消息、时间和未读标记。
 * 保存这一行绑定的会话，点击时用它打开对应的私信聊天。
 */
public class PrivateListHolder {

    public FrescoImageView mAvatar;
    public TextView mNick;
    public TextView mContent;
    public TextView mTime;
    public TextView mUnread;

    /**
     * Null until setBean is called; after a recycled row is rebound it holds the new conversation,
     * not the earlier one.
     */
    private PrivateLetterList.ItemsBean mBean;

    public PrivateListHolder(View v) {
        mAvatar = (FrescoImageView) v.findViewById(R.id.private_list_avatar);
        mNick = (TextView) v.findViewById(R.id.private_list_nick);
        mContent = (TextView) v.findViewById(R.id.private_list_content);
        mTime = (TextView) v.findViewById(R.id.private_list_time);
        mUnread = (TextView) v.findViewById(R.id.private_list_unread);
    }

    public void setBean(PrivateLetterList.ItemsBean bean) {
        mBean = bean;
    }

    public PrivateLetterList.ItemsBean getBean() {
        return mBean;
    }
}
