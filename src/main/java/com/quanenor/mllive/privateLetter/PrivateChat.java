/*
 * Shows a one-to-one private message conversation as a bottom dialog with a message list, a text
 * input, an emoji panel and a gift panel. onCreate reads the arguments set by newInstance.
 * onCreateView then fills dataList from the first page passed in, or loads page 1 when only a
 * conversation id is given; pulling down at the top of the list prepends older pages. New text and
 * gifts arrive as EventBus events, pass through handler onto its Looper, and are appended to
 * dataList, which the adapter displays. The input, emoji and gift buttons resize the dialog window
 * and switch which bottom panel is visible.
 */
package com.quanenor.mllive.privateLetter;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.Emoji;
import com.quanenor.mllive.bean.PrivateChatBean;
import com.quanenor.mllive.eventbus.EmojiClickEvent;
import com.quanenor.mllive.eventbus.EmojiDeleteEvent;
import com.quanenor.mllive.eventbus.OwnerPrivateGift;
import com.quanenor.mllive.eventbus.ReceivedPrivateEvent;
import com.quanenor.mllive.eventbus.ReceivedPrivateGiftEvent;
import com.quanenor.mllive.fragment.FaceFragment;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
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
 * Acts as its own pull-to-refresh listener, which loads older pages, and as its list scroll
 * listener, which enables that refresh only at the top of the list.
 */
