/*
 * Drives one red packet attempt. requestIsRob asks the server for the packet's state and
 * showDialog builds a dialog that matches it. The dialog's open button calls requestRob, which
 * writes the result into that same dialog through the shared mMsg and mOpen. Every way out ends in
 * release(): dismissing the dialog, a failed status request, a login or cost error, or a finishing
 * activity. mReleased lets the event go out only once, however many of these happen.
 */
package com.quanenor.mllive.hongbao;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.live.game.bean.GameOtherEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.IsRob;
import com.quanenor.mllive.bean.LuckyMoneyResult;
import com.quanenor.mllive.bean.ReceivedSockedBean;
import com.quanenor.mllive.bean.SocketFuserBean;
import com.quanenor.mllive.bean.model.IsRobModel;
import com.quanenor.mllive.bean.model.LuckyMoneyResultModel;
import com.quanenor.mllive.config.HnUrl;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 点了直播间消息里的红包：先问 /app/1/isRob 这个红包的状态，
 * 可抢(state "0")时弹出红包，点“开”调 /app/1/robMoney 并显示抢到的金额；
 * 已抢过("1")或已派完("2"、红包不存在)时弹窗说明。
 * 流程结束(弹窗关闭、请求失败)时发出 LuckyClickEvent(true)，直播间据此恢复红包消息的点击。
 */
public class LuckyControl {

    private static final String TAG = "LuckyControl";

    private final Activity mActivity;
    /**
     * The socket message that carried the packet; its data gives the packet id (lmid) and the
     * sender shown in the dialog.
     */
    private final ReceivedSockedBean mData;
    /**
     * 主播 id，即请求里的 rid
     */
    private final String mUid;
    /**
     * 当前用户自己的 id
     */
    private final String mOwnerId;

    private Dialog mDialog;
    private TextView mMsg;
    private TextView mOpen;
    /**
     * Set by the first release(), so LuckyClickEvent is posted once per instance.
     */
    private boolean mReleased = false;

    public LuckyControl(Activity activity, ReceivedSockedBean data, String uid, String ownerId) {
        mActivity = activity;
        mData = data;
        mUid = uid;
        mOwnerId = ownerId;
    }

