package com.quanenor.mllive.eventbus;

import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * Row holder for a reward (打赏) line in the room message list.
 */
public class RewardGiftHolder {

    public TextView mMsg;

    /**
     * Expects the room notify layout, which holds the message text view.
     */
    public RewardGiftHolder(View v) {
        mMsg = (TextView) v.findViewById(R.id.userMsg);
    }
}