public class PrivateChat extends AppCompatDialogFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @Bind(R.id.private_chat_back)
    ImageView mPrivateChatBack;
    @Bind(R.id.private_chat_nick)
    TextView mPrivateChatNick;
    @Bind(R.id.private_chat_close)
    ImageView mPrivateChatClose;
    private BaseActivity mActivity;
    @Bind(R.id.top_container)
    RelativeLayout mTopContainer;
    private String TAG = "PrivateChatDialog";
    @Bind(R.id.private_chat_listview)
    ListView mPrivateChatListview;
    @Bind(R.id.private_chat_input)
    EditText mPrivateChatInput;
    @Bind(R.id.private_chat_emoj)
    ImageView mPrivateChatEmoj;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    private PrivateLetterList.ItemsBean mItembean;
    private String mNick;
    private String mOwnerid;
    private String mReceivedId;
    private String mDialogId;
    @Bind(R.id.Container)
    LinearLayout mContainer;
    @Bind(R.id.outcontainer)
    LinearLayout mOutcontainer;
    private int emotionHeight;
    @Bind(R.id.iv_gift)
    ImageView mIvGift;
    @Bind(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @Bind(R.id.bottom_con)
    RelativeLayout mBottomCon;
    @Bind(R.id.private_chat_send)
    TextView mPrivateChatSend;
    private PrivateGiftFragment mPrivateGiftFragment;
    private PrivateLetterDetail mDetail;
    ArrayList<PrivateChatBean> dataList = new ArrayList<PrivateChatBean>();
    private PrivateChatListAdapter mAdapter;
    /**
     * Handler message codes used by the EventBus subscribers. handleMessage compares mess.what
     * against these values.
     */
    private int RECEIVE_PRIVATEGIFT = 3;

    private FaceFragment mFaceFragment;
    /**
     * Next server page to request. It starts at 2 because newInstance normally hands over page 1
     * as the detail, and it is reset to 1 when only a dialog id is given. A value of -1 means the
     * last page has been loaded.
     */
    private int nextIndexPage = 2;
    private int RECEIVE_PRIVATEMSG = 1;
    private int OWNER_PRIVATEGIFT = 4;

    private Dialog mDialog;
    private View mView;
    /**
     * Screen width in pixels, read once in onCreate. Every window and panel height below is
     * derived from it.
     */
    private int mWidthPx;
    /**
     * Holds the most recent instance made by newInstance. Cleared when its view is destroyed.
     */
    private static PrivateChat sDialog;


    /**
     * Stores the new instance in sDialog before returning it, replacing any previous one. The
     * detail goes in as a Serializable, and onCreate reads the conversation's first page back from
     * the arguments.
     */
    public static PrivateChat newInstance(String nick, PrivateLetterDetail data, String ownerid, String receivedId, String dialogId) {
        sDialog = new PrivateChat();
        Bundle b = new Bundle();
        b.putString("nick", nick);
        b.putSerializable("detail", data);
        b.putString("ownerid", ownerid);
        b.putString("receivedId", receivedId);
        b.putString("dialogId", dialogId);
        sDialog.setArguments(b);
        return sDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance fills the arguments. A fragment created through the empty constructor
        // alone has none, and this line then fails.
        mDetail = (PrivateLetterDetail) getArguments().getSerializable("detail");
        mNick = getArguments().getString("nick");
        mOwnerid = getArguments().getString("ownerid");
        mReceivedId = getArguments().getString("receivedId");
        mDialogId = getArguments().getString("dialogId");
        // The host must be a BaseActivity; any other activity makes this cast throw.
        mActivity = (BaseActivity) getActivity();
        mWidthPx = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods below
        // receive events only between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        HNUtil.log(TAG, "onstart");
        // The window is sized before super.onStart shows the dialog. Height is half the screen
        // width plus 80.2 dp: a 1080 px wide screen gives 540 px plus the pixel value of 80.2 dp,
        // the compact size with no panel open.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().getAttributes().width = mWidthPx;
        mDialog.getWindow().getAttributes().height = mWidthPx / 2 + DisplayUtils.dip2px(mActivity, 80.2f);
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HNUtil.log(TAG, "oncreateView");
        // Inflated against the activity with no parent. ButterKnife.bind then fills the @Bind
        // fields through PrivateChat$$ViewBinder, so no view field may be used before this line.
        mView = View.inflate(mActivity, R.layout.dialog_privatechat, null);
        ButterKnife.bind(this, mView);
        // mDialog is kept for onStart and onClick, which resize its window.
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        mPrivateChatNick.setText(mNick);
        if (mDetail != null) {
            ArrayList<PrivateLetterDetail.ItemsBean> items = mDetail.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                    String content = itemsBean.getMessage().getContent();
                    String sender_avatar = itemsBean.getSender_avatar();
                    String senduid = itemsBean.getMessage().getSender_uid();
                    String createTime = itemsBean.getMessage().getCreate_time();
                    // create_time must parse as a long. A non-numeric value throws
                    // NumberFormatException and stops the view from being built.
                    String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));
                    // A message with an empty gift icon is plain text. Any other icon value, null
                    // included, makes the row a gift with its icon and coin value. The sender id
                    // decides whether the row is the owner's or the other user's.
                    if ("".equals(itemsBean.getMessage().getGifticon())) {
                        if (senduid.equals(mOwnerid)) {
                            dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));
                        } else {
                            dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                        }
                    } else {
                        if (senduid.equals(mOwnerid)) {
                            dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "ownergift", sendTime));

                        } else {
                            dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "usergift", sendTime));
                        }
                    }
                }
                // Reversing flips the page order. requestPrivateDetail likewise inserts each item
                // of an older page at index 0, which flips that page and puts it above. Pages
                // [a,b] and [c,d] thus show as d,c,b,a.
                Collections.reverse(dataList);
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(mActivity, dataList);
                }
                mPrivateChatListview.setAdapter(mAdapter);
                int size = mDetail.getItems().size();
                if (size > 0) {
                    // Points the list at index size, one past the last row, to bring the end of
                    // the conversation into view.
                    mPrivateChatListview.setSelection(size);
                }
            }

        } else if (!TextUtils.isEmpty(mDialogId)) {
            // Opened without a first page (from the user card): load page 1 first.
            nextIndexPage = 1;
            // The adapter is created empty before the request so that the request's success can
            // call notifyDataSetChanged on it.
            mAdapter = new PrivateChatListAdapter(mActivity, dataList);
            mPrivateChatListview.setAdapter(mAdapter);
            requestPrivateDetail();
        }
        // These fields keep their values on this instance, so a repeated onCreateView reuses the
        // existing panels instead of committing new ones.
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance();
            HNUtil.log(TAG, "创建FaceFragment");
            getChildFragmentManager().beginTransaction().replace(R.id.Container, mFaceFragment).commit();
        }

        if (mPrivateGiftFragment == null) {
            // The gift panel receives the other user's id, mReceivedId.
            mPrivateGiftFragment = PrivateGiftFragment.Instance(mReceivedId);
            getChildFragmentManager().beginTransaction().add(R.id.gift_container, mPrivateGiftFragment).commit();
        }


        mSwiperefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiperefresh.setOnRefreshListener(this);
        // onScroll below enables the refresh gesture only when the list is at its top.
        mPrivateChatListview.setOnScrollListener(this);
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
                    mIvGift.setVisibility(View.GONE);
                    mPrivateChatSend.setVisibility(View.VISIBLE);
                }
            }
        });
        return mView;
    }

    @OnClick({R.id.private_chat_back, R.id.private_chat_close, R.id.private_chat_input, R.id.private_chat_emoj, R.id.iv_gift, R.id.private_chat_send})
    public void onClick(View view) {
        // All six clickable views from the binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.private_chat_back:
                // Clears sDialog right away; onDestroyView clears it on the other close paths.
                dismiss();
                if (sDialog != null) {
                    sDialog = null;
                }
                break;
            case R.id.private_chat_close:
                // Unlike back, close also posts PrivateChatCloseEvent before dismissing, so
                // subscribers elsewhere can react as well.
                EventBus.getDefault().post(new PrivateChatCloseEvent());
                dismiss();
                break;
            case R.id.private_chat_input:
                // Tapping the input restores the compact window height from onStart and closes
                // whichever of the emoji or gift panels is open, via EmojiUtil. When neither panel
                // is shown, only the window is reset.
                Window win = mDialog.getWindow();
                win.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams par = win.getAttributes();
                par.width = mWidthPx;
                par.height = mWidthPx / 2 + DisplayUtils.dip2px(mActivity, 80.2f);
                win.setAttributes(par);
                if (mContainer.isShown()) {
                    EmojiUtil.hideEmotionView(mActivity, SystemUtils.isKeyBoardShow(mActivity), mGiftContainer,
                            mOutcontainer, mBottomCon, mContainer,
                            mPrivateChatInput);
                } else if (mGiftContainer.isShown()) {
                    EmojiUtil.hideGiftView(mActivity, SystemUtils.isKeyBoardShow(mActivity), mGiftContainer,
                            mOutcontainer, mBottomCon, mContainer,
                            mPrivateChatInput);
                }
                break;
            case R.id.private_chat_emoj:
                SystemUtils.getKeyboardHeight(mActivity);
                Window window = mDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidthPx;
                // The open-panel height adds 224 dp to the compact size: on a 1080 px wide screen,
                // 540 px plus 80.2 dp plus 224 dp. The gift case below uses the same height.
                params.height = mWidthPx / 2 + DisplayUtils.dip2px(mActivity, 80.2f) + DisplayUtils.dip2px(mActivity, 224f);
                window.setAttributes(params);
                // isKeyBoardShow is read before showEmotionView hides the soft input, so the
                // animation choice reflects whether the keyboard was up.
                showEmotionView(SystemUtils.isKeyBoardShow(mActivity));
                HNUtil.log(TAG, "显示表情布局");
                break;
            case R.id.iv_gift:
                SystemUtils.getKeyboardHeight(mActivity);
                Window giftwindow = mDialog.getWindow();
                giftwindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams giftPar = giftwindow.getAttributes();
                giftPar.width = mWidthPx;
                giftPar.height = mWidthPx / 2 + DisplayUtils.dip2px(mActivity, 80.2f) + DisplayUtils.dip2px(mActivity, 224f);
                giftwindow.setAttributes(giftPar);
                showGiftView(SystemUtils.isKeyBoardShow(mActivity));
                break;
            case R.id.private_chat_send:
                // The text is trimmed, so input of only spaces is rejected with a toast and
                // nothing is sent. The field is cleared only in the success callback.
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
     * Hides the keyboard and swaps the emoji panel for the 240 dp gift panel. transitioner gets
     * 500 ms when the keyboard was showing and 0 otherwise. SOFT_INPUT_STATE_ALWAYS_HIDDEN on the
     * activity window keeps the keyboard down, and lockContainerHeight gives the outer container a
     * fixed height of half the screen width.
     */
    private void showGiftView(boolean isshowAnimation) {
        if (isshowAnimation) {
            transitioner.setDuration(500);
        } else {
            transitioner.setDuration(0);
        }
        emotionHeight = SystemUtils.getKeyboardHeight(mActivity);
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mGiftContainer.getLayoutParams().height = DisplayUtils.dip2px(mActivity, 240f);
        mBottomCon.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SystemUtils.getAppContentHeight(mActivity);
        int i = mWidthPx / 2;
        lockContainerHeight(i);
    }

    /**
     * Same steps as showGiftView with the panels swapped: mContainer, which holds the
     * FaceFragment, becomes visible at 240 dp and the gift panel is hidden.
     */
    private void showEmotionView(boolean showAnimation) {
        if (showAnimation) {
            transitioner.setDuration(500);
        } else {
            transitioner.setDuration(0);
        }
        emotionHeight = SystemUtils.getKeyboardHeight(mActivity);
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mContainer.getLayoutParams().height = DisplayUtils.dip2px(mActivity, 240f);
        mBottomCon.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.GONE);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SystemUtils.getAppContentHeight(mActivity);
        int i = mWidthPx / 2;
        lockContainerHeight(i);
    }

    /**
     * A weight of 0 makes the LinearLayout use the fixed height instead of sharing leftover space;
     * a 1080 px wide screen locks it at 540 px. The existing params object is changed in place, so
     * the change shows at the next layout pass.
     */
    private void lockContainerHeight(int paramInt) {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mOutcontainer.getLayoutParams();
        localLayoutParams.height = paramInt;
        localLayoutParams.weight = 0.0F;
    }


    /**
     * Gives the outer container weight 1 again so it shares leftover space. The fixed height set
     * by lockContainerHeight stays in the params.
     */
    public void unlockContainerHeightDelayed() {
        ((LinearLayout.LayoutParams) mOutcontainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * Instance field initializers run at construction, so this is set before any show method uses
     * it, even though it is declared after them.
     */
    private final LayoutTransition transitioner = new LayoutTransition();

    /*直播间接收到的私信*/
    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "直播间私信接收到对方发来的消息");
        // The subscribers only pack the event into a Message. handleMessage does the list work on
        // the Looper this Handler was created on.
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEMSG;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /*个人中心私信接收到的礼物*/
    @Subscribe
    public void receivePrivateGiftEvent(ReceivedPrivateGiftEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的礼物");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /*自己私信送礼*/
    @Subscribe
    public void ownerPrivateGiftEvent(OwnerPrivateGift event) {
        HNUtil.log(TAG, "自己私信送礼");
        Message receive = handler.obtainMessage();
        receive.what = OWNER_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * dataList and the adapter are therefore changed on that thread, not on whatever thread posted
     * the event.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message mess) {
            if (mess.what == RECEIVE_PRIVATEMSG) {
                ReceivedPrivateEvent event = (ReceivedPrivateEvent) mess.obj;
                // Only the other person of this conversation writes into it.
                if (!TextUtils.equals(mReceivedId, event.getPrivateMsg().getData().getFuser().getId())) {
                    return;
                }
                String msg = event.getPrivateMsg().getData().getMsg();
                String useravatar = event.getPrivateMsg().getData().getFuser().getAvatar();
                long timeMillis = System.currentTimeMillis();
                // Live rows are stamped with the local time at arrival, formatted by
                // getDateToString_3. History rows use the server's create_time instead.
                String timeString = HNUtil.getDateToString_3(timeMillis);
                dataList.add(new PrivateChatBean(msg, useravatar, null, null, "usermsg", timeString));
                // mAdapter is still null when onCreateView set up no list, for example with a
                // detail whose item list was null. The first live row then creates and attaches
                // the adapter.
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(mActivity, dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());
            } else if (mess.what == RECEIVE_PRIVATEGIFT) {
                ReceivedPrivateGiftEvent event = (ReceivedPrivateGiftEvent) mess.obj;
                // Same filter as for text: gifts from anyone but mReceivedId are dropped.
                if (!TextUtils.equals(mReceivedId, event.getPrivateGift().getData().getFuser().getId())) {
                    return;
                }
                String msg = event.getPrivateGift().getData().getMsg();
                String useravatar = event.getPrivateGift().getData().getFuser().getAvatar();
                String giftAvatar = event.getPrivateGift().getData().getGift().getIcon();
                String giftConsum = event.getPrivateGift().getData().getGift().getConsume();
                long timeMillis = System.currentTimeMillis();
                String timeString = HNUtil.getDateToString_3(timeMillis);
                dataList.add(new PrivateChatBean(msg, useravatar, giftAvatar, giftConsum, "usergift", timeString));
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(mActivity, dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());
            } else if (mess.what == OWNER_PRIVATEGIFT) {
                // The owner's own gift has no sender filter. Each OwnerPrivateGift event posted
                // while this dialog is registered is added as an owner gift row.
                OwnerPrivateGift event = (OwnerPrivateGift) mess.obj;
                String gicon = event.getGiftIcon();
                String msg = event.getMsg();
                String ava = event.getAvatar();
                String consume = event.getGiftConsume();
                long timeMillis = System.currentTimeMillis();
                String timeString = HNUtil.getDateToString_3(timeMillis);
                dataList.add(new PrivateChatBean(msg, ava, gicon, consume, "ownergift", timeString));
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(mActivity, dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());
            }
            super.handleMessage(mess);
        }
    };

    private void requestSendPrivateLetter(String content) {
        RequestParam param = RequestParam.builder(mActivity);
        // rid carries mOwnerid and uid carries mReceivedId.
        param.put("rid", mOwnerid);
        param.put("uid", mReceivedId);
        param.put("msg", content);
        CommonUtil.request(mActivity, "/app/1/sendPrimsg", param, TAG, new HNResponseHandler<SendPrivatLetterModel>(mActivity, SendPrivatLetterModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                // The row uses the message and avatar returned by the server rather than the local
                // input.
                SendPrivateLetter data = model.getD();
                if (data != null) {
                    String msg = data.getData().getMsg();
                    String userAcatar = data.getData().getFuser().getAvatar();
                    data.getData().getFuser().getId();
                    long timeMillis = System.currentTimeMillis();
                    String timeString = HNUtil.getDateToString_3(timeMillis);
                    HNUtil.log(TAG, "发送私信成功：" + " 内容：" + msg + "  ,头像：" + userAcatar + "  ,昵称：" + data.getData().getFuser().getNick());
                    // The response can arrive after onDestroyView, when ButterKnife.unbind has set
                    // the view fields to null; these checks cover that case.
                    if (mPrivateChatInput != null) {
                        mPrivateChatInput.setText("");
                    }
                    dataList.add(new PrivateChatBean(msg, userAcatar, null, null, "ownermsg", timeString));
                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(mActivity, dataList);
                        if (mPrivateChatListview != null) {
                            mPrivateChatListview.setAdapter(mAdapter);
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mPrivateChatListview != null) {
                        mPrivateChatListview.setSelection(dataList.size());
                    }
                }
            }
        });
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     * newInstance is the path that also sets the arguments.
     */
    public PrivateChat() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // sDialog is cleared only while it still points at this instance, so closing an older
        // dialog does not drop a newer one created by newInstance.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // Without a dialog id, nothing is requested.
        if (mDialogId != null) {
            requestPrivateDetail();
        }
    }

    private void requestPrivateDetail() {
        // A value of -1 means the last page was already loaded, so the refresh spinner is stopped
        // and no request is made.
        if (nextIndexPage == -1) {
            CommonUtil.ToastShow("没有更多数据");
            mSwiperefresh.setRefreshing(false);
        } else {
            RequestParam param = RequestParam.builder(mActivity);
            param.put("dialog_id", mDialogId);
            param.put("page", "" + nextIndexPage);
            // Each page holds 20 messages, and page numbers start at 1.
            param.put("pagesize", "20");
            CommonUtil.request(mActivity, "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>(mActivity, PrivateLetterDetailModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求私信详情" + msg);
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }
                    CommonUtil.ToastShow(msg);
                }

                @Override
                public void hnSuccess(String response) {
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }
                    HNUtil.log(TAG, "下拉加载更多请求私信详情返回数据：" + response);
                    PrivateLetterDetail data = model.getD();
                    // A next value equal to the current page marks the last page. Page 2 with next
                    // 3 sets nextIndexPage to 3; page 5 with next 5 sets it to -1, and later
                    // refreshes stop at the check above.
                    if (model.getD().getPage() == model.getD().getNext()) {
                        nextIndexPage = -1;
                    } else {
                        nextIndexPage = model.getD().getPage() + 1;
                    }
                    ArrayList<PrivateLetterDetail.ItemsBean> items = data.getItems();
                    // Each item is inserted at index 0, so the page ends up reversed above the
                    // rows already shown, matching the reversal of the first page in onCreateView.
                    // The list position is not moved.
                    for (int i = 0; i < items.size(); i++) {
                        PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                        PrivateLetterDetail.ItemsBean.MessageBean mess = itemsBean.getMessage();
                        String content = mess.getContent();
                        String sender_avatar = itemsBean.getSender_avatar();
                        String senduid = mess.getSender_uid();
                        String createTime = itemsBean.getMessage().getCreate_time();
                        String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));
                        if ("".equals(itemsBean.getMessage().getGifticon())) {
                            if (senduid.equals(mOwnerid)) {
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));
                            } else {
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                            }
                        } else {
                            if (senduid.equals(mOwnerid)) {
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "ownergift", sendTime));
                            } else {
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "usergift", sendTime));
                            }
                        }
                    }
                    // Relies on mAdapter having been set in onCreateView.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        // With no child views, as in an empty list, refresh stays disabled.
        if (mPrivateChatListview != null && mPrivateChatListview.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mPrivateChatListview.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mPrivateChatListview.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;

        }
        // Pull-to-refresh is allowed only when the first row sits exactly at the top, so a
        // downward swipe anywhere else scrolls the list instead of loading older pages.
        mSwiperefresh.setEnabled(enable);
    }


    @Subscribe
    public void emojiDelete(EmojiDeleteEvent deleteEvent) {
        // Text ending in ] loses everything from its last [ to the end, so "hi[a]" becomes "hi".
        // Other text, or text with no [, gets one DEL key press on the input instead. The bracket
        // cut always works at the end of the text, while the DEL key acts at the cursor.
        String text = mPrivateChatInput.getText().toString();
        HNUtil.log(TAG, "走到表情删除方法中");
        // Empty input: nothing is deleted and the text is not re-rendered.
        if (!text.isEmpty()) {
            String substring = text.substring(text.length() - 1, text.length());
            if ("]".equals(substring)) {
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    int action = KeyEvent.ACTION_DOWN;
                    int code = KeyEvent.KEYCODE_DEL;
                    KeyEvent event = new KeyEvent(action, code);
                    mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();
                    return;
                }
                mPrivateChatInput.getText().delete(index, text.length());
                displayTextView();
            } else {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
            }
        }
    }

    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        // The emoji's content is appended at the end of the text, not at the cursor, and the whole
        // input is then re-rendered. A null emoji only triggers the re-render.
        Emoji emoji = event.getEmoji();
        HNUtil.log(TAG, "走到表情点击方法中");
        if (emoji != null) {
            Editable edit = mPrivateChatInput.getEditableText();//获取EditText的文字
            edit.append(emoji.getContent());
            HNUtil.log(TAG, "表情点击");
        }
        displayTextView();
    }


    /**
     * Passes the current text and the input view to EmojiUtil.handlerEmojiText after every emoji
     * insert or delete. An IOException from it is printed and otherwise ignored.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString(), mActivity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
