/*
 * Shows a fixed-size daily reward dialog whose text is filled from the money argument. Tapping the
 * image sends a receiveRewards request for the task id and closes the dialog at once. The response
 * only produces a toast. All setup runs from the constructor through init, so the dialog can be
 * shown right after it is built.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.DisplayUtils;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.utils.StringUtils;

public class EveryDayDialog extends Dialog {

    private ImageView mIvGet;
    private TextView mTvMoney;
    public Context context;

    public EveryDayDialog(Context context, String money, String task) {
        super(context, R.style.comm_dialog_style);
        this.context = context;
        init(money, task);
    }

    private void init(String money, String task) {
        View view = LayoutInflater.from(context).inflate(R.layout.everday_dialog, null);
        mIvGet = (ImageView) view.findViewById(R.id.mIvGet);
        mTvMoney = (TextView) view.findViewById(R.id.mTvMoney);
        setContentView(view);

        // String.format fills the first placeholder of the every_day resource with money exactly
        // as it was passed in.
        mTvMoney.setText(String.format(context.getResources().getString(R.string.every_day), money));

        mIvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before dismiss, and its callbacks only show toasts, so they
                // do not need the dialog to still be open.
                requestData(task);
                dismiss();
            }
        });

        // The window size is applied after setContentView and is fixed at 320 by 300 dp, converted
        // to pixels for the current screen.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.dip2px(context, 320);
        lp.height = DisplayUtils.dip2px(context, 300);
        dialogWindow.setAttributes(lp);
    }


    private void requestData(String task) {
        RequestParam params = RequestParam.builder(context);
        // When the task id counts as empty, nothing is sent, but the click handler still dismisses
        // the dialog.
        if (!StringUtils.isEmpty(task)) {
            params.put("task_id", task);
            // The request uses the context from HnUiUtils rather than the dialog's context. On
            // success it toasts the response model's message, and on failure it toasts the error
            // text.
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/receiveRewards", params,
                    "每日状态-领取", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                        @Override
                        public void hnSuccess(String result) {
                            HnToast.showToastShort(model.getM());
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            HnToast.showToastShort(msg);
                        }
                    });
        }


    }
}
