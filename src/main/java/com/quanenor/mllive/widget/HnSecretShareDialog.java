/*
 * Keeps the invitation text in the fragment arguments, so it survives recreation, and parses it
 * again each time onCreateDialog builds the dialog. The go button starts the enterroom request and
 * then dismisses at once. The request's answer uses the activity captured when the button was
 * clicked, so it can still open the audience screen after the dialog is gone. Every dismissal,
 * whichever button or gesture causes it, is reported to the host in onDismiss.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HnToast;

/**
 * 剪贴板里的私密直播邀请：显示直播标题，"去看看"进入该主播的直播间（/app/1/enterroom，
 * 成功后打开 HnAudienceActivity），"取消"关闭。
 * 参数是邀请口令解出的文本 "房间id:标题"（只按第一个 ":" 分开，标题里可以有 ":"）。
 * 关闭时通知所在的 BaseActivity（onDimissShareDialog）。
 */
public class HnSecretShareDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "HnSecretShareDialog";
    private static final String KEY_TEXT = "copyText";

    /**
     * Stays empty when no text was passed; enterRoom then returns without sending a request.
     */
    private String mRoomId = "";
    private String mTitle = "";

    public static HnSecretShareDialog newInstance(String copyText) {
        HnSecretShareDialog dialog = new HnSecretShareDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, copyText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        if (text != null) {
            // Splits at the first colon only. For "12:my:show", idx is 2, so the room id is "12"
            // and the title is "my:show". Text with no colon becomes the whole id with an empty
            // title.
            int idx = text.indexOf(":");
            mRoomId = idx < 0 ? text : text.substring(0, idx);
            mTitle = idx < 0 ? "" : text.substring(idx + 1);
        }
        // A plain Dialog built by hand with the given style and layout; every view lookup below
        // depends on ids in that layout.
        Dialog dialog = new Dialog(getActivity(), R.style.acct_dialog_style);
        dialog.setContentView(R.layout.acct_dialog_secret_share);
        TextView room = (TextView) dialog.findViewById(R.id.acct_secret_room);
        // The title is formatted into the acct_secret_room string, so an empty title still shows
        // that string's fixed text.
        room.setText(getString(R.string.acct_secret_room, mTitle));
        dialog.findViewById(R.id.acct_secret_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.acct_secret_go).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The request is only started here; dismiss follows right after and does not wait for or
        // cancel the answer.
        if (v.getId() == R.id.acct_secret_go) {
            enterRoom();
        }
        // Runs for both buttons, so cancel and go each close the dialog.
        dismiss();
    }

    /**
     * 进入邀请的直播间；房间不存在或已下播时提示服务端的消息。
     */
    private void enterRoom() {
        // Captured before dismiss, because after that the fragment may no longer be attached and
        // getActivity could return null.
        final FragmentActivity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(mRoomId)) {
            return;
        }
        RequestParam param = RequestParam.builder(activity);
        param.put("rid", mRoomId);
        // Login and cost errors go to the host only when it implements OnRequestErrCallBack;
        // otherwise null is passed.
        OnRequestErrCallBack callBack = activity instanceof OnRequestErrCallBack ? (OnRequestErrCallBack) activity : null;
        // TAG is passed along as the request's tag.
        CommonUtil.request(activity, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>(callBack, RoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A success with a null d does nothing: no screen opens and no message is shown.
                if (model.getD() != null) {
                    Intent intent = new Intent(activity, HnAudienceActivity.class);
                    // Passes the room id parsed from the invitation together with the returned
                    // room, under the "roomInfo" key.
                    intent.putExtra(Constants.Intent.STAR_ROOM_ID, mRoomId);
                    intent.putExtra("roomInfo", model.getD());
                    activity.startActivity(intent);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every dismissal, including the one that follows a go click; a host that is
        // not a BaseActivity is not notified.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onDimissShareDialog();
        }
    }
}
