/*
 * Plugs the history_pirate_dialog layout into the shared HistoryType2Dialog behaviour through the
 * setView override.
 */
package com.live.game.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.live.game.R;
import com.live.game.dialog.comm.HistoryType2Dialog;

public class HistoryPirateDialog extends HistoryType2Dialog {

	/**
	 * Returns null for a null context; otherwise it stores the new dialog in the inherited static
	 * dialog field and returns it.
	 */
	public static HistoryType2Dialog newInstance(Context context, String gameid) {
		if (context == null) {
			return null;
		}
		dialog = new HistoryPirateDialog(context, gameid);
		return dialog;
	}

	public HistoryPirateDialog(Context context, String gameid) {
		super(context, gameid);
	}

	@Override
	protected View setView() {
		return LayoutInflater.from(context).inflate(R.layout.history_pirate_dialog, null);
	}

}
