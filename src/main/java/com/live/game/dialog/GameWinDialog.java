/*
 * Shows a dialog offering three gift choices, each with an icon and a cost, plus a win amount, and
 * reports the chosen gift to a caller-supplied listener. setGiftNum must run before any tile is
 * tapped, because the tile handlers read the ids of the beans it stores. It also preselects the
 * first option. Taps on the three tiles overwrite the shared selection fields mSelType and
 * selMoney. The confirm view passes that selection to the listener and then closes the dialog.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.bean.GameGiftMode;
import com.live.game.utils.HnDimenUtil;
import com.live.game.wight.FrescoImageView;

public class GameWinDialog extends Dialog {

	private RelativeLayout mRlSel1,mRlSel2,mRlSel3;
	private TextView mTvGift1,mTvGift2,mTvGift3;
	private TextView mTvExcep,mTvWinNum;
	/**
	 * Callback for the confirm view: receives the selected option's id and its cost as parsed by
	 * setGiftNum.
	 */
	public interface DialogOnClick {
		public void onClickListener(String type, int money);
	}

	private GameGiftMode.DBean bean1;
	private GameGiftMode.DBean bean2;
	private GameGiftMode.DBean bean3;
	/**
	 * Id of the currently selected option; empty until setGiftNum copies bean1's id, then replaced
	 * by each tile tap.
	 */
	private String mSelType = "";
	private int money1=0;
	private int money2=0;
	private int money3=0;
	/**
	 * Cost of the current selection, copied from money1..money3 on each tile tap.
	 */
	private int selMoney = 0;
	private DialogOnClick mDialogOnClick;
	private FrescoImageView mIvIco1;
	private FrescoImageView mIvIco2;
	private FrescoImageView mIvIco3;
	private ImageView mIvBack;

	Context context;

	public static GameWinDialog newInstance(Context context) {
			return new GameWinDialog(context);
	}

	public GameWinDialog(Context context) {
		super(context, R.style.room_dialog_style);
		this.context = context;
		init();
	}

	/**
	 * Inflates the layout, wires the tile, confirm and back handlers, then sizes the window.
	 */
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.game_win_dialog, null);
		mIvBack = (ImageView) view.findViewById(R.id.mIvBack);
		mTvExcep = (TextView) view.findViewById(R.id.mTvExcep);
		mTvGift3 = (TextView) view.findViewById(R.id.mTvGift3);
		mTvGift2 = (TextView) view.findViewById(R.id.mTvGift2);
		mTvGift1 = (TextView) view.findViewById(R.id.mTvGift1);
		mTvWinNum = (TextView) view.findViewById(R.id.mTvWinNum);
		mRlSel3 = (RelativeLayout) view.findViewById(R.id.rl_sel_3);
		mRlSel2 = (RelativeLayout) view.findViewById(R.id.rl_sel_2);
		mRlSel1 = (RelativeLayout) view.findViewById(R.id.rl_sel_1);
		mIvIco1 = (FrescoImageView) view.findViewById(R.id.mIvIco1);
		mIvIco2 = (FrescoImageView) view.findViewById(R.id.mIvIco2);
		mIvIco3 = (FrescoImageView) view.findViewById(R.id.mIvIco3);
		setContentView(view);

		// Each tile handler copies its own bean id and cost into the selection and moves the
		// highlight to its tile. Background resource 0 clears the other two, so exactly one tile
		// is highlighted.
		mRlSel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelType = bean1.getId();
				selMoney = money1;
				mRlSel1.setBackgroundResource(R.drawable.dialog_sel);
				mRlSel2.setBackgroundResource(0);
				mRlSel3.setBackgroundResource(0);
			}
		});

		mRlSel2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelType = bean2.getId();
				selMoney = money2;
				mRlSel1.setBackgroundResource(0);
				mRlSel2.setBackgroundResource(R.drawable.dialog_sel);
				mRlSel3.setBackgroundResource(0);
			}
		});
		mRlSel3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelType = bean3.getId();
				selMoney = money3;
				mRlSel1.setBackgroundResource(0);
				mRlSel2.setBackgroundResource(0);
				mRlSel3.setBackgroundResource(R.drawable.dialog_sel);
			}
		});
		// The dialog still closes when no listener has been set; the selection is then simply
		// dropped.
		mTvExcep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (GameWinDialog.this.mDialogOnClick != null) {
					GameWinDialog.this.mDialogOnClick.onClickListener(mSelType, selMoney);
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
		// The back button closes the dialog without notifying the listener.
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});


		// The dip2px conversion fixes the window at 320x380 dp whatever the screen density; this
		// runs after setContentView.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) HnDimenUtil.dip2px(context,320);
		lp.height = (int) HnDimenUtil.dip2px(context,380);
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Binds the three options and returns this so calls can be chained. Example: consumes "100",
	 * "200", "300" give money1..money3 = 100, 200, 300 and preselect option 1 with selMoney 100.
	 */
	public GameWinDialog setGiftNum(String winNum, GameGiftMode.DBean num1, GameGiftMode.DBean num2,GameGiftMode.DBean num3) {
		bean1 = num1;
		bean2 = num2;
		bean3 = num3;
		// winNum is inserted as-is into the format_coin string resource.
		mTvWinNum.setText(String.format(context.getResources().getString(R.string.format_coin),winNum));
		// The text views show the raw consume strings, even when they do not parse as numbers
		// below.
		mTvGift1.setText(num1.getConsume());
		mTvGift2.setText(num2.getConsume());
		mTvGift3.setText(num3.getConsume());
		// Each icon URI is a fixed upload base with the bean's icon path appended.
		mIvIco1.setImageURI(Uri.parse("http://live.example/upload/" + num1.getIcon()));
		mIvIco2.setImageURI(Uri.parse("http://live.example/upload/" + num2.getIcon()));
		mIvIco3.setImageURI(Uri.parse("http://live.example/upload/" + num3.getIcon()));
		try {
			money1 = Integer.valueOf(num1.getConsume());
			selMoney = money1;
			money2 = Integer.valueOf(num2.getConsume());
			money3 = Integer.valueOf(num3.getConsume());
			mSelType = bean1.getId();
		} catch (Exception e) {
			e.printStackTrace();
			money1 = 0;
			money2 = 0;
			money3 = 0;
		}
		return this;
	}

	public GameWinDialog setOnDialogClickListener(DialogOnClick mCall) {
		mDialogOnClick = mCall;
		return this;
	}


}
