/*
 * Shows a paged list of the users that a given user follows, fetched from /app/1/getUserFollowings
 * at twenty rows per page. getInitView registers with EventBus and sets up the RecyclerView and
 * the two-way swipe layout. getInitData reads the user id from the intent and asks for page 1. A
 * pull from the top reloads page 1 and replaces the rows, a pull from the bottom requests the next
 * page and appends it, and focusPage records whether such a page exists. EventBus removal events
 * drop single rows, and the load, error, empty and list panels are switched so that one is visible
 * at a time.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnMyFocusAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnMyFocusBean;
import com.quanenor.mllive.bean.model.HnMyFocusMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.EmptyDataEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnRecyclerLine;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的关注
 */
public class HnMyFocusActivity extends BaseActivity {
    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;
    private final int mPinnedTime = 1000;

    /**
     * Message code that handleMsg answers by stopping the refresh spinner.
     */
    private final static int REFRESH_COMPLETE = 1;

    /**
     * Page sent by the latest request. A top pull resets it to 1, and a bottom pull raises it by
     * one before the request goes out.
     */
    private int mPage = 1;
    private HnMyFocusAdapter mAdapter;
    /**
     * Handed to mAdapter in initRefreshView. The code only changes it in place, through clear,
     * addAll and remove, and calls notifyDataSetChanged after adding or removing rows.
     */
    private List<HnMyFocusBean.ItemsBean> mItemsBeen = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * True when the current request came from a bottom pull. hnSuccess then appends rows instead
     * of clearing the list first.
     */
    private boolean isPullMoer = false;
    private String mUserId;
    /**
     * Holds -1 when no further page exists, otherwise the next page number computed in hnSuccess.
     * Because it starts at -1, a bottom pull before the first successful response only shows the
     * no-more toast.
     */
    private int focusPage = -1;
    @Bind(R.id.tv_empty_des)
    TextView tvEmptyDes;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myfocus;
    }

    @Override
    public void getInitView() {
        // Paired with unregister in onDestroy. Without this call the emptyData subscriber never
        // receives EmptyDataEvent.
        EventBus.getDefault().register(this);
        mLoginTitleTv.setText("我的关注");
        mLogintGoregiterTv.setVisibility(View.GONE);

        tvEmptyDes.setText(getResources().getString(R.string.empty_care));
        // Creates the adapter that hnSuccess and emptyData later notify, and installs the swipe
        // listener.
        initRefreshView();
    }

    @Override
    public void getInitData() {
        // loadView has an empty body here, so the panels stay as the layout declares them until a
        // response arrives.
        loadView();
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        Logger.d("--page--" + mPage);
        // The list is requested only when HNUtil.isNotEmpty(mUserId) returns true. Any other result
        // shows the error panel without sending a request.
        if (HNUtil.isNotEmpty(mUserId)) {
            executeFocus(mPage);
        } else {
            errorView();
        }
    }

    @Override
    public void loadView() {

    }

    /**
     * succeedView, errorView and emptyDataView each make one of the four panels visible and hide
     * the other three. The catch covers calls made after unbind has nulled the fields.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached when page 1 returns no rows or when the last remaining row is removed.
     */
    @Override
    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical list with divider lines and attaches the refresh listener that drives
     * paging.
     */
    private void initRefreshView() {
        mAdapter = new HnMyFocusAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);

        xRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {

                // TOP is a pull-down refresh. Any other direction is handled as a pull-up for more
                // rows.
                if (direction == SwipeRefreshLayoutDirection.TOP) {

                    mPage = 1;
                    executeFocus(mPage);
                    isPullMoer = false;

                } else {
                    // With focusPage at -1 no request is sent, so no response would stop the
                    // spinner. Posting REFRESH_COMPLETE lets handleMsg stop it.
                    if (focusPage == -1) {
                        CommonUtil.ToastShow("已经没有更多数据了！");
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        // Example: after page 1 reports a next page, focusPage is 2 and mPage goes
                        // from 1 to 2. The request sends mPage, not focusPage.
                        mPage++;
                        executeFocus(mPage);
                        isPullMoer = true;
                    }
                }
            }
        });

    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH_COMPLETE:
                // The field is null once unbind has run, so the message may arrive when there is
                // no view left to update.
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this, EventBus would keep a reference to the destroyed activity and still
        // deliver events to it.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void emptyData(EmptyDataEvent event) {
        try {
            // event.getPos() picks the row to drop. Any exception from the removal or notify is
            // caught and printed.
            mItemsBeen.remove(event.getPos());
            mAdapter.notifyDataSetChanged();

            // Removing the last row switches to the empty panel without a new request.
            if (mItemsBeen.size() == 0) {
                emptyDataView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求
     */
    private void executeFocus(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());

        // The page number is sent as a decimal string, and pagesize is fixed at 20 rows per
        // request.
        param.put("page", page + "");
        param.put("pagesize", "20");
        param.put("uid", mUserId);
        Logger.d("---参数--" + param);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowings",
                param, "获取关注列表",
                new HNResponseHandler<HnMyFocusMode>(
                        this, HnMyFocusMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        try {
                            // The spinner is stopped before the body is parsed, so it ends even if
                            // parsing throws below.
                            if (xRefreshView!=null){
                                xRefreshView.setRefreshing(false);
                            }
                            // A null d leaves the rows, the panels and focusPage as they were.
                            if (null != model.getD()) {
                                // When the reported page equals next, focusPage becomes -1 and
                                // later bottom pulls send nothing. Example: page 3 with next 3
                                // gives -1, while page 3 with next 4 gives 4.
                                if (model.getD().getPage() == model.getD().getNext()){
                                    focusPage= -1;
                                }else {
                                    focusPage = model.getD().getPage() + 1;
                                }
                                List<HnMyFocusBean.ItemsBean> itemsBeen = model.getD().getItems();
                                // A first load or top pull clears the old rows, and an empty page
                                // 1 shows the empty panel.
                                if (!isPullMoer) {
                                    if (itemsBeen.size() <= 0) {
                                        emptyDataView();
                                    }
                                    mItemsBeen.clear();
                                }
                                // Only a non-empty page shows the list and adds rows, so an empty
                                // bottom page changes nothing on screen.
                                if (itemsBeen.size() > 0) {
                                    succeedView();
                                    mItemsBeen.addAll(itemsBeen);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Any failure replaces the whole screen with the error panel, even when
                        // earlier pages are already shown.
                        HnToast.showToastShort("数据加载失败");
                        errorView();
                        if (xRefreshView!=null){
                            xRefreshView.setRefreshing(false);
                        }
                    }
                });
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back controls close this screen through AppManager.
                AppManager.getInstance().finishActivity(HnMyFocusActivity.this);
                break;

        }
    }
}
