/*
 * Lists system messages on a recycler screen whose paging, request and refresh flow live in
 * CommRecyclerActivity. This class supplies the layout, tag, endpoint, an unchanged parameter set,
 * a row adapter and the response handler. The handler works on mPage, mData and mAdapter from the
 * base class: page 1 replaces the list, later pages append, and an empty later page steps mPage
 * back.
 */
package com.quanenor.mllive.activity.second;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.CommRecyclerActivity;
import com.quanenor.mllive.bean.GetSystemMsg;
import com.quanenor.mllive.bean.model.GetSystemMsgModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.wight.FrescoImageView;

public class HnSystemMsgAct extends CommRecyclerActivity<GetSystemMsg.ItemsBean> {
    @Override
    public int getContextViewId() {
        return R.layout.comm_recycler_act;
    }

    @Override
    protected String setTagStr() {
        return "系统消息";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Each row uses item_privatechat_user, makes the time visible, and shows the item's time
        // and message text.
        return new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mUserTime = holder.getView(R.id.user_time);
                FrescoImageView mUserHeader = holder.getView(R.id.user_header);
                TextView mUserContent = holder.getView(R.id.user_content);

                mUserTime.setVisibility(View.VISIBLE);
                mUserTime.setText(mData.get(position).getCtime());
                // Every row gets the same fixed resource image as its avatar; nothing from the
                // item is used for it.
                mUserHeader.setImageURI(Uri.parse("res:///2130838906"));
                mUserContent.setText(mData.get(position).getMsg());
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_privatechat_user;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getSystemMsg";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // Sends only the parameters the base class has already put in.
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<GetSystemMsgModel>(null, GetSystemMsgModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Without an adapter the response is dropped and refreshComplete is not called
                // here.
                if (mAdapter == null) return;
                if (mPage == 1) mData.clear();
                mData.addAll(model.getD().getItems());
                mAdapter.notifyDataSetChanged();

                // An empty total list puts mPage back to 1 and shows the no-data view instead of
                // the list.
                if (mData.size() == 0) {
                    mPage = 1;
                    showNoData();
                } else {
                    showData();
                    // Example: with rows already loaded, page 3 returns no items, so mPage drops
                    // to 2 and the next load-more asks for page 3 again. The clamp keeps mPage
                    // from going below 0.
                    if (model.getD().getItems().size() == 0) {
                        mPage = mPage - 1;
                        mPage = mPage <= 0 ? 0 : mPage;
                    }
                }
                refreshComplete();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed page is asked for again by the next load-more.
                if (mPage > 1) mPage--;
                refreshComplete();
            }
        };
    }

}
