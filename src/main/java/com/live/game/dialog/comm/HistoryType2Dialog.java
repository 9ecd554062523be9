/*
 * Shows a game's win/loss history as a list in a fixed-size dialog whose content view a subclass
 * supplies through setView. On creation, init binds an adapter over the shared mData list, wires
 * the back button, sizes the window and calls requestHistory with the gameId given to the
 * constructor. The network reply refills mData and refreshes the adapter, or hides the list when
 * the reply is empty or the request fails.
 */
package com.live.game.dialog.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.live.game.R;
import com.live.game.adapter.CommonAdapter;
import com.live.game.adapter.ViewHolder;
import com.live.game.bean.HnHisBean;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.utils.HnDimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 胜负历史
 */

public abstract class HistoryType2Dialog extends Dialog {
    protected static HistoryType2Dialog dialog;
    protected Context context;
    private ListView mList;
    private ImageView mIvBack;
    private CommonAdapter adapter;
    private String gameId="";
    /**
     * The adapter holds this same list, so a reply must clear and refill it in place and then
     * notify the adapter; assigning a new list would not reach the adapter.
     */
    private List<HnHisBean.DBean> mData = new ArrayList<>();


    public HistoryType2Dialog(Context context,String gameId) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        this.gameId = gameId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = setView();
        setContentView(view);
        // Both ids are looked up in the view returned by setView, so the subclass layout must
        // contain them for the calls below to work.
        mList = findViewById(R.id.mList);
        mIvBack = findViewById(R.id.mIvBack);
        mList.setAdapter(adapter = new CommonAdapter<HnHisBean.DBean>(R.layout.item_his, mData, context) {
            @Override
            public void setContent(ViewHolder vh, HnHisBean.DBean item) {
                ImageView mIvType1 = (ImageView) vh.getViews(R.id.mIvType1);
                ImageView mIvType2 = (ImageView) vh.getViews(R.id.mIvType2);
                ImageView mIvType3 = (ImageView) vh.getViews(R.id.mIvType3);
                View mIvNew = vh.getViews(R.id.mIvNew);
                // Only the first item of a reply gets index 1, so only that row shows the marker,
                // and INVISIBLE keeps its space so rows stay aligned.
                mIvNew.setVisibility(item.getIndex()==1?View.VISIBLE:View.INVISIBLE);
                // Result "0" shows the draw icon in the middle slot; otherwise slot 1 wins only
                // for "1" and slot 3 only for "2", so "2" gives lost, blank, win, and any other
                // value shows lost on both sides.
                if ("0".equals(item.getResult())) {//平局
                    mIvType2.setImageResource(R.drawable.icon_draw);
                    // Setting resource 0 clears the slot, so a reused row does not keep an icon
                    // from an earlier item.
                    mIvType1.setImageResource(0);
                    mIvType3.setImageResource(0);
                } else {
                    mIvType1.setImageResource("1".equals(item.getResult())? R.drawable.icon_win:R.drawable.icon_lost);
                    mIvType2.setImageResource(0);
                    mIvType3.setImageResource("2".equals(item.getResult())? R.drawable.icon_win:R.drawable.icon_lost);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 300 by 400 dp is converted to pixels, so the dialog keeps the same physical size across
        // screen densities.
        lp.width = (int) HnDimenUtil.dip2px(context, 300);
        lp.height = (int) HnDimenUtil.dip2px(context, 400);
        dialogWindow.setAttributes(lp);
        requestHistory(gameId);
    }

    /**
     * 提供对话框的内容视图
     */
    protected abstract View setView();

    /**
     * 查询游戏历史
     *
     * @param gameid 游戏id
     */
    public void requestHistory(String gameid) {
        // A null or empty id sends no request and leaves the list unchanged.
        if (TextUtils.isEmpty(gameid)) {
            return;
        }
        RequestParam rp = RequestParam.builder(context);
        rp.put("gameid", gameid);
        CommonUtil.request(context, "/app/1/gameResult", rp, "历史记录", new HNResponseHandler<HnHisBean>(null,HnHisBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() == null) return;
                // mList is null until init runs, so a reply to a call made before the dialog is
                // created is dropped.
                if (mList != null) {
                    mData.clear();
                    List<HnHisBean.DBean> data = model.getD();
                    if (data.size()>0){
                        // The bean is added to mData as is, so setting its index here is what
                        // makes the adapter show the marker on that row.
                        data.get(0).setIndex(1);
                        mList.setVisibility(View.VISIBLE);
                        mData.addAll(data);
                        adapter.notifyDataSetChanged();
                    }else {
                        mList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mList!=null){
                    // A failed request hides the list; mData keeps whatever rows it held before.
                    mList.setVisibility(View.GONE);
                }
            }
        });

    }
}
