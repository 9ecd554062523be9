/*
 * Lets the user edit a nickname. getInitView sets the title and a save label and prefills the
 * field from the USER_NAME intent extra. onClick routes the back, save and clear taps. Saving
 * trims the text, checks its length, and then executeNet posts it as "nick" to
 * /app/1/saveUserInfo. On success the new nick is broadcast through EventBus as HnUserNickEvent
 * and the screen closes; on error only a toast is shown and the screen stays open.
 */
package com.quanenor.mllive.activity;

import android.text.TextUtils;
import android.view.View;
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
import com.quanenor.mllive.eventbus.HnUserNickEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class EditNickActivity extends BaseActivity {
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
    @Bind(R.id.nick_name_et)
    ContainsEmojiEditText mNickNameEt;
    @Bind(R.id.nick_delete_img)
    ImageView mNickDeleteImg;


    /**
     * Nick passed in by the caller; it is read only while the view is set up.
     */
    private String mUserName;

    @Override
    public int getContextViewId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("修改昵称");
        mLogintGoregiterTv.setText("保存");

        mUserName = getIntent().getStringExtra(Constants.Intent.USER_NAME);

        // The extra is shown only when HNUtil.isNotEmpty returns true. Otherwise the placeholder "无"
        // fills the field.
        if (HNUtil.isNotEmpty(mUserName)) {
            mNickNameEt.setText(mUserName);
            // setSelection puts the cursor after the last character. Exceptions here are printed
            // and swallowed, so the screen still opens with the text filled in.
            try {
                mNickNameEt.setSelection(mUserName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This placeholder is real text, so tapping save without editing passes validation and
            // submits it as the nick.
            mNickNameEt.setText("无");
        }
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv, R.id.nick_delete_img})
    public void onClick(View view) {
        // Read and trimmed before the switch on every tap, though only the save branch uses it.
        String userNick = mNickNameEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.logint_goregiter_tv:
                // After trimming, input made only of spaces counts as empty. The upper bound uses
                // String.length, which counts UTF-16 chars: 20 pass and 21 are rejected, and an
                // emoji outside the BMP counts as two.
                if (TextUtils.isEmpty(userNick)) {
                    HnToast.showToastShort("昵称长度不能少于1位");
                    return;
                } else if (userNick.length() > 20) {
                    HnToast.showToastShort("昵称长度不能大于20位");
                    return;
                }
                executeNet(userNick);
                break;
            case R.id.nick_delete_img:
                // Clearing only empties the field; nothing is sent until save is tapped.
                mNickNameEt.setText("");
                break;
        }
    }

    private void executeNet(String userNick) {
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        params.put("nick", userNick);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", params, "编辑昵称", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
            @Override
            public void hnSuccess(String string) {
                HnToast.showToastShort("保存成功");
                // userNick is the trimmed value that passed validation, so subscribers receive
                // exactly what was sent.
                EventBus.getDefault().post(new HnUserNickEvent(userNick));
                AppManager.getInstance().finishActivity(EditNickActivity.this);
            }

            @Override
            public void hnErr(int error, String msg) {
                // The error code and the server message are both ignored; the typed nick stays in
                // the field for another try.
                HnToast.showToastShort("保存失败");
            }
        });
    }


}
