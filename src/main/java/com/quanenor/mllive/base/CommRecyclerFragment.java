/*
 * Abstract base for paged list screens. Subclasses supply a tag, a request URL, extra parameters,
 * a response handler and an adapter, and the base sets up a vertical RecyclerView inside a
 * swipe-refresh layout. A resume (while resume is true), a pull from the top or a tap on the
 * empty-state area loads data through requestDate. A pull from the other direction asks for the
 * next page. Subclasses call refreshComplete, showData and showNoData to stop the spinner and to
 * switch between the list and the empty view.
 */
package com.quanenor.mllive.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public abstract class CommRecyclerFragment<T> extends BaseFragment implements HnSwipeRefreshLayout.OnRefreshListener {

    protected List<T> mData = new ArrayList<>();
    @Bind(R.id.mRecycler)
    protected RecyclerView mRecycler;
    @Bind(R.id.mRefresh)
    protected HnSwipeRefreshLayout mRefresh;
    protected RecyclerView.Adapter mAdapter;
    /**
     * Starts at 1. It is reset to 1 on a top pull or an empty-state tap, and incremented on a
     * bottom pull. onResume requests the current value, so after paging to 3 a resume reloads page
     * 3.
     */
    protected int mPage = 1;
    protected String mTitle = "";
    @Bind(R.id.nodata_lr)
    LinearLayout nodataLr;
    @Bind(R.id.tv_empty_des)
    protected TextView mTvEmpty;

    protected abstract String setTagStr();

    protected abstract HNResponseHandler setResponseHandler();

    protected abstract String setRequestUrl();


    protected abstract RecyclerView.Adapter setAdapter();

    /**
     * When false, onResume skips its automatic request.
     */
    protected boolean resume=true;

    @Override
    public void onResume() {
        super.onResume();
        if(resume){
            requestDate(mPage);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.comm_recycler,null);
        return view;
    }

    @Override
    protected void initData() {
        // initConfig dereferences the bound views, so this must run after binding.
        mTitle = setTagStr();
        initConfig();
    }

    private void initConfig() {
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = setAdapter();
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // TOP always reloads page 1. Any other direction first increments the counter and then
        // requests, for example 2 becomes 3, before the request has succeeded.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            mPage = 1;
            requestDate(mPage);
        } else {
            mPage++;
            requestDate(mPage);
        }
    }

    @Override
    protected void initEvent() {

    }

    protected void requestDate(int page) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("page", page+"");
        // A null result keeps param with only the page entry; otherwise the returned object
        // replaces it.
        if (addRequestParam(param) != null){
            param = addRequestParam(param);
        }
        // mTitle, taken from setTagStr, goes along as the request's tag.
        CommonUtil.request(getActivity(), setRequestUrl(), param, mTitle, setResponseHandler());
    }

    protected abstract RequestParam addRequestParam(RequestParam param);

    protected void refreshComplete() {
        // The null check covers calls that arrive after the views were unbound.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    public void showData() {
        // Only switches back when the refresh layout is hidden, as after showNoData; otherwise
        // nothing changes.
        if (mRecycler != null && mRefresh.getVisibility() == View.GONE) {
            nodataLr.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }

    }

    public void showNoData() {
        if (nodataLr != null) {
            // Hides the whole refresh layout, list included, behind the empty-state view.
            nodataLr.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.nodata_lr)
    public void onClick() {
        mPage = 1;
        requestDate(mPage);
    }
}
