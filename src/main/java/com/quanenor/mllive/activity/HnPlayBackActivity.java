/*
 * Shows a user's recorded live streams as a paged vertical list with pull-down refresh and pull-up
 * load-more. Start-up reads the user id from the Intent and requests page 1. Each gesture changes
 * mPage and isPullMoer and calls executeFocus. Its response handler uses those fields to decide
 * whether to replace or append rows in mItemsBeen, the list the adapter shares. It then switches
 * between the loading, list, error and empty panels. focusPage records whether the server reported
 * another page, and pull-up is refused while it is -1.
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
import com.quanenor.mllive.adapter.HnHomePBackAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnHomePBackBean;
import com.quanenor.mllive.bean.model.HnHomePBackMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HnPlayBackActivity extends BaseActivity {
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.tv_empty_des)
    TextView mTvEmptyDes;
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
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;
    /**
     * The page of the most recent request, starting at 1. Pull-down resets it and pull-up
     * increments it, and a failed request rolls it back.
     */
    private int mPage = 1;
    private HnHomePBackAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place (clear and
     * addAll), followed by notifyDataSetChanged, for the rows to update.
     */
    private List<HnHomePBackBean.ItemsBean> mItemsBeen = new ArrayList<>();
    /**
     * True when the last gesture was pull-up. The success handler then appends instead of clearing
     * the list and skips the empty-panel check.
     */
    private boolean isPullMoer = false;
    /**
     * -1 means there is no further page, either before any response arrives or when the server's
     * page equals its next. Otherwise it holds page + 1. It is only tested against -1; the page
     * actually requested comes from mPage.
     */
    private int focusPage = -1;
    /**
     * The message code that handleMsg uses to stop the refresh spinner.
     */
    private static final int REFRESH_COMPLETE = 1;
    private String mUserId;

    @Override
    public int getContextViewId() {
        return R.layout.activity_playbacks;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("我的直播");
        mTvEmptyDes.setText("您暂时还没有直播视频哦");
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRefreshView();

    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        // mUserId is sent as uid on every page request, including later refreshes.
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        executeFocus(mPage);
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back controls close the screen through AppManager rather than by calling
                // finish directly.
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }

    }


    /**
     * 刷新
     */
    private void initRefreshView() {
        //设置适配器
        mAdapter = new HnHomePBackAdapter(this, mItemsBeen);
        // The adapter gets mItemsBeen itself, so later changes to that list show up after a
        // notify.
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // content changes need not trigger a relayout of the list view.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        //下拉刷新的样式
        xRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //添加下拉刷新监听事件
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // TOP is pull-down: reload from page 1. Any other direction is treated as pull-up.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    //下拉时的操作
                    mPage = 1;
                    executeFocus(mPage);
                    isPullMoer = false;
                } else {//上拉时的操作
                    // No next page is known. The spinner is stopped through a message, because no
                    // request will arrive to stop it.
                    if (focusPage == -1) {
                        CommonUtil.ToastShow("已经没有更多数据了！");
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        // For example, after page 2 has loaded with a next page, mPage becomes 3
                        // and page 3 is requested. If it fails, hnErr sets mPage back to 2.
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
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * 获取回放列表接口
     *
     * @param page
     */
    private void executeFocus(int page) {
        // Pages hold 20 items. page is sent as a string, so page 3 becomes "3".
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mUserId);
        param.put("page", "" + page);
        param.put("pagesize", "20");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取回放", new HNResponseHandler<HnHomePBackMode>(this, HnHomePBackMode.class) {

            @Override
            public void hnSuccess(String response) {
                try {
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                    // When the server reports the same value for page and next, it is treated as
                    // the last page. For example, page 3 with next 3 sets focusPage to -1, while
                    // page 2 with next 3 sets it to 3.
                    if (model.getD() != null) {
                        if (model.getD().getPage() == model.getD().getNext()) {
                            focusPage = -1;
                        } else {
                            focusPage = model.getD().getPage() + 1;
                        }
                        List<HnHomePBackBean.ItemsBean> itemsBeen = model.getD().getItems();
                        // On a first load or pull-down, an empty result shows the empty panel, and
                        // any old rows are cleared. When the result is not empty, the next block
                        // shows the list again.
                        if (!isPullMoer) {
                            if (itemsBeen.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // An empty load-more result changes nothing, so the existing rows stay
                        // visible.
                        if (itemsBeen.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(itemsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (NullPointerException e) {
                    Logger.d("--请求--" + e);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

                HnToast.showToastShort("数据加载失败");
                // The rollback happens only if this request's page is still the current one and
                // above 1. For example, if page 4 fails while mPage is 4, mPage becomes 3, so the
                // next pull-up asks for page 4 again.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                // Any failure, including a failed load-more, hides the list and shows the error
                // panel.
                errorView();
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 加载成功
     */
    @Override
    public void succeedView() {
        // Each of the three state methods hides the loading panel and shows exactly one of the
        // list, the error panel or the empty panel. The catch covers calls made after the views
        // have been nulled.
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 网络失败
     */
    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 空数据
     */
    @Override
    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
}
