/*
 * Runs a search screen that shows a two-column grid of topics fetched from the server and, once a
 * query is submitted, a tabbed area for user and topic results. getInitData builds the grid, wires
 * the keyboard search action and starts the topic request. The keyboard action and the search
 * button both reject empty input and then call searchMsg, which swaps the visible panel and
 * publishes the query on the default EventBus to whatever subscribes to HnSearchEvent.
 */
package com.quanenor.mllive.activity.second;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnHomeNewGridAdapter;
import com.quanenor.mllive.base.CommTabActivity;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.bean.model.HnObtainTopicMode;
import com.quanenor.mllive.eventbus.HnSearchEvent;
import com.quanenor.mllive.fragment.second.SearchTopicFrag;
import com.quanenor.mllive.fragment.second.SearchUserFrag;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package com.quanenor.mllive.activity.second
 * @Desc 搜索页面
 */
public class SearchAct extends CommTabActivity {

    @Bind(R.id.mIvBack)
    ImageView mIvBack;
    @Bind(R.id.mEdSearch)
    EditText mEdSearch;
    @Bind(R.id.mTvSearch)
    TextView mTvSearch;
    @Bind(R.id.mLLSearch1)
    LinearLayout mLLSearch1;
    @Bind(R.id.mLLSearch2)
    LinearLayout mLLSearch2;
    @Bind(R.id.mRecycler)
    RecyclerView mRecycler;
    private HnHomeNewGridAdapter mGridAdapter;
    /**
     * Starts empty and is handed to the grid adapter; the topic response is appended to it.
     */
    private List<HnObtainTopicBean> mTopicBeen = new ArrayList<>();

    @Override
    public int getContextViewId() {
        return R.layout.act_search;
    }

    @Override
    public void getInitView() {
        setConfig();
        setEvent();
    }

    @Override
    public void getInitData() {
        // getInitData runs on every resume: the grid is set up and filled once.
        if (mGridAdapter != null) return;
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerGridItemDecoration(this, 2));
        mGridAdapter = new HnHomeNewGridAdapter(HnUiUtils.getContext(), mTopicBeen);
        mRecycler.setAdapter(mGridAdapter);
        // Focus is requested so the search box is active as soon as the screen is set up.
        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        mEdSearch.requestFocus();
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts on either the keyboard's search action or an Enter key event;
                // event is null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Text made only of spaces is not empty and is searched as typed.
                    if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                        HnToast.showToastShort("请输入搜索内容");
                    } else {
                        searchMsg();
                        return true;
                    }
                }
                // Returning false for empty input or other actions leaves the event to the default
                // editor handling; only a started search consumes it.
                return false;
            }
        });
        obtainTopic();
    }

    @Override
    protected String setTitleStr() {
        return "搜索";
    }

    @Override
    protected String[] setTitleData() {
        // Tab labels follow the same order as setFragmentsData: users first, then topics.
        return new String[]{"用户", "话题"};
    }

    @Override
    protected List<Fragment> setFragmentsData() {
        // mFragments is inherited and is replaced with a new list on each call.
        mFragments = new ArrayList<>();
        mFragments.add(new SearchUserFrag());
        mFragments.add(new SearchTopicFrag());
        return mFragments;
    }

    @OnClick({R.id.mIvBack, R.id.mTvSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvSearch:
                if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                    HnToast.showToastShort("请输入搜索内容");
                } else {
                    searchMsg();
                }
                break;
        }
    }

    public void searchMsg() {
        // Switches from the first panel to the second; nothing in this class switches back, so
        // later searches keep the second panel shown.
        mLLSearch1.setVisibility(View.GONE);
        mLLSearch2.setVisibility(View.VISIBLE);
        // Subscribers receive the raw, untrimmed text.
        EventBus.getDefault().post(new HnSearchEvent(mEdSearch.getText().toString()));
    }

    /**
     * 获取话题
     */
    private void obtainTopic(){
        // No parameters are sent; the response is parsed as HnObtainTopicMode and exposed to the
        // callbacks as model.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getLiveclass", null, "获取热门话题", new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class){
            @Override
            public void hnSuccess(String response) {
                // Appends rather than replaces; since getInitData returns early once the adapter
                // exists, this request runs once per activity instance.
                mTopicBeen.addAll(model.getD());
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }
}
