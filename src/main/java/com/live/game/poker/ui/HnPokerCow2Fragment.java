/*
 * Configures the shared PokerType2Fragment base for one game variant by passing its title and
 * returning this variant's layout, toast and card drawable ids. The history hook opens a dialog
 * for the current mCurGameId. If showing the dialog throws, the exception is only printed.
 */
package com.live.game.poker.ui;

import android.app.Activity;

import com.live.game.R;
import com.live.game.dialog.HistoryCow2Dialog;
import com.live.game.poker.ui.comm.PokerType2Fragment;

/**
 * 牛牛
 */
public class HnPokerCow2Fragment extends PokerType2Fragment {

    public HnPokerCow2Fragment(Activity act, String uId, String roomId, String url, String defPic, boolean isSettle) {
        super(act, uId, roomId, "欢乐牛牛", url, defPic, isSettle);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_poker_cow2;
    }

    @Override
    protected int setToastRes() {
        return R.drawable.poker_toast_cow2;
    }

    @Override
    protected void setHistoryDialog() {
        try {
            HistoryCow2Dialog.newInstance(getActivity(), mCurGameId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setPokerRes() {
        return R.drawable.poker_cow2;
    }

    @Override
    protected int[] setGuessBg_Fail_Succ() {
        // Index 0 holds the fail background and index 1 the success one, in the order the method
        // name gives.
        return new int[]{R.drawable.cow2_guess_fail, R.drawable.cow2_guess};
    }
}
