/*
 * Shows a grid of past rotate-game results for one game id. The constructor builds the views and
 * then immediately sends the history request, so loading starts at construction rather than when
 * the dialog is shown. A successful response refills the mData list that the grid adapter reads.
 * An empty result or an error hides the grid.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.live.game.R;
import com.live.game.adapter.CommonAdapter;
import com.live.game.adapter.ViewHolder;
import com.live.game.bean.HnHisBean;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.rotate.ui.HnRotateFragment;
import com.live.game.utils.HnDimenUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryRotateDialog extends Dialog {
	Context context;
	private ImageView mIvBack;
	private GridView mGrid;
	private CommonAdapter<HnHisBean.DBean> mAdapter;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
	 */
	private List<HnHisBean.DBean> mData = new ArrayList<HnHisBean.DBean>();

	public static HistoryRotateDialog newInstance(Context context,String gameid) {
		return new HistoryRotateDialog(context,gameid);
	}
	public HistoryRotateDialog(Context context,String gameid) {
		super(context, R.style.room_dialog_style);
		this.context = context;
		init();
		requestHistory(gameid);
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.history_rotate_dialog, null);
		mGrid = (GridView) view.findViewById(R.id.mGrid);
		mIvBack = (ImageView) view.findViewById(R.id.mIvBack);
		setContentView(view);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		// Each row matches result_des against the first five entries of HnRotateFragment.typeName
		// and picks rotate_1..rotate_5 for a match. A description matching none of them leaves the
		// icon as it is.
		mAdapter = new CommonAdapter<HnHisBean.DBean>(R.layout.item_rotate_his,mData,context) {
			@Override
			public void setContent(ViewHolder vh, HnHisBean.DBean item) {
				ImageView ico =  (ImageView) vh.getViews(R.id.mIvIco);
				if (HnRotateFragment.typeName[0].equals(item.getResult_des())) {
					ico.setImageResource(R.mipmap.rotate_1);
				}else if (HnRotateFragment.typeName[1].equals(item.getResult_des())) {
					ico.setImageResource(R.mipmap.rotate_2);
				}else if (HnRotateFragment.typeName[2].equals(item.getResult_des())) {
					ico.setImageResource(R.mipmap.rotate_3);
				}else if (HnRotateFragment.typeName[3].equals(item.getResult_des())) {
					ico.setImageResource(R.mipmap.rotate_4);
				}else if (HnRotateFragment.typeName[4].equals(item.getResult_des())) {
					ico.setImageResource(R.mipmap.rotate_5);
				}
			}
		};
		mGrid.setAdapter(mAdapter);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) HnDimenUtil.dip2px(context,320);
		lp.height = (int) HnDimenUtil.dip2px(context,380);
		dialogWindow.setAttributes(lp);

	}


	/**
	 * An empty or null gameid sends no request, so the grid stays empty.
	 */
	private void requestHistory(String gameid) {
		if (!TextUtils.isEmpty(gameid)) {
			RequestParam param = RequestParam.builder(context);
			param.put("gameid", gameid);
			CommonUtil.request(context, "/app/1/gameResult", param, "历史记录",
					new HNResponseHandler<HnHisBean>(null, HnHisBean.class) {
						@Override
						public void hnSuccess(String response) {
							// A null result list is ignored, and the mGrid check guards a response
							// that arrives without views.
							if (((HnHisBean) model).getD()!=null && mGrid!=null) {
								mData.clear();
								List<HnHisBean.DBean> data =((HnHisBean) model).getD();

								if (data.size() > 0) {
									// Only the first entry of a non-empty result gets index 1
									// before the list is copied in.
									data.get(0).setIndex(1);
									mGrid.setVisibility(View.VISIBLE);
									mData.addAll(data);
									mAdapter.notifyDataSetChanged();
								}else {
									mGrid.setVisibility(View.GONE);
								}
							}
						}
						@Override
						public void hnErr(int errCode, String msg) {
							// Any request error hides the grid.
							if (mGrid!=null) {
								mGrid.setVisibility(View.GONE);
							}
						}
					});
		}
	}
}
