/*
 * Edits a user's nickname, sex and intro and saves them to the server. getInitView fills the form
 * from the name, sign and isBoy extras, and getInitData attaches the save and back handlers.
 * Saving goes through executeNet, which checks the nickname, builds a RequestParam and sends it to
 * /app/1/saveUserInfo through CommonUtil.request. The screen closes only when the handler reports
 * success.
 */
package com.quanenor.mllive.activity.third;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.EditNickMode;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;

public class EditInfoAct extends BaseActivity {
    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    TextView loginBackTv;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView logintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout loginTopRela;
    @Bind(R.id.mEdName)
    EditText mEdName;
    @Bind(R.id.mRbBoy)
    RadioButton mRbBoy;
    @Bind(R.id.mRbGrid)
    RadioButton mRbGrid;
    @Bind(R.id.mRgSex)
    RadioGroup mRgSex;
    @Bind(R.id.mEdSign)
    EditText mEdSign;

    @Override
    public int getContextViewId() {
        return R.layout.act_edit_info;
    }

    @Override
    public void getInitView() {
        // Sets the title and the right-hand header text. That header text serves as the save
        // button, whose handler is attached in getInitData.
        loginTitleTv.setText("修改个人资料");
        logintGoregiterTv.setText("保存");
        mEdName.setText(getIntent().getStringExtra("name"));
        mEdSign.setText(getIntent().getStringExtra("sign"));
        // The two radio buttons are set as opposites from the single isBoy extra, so exactly one
        // starts checked. A missing extra defaults to false, which checks mRbGrid.
        mRbBoy.setChecked(getIntent().getBooleanExtra("isBoy", false));
        mRbGrid.setChecked(!getIntent().getBooleanExtra("isBoy", false));
    }

    @Override
    public void getInitData() {
        logintGoregiterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex is sent as one of two literal labels, chosen by whether mRbBoy is checked.
                // The nickname and intro are read as they stand at the moment of the tap, without
                // trimming.
                EditInfoAct.this.executeNet(mEdName.getText().toString(), mRbBoy.isChecked() ? "男" : "女",mEdSign.getText().toString());
            }
        });
        loginBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditInfoAct.this.finish();
            }
        });
    }


    /**
     * An empty nickname stops here with a toast and sends no request. Otherwise nick, sex and
     * intro are all sent, and an empty intro still goes out as an empty string, so the intro key
     * is always present.
     */
    private void executeNet(String userNick, String sex,String userIntro) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        if (TextUtils.isEmpty(userNick)) {
            HnToast.showToastShort("请输入昵称");
        } else {
            param.put("nick",userNick);
            param.put("sex",sex);
            if(TextUtils.isEmpty(userIntro)){
                param.put("intro","");
            }else{
                param.put("intro",userIntro);
            }

            // The handler is typed with EditNickMode, but hnSuccess uses only the raw string: it
            // shows a toast and finishes. hnErr only shows a toast, so the form stays open with
            // its entries for another attempt.
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", param, "保存", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
                @Override
                public void hnSuccess(String hnString) {
                    HnToast.showToastShort("保存成功");
                    EditInfoAct.this.finish();
                }

                @Override
                public void hnErr(int flag, String errmsg) {
                    HnToast.showToastShort("保存失败");
                }
            });
        }
    }
}
