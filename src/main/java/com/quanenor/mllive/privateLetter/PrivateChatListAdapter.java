/*
 * Feeds a chat ListView from a list of PrivateChatBean held by reference. Each row's type string
 * decides two things: an "owner" prefix picks the owner layout, and a "gift" ending shows the gift
 * row. Both layouts need the same view ids, because one ViewHolder reads either of them. The time,
 * message and gift parts hide themselves when they have nothing to show.
 */
package com.quanenor.mllive.privateLetter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.PrivateChatBean;
import com.quanenor.mllive.utils.EmojiUtil;
import com.quanenor.mllive.utils.HNUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 私信聊天的消息列表(旧的在上，新的在下)。type 为 ownermsg / ownergift 的是自己发的，靠右；
 * usermsg / usergift 是对方发的，靠左。礼物消息多一行礼物图标和价值；文字里的表情代码显示成图片。
 */
public class PrivateChatListAdapter extends BaseAdapter {

    /**
     * These values are view type indexes, so they must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_OWNER = 1;

    private final Context mContext;
    private final ArrayList<PrivateChatBean> mData;

    public PrivateChatListAdapter(Context context, ArrayList<PrivateChatBean> data) {
        mContext = context;
        // Stored by reference; changes the caller makes appear after notifyDataSetChanged.
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list yields an empty chat.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make ListView recycle rows only into views for the same side, so a convertView
        // always has the right layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mData.get(position).type;
        // A null type counts as the other user: "ownergift" gives TYPE_OWNER, while "usermsg" or
        // null gives TYPE_USER.
        return type != null && type.startsWith("owner") ? TYPE_OWNER : TYPE_USER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_OWNER
                    ? R.layout.item_private_chat_owner : R.layout.item_private_chat_user;
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivateChatBean bean = mData.get(position);
        holder.time.setText(bean.time);
        // Rows without a time hide the label, so no empty gap is left.
        holder.time.setVisibility(TextUtils.isEmpty(bean.time) ? View.GONE : View.VISIBLE);
        holder.avatar.setImageURI(HNUtil.getImageUrl(bean.avatar));
        if (TextUtils.isEmpty(bean.message)) {
            holder.msg.setVisibility(View.GONE);
        } else {
            holder.msg.setVisibility(View.VISIBLE);
            try {
                // Shows emoji codes as images; if that throws IOException, the raw text is shown
                // instead.
                EmojiUtil.handlerEmojiText(holder.msg, bean.message, mContext);
            } catch (IOException e) {
                holder.msg.setText(bean.message);
            }
        }
        // Independent of the side: "usergift" shows the gift row on the left and "ownergift" on
        // the right.
        boolean gift = bean.type != null && bean.type.endsWith("gift");
        // Set on every bind, since a recycled row may come from a gift message.
        holder.gift.setVisibility(gift ? View.VISIBLE : View.GONE);
        if (gift) {
            holder.giftIcon.setImageURI(HNUtil.getImageUrl(bean.giftIcon));
            holder.giftCoin.setText(mContext.getString(R.string.room_private_gift_value,
                    bean.giftConsume == null ? "0" : bean.giftConsume));
        }
        return convertView;
    }

    static class ViewHolder {
        final TextView time;
        final FrescoImageView avatar;
        final TextView msg;
        final LinearLayout gift;
        final FrescoImageView giftIcon;
        final TextView giftCoin;

        ViewHolder(View v) {
            time = (TextView) v.findViewById(R.id.private_chat_item_time);
            avatar = (FrescoImageView) v.findViewById(R.id.private_chat_item_avatar);
            msg = (TextView) v.findViewById(R.id.private_chat_item_msg);
            gift = (LinearLayout) v.findViewById(R.id.private_chat_item_gift);
            giftIcon = (FrescoImageView) v.findViewById(R.id.private_chat_item_gift_icon);
            giftCoin = (TextView) v.findViewById(R.id.private_chat_item_gift_coin);
        }
    }
}
