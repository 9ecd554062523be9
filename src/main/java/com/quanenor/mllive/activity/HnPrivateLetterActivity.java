/*
 * Runs a one-to-one private message screen. It shows a first page of history passed in the intent,
 * prepends older pages on pull-to-refresh, and appends messages that are sent, received or gifted
 * while the screen is open. All rows live in dataList, which PrivateChatListAdapter reads, and
 * every path adds a PrivateChatBean tagged ownermsg, usermsg, ownergift or usergift and then
 * refreshes the adapter. EventBus events arrive in the @Subscribe methods and are passed on
 * through handler to handleMsg, which makes the list changes. The bottom bar switches between the
 * keyboard, an emoji panel and a gift panel, and the outer container's height is pinned while a
 * panel replaces the keyboard.
 */
package com.quanenor.mllive.activity;

import android.animation.LayoutTransition;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.Emoji;
import com.quanenor.mllive.bean.PrivateChatBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.EmojiClickEvent;
import com.quanenor.mllive.eventbus.EmojiDeleteEvent;
import com.quanenor.mllive.eventbus.OwnerPrivateGift;
import com.quanenor.mllive.eventbus.ReceivedPrivateEvent;
import com.quanenor.mllive.eventbus.ReceivedPrivateGiftEvent;
import com.quanenor.mllive.fragment.FaceFragment;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.privateLetter.PrivateChatListAdapter;
import com.quanenor.mllive.privateLetter.PrivateGiftFragment;
import com.quanenor.mllive.privateLetter.PrivateLetterDetail;
import com.quanenor.mllive.privateLetter.PrivateLetterDetailModel;
import com.quanenor.mllive.privateLetter.SendPrivatLetterModel;
import com.quanenor.mllive.privateLetter.SendPrivateLetter;
import com.quanenor.mllive.utils.DisplayUtils;
import com.quanenor.mllive.utils.EmojiUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天页面
 */

