/*
 * Feeds a ListView with the chat and event rows of a live room, one row per ReceivedSockedBean in
 * a list the caller supplies. getItemViewType maps each bean's type string to one of fifteen
 * integer row kinds. getView uses that kind twice: first to pick a layout and holder when it
 * inflates a row, or to cast the holder stored in a recycled row's tag, and then to fill that
 * holder's views. Chat and join rows pick a badge drawable and a nickname color from the sender's
 * numeric level. The other rows build a one-line sentence from nicknames and string resources and
 * hand it to inflateContent or inflateContentSystem for coloring.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.holder.AddAdminHolder;
import com.quanenor.mllive.adapter.holder.AudienceLeaveHolder;
import com.quanenor.mllive.adapter.holder.BackToRoomHolder;
import com.quanenor.mllive.adapter.holder.FollowHolder;
import com.quanenor.mllive.adapter.holder.GagHolder;
import com.quanenor.mllive.adapter.holder.GuardHolder;
import com.quanenor.mllive.adapter.holder.KlickHolder;
import com.quanenor.mllive.adapter.holder.LuckyHolder;
import com.quanenor.mllive.adapter.holder.MessageHolder;
import com.quanenor.mllive.adapter.holder.NotifyHolder;
import com.quanenor.mllive.adapter.holder.PriseHolder;
import com.quanenor.mllive.adapter.holder.SendGiftHolder;
import com.quanenor.mllive.adapter.holder.TempLeaveHolder;
import com.quanenor.mllive.adapter.holder.WelcomeHolder;
import com.quanenor.mllive.bean.ReceivedSockedBean;
import com.quanenor.mllive.eventbus.RewardGiftHolder;
import com.quanenor.mllive.utils.HnUiUtils;

import java.util.ArrayList;

public class AnchorRoomMessageAdapter extends BaseAdapter {
    /**
     * Row kind ids. ListView requires every id returned by getItemViewType to lie in
     * 0..getViewTypeCount()-1, so these stay contiguous from 0. Adding a kind means a new id, a
     * raised TYPE_COUNT, and a matching case in each of the three switches in getView.
     */
    private static final int NOTIFY_TYPE = 0;
    private static final int MSG_TYPE = 1;
    private static final int SENDGIFT_TYPE = 2;
    private static final int LUCKY_TYPE = 3;
    private static final int KLICK_TYPE = 4;//踢出房间
    private static final int GAG_TYPE = 5;//禁言

    private static final int GUARD_TYPE = 6;
    private static final int PRISE_TYPE = 7;
    private static final int ADDADMIN_TYPE = 8;//设为管理员
    private static final int WELCOME_TYPE = 9;
    private static final int FOLLOW_TYPE = 10;//关注主播
    private static final int TEMPLEAVE_TYPE = 11;//主播离开
    private static final int BACKROOM_TYPE = 12;//主播回到房间
    private static final int LEAVE_ROOM = 13;//用户离开房间
    private static final int DA_SHANG = 14;//打赏
    /**
     * Must stay one more than the largest id: 14 + 1 = 15. ListView keeps one recycle pool for
     * each id below this count.
     */
    private static final int TYPE_COUNT = 15;
    /**
     * Used to inflate row layouts and to read colors from resources. String resources are read
     * through HnUiUtils instead.
     */
    private final Context context;
    /**
     * Holds the caller's list itself, since the constructor does not copy it. Every method reads
     * it on demand, so rows change only when the caller edits this list and the ListView redraws.
     */
    private final ArrayList<ReceivedSockedBean> dataList;
    /**
     * Parsed level of the chat row being bound. Only the chat case of getView writes and reads it,
     * and it is assigned for each chat row before any band test uses it.
     */
    private int mIntLv;
    private String TAG = "AnchorRoomMessageAdapter";

    /**
     * A null list is accepted. getCount and getItem then report no rows, so getView is not reached
     * for it.
     */
    public AnchorRoomMessageAdapter(Context context, ArrayList<ReceivedSockedBean> user) {
        this.context = context;
        this.dataList = user;
    }

    /**
     * Compares the bean's type string against fixed type names, in order. equals is called on the
     * literal, so a null type falls through to -1 instead of throwing. -1 is AdapterView's
     * IGNORE_ITEM_VIEW_TYPE, so ListView does not recycle such rows, and getView gives them the
     * plain notify layout with no holder. Example: a bean whose type is "join" returns 9 and is
     * drawn as a welcome row.
     */
    @Override
    public int getItemViewType(int position) {
        ReceivedSockedBean bean = dataList.get(position);
        String type = bean.getType();
        if ("notice".equals(type)) {//系统消息
            return NOTIFY_TYPE;
        } else if ("sendpubmsg".equals(type)) {//普通聊天
            return MSG_TYPE;
        } else if ("sendgift".equals(type)) {//送礼物
            return SENDGIFT_TYPE;
        } else if ("sendluckmoney".equals(type)) {//红包
            return LUCKY_TYPE;
        } else if ("addkick".equals(type)) {//踢人
            return KLICK_TYPE;
        } else if ("addmute".equals(type)) {//禁言
            return GAG_TYPE;
        } else if ("sendguard".equals(type)) {//守护
            return GUARD_TYPE;
        } else if ("attitude".equals(type)) {//点赞
            return PRISE_TYPE;
        } else if ("addadmin".equals(type)) {//添加管理员
            return ADDADMIN_TYPE;
        } else if ("join".equals(type)) {//欢迎xx来了
            return WELCOME_TYPE;
        } else if ("addfollow".equals(type)) {//关注主播
            return FOLLOW_TYPE;
        } else if ("leaveanchor".equals(type)) {//主播离开
            return TEMPLEAVE_TYPE;
        } else if ("anchortoenter".equals(type)) {//主播回到房间
            return BACKROOM_TYPE;
        } else if ("leave".equals(type)) {//用户离开房间
            return LEAVE_ROOM;
        } else if ("Exceptiona".equals(type)) {//打赏
            return DA_SHANG;
        } else {
            return -1;
        }
    }

    /**
     * Reports the fixed count of row kinds. It must cover every non-negative id returned above, or
     * ListView rejects the type when recycling.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Returns 0 for both a null list and an empty list, so the ListView draws no rows in either
     * case.
     */
    @Override
    public int getCount() {
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the bean at that position, and
     * ArrayList's bounds check applies to positions past the end.
     */
    @Override
    public Object getItem(int position) {
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    /**
     * The position doubles as the id, so a row's id shifts whenever rows are inserted or removed
     * ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Works in three passes keyed by the same itemViewType: create the holder or recover it from
     * the tag, then fill it from the bean. After the first two passes, only the holder variable
     * for the current kind is non-null. The fill pass must therefore read that same kind's
     * variable, and any mismatch between the switches would dereference null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // One local per holder class, all starting null, so each case below sets and reads only
        // its own.
        MessageHolder msgholder = null;
        NotifyHolder notifyholder = null;
        LuckyHolder luckyholder = null;
        SendGiftHolder sendGiftholder = null;
        RewardGiftHolder rewardGiftholder = null;
        KlickHolder klickholder = null;
        GagHolder gagholder = null;
        GuardHolder guardholder = null;
        PriseHolder priseholder = null;
        AddAdminHolder addAdminholder = null;
        WelcomeHolder welcomeholder = null;
        FollowHolder followholder = null;
        TempLeaveHolder templeaveholder = null;
        BackToRoomHolder backtoroomholder = null;
        AudienceLeaveHolder leaveholder = null;
        // A null convertView means ListView has no recycled row of this kind to offer. A layout is
        // inflated, and its holder is stored as the tag so the else branch can recover it on
        // reuse.
        if (convertView == null) {
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    // Inflated with a null parent, so the row is not attached here. ListView
                    // attaches the returned view itself.
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    notifyholder = new NotifyHolder(convertView);
                    convertView.setTag(notifyholder);
                    break;
                case MSG_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_message, null);
                    msgholder = new MessageHolder(convertView);
                    convertView.setTag(msgholder);
                    break;
                // Several kinds share the notify layout but keep distinct ids and holder classes.
                // Because of that, a recycled view's tag always matches the cast done for its id
                // in the else branch.
                case SENDGIFT_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    sendGiftholder = new SendGiftHolder(convertView);
                    convertView.setTag(sendGiftholder);
                    break;
                case LUCKY_TYPE:
                    // Lucky rows use their own layout, whose holder exposes level and nickname
                    // views and also takes the whole bean through setData.
                    convertView = View.inflate(context, R.layout.item_anchor_room_lucky, null);
                    luckyholder = new LuckyHolder(convertView);
                    convertView.setTag(luckyholder);
                    break;
                case KLICK_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    klickholder = new KlickHolder(convertView);
                    convertView.setTag(klickholder);
                    break;
                case GAG_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    gagholder = new GagHolder(convertView);
                    convertView.setTag(gagholder);
                    break;
                case GUARD_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    guardholder = new GuardHolder(convertView);
                    convertView.setTag(guardholder);
                    break;
                case PRISE_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    priseholder = new PriseHolder(convertView);
                    convertView.setTag(priseholder);
                    break;
                case ADDADMIN_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    addAdminholder = new AddAdminHolder(convertView);
                    convertView.setTag(addAdminholder);
                    break;
                case WELCOME_TYPE:
                    // Welcome rows use their own layout, whose holder exposes level and name views
                    // rather than a single message view.
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify_welcome, null);
                    welcomeholder = new WelcomeHolder(convertView);
                    convertView.setTag(welcomeholder);
                    break;
                case FOLLOW_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    followholder = new FollowHolder(convertView);
                    convertView.setTag(followholder);
                    break;
                case TEMPLEAVE_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    templeaveholder = new TempLeaveHolder(convertView);
                    convertView.setTag(templeaveholder);
                    break;
                case BACKROOM_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    backtoroomholder = new BackToRoomHolder(convertView);
                    convertView.setTag(backtoroomholder);
                    break;
                case LEAVE_ROOM:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    leaveholder = new AudienceLeaveHolder(convertView);
                    convertView.setTag(leaveholder);
                    break;
                case DA_SHANG:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    rewardGiftholder = new RewardGiftHolder(convertView);
                    convertView.setTag(rewardGiftholder);
                    break;
                // Reached only for type -1. No tag is set, and no case in the fill pass touches
                // the view, so the row shows the layout as inflated.
                default:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    break;
            }
        } else {
            // ListView hands back only views first created for the same type id, so each cast here
            // matches the holder stored when that view was inflated. Type -1 needs no case because
            // such rows are never offered for reuse.
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    notifyholder = (NotifyHolder) convertView.getTag();
                    break;
                case MSG_TYPE:
                    msgholder = (MessageHolder) convertView.getTag();
                    break;
                case SENDGIFT_TYPE:
                    sendGiftholder = (SendGiftHolder) convertView.getTag();
                    break;
                case LUCKY_TYPE:
                    luckyholder = (LuckyHolder) convertView.getTag();
                    break;
                case KLICK_TYPE:
                    klickholder = (KlickHolder) convertView.getTag();
                    break;
                case GAG_TYPE:
                    gagholder = (GagHolder) convertView.getTag();
                    break;
                case GUARD_TYPE:
                    guardholder = (GuardHolder) convertView.getTag();
                    break;
                case PRISE_TYPE:
                    priseholder = (PriseHolder) convertView.getTag();
                    break;
                case ADDADMIN_TYPE:
                    addAdminholder = (AddAdminHolder) convertView.getTag();
                    break;
                case WELCOME_TYPE:
                    welcomeholder = (WelcomeHolder) convertView.getTag();
                    break;
                case FOLLOW_TYPE:
                    followholder = (FollowHolder) convertView.getTag();
                    break;
                case TEMPLEAVE_TYPE:
                    templeaveholder = (TempLeaveHolder) convertView.getTag();
                    break;
                case BACKROOM_TYPE:
                    backtoroomholder = (BackToRoomHolder) convertView.getTag();
                    break;
                case LEAVE_ROOM:
                    leaveholder = (AudienceLeaveHolder) convertView.getTag();
                    break;
                case DA_SHANG:
                    rewardGiftholder = (RewardGiftHolder) convertView.getTag();
                    break;
            }
        }
        // Read straight from the list; getItem's empty-list guard is not used here.
        ReceivedSockedBean user = dataList.get(position);
        switch (itemViewType) {
            case NOTIFY_TYPE:
                // Notice rows take their text from the bean's top-level notice field rather than
                // from its data object.
                inflateContentSystem(notifyholder.mMsg, user.getNotice());
                break;
            case MSG_TYPE://level,昵称：消息
                if (user != null) {
                    try {
                        // Only NumberFormatException from the level parse is caught below. setData
                        // runs before the parse, so a non-numeric level still applies setData but
                        // skips the badge and text updates for this row.
                        String userLv = user.getData().getFuser().getRichlvl();
                        String userNick = user.getData().getFuser().getNick();
                        // The ": " suffix is part of the nickname span, so the colon and space
                        // take the nickname color too.
                        String nick = userNick + ": ";
                        msgholder.setData(user);
                        if (userLv != null) {
                            // The parsed level is kept in a field, and the band chosen below reads
                            // that field rather than a local. When the server sends no level, the
                            // parse is skipped and the field is reset to 0.
                            mIntLv = Integer.parseInt(userLv);
                        } else {
                            mIntLv = 0;
                        }
                        Log.e("hlc", userLv + "=========" + nick);
                        // Bands are 0–5, 6–15, 16–25, 26–35, 36–45, 46–55 and 56–60, each with its
                        // own badge drawable and hard-coded nickname color. The message body is
                        // always the white resource color. A level below 0 or above 60 matches no
                        // branch, so neither the badge nor the content is set for that row here.
                        if (mIntLv >= 0 && mIntLv <= 5) {//小于等于5   一级
                            // The lowest band always pads the level text with a space on each
                            // side; for example, "3" shows as " 3 ".
                            msgholder.mLevel.setText(" " + userLv + " ");
                            msgholder.mLevel.setBackgroundResource(R.drawable.one);
                            Log.e("hlc", "11111111111111111" + userLv + "======" + nick);
                            // Spans split the text at nick.length(). For a nick of "Ann: " (5
                            // chars) and the message "hi", the nickname color covers 0–5 and white
                            // covers 5–7, the whole 7-character text.
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#9d87f6"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 5 && mIntLv <= 15) {//6-15        二级
                            // Single-digit levels in this band (6–9) are padded like the first
                            // band, while two-digit levels (10–15) are shown as sent. For example,
                            // "8" becomes " 8 " and "12" stays "12".
                            if (mIntLv < 10) {
                                msgholder.mLevel.setText(" " + userLv + " ");
                            } else {
                                msgholder.mLevel.setText(userLv);
                            }
                            msgholder.mLevel.setBackgroundResource(R.drawable.two);
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#df4988"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 15 && mIntLv <= 25) {//16-25      三级
                            // Every level from this band upward has at least two digits, so the
                            // raw string is shown without padding.
                            msgholder.mLevel.setText(userLv);
                            msgholder.mLevel.setBackgroundResource(R.drawable.three);
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#00c0a1"));
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 25 && mIntLv <= 35) {//26-35        四级
                            msgholder.mLevel.setText(userLv);
                            msgholder.mLevel.setBackgroundResource(R.drawable.four);
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#fdb21b"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 35 && mIntLv <= 45) {//36-45        五级
                            msgholder.mLevel.setText(userLv);
                            msgholder.mLevel.setBackgroundResource(R.drawable.five);
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#63b64e"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 45 && mIntLv <= 55) {//46-55         六级
                            msgholder.mLevel.setText(userLv);
                            msgholder.mLevel.setBackgroundResource(R.drawable.six);
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#f68251"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        } else if (mIntLv > 55 && mIntLv <= 60) {//56-60
                            msgholder.mLevel.setText(userLv);
                            msgholder.mLevel.setBackgroundResource(R.drawable.server);
                            SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#a3c026"));
                            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length()+user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgholder.mContent.setText(msgbuilder);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case SENDGIFT_TYPE:
                // Gift rows read the sender from data.fuser and the gift from data.gift. The
                // sentence is the sender nick, then a string resource, then the gift name, and
                // inflateContent colors it as one piece.
                String nick = user.getData().getFuser().getNick();
                String giftName = user.getData().getGift().getName();
                inflateContent(sendGiftholder.mMsg, nick + HnUiUtils.getString(R.string.live_give_anchor) + giftName);
                break;
            case LUCKY_TYPE:
                // The level is shown as the raw string, with no padding and no band badge, unlike
                // chat and welcome rows.
                luckyholder.mLv.setText(user.getData().getFuser().getRichlvl());
                luckyholder.mNick.setText(user.getData().getFuser().getNick());
                // The nick and level set above come from the same fuser that setData receives
                // inside the bean.
                luckyholder.setData(user);
                break;
            case KLICK_TYPE:
                // Kick, mute and admin rows name the target user from data.tuser, not the sender,
                // followed by a string resource.
                inflateContentSystem(klickholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_kick_room));
                break;
            case GAG_TYPE:
                inflateContentSystem(gagholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_not_speak));
                break;
            case GUARD_TYPE:
                // Guard rows take the gift styling of inflateContent rather than the system
                // styling.
                inflateContent(guardholder.mMsg, user.getData().getFuser().getNick() + HnUiUtils.getString(R.string.live_guard_anchor_succeed));
                break;
            case PRISE_TYPE:
                // Like rows read fuser from the bean itself rather than from its data object,
                // unlike every other row kind here.
                inflateContentSystem(priseholder.mMsg, user.getFuser().getNick() + HnUiUtils.getString(R.string.live_liked_anchor));
                break;
            case ADDADMIN_TYPE:
                inflateContentSystem(addAdminholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_set_manager));
                break;
            case WELCOME_TYPE:
                // Level and nick are read before parsing. The badge text below is read from the
                // bean again, so it shows the raw string while the band comes from the parsed
                // number.
                String level = user.getData().getFuser().getRichlvl();
                String nickName = user.getData().getFuser().getNick();
                String nickwelcome = nickName + ":";
                // Fixed suffix appended after the nick. Its length sets where the white span ends.
                String laile = "我来了";
                int levelColor;
                // A missing or non-numeric level is treated as level 0 for this row.
                try {
                    levelColor = Integer.parseInt(level);
                } catch (NumberFormatException e) {
                    levelColor = 0;
                }
                // Uses the same bands, badges, colors and padding rules as chat rows, applied to
                // the nick plus the fixed suffix. A parsed level outside 0–60 matches no branch
                // and leaves the row's views unset here.
                if (levelColor >= 0 && levelColor <= 5) {
                    welcomeholder.level.setText(" " + user.getData().getFuser().getRichlvl() + " ");
                    welcomeholder.level.setBackgroundResource(R.drawable.one);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#9d87f6"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // For the nick "Bo", the nick part is "Bo:" (3 chars) and the suffix is 3
                    // chars, so the spans cover 0–3 and 3–6.
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 5 && levelColor <= 15) {
                    if (levelColor < 10) {
                        welcomeholder.level.setText(" " + user.getData().getFuser().getRichlvl() + " ");
                    } else {
                        welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    }
                    welcomeholder.level.setBackgroundResource(R.drawable.two);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#df4988"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 15 && levelColor <= 25) {
                    welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    welcomeholder.level.setBackgroundResource(R.drawable.three);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#00c0a1"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 25 && levelColor <= 35) {
                    welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    welcomeholder.level.setBackgroundResource(R.drawable.four);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#fdb21b"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 35 && levelColor <= 45) {
                    welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    welcomeholder.level.setBackgroundResource(R.drawable.five);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#63b64e"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 45 && levelColor <= 55) {
                    welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    welcomeholder.level.setBackgroundResource(R.drawable.six);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#f68251"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                } else if (levelColor > 55 && levelColor <= 60) {
                    welcomeholder.level.setText(user.getData().getFuser().getRichlvl());
                    welcomeholder.level.setBackgroundResource(R.drawable.server);
                    SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nickwelcome + laile);
                    ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#a3c026"));
                    ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    msgbuilder.setSpan(klicknickSpan, 0, nickwelcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgbuilder.setSpan(klickcontentSpan, nickwelcome.length(), nickwelcome.length() + laile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    welcomeholder.name.setText(msgbuilder);
                }
                break;
            case FOLLOW_TYPE:
                // Follow, temporary-leave and return rows show data.msg as sent, with no nickname
                // added in front.
                inflateContentSystem(followholder.mMsg, user.getData().getMsg());
                break;
            case TEMPLEAVE_TYPE:
                inflateContentSystem(templeaveholder.mMsg, user.getData().getMsg());
                break;
            case BACKROOM_TYPE:
                inflateContentSystem(backtoroomholder.mMsg, user.getData().getMsg());
                break;
            case LEAVE_ROOM:
                // Leave rows build their text from the sender's nick followed by a string
                // resource.
                inflateContentSystem(leaveholder.mMsg, user.getData().getFuser().getNick() + HnUiUtils.getString(R.string.live_leave));
                break;
            case DA_SHANG:
                // Reward rows read the gift name from data.gname2, build the same
                // nick–resource–name sentence as gift rows, and share their styling.
                String nickda = user.getData().getFuser().getNick();
                String giftNameda = user.getData().getGname2().getName();
                inflateContent(rewardGiftholder.mMsg, nickda + HnUiUtils.getString(R.string.live_reward_anchor) + giftNameda);
                break;
        }
        // Returns the view that was created or recycled, now carrying the holder tag for its kind,
        // or no tag for type -1.
        return convertView;
    }

    /**
     * Shows userMsg as the view's text in a fixed orange (#fdb21b). Any exception thrown while
     * reading the resources is printed and swallowed, which leaves the view's text as it was.
     */
    private void inflateContentSystem(TextView textView, String userMsg) {
        try {
            String nick = HnUiUtils.getString(R.string.live_info);
            //消息
            String mes = nick + userMsg;
            SpannableStringBuilder giftbuilder = new SpannableStringBuilder(mes);
            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color2));
            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_msg_systom));
            giftbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftbuilder.setSpan(klickcontentSpan, nick.length(), mes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(userMsg);
            textView.setTextColor(Color.parseColor("#fdb21b"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inflateContentSystemWelcome(TextView textView, String level, String name, String suffix) {
        try {
            String mes = level + name + suffix;
            SpannableStringBuilder giftbuilder = new SpannableStringBuilder(mes);
            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color2));
            ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_msg_systom));
            giftbuilder.setSpan(klicknickSpan, 0, HnUiUtils.getString(R.string.live_info).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftbuilder.setSpan(klickcontentSpan, HnUiUtils.getString(R.string.live_info).length(), mes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(mes);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the whole text with the resource color four, both as a span over every character and
     * as the view's text color, so the two agree. Exceptions are printed and swallowed.
     */
    private void inflateContent(TextView textView, String userMsg) {
        String mes = userMsg;
        try {
            SpannableStringBuilder giftbuilder = new SpannableStringBuilder(mes);
            ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.four));
            // A single span from 0 to mes.length() covers the full message; for example, a
            // 12-character sentence is colored over 0–12.
            giftbuilder.setSpan(klicknickSpan, 0, mes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(giftbuilder);
            textView.setTextColor(context.getResources().getColor(R.color.four));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
