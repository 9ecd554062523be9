/*
 * Lets the user pick a gender with two radio buttons, and each tap saves at once because the save
 * label is hidden. getInitView reads the current value from the USER_SEX extra, and getInitData
 * checks the matching button. selectSex posts the chosen value as "sex" to /app/1/saveUserInfo. On
 * success HnUserSexEvent carries that value to subscribers and the screen closes; on error the
 * server's message is toasted.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.EditNickMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnUserSexEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class EditSexActivity extends BaseActivity {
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
    @Bind(R.id.select_boy_rb)
    RadioButton mSelectBoyRb;
    @Bind(R.id.select_gril_rb)
    RadioButton mSelectGrilRb;

    /**
     * Current value from the caller; it is null when the extra is absent.
     */
    private String mUserSex;

    @Override
    public int getContextViewId() {
        return R.layout.activity_edit_sex;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("性别");
        mLogintGoregiterTv.setVisibility(View.GONE);
        mUserSex = getIntent().getStringExtra(Constants.Intent.USER_SEX);
    }

    @Override
    public void getInitData() {
        // mUserSex is set in getInitView, so this depends on that method running first. Any value
        // other than these two exact strings, null included, leaves both buttons unchecked.
        if ("男".equals(mUserSex)) {
            mSelectBoyRb.setChecked(true);
        } else if ("女".equals(mUserSex)) {
            mSelectGrilRb.setChecked(true);
        }
    }

    @OnClick({R.id.login_back_img, R.id.select_boy_rb, R.id.select_gril_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.select_boy_rb:
                // The strings sent here are the ones getInitData compares against, so a saved
                // value is recognised if it is passed back as USER_SEX.
                selectSex("男");
                break;
            case R.id.select_gril_rb:
                selectSex("女");
                break;
        }
    }

    public void selectSex(String sex) {
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        params.put("sex", sex);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", params, "编辑性别", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
            @Override
            public void hnSuccess(String string) {
                // Unlike the nick and signature screens, success shows no toast here; it only logs
                // before posting the event.
                Logger.d("-修改性别成功--" + model.getD());
                EventBus.getDefault().post(new HnUserSexEvent(sex));
                AppManager.getInstance().finishActivity(EditSexActivity.this);
            }

            @Override
            public void hnErr(int error, String msg) {
                // Shows the server-supplied message directly, where the other edit screens show
                // fixed text.
                HnToast.showToastShort(msg);
            }
        });
    }
}