public class HnPrivateLetterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @Bind(R.id.private_chat_back)
    ImageView mPrivateChatBack;
    @Bind(R.id.private_chat_nick)
    TextView mPrivateChatNick;
    @Bind(R.id.private_chat_close)
    ImageView mPrivateChatClose;
    @Bind(R.id.top_container)
    RelativeLayout mTopContainer;
    @Bind(R.id.private_chat_listview)
    ListView mPrivateChatListview;

    //底部三个控件
    @Bind(R.id.private_chat_input)
    EditText mPrivateChatInput;
    @Bind(R.id.private_chat_emoj)
    ImageView mPrivateChatEmoj;
    @Bind(R.id.private_chat_send)
    TextView mPrivateChatSend;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;

    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.outcontainer)
    LinearLayout mOutcontainer;
    @Bind(R.id.iv_gift)
    ImageView mIvGift;
    @Bind(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @Bind(R.id.bottom_con)
    RelativeLayout mBottomCon;

    /**
     * Id of the other person in the conversation. Incoming messages and gifts from any other
     * sender are ignored, and this id is sent as uid when posting a message.
     */
    private String mUserId;
    private String mUid=null;
    private String mUserName;
    /**
     * Conversation id used to page older history. When it is null, pull-to-refresh stops at once
     * without making a request.
     */
    private String mDialogId;
    /**
     * Id of the current user. History items whose sender matches it become ownermsg or ownergift
     * rows, and it is sent as rid when posting.
     */
    private String mOwnerid;
    private FaceFragment mFaceFragment;
    private PrivateChatListAdapter mAdapter;
    private String TAG = "PrivateChatActivity";
    /**
     * Rows in display order, oldest at top and newest at bottom. The adapter is built on this same
     * list, so every path changes it in place and then calls notifyDataSetChanged rather than
     * building a new list.
     */
    ArrayList<PrivateChatBean> dataList = new ArrayList<>();
    /**
     * These are the what codes that handleMsg switches on, one per event type: 1 for a received
     * text, 3 for a received gift and 4 for the user's own gift.
     */
    private int RECEIVE_PRIVATEMSG = 1;
    /**
     * First page of history, read from the intent extra "detail". When it is null the list starts
     * empty and gets its adapter from the first live row.
     */
    private PrivateLetterDetail mDetail;
    /**
     * Page to ask for on the next pull-to-refresh. It starts at 2 because page 1 comes in through
     * mDetail, and -1 marks that no older page remains.
     */
    private int nextIndexPage = 2;
    private int RECEIVE_PRIVATEGIFT = 3;
    private int OWNER_PRIVATEGIFT = 4;
    private PrivateGiftFragment mPrivateGiftFragment;
    /**
     * Holds the keyboard height measured each time a panel replaces the keyboard.
     */
    private int emotionHeight;

    /**
     * Besides returning the layout, this reads every intent extra the screen depends on and
     * registers the activity for EventBus events. onDestroy makes the matching unregister call.
     */
    @Override
    public int getContextViewId() {
        mUserId = getIntent().getStringExtra(Constants.Intent.USER_ID);
        mUserName = getIntent().getStringExtra(Constants.Intent.USER_NAME);
        mDialogId = getIntent().getStringExtra("dialogId");
        mOwnerid = getIntent().getStringExtra("ownerId");

        mDetail = (PrivateLetterDetail) getIntent().getSerializableExtra("detail");
        EventBus.getDefault().register(this);
        return R.layout.dialog_privatechat;
    }

    /**
     * Each fragment is added only while its field is still null, so a repeated call does not add a
     * second copy. FaceFragment goes into the emoji Container, and PrivateGiftFragment, built with
     * the other person's id, goes into gift_container.
     */
    @Override
    public void getInitView() {
        mTopContainer.setBackgroundResource(R.color.violet);
        mPrivateChatClose.setVisibility(View.GONE);
        mPrivateChatBack.setImageResource(R.mipmap.fanhui);
        mPrivateChatNick.setText(mUserName);
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance();
            getSupportFragmentManager().beginTransaction().add(R.id.Container, mFaceFragment).commit();
        }
        if (mPrivateGiftFragment == null) {
            mPrivateGiftFragment = PrivateGiftFragment.Instance(mUserId);
            getSupportFragmentManager().beginTransaction().add(R.id.gift_container, mPrivateGiftFragment).commit();
        }
        mSwiperefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiperefresh.setOnRefreshListener(this);
        // The list's scroll callback decides whether the swipe layout may refresh; see onScroll.
        mPrivateChatListview.setOnScrollListener(this);

    }

    /**
     * Turns mDetail into the first rows and attaches the text watcher that swaps the gift and send
     * buttons.
     */
    @Override
    public void getInitData() {
        // Runs on every resume (BaseActivity): the first page is turned into rows only once.
        if (mDetail != null && mAdapter == null) {
            // Items are mapped into dataList in the order the server sent them, and the whole list
            // is reversed afterwards.
            ArrayList<PrivateLetterDetail.ItemsBean> items = mDetail.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                    String content = itemsBean.getMessage().getContent();
                    String sender_avatar = itemsBean.getSender_avatar();
                    String senduid = itemsBean.getMessage().getSender_uid();
                    String createTime = itemsBean.getMessage().getCreate_time();
                    //格式化时间
                    String floatNumber = createTime;
                    // create_time is parsed with Long.parseLong, so a value that is not a whole
                    // number throws NumberFormatException here.
                    String sendTime = HNUtil.getDateToString_4(Long.parseLong(floatNumber));
                    // An empty gifticon marks a plain text message. Any other value, including
                    // null, makes a gift row carrying the icon and coin amount.
                    if ("".equals(itemsBean.getMessage().getGifticon())) {
                        //文本消息
                        if (senduid.equals(mOwnerid)) {
                            //自己发消息
                            dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));
                        } else {
                            //对方发消息
                            dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                        }
                    } else {
                        //有礼物
                        if (senduid.equals(mOwnerid)) {
                            //自己送礼物
                            dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "ownergift", sendTime));
                        } else {
                            //对方送礼物

                            dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "usergift", sendTime));

                        }
                    }

                }
            }
            // For items [A, B, C] the rows become [C, B, A], so the first item received ends up at
            // the bottom as the latest message.
            Collections.reverse(dataList);
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(HnPrivateLetterActivity.this, dataList);
            }
            mPrivateChatListview.setAdapter(mAdapter);
            // The list jumps to its end only when the page had items, which shows the latest
            // message.
            int size = items != null ? items.size() : 0;
            if (size > 0) {
                mPrivateChatListview.setSelection(size);
            }

        }
        // Shows the send button as soon as the input holds any character and the gift button when
        // it is empty, so only one of the two is visible. Whitespace alone counts as text here;
        // the send case in onClick then trims it and refuses to send.
        mPrivateChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mIvGift.setVisibility(View.VISIBLE);
                    mPrivateChatSend.setVisibility(View.GONE);
                } else {
                    mPrivateChatSend.setVisibility(View.VISIBLE);
                    mIvGift.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Single handler for the five clickable views, reached through the debounced listeners bound
     * for each id.
     */
    @OnClick({R.id.private_chat_back, R.id.private_chat_input, R.id.private_chat_send, R.id.iv_gift, R.id.private_chat_emoj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.private_chat_back:
                finish();
                break;
            case R.id.private_chat_input:
                // Tapping the input while a panel is open closes that panel through EmojiUtil,
                // checking the emoji panel first and passing whether the keyboard is showing. With
                // neither panel shown, nothing is done here.
                if (mContainer.isShown()) {
                    EmojiUtil.hideEmotionView(this, SystemUtils.isKeyBoardShow(this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mPrivateChatInput);
                } else if (mGiftContainer.isShown()) {
                    EmojiUtil.hideGiftView(this, SystemUtils.isKeyBoardShow(this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mPrivateChatInput);
                }
                break;
            case R.id.private_chat_emoj:
                showEmotionView(SystemUtils.isKeyBoardShow(this));
                break;
            case R.id.iv_gift:
                showGiftView(SystemUtils.isKeyBoardShow(this));
                break;
            // Content is trimmed before the empty check, so input made only of spaces shows a
            // toast and is not sent. The input is cleared only later, in the success callback.
            case R.id.private_chat_send:
                String content = mPrivateChatInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtil.ToastShow("请输入私信内容");
                    return;
                }
                requestSendPrivateLetter(content);
                break;
        }

    }

    /**
     * Both panel methods set its duration: 500 ms when the keyboard was showing and 0 when it was
     * not.
     */
    private final LayoutTransition transitioner = new LayoutTransition();

    /**
     * Replaces the keyboard with the gift panel. It records the keyboard height, hides the
     * keyboard, sizes the gift container to 240dp, and shows it while hiding the emoji Container.
     * Finally it pins the outer container to the current content height.
     */
    private void showGiftView(boolean showAnimation) {
        if (showAnimation) {
            this.transitioner.setDuration(500L);
        } else {
            this.transitioner.setDuration(0L);
        }
        this.emotionHeight = SystemUtils.getKeyboardHeight(this);
        SystemUtils.hideSoftInput(this.mPrivateChatInput);
        this.mGiftContainer.getLayoutParams().height = DisplayUtils.dip2px(this, 240);
        this.mBottomCon.setVisibility(View.VISIBLE);
        this.mGiftContainer.setVisibility(View.VISIBLE);
        this.mContainer.setVisibility(View.GONE);
        getWindow().setSoftInputMode(3);
        int lockHeight = SystemUtils.getAppContentHeight(this);
        lockContainerHeight(lockHeight);
    }

    /**
     * Same steps as showGiftView with the roles swapped: the emoji Container is sized to 240dp and
     * shown, and the gift container is hidden.
     */
    private void showEmotionView(boolean showAnimation) {
        if (showAnimation) {
            this.transitioner.setDuration(500L);
        } else {
            this.transitioner.setDuration(0L);
        }
        this.emotionHeight = SystemUtils.getKeyboardHeight(this);
        SystemUtils.hideSoftInput(this.mPrivateChatInput);
        this.mContainer.getLayoutParams().height = DisplayUtils.dip2px(this, 240);
        this.mBottomCon.setVisibility(View.VISIBLE);
        this.mContainer.setVisibility(View.VISIBLE);
        this.mGiftContainer.setVisibility(View.GONE);
        getWindow().setSoftInputMode(3);
        int lockHeight = SystemUtils.getAppContentHeight(this);
        lockContainerHeight(lockHeight);
    }

    /**
     * Weight 0 makes the parent LinearLayout use this fixed height instead of giving the outer
     * container a share of the leftover space. The container therefore no longer follows the
     * keyboard until unlockContainerHeightDelayed sets the weight back to 1.
     */
    private void lockContainerHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOutcontainer.getLayoutParams();
        layoutParams.height = height;
        layoutParams.weight = 0.0F;
    }

    /**
     * 解锁容器高度，使得输入法的高度发生变化时容器跟着调整。
     */
    public void unlockContainerHeightDelayed() {
        ((LinearLayout.LayoutParams) mOutcontainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * Does not touch the list itself. It passes the event through handler with what
     * RECEIVE_PRIVATEMSG, so the row is added in handleMsg.
     */
    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的消息");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEMSG;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Same hand-off for a received gift, using what RECEIVE_PRIVATEGIFT.
     */
    @Subscribe
    public void receivePrivateGiftEvent(ReceivedPrivateGiftEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的消息");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * The user's own gifts arrive as this event rather than from a send response, and reach
     * handleMsg with what OWNER_PRIVATEGIFT.
     */
    @Subscribe
    public void ownerPrivateGiftEvent(OwnerPrivateGift event) {
        HNUtil.log(TAG, "自己私信送礼");
        Message receive = handler.obtainMessage();
        receive.what = OWNER_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Each branch appends one row at the end, stamped with the current time rather than a server
     * time. It then creates and attaches the adapter if the list had none yet, otherwise notifies
     * it, and jumps to the last row.
     */
    @Override
    public void handleMsg(Message mess) {
        if (mess.what == RECEIVE_PRIVATEMSG) {
            ReceivedPrivateEvent event = (ReceivedPrivateEvent) mess.obj;
            // Only the other person of this conversation writes into it.
            if (!mUserId.equals(event.getPrivateMsg().getData().getFuser().getId())) {
                return;
            }
            String msg = event.getPrivateMsg().getData().getMsg();
            String useravatar = event.getPrivateMsg().getData().getFuser().getAvatar();
            //使用当前系统时间作为消息时间
            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);


            // If this screen had no mDetail, this may be the first row; the adapter is then
            // created here on the shared dataList.
            dataList.add(new PrivateChatBean(msg, useravatar, null, null, "usermsg", timeString));
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(HnPrivateLetterActivity.this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mPrivateChatListview.setSelection(dataList.size());//有新消息定位到最后一条

        } else if (mess.what == RECEIVE_PRIVATEGIFT) {
            ReceivedPrivateGiftEvent event = (ReceivedPrivateGiftEvent) mess.obj;
            String msg = event.getPrivateGift().getData().getMsg();
            String useravatar = event.getPrivateGift().getData().getFuser().getAvatar();

            // Gifts from anyone but mUserId are dropped, the same rule as for text messages. msg
            // and the avatar are read before this check, so those lookups run even for dropped
            // events.
            if (!mUserId.equals(event.getPrivateGift().getData().getFuser().getId())) {
                return;
            }
            String giftAvatar = event.getPrivateGift().getData().getGift().getIcon();
            String giftConsum = event.getPrivateGift().getData().getGift().getConsume();
            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);

            dataList.add(new PrivateChatBean(msg, useravatar, giftAvatar, giftConsum, "usergift", timeString));
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(HnPrivateLetterActivity.this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();

            }
            mPrivateChatListview.setSelection(dataList.size());

        } else if (mess.what == OWNER_PRIVATEGIFT) {
            OwnerPrivateGift event = (OwnerPrivateGift) mess.obj;
            String giftIcon = event.getGiftIcon();
            String msg = event.getMsg();
            String avatar = event.getAvatar();
            String consume = event.getGiftConsume();

            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);

            dataList.add(new PrivateChatBean(msg, avatar, giftIcon, consume, "ownergift", timeString));
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(HnPrivateLetterActivity.this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();

            }
            mPrivateChatListview.setSelection(dataList.size());
        }
    }


    /**
     * Posts the text to /app/1/sendPrimsg, with rid set to the current user and uid to the other
     * person. The new row is built from the server's reply, not from the typed text, so the list
     * shows what the server returned.
     */
    private void requestSendPrivateLetter(String content) {
        final RequestParam param = RequestParam.builder(this);
        param.put("rid", mOwnerid);
        param.put("uid", mUserId);
        param.put("msg", content);
        CommonUtil.request(this, "/app/1/sendPrimsg", param, TAG, new HNResponseHandler<SendPrivatLetterModel>(this, SendPrivatLetterModel.class) {
            // On failure the server's message is shown and the input keeps its text, so the user
            // can send it again.
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                SendPrivateLetter data = model.getD();
                // A reply with no payload adds no row and leaves the input text in place.
                if (data != null) {
                    String msg = data.getData().getMsg();
                    String userAcatar = data.getData().getFuser().getAvatar();
                    data.getData().getFuser().getId();
                    long receiveTime = System.currentTimeMillis();
                    String timeString = HNUtil.getDateToString_3(receiveTime);
                    HNUtil.log(TAG, "发送私信成功： 内容：" + msg + "  ,头像：" + userAcatar + "  ,昵称：" + data.getData().getFuser().getNick());
                    if (mPrivateChatInput != null) {
                        mPrivateChatInput.setText("");
                    }
                    dataList.add(new PrivateChatBean(msg, userAcatar, null, null, "ownermsg", timeString));
                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(HnPrivateLetterActivity.this, dataList);
                        mPrivateChatListview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPrivateChatListview.setSelection(dataList.size());

                }
            }
        });
    }

    /**
     * Unregisters so that the event bus stops delivering to this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A pull-to-refresh gesture loads the next older page of history.
     */
    @Override
    public void onRefresh() {
        requestPrivateDetail();
    }

    /**
     * Each path turns the refresh spinner off: directly when no pages remain or there is no dialog
     * id, and otherwise in the error or success callback.
     */
    private void requestPrivateDetail() {
        if (nextIndexPage == -1) {
            CommonUtil.ToastShow("没有更多数据");
            mSwiperefresh.setRefreshing(false);
        } else {
            final RequestParam param = RequestParam.builder(HnPrivateLetterActivity.this);
            if (mDialogId == null) {
                mSwiperefresh.setRefreshing(false);
            }
            if (mDialogId != null) {
                param.put("dialog_id", mDialogId);
                // Pages hold 20 items, and the page number comes from nextIndexPage, which the
                // success callback advances.
                param.put("page", nextIndexPage + "");
                param.put("pagesize", "20");
                CommonUtil.request(HnPrivateLetterActivity.this, "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>(HnPrivateLetterActivity.this, PrivateLetterDetailModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                        mSwiperefresh.setRefreshing(false);
                        HNUtil.log(TAG, "请求私信详情" + msg);
                    }

                    @Override
                    public void hnSuccess(String response) {

                        mSwiperefresh.setRefreshing(false);
                        HNUtil.log(TAG,"下拉加载更多请求私信详情返回数据："+response);
                        PrivateLetterDetail data = model.getD();
                        // When the returned page equals next, the server has no further page, so
                        // -1 stops later requests; otherwise the next request asks for page + 1.
                        // For example, page 2 with next 3 gives nextIndexPage 3, and page 5 with
                        // next 5 gives -1.
                        if (model.getD().getPage() == model.getD().getNext()) {
                            nextIndexPage = -1;
                        } else {
                            nextIndexPage = model.getD().getPage() + 1;
                        }
                        ArrayList<PrivateLetterDetail.ItemsBean> items = data.getItems();
                        // Each item is inserted at index 0, so a page is placed above the existing
                        // rows in reverse of server order. A page [D, E] on top of [C, B, A] gives
                        // [E, D, C, B, A], which matches the order getInitData produces.
                        for (int i = 0; i < items.size(); i++) {
                            PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                            PrivateLetterDetail.ItemsBean.MessageBean mess = itemsBean.getMessage();
                            String content = mess.getContent();
                            String sender_avatar = itemsBean.getSender_avatar();
                            String senduid = mess.getSender_uid();
                            //格式化时间
                            String createTime = itemsBean.getMessage().getCreate_time();
                            String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));
                            if ("".equals(itemsBean.getMessage().getGifticon())) {
                                //文本消息
                                if (senduid.equals(mOwnerid)) {
                                    //自己发消息
                                    dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));
                                } else {
                                    //对方发消息
                                    dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                                }
                            } else {
                                //有礼物
                                if (senduid.equals(mOwnerid)) {
                                    //自己送礼物
                                    dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "ownergift", sendTime));
                                } else {
                                    //对方送礼物
                                    dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "usergift", sendTime));
                                }
                            }

                        }
                        // This relies on mAdapter already existing, either created in getInitData
                        // from mDetail or by an earlier live row. The list position is not
                        // changed, so the view stays on the rows it was showing.
                        mAdapter.notifyDataSetChanged();


                    }
                });

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Enables pull-to-refresh only when row 0 is the first visible row and its top edge sits at
     * the list's top. A list with no child views keeps it disabled, so the gesture cannot fire
     * mid-list or on an empty list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        if (mPrivateChatListview != null && mPrivateChatListview.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mPrivateChatListview.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mPrivateChatListview.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mSwiperefresh.setEnabled(enable);
    }

    /**
     * When the text ends in ']', everything from the last '[' to the end is removed, so an emoji
     * code in brackets goes in one step. For example, 'hi[smile]' becomes 'hi'. Otherwise a
     * backspace key press is sent to the input, which deletes at the cursor; 'a]' has no '[' and
     * so loses one character that way. Every path that changes the text then calls
     * displayTextView.
     */
    @Subscribe
    public void emojiDelete(EmojiDeleteEvent deleteEvent) {
        //删除表情,获取最后一个表情对象，如果是整的全部删除
        String text = mPrivateChatInput.getText().toString();
        if (!text.isEmpty()) {
            String substring = text.substring(text.length() - 1, text.length());
            if ("]".equals(substring)) {
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    //不是[]的一对，单个删除
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                    displayTextView();
                } else {
                    //删除这一对[]
                    mPrivateChatInput.getText().delete(index, text.length());
                    displayTextView();
                }
            } else {
                //单个删除
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                displayTextView();
            }
        }
    }

    /**
     * The emoji's content is appended at the end of the text whatever the cursor position, and
     * displayTextView runs even when the event carries no emoji.
     */
    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        //表情点击
        Emoji emoji = event.getEmoji();
        if (emoji != null) {
            mPrivateChatInput.getSelectionEnd();
            Editable editableText = mPrivateChatInput.getEditableText();
            editableText.append(emoji.getContent());
        }
        displayTextView();
    }


    /**
     * Passes the input and its full current text to EmojiUtil.handlerEmojiText. An IOException is
     * only printed, and the input stays as it was.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back first closes whichever panel is open on its own, passing false where onClick passes the
     * keyboard state. Only when neither panel is open, or both are, does it leave the screen
     * through the default back action.
     */
    @Override
    public void onBackPressed() {

        if ((this.mContainer.getVisibility() == View.VISIBLE) && (this.mGiftContainer.getVisibility() == View.GONE)) {
            EmojiUtil.hideEmotionView(this, false, this.mGiftContainer, this.mOutcontainer, this.mBottomCon, this.mContainer, this.mPrivateChatInput);
        } else if ((this.mGiftContainer.getVisibility() == View.VISIBLE) && (this.mContainer.getVisibility() == View.GONE)) {
            EmojiUtil.hideGiftView(this, false, this.mGiftContainer, this.mOutcontainer, this.mBottomCon, this.mContainer, this.mPrivateChatInput);
        } else {
            super.onBackPressed();
        }

    }
}