    /**
     * 查询红包能不能抢，并按结果弹窗。
     */
    public void requestIsRob() {
        RequestParam params = RequestParam.builder(mActivity);
        params.put("rid", mUid);
        params.put("lmid", getLmid());
        CommonUtil.request(mActivity, HnUrl.IS_ROB, params, TAG, new HNResponseHandler<IsRobModel>(errCallBack(), IsRobModel.class) {
            @Override
            public void hnSuccess(String response) {
                // If the activity is closing, no dialog is shown; the flow just ends so the
                // message becomes clickable again.
                if (mActivity.isFinishing()) {
                    release();
                    return;
                }
                IsRob rob = model.getD();
                // Mapping: no result or isrob false gives the none text; state "0" gives the
                // can-rob text with the open button; "1" gives already robbed; any other state
                // gives none.
                if (rob == null || !rob.isIsrob()) {
                    showDialog(mActivity.getString(R.string.feed_lucky_none), false);
                } else if ("0".equals(rob.getState())) {
                    showDialog(mActivity.getString(R.string.feed_lucky_can_rob), true);
                } else if ("1".equals(rob.getState())) {
                    showDialog(mActivity.getString(R.string.feed_lucky_robbed), false);
                } else {
                    showDialog(mActivity.getString(R.string.feed_lucky_none), false);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // No dialog exists on this path, so release() is the only thing that ends the flow
                // here.
                HnToast.showToastShort(errMsg);
                release();
            }
        });
    }

    /**
     * 抢红包，结果写进弹窗。
     */
    private void requestRob() {
        // Disabled before the request so a second tap can't send it again; on either reply the
        // button is hidden rather than re-enabled.
        mOpen.setEnabled(false);
        RequestParam params = RequestParam.builder(mActivity);
        params.put("rid", mUid);
        params.put("lmid", getLmid());
        CommonUtil.request(mActivity, HnUrl.LUCKYMONEY_RESULT, params, TAG, new HNResponseHandler<LuckyMoneyResultModel>(errCallBack(), LuckyMoneyResultModel.class) {
            @Override
            public void hnSuccess(String response) {
                LuckyMoneyResult result = model.getD();
                String money = result != null ? result.getRob_money() : null;
                // An empty amount or "0" counts as nothing won: rob_money "0" shows the none text
                // and posts no refresh.
                if (TextUtils.isEmpty(money) || "0".equals(money)) {
                    mMsg.setText(R.string.feed_lucky_none);
                } else {
                    mMsg.setText(mActivity.getString(R.string.feed_lucky_result, money));
                    // 抢到的钱进了余额，通知直播间刷新
                    EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                }
                mOpen.setVisibility(View.GONE);
            }

            // A failed rob keeps the dialog open with the error text; the flow ends when the user
            // closes it.
            @Override
            public void hnErr(int errCode, String errMsg) {
                mMsg.setText(errMsg);
                mOpen.setVisibility(View.GONE);
            }
        });
    }

    private void showDialog(String message, boolean canRob) {
        // Each call inflates a fresh view and replaces mMsg and mOpen, which requestRob writes
        // into.
        View view = View.inflate(mActivity, R.layout.dialog_lucky_money, null);
        FrescoImageView avatar = (FrescoImageView) view.findViewById(R.id.lucky_avatar);
        TextView nick = (TextView) view.findViewById(R.id.lucky_nick);
        mMsg = (TextView) view.findViewById(R.id.lucky_msg);
        mOpen = (TextView) view.findViewById(R.id.lucky_open);
        TextView close = (TextView) view.findViewById(R.id.lucky_close);

        // Without sender data, the avatar and nick stay as the layout leaves them.
        SocketFuserBean sender = mData.getData() != null ? mData.getData().getFuser() : null;
        if (sender != null) {
            avatar.setImageURI(HNUtil.getImageUrl(sender.getAvatar()));
            // The packet was sent by the current user, so the own-packet text replaces "from
            // nick".
            if (!TextUtils.isEmpty(mOwnerId) && mOwnerId.equals(sender.getId())) {
                nick.setText(R.string.feed_lucky_mine);
            } else {
                nick.setText(mActivity.getString(R.string.feed_lucky_from, sender.getNick()));
            }
        }
        mMsg.setText(message);
        mOpen.setVisibility(canRob ? View.VISIBLE : View.GONE);
        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRob();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Closing by the close button, by back or by a touch outside all go through the dismiss
        // listener, and so through release().
        mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release();
            }
        });
        mDialog.show();
    }

    private String getLmid() {
        String lmid = mData.getData() != null ? mData.getData().getLmid() : null;
        // Sends an empty string when the message has no lmid.
        return lmid != null ? lmid : "";
    }

    /**
     * 没有登录等错误交给宿主界面处理(它实现了 OnRequestErrCallBack 时)，同时结束这次流程。
     */
    private OnRequestErrCallBack errCallBack() {
        return new OnRequestErrCallBack() {
            @Override
            public void loginErr(int errCode, String errMsg) {
                // release() runs before the host activity handles the error, so the message
                // becomes clickable again even when the activity does not implement
                // OnRequestErrCallBack.
                release();
                if (mActivity instanceof OnRequestErrCallBack) {
                    ((OnRequestErrCallBack) mActivity).loginErr(errCode, errMsg);
                }
            }

            @Override
            public void costErr(int errCode, String errMsg) {
                release();
                if (mActivity instanceof OnRequestErrCallBack) {
                    ((OnRequestErrCallBack) mActivity).costErr(errCode, errMsg);
                }
            }
        };
    }

    /**
     * 只发一次 LuckyClickEvent(true)
     */
    private void release() {
        // Several paths can end the flow (dismiss, hnErr, loginErr, costErr, a finishing
        // activity); the flag lets only the first one post the event.
        if (!mReleased) {
            mReleased = true;
            EventBus.getDefault().post(new LuckyClickEvent(true));
        }
    }
}
