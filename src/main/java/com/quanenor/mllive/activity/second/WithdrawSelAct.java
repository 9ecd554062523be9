/*
 * Lets the user pick one of two withdrawal targets and reports the choice through EventBus.
 * getInitView reads a CashTypeModle.DBean from the launching Intent and fills in both account
 * names. For each target it shows either the icon or the text tag, depending on that target's
 * status. Tapping a row posts a WithdrawSelEvent carrying ALIPAY or WXPAY and closes the screen,
 * so the choice reaches subscribers of the default EventBus rather than coming back as an activity
 * result.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.CashTypeModle;
import com.quanenor.mllive.eventbus.WithdrawSelEvent;

import org.greenrobot.eventbus.EventBus;

public class WithdrawSelAct extends BaseActivity {
    @Bind(R.id.mIvAliTag)
    ImageView mIvAliTag;
    @Bind(R.id.mTvAliTag)
    TextView mTvAliTag;
    @Bind(R.id.mLLAliSel)
    LinearLayout mLLAliSel;
    @Bind(R.id.mIvWxTag)
    ImageView mIvWxTag;
    @Bind(R.id.mTvWxTag)
    TextView mTvWxTag;
    @Bind(R.id.mLLWxSel)
    LinearLayout mLLWxSel;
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
@Bind(R.id.mTvAliName) TextView mTvAliName;
@Bind(R.id.mTvWxName) TextView mTvWxName;

    /**
     * Set once in getInitView from the "bean" extra and read only there.
     */
    private CashTypeModle.DBean bean;
    @Override
    public int getContextViewId() {
        return R.layout.activity_withdraw_sel;
    }

    @Override
    public void getInitView() {
        loginTitleTv.setText(getResources().getString(R.string.title_withdraw_ward));
        logintGoregiterTv.setVisibility(View.GONE);
        // Precondition: the launching Intent carries a serializable CashTypeModle.DBean under
        // "bean", and its getAlipay() and getWeixin() are non-null, because both are dereferenced
        // immediately.
        bean = (CashTypeModle.DBean) getIntent().getSerializableExtra("bean");
        mTvAliName.setText(bean.getAlipay().getAccount());
        mTvWxName.setText(bean.getWeixin().getAccount());
        // Status 1 shows the image tag and hides the text tag, and any other status, such as 0,
        // does the reverse. For each target, exactly one of the pair is visible.
        mIvAliTag.setVisibility(bean.getAlipay().getStatus()==1?View.VISIBLE:View.GONE);
        mTvAliTag.setVisibility(bean.getAlipay().getStatus()==1?View.GONE:View.VISIBLE);
        mIvWxTag.setVisibility(bean.getWeixin().getStatus()==1?View.VISIBLE:View.GONE);
        mTvWxTag.setVisibility(bean.getWeixin().getStatus()==1?View.GONE:View.VISIBLE);
    }

    @Override
    public void getInitData() {
    }


    @OnClick({R.id.login_back_img, R.id.mLLAliSel, R.id.mLLWxSel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.mLLAliSel:
                // The event is posted before finish so the choice is sent even though this screen
                // returns no result. The back image, by contrast, closes without posting any
                // event.
                EventBus.getDefault().post(new WithdrawSelEvent(WithdrawSelEvent.ALIPAY));
                finish();
                break;
            case R.id.mLLWxSel:
                EventBus.getDefault().post(new WithdrawSelEvent(WithdrawSelEvent.WXPAY));
                finish();
                break;
        }
    }
}
