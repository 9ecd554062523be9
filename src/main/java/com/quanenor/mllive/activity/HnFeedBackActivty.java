/*
 * When submit is pressed, the trimmed text is checked, the keyboard is hidden, and the text is
 * posted as the content parameter to HnUrl.FEED_BACK. On success it shows a toast and closes
 * through AppManager. On error it shows the server message and enables the button again so the
 * user can retry.
 */
package com.quanenor.mllive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.HnUrl;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;

/**
 * 意见反馈（从帮助与反馈页打开）：把用户写的内容发给后台，成功后关闭。
 */
public class HnFeedBackActivty extends BaseActivity {

    private EditText mEdContent;
    private TextView mTvSubmit;

    @Override
    public int getContextViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void getInitView() {
        ((TextView) findViewById(R.id.login_title_tv)).setText(R.string.me_feedback_title);
        findViewById(R.id.logint_goregiter_tv).setVisibility(View.GONE);
        mEdContent = (EditText) findViewById(R.id.me_feedback_et);
        mTvSubmit = (TextView) findViewById(R.id.me_feedback_submit);
        // One listener serves both the back image and the back text.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(HnFeedBackActivty.this);
            }
        };
        findViewById(R.id.login_back_img).setOnClickListener(back);
        findViewById(R.id.login_back_tv).setOnClickListener(back);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed first, input made only of spaces or newlines is
                // rejected as empty.
                String content = mEdContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    HnToast.showToastShort("请输入反馈内容");
                    return;
                }
                HNUtil.hideSoftKeyBoard(HnFeedBackActivty.this);
                executeFeedBack(content);
            }
        });
    }

    @Override
    public void getInitData() {
    }

    private void executeFeedBack(String content) {
        RequestParam param = RequestParam.builder(this);
        param.put("content", content);
        // 提交期间按钮不可点，避免重复提交
        mTvSubmit.setEnabled(false);
        CommonUtil.request(this, HnUrl.FEED_BACK, param, "意见反馈", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("提交成功，感谢您的反馈");
                // The button stays disabled on success, since the screen closes.
                AppManager.getInstance().finishActivity(HnFeedBackActivty.this);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // After a failed submit, this is the only place that makes the button clickable
                // again.
                if (mTvSubmit != null) {
                    mTvSubmit.setEnabled(true);
                }
            }
        });
    }
}
