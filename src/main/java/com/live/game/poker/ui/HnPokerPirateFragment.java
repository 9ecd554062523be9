/*
 * Configures the shared PokerType2Fragment base for a second game variant by passing its title and
 * returning its layout, toast and card drawable ids. The history hook opens a dialog for the
 * current mCurGameId. A failure while showing it is only printed, not rethrown.
 */
package com.live.game.poker.ui;

import android.app.Activity;

import com.live.game.R;
import com.live.game.dialog.HistoryPirateDialog;
import com.live.game.poker.ui.comm.PokerType2Fragment;

/**
 * 海盗船长
 */
public class HnPokerPirateFragment extends PokerType2Fragment {

    public HnPokerPirateFragment(Activity act, String uId, String roomId, String url, String defPic, boolean isSettle) {
        super(act, uId, roomId, "海盗船长", url, defPic, isSettle);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_poker_pirvate;
    }

    @Override
    protected int setToastRes() {
        return R.drawable.poker_toast;
    }

    @Override
    protected void setHistoryDialog() {
        try {
            HistoryPirateDialog.newInstance(getActivity(), mCurGameId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setPokerRes() {
        return R.drawable.poker_pirate;
    }

    @Override
    protected int[] setGuessBg_Fail_Succ() {
        // The array order is fail first, then success, as the method name states.
        return new int[]{R.drawable.pirate_guess_fail, R.drawable.pirate_guess};
    }

}
