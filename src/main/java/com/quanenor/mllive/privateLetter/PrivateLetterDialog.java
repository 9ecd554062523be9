/*
 * Bottom dialog listing private conversations page by page, with mData as the list shared by the
 * adapter and the request callbacks. mPage, mHasMore and mLoading together decide whether reaching
 * the end of the list asks for another page. Opening a row first marks it read locally and posts
 * the unread count, then fetches the first detail page, and only then shows PrivateChat. The
 * dialog registers on EventBus in onCreate and unregisters in onDestroy, so the handlers can run
 * while no view exists; mListView being null after onDestroyView is how callbacks tell that the
 * view is gone.
 */
package com.quanenor.mllive.privateLetter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.holder.PrivateListHolder;
import com.quanenor.mllive.eventbus.ClearUnreadEvent;
import com.quanenor.mllive.eventbus.ReceivedPrivateEvent;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.DisplayUtils;
import com.quanenor.mllive.utils.HNUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间里的私信：从底部弹出的会话列表(/app/1/getPrimsgList，滑到底加载下一页)。
 * 点一个会话：清掉它的未读(发 ClearUnreadEvent 给直播间减角标)，取第一页聊天记录(/app/1/getPrimsgDetail)
 * 后打开聊天框 PrivateChat。聊天框点关闭(PrivateChatCloseEvent)时这里也一起关；收到新私信时刷新列表。
 */
public class PrivateLetterDialog extends AppCompatDialogFragment implements OnRequestErrCallBack {

    private static final String TAG = "PrivateLetterDialog";
    /**
     * Serves as both the requested pagesize and the threshold for mHasMore: a page with fewer than
     * 20 rows ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The id compared with each conversation's sender_uid in openChat to pick the other side; it
     * is also passed to the adapter and to PrivateChat.
     */
    private String mOwnerid;
    private ListView mListView;
    private TextView mEmpty;
    private PrivateLetterListAdapter mAdapter;
    private final List<PrivateLetterList.ItemsBean> mData = new ArrayList<>();
    /**
     * The last page that loaded successfully; the next scroll asks for mPage + 1.
     */
    private int mPage = 1;
    private boolean mHasMore = true;
    /**
     * Set before each list request and cleared in both callbacks. Because onScroll fires many
     * times at the bottom, this flag stops duplicate page requests.
     */
    private boolean mLoading = false;

