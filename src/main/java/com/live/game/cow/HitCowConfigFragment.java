/*
 * Fetches the user's diamond balance from the server and shows it in a text view, shortening large
 * numbers with the 万 unit. requestDiamond sends the request through CommonUtil, and its success
 * callback stores the value in mCoin and then calls setCoin to render it. The static iGame is set
 * through onGameStart and is shared by every instance.
 */
package com.live.game.cow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.live.game.bean.DiamondModel;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.rotate.ui.BaseFragment;
import com.live.game.utils.IGameStartActivity;

public class HitCowConfigFragment extends BaseFragment {
    public static IGameStartActivity iGame;
    protected TextView mTvCurMoney;
    protected TextView mTvRecharge;

    public static void onGameStart(IGameStartActivity game) {
        iGame = game;
    }

    protected int mCoin;

    @Override
    public View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {

    }

    protected void requestDiamond() {
        CommonUtil.request(act, "/app/1/getMycoin", null, "获取钻石", new HNResponseHandler<DiamondModel>(null, DiamondModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                mCoin = (int) model.getD();
                setCoin();
            }

            // Errors are ignored, so mCoin and the label keep their earlier values when the
            // request fails.
            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }

    private void setCoin() {
        int tempCoin = mCoin;
        // From 10000 up, integer division by 1000 keeps one decimal of 万, and a point goes before
        // the last digit. For example, 12345 becomes 12 and shows as 1.2万, and 100000 shows as
        // 10.0万. Below 10000 the raw number is shown, e.g. 9999.
        if (mCoin >= 10000) {
            tempCoin /= 1000;
            String coinStr = "" + tempCoin;
            mTvCurMoney.setText(coinStr.substring(0, coinStr.length() - 1) + "." + coinStr.substring(coinStr.length() - 1, coinStr.length()) + "万");
        } else {
            mTvCurMoney.setText(String.valueOf(tempCoin));
        }
    }

}
