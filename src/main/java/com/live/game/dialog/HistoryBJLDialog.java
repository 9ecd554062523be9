/*
 * Plugs the history_bjl_dialog layout into the shared HistoryType4Dialog behaviour through the
 * setView override.
 */
package com.live.game.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.live.game.R;
import com.live.game.dialog.comm.HistoryType4Dialog;

public class HistoryBJLDialog extends HistoryType4Dialog {

	/**
	 * Returns null for a null context; otherwise it stores the new dialog in the inherited static
	 * dialog field and returns it.
	 */
	public static HistoryType4Dialog newInstance(Context context,String gameid) {
		if (context == null) {
			return null;
		}
		dialog = new HistoryBJLDialog(context,gameid);
		return dialog;
	}

	public HistoryBJLDialog(Context context, String gameid) {
		super(context, gameid);
	}

	@Override
	protected View setView() {
		return LayoutInflater.from(context)
				.inflate(R.layout.history_bjl_dialog, null);
	}

}
