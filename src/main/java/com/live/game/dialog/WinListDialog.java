/*
 * Shows the list of winners for a game round, each with an avatar, a nickname and a repay amount.
 * Unlike the history dialogs, it builds its views and starts the request in onCreate, which runs
 * the first time the dialog is shown. The constructor only stores the query values. A successful
 * response hides the loading panel and refills mData, which the list adapter reads. An empty list
 * or an error hides the list.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.live.game.R;
import com.live.game.adapter.CommonAdapter;
import com.live.game.adapter.ViewHolder;
import com.live.game.bean.HnWinListBean;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.utils.HnDimenUtil;
import com.live.game.wight.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

public class WinListDialog extends Dialog {
	private Context context;
	private ListView mList;
	private ImageView mIvBack;
	private LinearLayout mLoadLr;
	private CommonAdapter adapter;
	private List<HnWinListBean.DBean> mData = new ArrayList<HnWinListBean.DBean>();
	private String gameid;
	private String uid;
	private String version;
	private int type;
	/**
	 * Only stores the query values; no views exist until onCreate.
	 */
	public WinListDialog(Context context,String gameid,String version,int type,String uid) {
		super(context, R.style.room_dialog_style);
		this.context = context;
		this.gameid = gameid;
		this.version = version;
		this.type = type;
		this.uid = uid;
	}
	public static WinListDialog newInstance(Context context,String gameid,String version,int type,String uid) {
		return new WinListDialog(context,gameid,version,type,uid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.history_win_dialog, null);
		setContentView(view);
		// load_lr is the loading panel; it stays visible until a response or an error arrives.
		mLoadLr           = (LinearLayout) view.findViewById(R.id.load_lr);
		// These lookups go through the dialog itself, which works because setContentView has
		// already run.
		mList             = (ListView)     findViewById(R.id.mList);
		mIvBack           = (ImageView)    findViewById(R.id.mIvBack);
		mList.setAdapter(adapter = new CommonAdapter<HnWinListBean.DBean>(R.layout.item_win_list,mData,context) {
			@Override
			public void setContent(ViewHolder vh, HnWinListBean.DBean item) {
				FrescoImageView mIvIco = (FrescoImageView)   vh.getViews(R.id.mIvIco);
				mIvIco.setImageURI(Uri.parse("http://live.example/upload/"+item.getAvatar()));
				vh.setTextViewText(R.id.mTvContent, item.getNick());
				vh.setTextViewText(R.id.mTvCoin, item.getRepay());
			}
		});
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) HnDimenUtil.dip2px(context,300);
		lp.height = (int) HnDimenUtil.dip2px(context,400);
		dialogWindow.setAttributes(lp);
		// The request is sent only after the adapter and window are ready, so the response always
		// finds them set up.
		requestWinList(gameid,version,type,uid);
	}

	/**
	 * Builds the request: gameid is required, and user_id and version are added only when
	 * non-empty.
	 */
	private void requestWinList(String gameid,String version,int type,String uid) {
		if (!TextUtils.isEmpty(gameid)) {
			RequestParam param = RequestParam.builder(context);
			param.put("gameid", gameid);
			if (!TextUtils.isEmpty(uid)) {
				param.put("user_id", uid);
			}
			if (!TextUtils.isEmpty(version)) {
				try {
					// Type 1 sends version unchanged. Any other type sends version minus one,
					// floored at 0: "5" becomes "4" and "0" stays "0".
					if (type == 1) {
						param.put("version", version);
					} else {
						param.put("version", (Integer.valueOf(version) - 1 < 0 ? 0 : Integer.valueOf(version) - 1)+"");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					param.put("version",version);
				}
			}
			CommonUtil.request(context, "/app/1/getWinnigResult", param, "中奖列表",
					new HNResponseHandler<HnWinListBean>(null, HnWinListBean.class) {
						@Override
						public void hnSuccess(String response) {
							// A null result list leaves both the loading panel and the list
							// unchanged.
							if (((HnWinListBean) model).getD()!=null && mList != null) {
								mData.clear();
								mLoadLr.setVisibility(View.GONE);
								if (((HnWinListBean) model).getD().size() > 0) {
									mList.setVisibility(View.VISIBLE);
									mData.addAll(((HnWinListBean) model).getD());
									adapter.notifyDataSetChanged();
								}else {
									mList.setVisibility(View.GONE);
								}
							}
						}
						@Override
						public void hnErr(int errCode, String msg) {
							mLoadLr.setVisibility(View.GONE);
							if (mList != null) {
								mList.setVisibility(View.GONE);
							}
						}
					});
		}
	}
}
