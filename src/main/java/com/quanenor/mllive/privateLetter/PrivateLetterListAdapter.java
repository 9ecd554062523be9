package com.quanenor.mllive.privateLetter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.holder.PrivateListHolder;
import com.quanenor.mllive.utils.HNUtil;

import java.util.List;

/**
 * 私信会话列表（ListView）的适配器：每行 item_private_list，显示对方的头像和昵称、最后一条消息、
 * 时间，当前用户没读过的会话显示未读标记。行的 tag 是它的 PrivateListHolder，holder 记着这一行
 * 的会话，点行时靠它打开聊天。列表按引用持有，改了之后调用 notifyDataSetChanged。
 */
public class PrivateLetterListAdapter extends BaseAdapter {

    private static final String UPLOAD = "http://live.example/upload/";

    private final LayoutInflater mInflater;
    private final List<PrivateLetterList.ItemsBean> mData;
    /**
     * 当前用户 id：用来分出会话里哪一方是“对方”，以及读哪一方的已读标记
     */
    private final String mOwnerid;

    public PrivateLetterListAdapter(Context context, List<PrivateLetterList.ItemsBean> data, String ownerid) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mOwnerid = ownerid;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public PrivateLetterList.ItemsBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateListHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_private_list, parent, false);
            holder = new PrivateListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivateListHolder) convertView.getTag();
        }
        PrivateLetterList.ItemsBean bean = mData.get(position);
        holder.setBean(bean);

        PrivateLetterList.ItemsBean.MessageDialogBean dialog = bean.getMessageDialog();
        // 自己发起的会话，对方是接收人；否则对方是发起人
        boolean ownerSent = dialog != null && mOwnerid != null && mOwnerid.equals(dialog.getSender_uid());
        String nick = ownerSent ? bean.getReceiver_name() : bean.getSender_name();
        String avatar = ownerSent ? bean.getReceiver_avatar() : bean.getSender_avatar();
        String ownRead = dialog == null ? "1" : (ownerSent ? dialog.getSender_read() : dialog.getReceiver_read());

        holder.mNick.setText(nick == null ? "" : nick);
        holder.mContent.setText(bean.getContent() == null ? "" : bean.getContent());
        holder.mTime.setText(formatTime(bean.getCreate_time()));
        if (HNUtil.isNotEmpty(avatar)) {
            holder.mAvatar.setImageURI(Uri.parse(UPLOAD + avatar));
        } else {
            holder.mAvatar.setImageURI((Uri) null);
        }
        holder.mUnread.setVisibility("1".equals(ownRead) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * 数字时间戳（秒或毫秒）转成显示的时间；不是数字时原样显示
     */
    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return HNUtil.getDateToString_4(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
