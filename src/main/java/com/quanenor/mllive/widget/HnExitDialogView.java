/*
 * Exit confirmation as a dialog fragment. mType decides both the message and what confirm does.
 * For the anchor type, requestStopLive sends one stop request, guarded by mStopping, and both of
 * its callbacks go through leave(). That method closes the dialog only while it is still attached
 * and always finishes the activity. Other types dismiss the dialog and finish at once.
 */
package com.quanenor.mllive.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.StopLiveModel;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.live.StopLiveActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;

/**
 * 退出直播间的确认框。type 为 "anchor"（主播）时确认即结束直播：/app/1/stopLive，
 * 成功后打开结束页 StopLiveActivity（带 "stoplive" 汇总）并关闭直播间；
 * 其他 type 确认后只关闭所在界面。
 */
public class HnExitDialogView extends AppCompatDialogFragment {

    private static final String TAG = "HnExitDialogView";

    private BaseActivity mActivity;
    private String mType;
    /**
     * 结束直播的请求发出后为 true，防止重复点击再发一次
     */
    private boolean mStopping;

    public HnExitDialogView() {
    }

    /**
     * type is also saved in the arguments so it survives when the fragment is recreated.
     */
    public HnExitDialogView(BaseActivity activity, String type) {
        mActivity = activity;
        mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation through the no-argument constructor, the fields are empty and are
        // restored from the host activity and the arguments.
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
            mType = getArguments() != null ? getArguments().getString("type") : null;
        }
        setStyle(STYLE_NO_TITLE, R.style.anchor_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anchor_dialog_exit, container, false);
        TextView msg = (TextView) view.findViewById(R.id.anchor_exit_msg);
        // Any type other than "anchor" gets the message for leaving a room.
        msg.setText(isAnchor() ? R.string.anchor_exit_anchor : R.string.anchor_exit_room);
        view.findViewById(R.id.anchor_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.anchor_exit_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnchor()) {
                    requestStopLive();
                } else {
                    dismiss();
                    mActivity.finish();
                }
            }
        });
        return view;
    }

    private boolean isAnchor() {
        return "anchor".equals(mType);
    }

    /**
     * 结束直播。失败时提示服务器的消息并照样离开直播间（再次开播时 BeforeLiveActivity 会先结束旧的直播）。
     */
    private void requestStopLive() {
        // Later taps are ignored once a request is in flight, and the flag is never reset because
        // both outcomes leave.
        if (mStopping) {
            return;
        }
        mStopping = true;
        RequestParam param = RequestParam.builder(mActivity);
        CommonUtil.request(mActivity, "/app/1/stopLive", param, TAG, new HNResponseHandler<StopLiveModel>(mActivity, StopLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "结束直播成功");
                Intent intent = new Intent(mActivity, StopLiveActivity.class);
                // model is the response parsed as StopLiveModel by the handler, and its getD()
                // value is passed as the summary extra.
                intent.putExtra("stoplive", model.getD());
                mActivity.startActivity(intent);
                leave();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "结束直播失败：" + msg);
                HnToast.showToastShort(msg);
                leave();
            }
        });
    }

    private void leave() {
        // The callback can arrive after the dialog is gone. The state-loss variant allows
        // dismissing after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        mActivity.finish();
    }
}
