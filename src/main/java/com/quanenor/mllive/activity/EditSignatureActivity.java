/*
 * Edits the profile signature. getInitView sets the title and a save label, getInitData prefills
 * the field from the USER_INTRO extra, and onClick handles back and save. Save trims the text and
 * rejects it if it is empty or if HNUtil.getCharacterNum returns more than 60. executeNet then
 * sends it as "intro" to /app/1/saveUserInfo. Success toasts, posts HnUserIntroEvent with the sent
 * text and closes the screen; failure only toasts.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.EditNickMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnUserIntroEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;

import org.greenrobot.eventbus.EventBus;

public class EditSignatureActivity extends BaseActivity {
    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @Bind(R.id.signature_et)
    EditText mSignatureEt;

    /**
     * Signature passed in by the caller; it is used only to prefill the field.
     */
    private String mUserIntro;

    @Override
    public int getContextViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("修改个性签名");
        mLogintGoregiterTv.setText("保存");
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        mUserIntro = intent.getStringExtra(Constants.Intent.USER_INTRO);
        // The field is prefilled only when HNUtil.isNotEmpty returns true. There is no placeholder
        // and no catch around setSelection, so an exception from length() or setSelection
        // propagates.
        if (HNUtil.isNotEmpty(mUserIntro)) {
            mSignatureEt.setText(mUserIntro);
            mSignatureEt.setSelection(mUserIntro.length());
        }
    }

    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv})
    public void onClick(View view) {
        // Trimmed before the switch, so leading and trailing spaces are never sent and input made
        // only of spaces is treated as empty.
        String userIntro = mSignatureEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.logint_goregiter_tv:
                if (TextUtils.isEmpty(userIntro)) {
                    HnToast.showToastShort("请输入个性签名!");
                    return;
                } else if (HNUtil.getCharacterNum(userIntro) > 60) {
                    HnToast.showToastShort("个性签名长度不能大于30位");
                    return;
                }
                executeNet(userIntro);
                break;
        }
    }

    private void executeNet(String userIntro) {
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        params.put("intro", userIntro);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", params, "编辑个性签名", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
            @Override
            public void hnSuccess(String string) {
                HnToast.showToastShort("保存成功！");
                // Subscribers receive the trimmed text that was sent, not the raw field contents.
                EventBus.getDefault().post(new HnUserIntroEvent(userIntro));
                AppManager.getInstance().finishActivity(EditSignatureActivity.this);
            }

            @Override
            public void hnErr(int error, String msg) {
                // The error code and the server message are discarded, and the entry stays in the
                // field so the user can retry.
                HnToast.showToastShort("保存失败！");
            }
        });
    }


}
