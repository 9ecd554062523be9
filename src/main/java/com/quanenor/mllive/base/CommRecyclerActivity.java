/*
 * Base for paged list screens. Subclasses supply the adapter, URL, title tag, extra parameters and
 * response handler. This class owns the page counter, the pull-to-refresh wiring and the switch
 * between the list and the empty view. A request goes out through requestDate with the current
 * mPage on each resume while resume is true, on each refresh gesture and on each tap of the empty
 * view.
 */
package com.quanenor.mllive.base;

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
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView封装的基类,
 */
public abstract class CommRecyclerActivity<T> extends BaseActivity implements HnSwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.mRecycler)
    protected RecyclerView mRecycler;

    @Bind(R.id.mRefresh)
    protected HnSwipeRefreshLayout mRefresh;

    @Bind(R.id.nodata_lr)
    LinearLayout nodataLr;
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

    protected RecyclerView.Adapter mAdapter;

    protected List<T> mData = new ArrayList<>();

    protected abstract RecyclerView.Adapter setAdapter();

    protected abstract String setRequestUrl();

    protected abstract String setTagStr();

    protected abstract RequestParam addRequestParam(RequestParam param);

    protected abstract HNResponseHandler setResponseHandler();

    /**
     * Pages start at 1; a top refresh resets the counter there and a bottom refresh moves it
     * forward.
     */
    protected int mPage = 1;

    protected String mTitle = "";

    /**
     * When false, onResume skips the automatic request; it is set through setResumeDateWhenVis.
     */
    protected boolean resume = true;

    @Override
    public int getContextViewId() {return R.layout.comm_recycler_act;}

    @Override
    public void onResume(){
        super.onResume();
        // Requests the current mPage, not page 1, so after loading page 3 a return to this screen
        // asks for page 3 again.
        if(resume){
            requestDate(mPage);
        }
    }

    @Override
    public void getInitData() { }

    @Override
    public void getInitView() {
        // Runs from BaseActivity.onCreate after view binding, so the bound title views exist here.
        // The same string is the screen title and the tag passed with each request.
        mTitle = setTagStr();
        loginTitleTv.setText(mTitle);
        logintGoregiterTv.setVisibility(View.GONE);
        initConfig();
    }

    private void initConfig() {
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefresh.setOnRefreshListener(this); //下拉刷新事件回调
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // setAdapter is called only here, once per activity instance.
        mAdapter = setAdapter();
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            // Example: on page 2, a bottom pull sends page 3 and a top pull sends page 1.
            mPage = 1;
            requestDate(mPage);
        } else {
            mPage++;
            requestDate(mPage);
        }
    }

    protected void requestDate(int page) {
        RequestParam param = RequestParam.builder(this);
        param.put("page", "" + page);

        // A null return keeps the param holding only page; otherwise the returned param replaces
        // it.
        if(addRequestParam(param) != null)
            param = addRequestParam(param);

        CommonUtil.request(this, setRequestUrl(), param,mTitle,setResponseHandler());
    }

    protected void setResumeDateWhenVis(boolean resume){
        this.resume = resume;
    }

    protected void refreshComplete() {
        // ButterKnife.unbind nulls mRefresh in onDestroy, so a response arriving after destroy
        // would otherwise hit a null field.
        if(mRefresh != null){
            mRefresh.setRefreshing(false);
        }
    }

    public void showData() {
        // Switches back only when the list was hidden by showNoData; otherwise nothing changes.
        if (mRefresh.getVisibility() == View.GONE) {
            nodataLr.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {
        nodataLr.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.GONE);
    }

    @OnClick({R.id.nodata_lr, R.id.login_back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nodata_lr:
                mPage = 1;
                requestDate(mPage);
                break;
            case R.id.login_back_img:
                finish();
                break;

        }
    }
}