    public static PrivateLetterDialog newInstance(String ownerid) {
        PrivateLetterDialog dialog = new PrivateLetterDialog();
        Bundle b = new Bundle();
        b.putString("ownerid", ownerid);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOwnerid = getArguments().getString("ownerid");
        }
        // Paired with unregister in onDestroy, so events can arrive before the view is built or
        // after it is destroyed; both handlers guard for that.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        View view = View.inflate(activity, R.layout.dialog_private_letter, null);
        mListView = (ListView) view.findViewById(R.id.private_letter_list);
        mEmpty = (TextView) view.findViewById(R.id.private_letter_empty);
        ImageView close = (ImageView) view.findViewById(R.id.private_letter_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the activity has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        mAdapter = new PrivateLetterListAdapter(activity, mData, mOwnerid);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows whose tag is not a PrivateListHolder are ignored; the bean comes from the
                // holder, not from mData by position.
                if (v.getTag() instanceof PrivateListHolder) {
                    openChat(((PrivateListHolder) v.getTag()).getBean());
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: first 15, visible 5, total 20 gives 20 >= 20, so the end is reached and
                // page mPage + 1 is requested. The total > 0 check stops this from firing on the
                // empty list before page 1 arrives.
                if (total > 0 && first + visible >= total && mHasMore && !mLoading) {
                    requestList(mPage + 1);
                }
            }
        });

        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.width = width;
        // 和私信聊天框一样高：半个屏宽再加 80.2dp
        params.height = width / 2 + DisplayUtils.dip2px(activity, 80.2f);
        window.setAttributes(params);
        // Page 1 clears mData on success, so rebuilding the dialog does not duplicate rows.
        requestList(1);
        return dialog;
    }

    /**
     * page 1 换掉整个列表；之后的页接在后面。不满一页说明没有更多了。
     */
    private void requestList(final int page) {
        // Set before the request goes out, so scroll events that arrive while it is pending do not
        // request again.
        mLoading = true;
        RequestParam param = RequestParam.builder(getActivity());
        param.put("type", "all");
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(PAGE_SIZE));
        CommonUtil.request(getActivity(), "/app/1/getPrimsgList", param, TAG, new HNResponseHandler<PrivateLetterListModel>(this, PrivateLetterListModel.class) {
            @Override
            public void hnSuccess(String response) {
                mLoading = false;
                // mLoading is cleared first, so a response that comes after the view is gone does
                // not block later loads.
                if (mListView == null || model.getD() == null) {
                    return;
                }
                List<PrivateLetterList.ItemsBean> items = model.getD().getItems();
                if (page == 1) {
                    mData.clear();
                }
                if (items != null) {
                    mData.addAll(items);
                }
                mPage = page;
                // Example: page 2 returning 20 rows keeps paging on; 7 rows, or null items, stops
                // it. Exactly 20 rows followed by an empty page costs one extra request.
                mHasMore = items != null && items.size() >= PAGE_SIZE;
                mAdapter.notifyDataSetChanged();
                // The empty text shows only when no row at all has loaded.
                mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mLoading = false;
                HNUtil.log(TAG, "获取私信列表失败：" + msg);
                // A failed later page leaves the rows already shown; the empty text appears only
                // if nothing was loaded, and only while the view exists.
                if (mEmpty != null && mData.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void openChat(PrivateLetterList.ItemsBean bean) {
        // A conversation without a messageDialog cannot be opened.
        PrivateLetterList.ItemsBean.MessageDialogBean dialog = bean.getMessageDialog();
        if (dialog == null) {
            return;
        }
        // Example: mOwnerid "7", sender_uid "7", receiver_uid "9" gives friendId "9", the nickname
        // from receiver_name, and sender_read as this side's flag.
        boolean ownerSent = mOwnerid != null && mOwnerid.equals(dialog.getSender_uid());
        final String nick = ownerSent ? bean.getReceiver_name() : bean.getSender_name();
        final String friendId = ownerSent ? dialog.getReceiver_uid() : dialog.getSender_uid();
        final String dialogId = dialog.getId();
        String ownRead = ownerSent ? dialog.getSender_read() : dialog.getReceiver_read();
        // 未读条数；没给条数但标着未读时算 1 条
        int unread = bean.getUnread();
        // Example: unread 3 posts 3. Unread 0 with a flag other than "1" posts 1. Unread 0 with
        // flag "1" posts nothing.
        if (unread <= 0 && !"1".equals(ownRead)) {
            unread = 1;
        }
        if (unread > 0) {
            EventBus.getDefault().post(new ClearUnreadEvent(String.valueOf(unread)));
        }
        // The row is marked read before the detail request, so the badge clears even if the
        // request fails.
        bean.setUnread(0);
        // Only this side's flag becomes "1"; the other side's flag keeps its value.
        dialog.setSender_read(ownerSent ? "1" : dialog.getSender_read());
        dialog.setReceiver_read(ownerSent ? dialog.getReceiver_read() : "1");
        mAdapter.notifyDataSetChanged();

        RequestParam param = RequestParam.builder(getActivity());
        // Only the first 20 messages of the conversation are fetched before the chat opens.
        param.put("dialog_id", dialogId);
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(getActivity(), "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>(this, PrivateLetterDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // If the dialog was removed while the request was pending, no chat is shown.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                PrivateChat chat = PrivateChat.newInstance(nick, model.getD(), mOwnerid, friendId, dialogId);
                chat.show(getActivity().getSupportFragmentManager(), "privatechat");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /** 聊天框点了关闭：私信界面整个收起 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClose(PrivateChatCloseEvent event) {
        // The subscription outlives the view, so a close event that arrives after the dialog is
        // already gone is ignored.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** 来了新私信：重新取第一页，会话的顺序和未读跟着变 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateReceived(ReceivedPrivateEvent event) {
        // With no view there is nothing to refresh; page 1 is loaded anyway the next time the
        // dialog is built.
        if (mListView != null) {
            requestList(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These nulls are what the request callbacks and onPrivateReceived check to learn that the
        // view is gone.
        mListView = null;
        mEmpty = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loginErr(int code, String msg) {
        // A login error is passed to the host activity if it implements the callback; otherwise
        // nothing happens.
        if (getActivity() instanceof OnRequestErrCallBack) {
            ((OnRequestErrCallBack) getActivity()).loginErr(code, msg);
        }
    }

    @Override
    public void costErr(int code, String msg) {
        // A cost error only shows its message.
        CommonUtil.ToastShow(msg);
    }
}
