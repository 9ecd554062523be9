/*
 * Shows a pageable list of private-message conversations fetched from getPrimsgList into the data
 * list the adapter renders. Pulling down resets to page 1 and sets isRefresh so the next
 * successful response replaces the list; pulling up advances mPage and appends. Tapping a row
 * first fetches that conversation's detail and only then opens the chat screen with it attached.
 * The activity is registered on EventBus from getInitView until onDestroy, and an IgnoreEvent,
 * which this class posts after the ignore request succeeds, reloads page 1.
 */
package com.quanenor.mllive.activity.second;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnPrivateLetterActivity;
import com.quanenor.mllive.adapter.holder.PrivateListHolder;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.HomeMsgEvent;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.IgnoreEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.privateLetter.PrivateLetterDetailModel;
import com.quanenor.mllive.privateLetter.PrivateLetterList;
import com.quanenor.mllive.privateLetter.PrivateLetterListAdapter;
import com.quanenor.mllive.privateLetter.PrivateLetterListModel;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnPrivateActivity extends BaseActivity implements HnSwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    TextView loginBackTv;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView logintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout loginTopRela;
    @Bind(R.id.mRecycler)
    ListView mRecycler;
    @Bind(R.id.mRefreshView)
    HnSwipeRefreshLayout mRefreshView;
    @Bind(R.id.mLLEmpty)
    LinearLayout mLLEmpty;

    private PrivateLetterListAdapter mAdapter;
    /**
     * Comes from the "ownerid" extra; each tapped row compares the dialog's sender and receiver
     * uids with it to tell which side is the other party.
     */
    private String mOwnerid;
    private String TAG = "FollowPrivateFragment";
    /**
     * The list handed to the adapter. The click handler reads rows from it by position, and
     * hnSuccess clears it or appends to it, each time followed by notifyDataSetChanged.
     */
    List<PrivateLetterList.ItemsBean> data = new ArrayList<>();
    /**
     * Page most recently requested by a load-more; pull-down and IgnoreEvent reset it to 1.
     */
    private int mPage = 1;
    /**
     * Set before a page-1 reload so the next successful response clears the list before appending,
     * which replaces the rows instead of duplicating them; it is reset once used.
     */
    private boolean isRefresh = false;

    @Override
    public int getContextViewId() {
        return R.layout.activity_guard;
    }

    @Override
    public void getInitView() {
        EventBus.getDefault().register(this);
        mOwnerid = getIntent().getStringExtra("ownerid");
        logintGoregiterTv.setVisibility(View.GONE);
        loginTitleTv.setText("关注私信");
        // The first load runs with isRefresh false, so page 1 is appended to the still-empty list.
        requestPrivateLetter(1);
    }

    @Override
    public void getInitData() {
        mRefreshView.setColorSchemeResources(R.color.main_color);
        mAdapter = new PrivateLetterListAdapter(this, data, mOwnerid);
        mRecycler.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose tag is a PrivateListHolder are handled; a tap on any other row
                // does nothing.
                Object tag = view.getTag();
                if (tag instanceof PrivateListHolder) {
                    PrivateListHolder holder = (PrivateListHolder) view.getTag();
                    final PrivateLetterList.ItemsBean bean = holder.getBean();
                    Intent intent = new Intent(HnPrivateActivity.this, HnPrivateLetterActivity.class);
                    intent.putExtra("ownerId", mOwnerid);
                    intent.putExtra("dialogId", bean.getMessageDialog().getId());
                    // The other party is whichever side is not the owner. If the owner sent the
                    // dialog, the receiver's name and uid are passed; otherwise the sender's are.
                    if (bean.getMessageDialog().getSender_uid().equals(mOwnerid)) {
                        intent.putExtra(Constants.Intent.USER_NAME, bean.getReceiver_name());
                        intent.putExtra(Constants.Intent.USER_ID, bean.getMessageDialog().getReceiver_uid());
                    } else {
                        intent.putExtra(Constants.Intent.USER_NAME, bean.getSender_name());
                        intent.putExtra(Constants.Intent.USER_ID, bean.getMessageDialog().getSender_uid());
                    }
                    String isRead = "";
                    // Here the uids are compared as integers, so both must parse as decimal
                    // numbers. isRead holds the owner's own read flag as it was before this tap.
                    if (Integer.parseInt(bean.getMessageDialog().getSender_uid()) == Integer.parseInt(mOwnerid)) {
                        isRead = bean.getMessageDialog().getSender_read();
                        intent.putExtra("isRead", isRead);
                    } else {
                        isRead = bean.getMessageDialog().getReceiver_read();
                        intent.putExtra("isRead", isRead);
                    }
                    // Both flags are set to read locally before the detail request, so the row
                    // redraws as read even if that request then fails.
                    data.get(position).getMessageDialog().setReceiver_read("1");
                    data.get(position).getMessageDialog().setSender_read("1");
                    mAdapter.notifyDataSetChanged();
                    // The chat screen is started only from the detail success callback. On an
                    // error, a toast shows the message and nothing opens.
                    requestDetail(intent, bean.getMessageDialog().getId());


                }

            }
        });
    }


    @OnClick({R.id.logint_goregiter_tv, R.id.login_back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logint_goregiter_tv:
                requestIgnore();
                break;
            case R.id.login_back_img:
                finish();
                break;
        }
    }

    /**
     * The chat screen shows the conversation's first page from "detail" and fetches older pages itself.
     */
    private void requestDetail(final Intent intent, String dialogId) {
        // Asks for the dialog's first page of 20 messages; the parsed payload goes into the intent
        // under "detail".
        RequestParam param = RequestParam.builder(this);
        param.put("dialog_id", dialogId);
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(this, "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>(this, PrivateLetterDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                intent.putExtra("detail", model.getD());
                startActivity(intent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 忽略未读消息
     */
    private void requestIgnore() {
        RequestParam param = RequestParam.builder(this);
        param.put("type", "follow");
        // On success it shows a toast and posts two events; errors are silently ignored.
        CommonUtil.request(this, "/app/1/ignoredMsg", param, "忽略未读", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("已忽略");
                // This activity is itself subscribed, so the event comes back to ignoreEvent and
                // reloads page 1 with the list replaced.
                EventBus.getDefault().post(new IgnoreEvent());
                EventBus.getDefault().post(new HomeMsgEvent(3));
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Subscribe
    public void ignoreEvent(IgnoreEvent event) {
        isRefresh = true;
        mPage = 1;
        // Same reset as a pull-down: isRefresh makes the page-1 response replace the current rows.
        requestPrivateLetter(1);
    }

    private void requestPrivateLetter(int page) {
        RequestParam param = RequestParam.builder(this);
        param.put("type", "normal");
        param.put("page", page + "");
        param.put("pageize", "5");
        CommonUtil.request(this, "/app/1/getPrimsgList", param, TAG, new HNResponseHandler<PrivateLetterListModel>(this, PrivateLetterListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A null payload or a null mRefreshView ends the callback before the list or any
                // view is touched; the 3-second timer from onRefresh still stops the spinner.
                if (model.getD() == null) return;
                if (mRefreshView == null) return;
                if (mRefreshView != null) {
                    mRefreshView.setRefreshing(false);
                }
                // Example: a pull-down sets mPage 1 and isRefresh true, so page 1's response
                // clears the list and then appends, leaving exactly page 1's items. A later
                // load-more response arrives with isRefresh false and appends after them.
                if (isRefresh) {
                    data.clear();
                    mAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                PrivateLetterList bean = model.getD();
                List<PrivateLetterList.ItemsBean> items = bean.getItems();
                data.addAll(items);
                mAdapter.notifyDataSetChanged();
                // The empty placeholder depends on the total list, not on this page, so an empty
                // load-more keeps the existing rows visible.
                if (data.size() == 0) {
                    mLLEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLLEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The page is rolled back only if the failed page is above 1 and is still the
                // latest request. Example: mPage 3 and page 3 fails, so mPage becomes 2 and the
                // next pull asks for 3 again. A late failure for page 2 after mPage moved to 3
                // changes nothing.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                if (mRefreshView != null) {
                    mRefreshView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        //判断刷新类型
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            mPage = 1;
            isRefresh = true;
            requestPrivateLetter(mPage);

            // Stops the spinner after 3 seconds even if no response has arrived, since a null
            // payload returns without stopping it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshView != null) {
                        mRefreshView.setRefreshing(false);
                    }
                }
            }, 3000);
        } else {
            // The page advances before the request and is rolled back on failure, not on an empty
            // page. After an empty page the next pull asks for the page after.
            mPage++;
            requestPrivateLetter(mPage);

            // Same 3-second fallback for the load-more spinner.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshView != null) {
                        mRefreshView.setRefreshing(false);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getInitView; without it EventBus would keep delivering
        // IgnoreEvent to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
