/*
 * Plugs the history_cow_dialog layout into the shared HistoryType3Dialog behaviour through the
 * setView override.
 */
package com.live.game.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.live.game.R;
import com.live.game.dialog.comm.HistoryType3Dialog;

public class HistoryCowDialog extends HistoryType3Dialog {

	/**
	 * Returns null for a null context; otherwise it stores the new dialog in the inherited static
	 * dialog field and returns it.
	 */
	public static HistoryType3Dialog newInstance(Context context, String gameid) {
		if (context == null) {
			return null;
		}
		dialog = new HistoryCowDialog(context, gameid);
		return dialog;
	}


	public HistoryCowDialog(Context context, String gameid) {
		super(context, gameid);
	}

	@Override
	protected View setView() {
		return LayoutInflater.from(context).inflate(R.layout.history_cow_dialog, null);
	}
}
