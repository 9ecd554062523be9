/*
 * Loads the admin list for my room through the shared recycler base, which uses setRequestUrl,
 * addRequestParam and the handler from setResponseHandler. The handler merges pages into mData and
 * switches between the list and the empty view. The adapter is built on the same mData and given
 * the room id so it can revoke admins itself, while an observer here notices when its removals
 * leave the list empty.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnHomeCoutrAdapter;
import com.quanenor.mllive.base.CommRecyclerActivity;
import com.quanenor.mllive.bean.HnHomeCoutrBean;
import com.quanenor.mllive.bean.model.HnHomeCoutrMode;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.config.HnUrl;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.HnToast;
import com.live.game.utils.PreferenceUtils;

/**
 * 场控管理：列出我直播间（房间号即我的用户 id）的管理员，每行可撤销（HnHomeCoutrAdapter 发
 * cancelAdmin 并删去该行）；标题右侧“添加”打开 HnAddNewCoutrsActivity，回到本页时列表重新获取。
 */
public class MyManageActivity extends CommRecyclerActivity<HnHomeCoutrBean.ItemsBean> {

    /** 我的房间号，即当前用户 id */
    private String mRid;

    @Override
    protected String setTagStr() {
        return "场控管理";
    }

    @Override
    public void getInitView() {
        // Set before super.getInitView() so the room id is in place for setAdapter and
        // addRequestParam, which both read it. "0" is used when no id is stored.
        mRid = PreferenceUtils.getString(Constants.SP.V_NUMBER, "0");
        super.getInitView();
        TextView add = (TextView) findViewById(R.id.logint_goregiter_tv);
        add.setVisibility(View.VISIBLE);
        add.setText(R.string.me_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyManageActivity.this, HnAddNewCoutrsActivity.class));
            }
        });
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        HnHomeCoutrAdapter adapter = new HnHomeCoutrAdapter(this, mData);
        adapter.setHnHomeRoomId(mRid);
        // 撤销掉最后一个场控后显示空视图
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (mData.isEmpty()) {
                    showNoData();
                }
            }
        });
        return adapter;
    }

    @Override
    protected String setRequestUrl() {
        return HnUrl.ROOMADMINS;
    }

    @Override
    protected RequestParam addRequestParam(RequestParam param) {
        param.put("rid", mRid);
        return param;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnHomeCoutrMode>(this, HnHomeCoutrMode.class) {
            @Override
            public void hnSuccess(String response) {
                // Returns before touching any view state when mRefresh is null.
                if (mRefresh == null) return;
                refreshComplete();
                HnHomeCoutrBean data = model.getD();
                // Page 1 means a fresh load, so old rows are dropped, while later pages are
                // appended.
                if (mPage == 1) mData.clear();
                if (data != null && data.getItems() != null) {
                    mData.addAll(data.getItems());
                    // An empty later page undoes the page advance: after asking for page 3 and
                    // getting nothing, mPage goes back to 2, so the next load-more asks for page 3
                    // again.
                    if (mPage > 1 && data.getItems().isEmpty()) mPage--;
                }
                mAdapter.notifyDataSetChanged();
                if (mData.isEmpty()) {
                    // An empty list restarts paging at page 1.
                    mPage = 1;
                    showNoData();
                } else {
                    showData();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // A failed load-more rolls mPage back the same way, so the failed page is asked
                // for again next time.
                if (mPage > 1) mPage--;
                refreshComplete();
            }
        };
    }
}
