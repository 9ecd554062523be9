/*
 * Shows a paged list of users that a given user follows, or of users who follow them, chosen by
 * the tab position passed in. newInstance stores the position and user id as arguments, onCreate
 * reads them back, and initData sets up the list and loads page 1. Pulling down reloads from page
 * 1 and pulling up loads the next page. Each response is merged into the shared mItemsBeen list
 * that the adapter renders, and one of four containers (loading, list, error, empty) is made
 * visible to match the outcome.
 */
package com.quanenor.mllive.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.InviteListAdapter;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.model.HnMyFansBean;
import com.quanenor.mllive.bean.model.HnMyFansMode;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnRecyclerLine;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends BaseFragment {

    private static String TAB_POSITION = "position";
    private static String ID = "id";
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout mXrefreshview;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    private int mPosition;
    private View mRootView;
    private String id;
    private String URL;
    private InviteListAdapter mAdapter;
    /**
     * Page number of the request last sent; 1 is the first page.
     */
    private int mPage = 1;
    /**
     * True when the pending request came from a pull-down, which tells the success callback to
     * replace the list rather than append to it.
     */
    private boolean isRefresh = false;
    /**
     * Backing list handed to the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<HnMyFansBean.ItemsBean> mItemsBeen = new ArrayList<>();

    public static Fragment newInstance(int position, String id) {
        InviteFragment fragment = new InviteFragment();
        Bundle b = new Bundle();
        b.putInt(TAB_POSITION, position);
        b.putString(ID, id);
        fragment.setArguments(b);
        return fragment;
    }

    private LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was created through newInstance; created
        // any other way, this line throws.
        mPosition = getArguments().getInt(TAB_POSITION);
        id = getArguments().getString(ID);
    }

    private static final int REFRESH_COMPLETE = 1;

    @Override
    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.invite_fragment, null);
        return mRootView;
    }

    @Override
    protected void initData() {
        initRecycleView();
        // Position 0 shows followings; any other position shows followers.
        if (mPosition == 0){
            request(mPage,"follow");
        }else{
            request(mPage,"fans");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view builds a new adapter, which registers itself
        EventBus.getDefault().unregister(mAdapter);
    }

    private String TAG = "InviteFragment";

    private void request(int page, String flag) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page",""+page);
        param.put("pagesize","20");
        param.put("uid",id);
        // "follow" picks the followings endpoint; any other flag falls back to the followers
        // endpoint.
        if (flag.equals("follow")){
            URL = "/app/1/getUserFollowings";
        }else{
            URL = "/app/1/getUserFollowers";
        }
        com.quanenor.mllive.http.util.CommonUtil.request(HnUiUtils.getContext(), URL, param, "获取粉丝列表", new HNResponseHandler<HnMyFansMode>(this,HnMyFansMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the binder's unbind has run, and then this field
                // is null.
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
                if (model.getD() != null){
                    // The server reports the next page number, and when it equals the current page
                    // there is nothing more. For example, page 2 with next 3 sets focusPage to 3,
                    // while page 3 with next 3 sets it to -1, which blocks further pull-up loads.
                    if (model.getD().getPage() == model.getD().getNext()) {
                        focusPage = -1;
                    } else {
                        focusPage = model.getD().getPage() + 1;
                    }
                    // On refresh the old rows are dropped before the new page is added. An empty
                    // first page shows the empty view right away.
                    if (isRefresh) {
                        if (model.getD().getItems().size() <= 0){
                            emptyDataView();
                        }
                        mItemsBeen.clear();
                    }
                    if (model.getD().getItems().size() > 0) {
                        succeedView();
                        mItemsBeen.addAll(model.getD().getItems());
                        mAdapter.notifyDataSetChanged();
                    }
                    //取消选中状态
                    if (mItemsBeen.size() > 0) {
                        // Clears every row's checked flag after each load, including rows kept
                        // from earlier pages.
                        for (int i = 0; i < mItemsBeen.size(); i++) {
                            mItemsBeen.get(i).setChecked(false);
                        }
                    }else{
                        emptyDataView();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("数据加载失败");
                // A failed load-more rolls mPage back, so the next pull-up asks for the same page
                // again and the rows already shown stay. A failed first load or refresh switches
                // to the error view instead.
                if (!isRefresh && mPage > 1) {
                    mPage--;
                } else {
                    errorView();
                }
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH_COMPLETE://刷新完后调用关闭刷新
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set to -1 once the server reports the last page. Only that -1 state is read; mPage holds the
     * page number actually requested.
     */
    private int focusPage = -1;

    private void initRecycleView() {
        // The adapter shares mItemsBeen, so changes made in the response callback appear after
        // notifyDataSetChanged.
        mAdapter = new InviteListAdapter(getActivity(),mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mXrefreshview.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //刷新监听
        mXrefreshview.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // TOP means a pull-down, which resets to page 1 and replaces the list. Any other
                // direction is a pull-up: it loads the next page, or once focusPage is -1 it only
                // shows a toast and stops the spinner.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    //刷新
                    isRefresh = true;
                    mPage = 1;
                    if (mPosition == 0){
                        request(mPage,"follow");
                    }else{
                        request(mPage,"fans");
                    }
                } else {
                    if (focusPage == -1) {
                        CommonUtil.ToastShow("已经没有更多数据了！");
                        // Posts REFRESH_COMPLETE, which handleMsg answers by stopping the spinner,
                        // because no request is sent here whose callback would stop it.
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        isRefresh = false;
                        mPage++;
                        if (mPosition == 0){
                            request(mPage,"follow");
                        }else{
                            request(mPage,"fans");
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载成功
     */
    public void succeedView() {
        // Shows the list and hides the loading, error and empty containers. The catch covers calls
        // made after unbind has nulled the fields.
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 加载失败
     */
    public void errorView() {
        // Shows only the error container.
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 加载空数据
     */
    public void emptyDataView() {
        // Shows only the empty-data container.
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

}
