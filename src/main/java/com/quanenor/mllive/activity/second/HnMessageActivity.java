/*
 * Shows two unread badges filled by requestUnread, which runs from getInitData and again from
 * onUnreadChanged whenever a HomeMsgEvent is posted. The views come from the ButterKnife bindings
 * declared on the fields, and the three clickable ones share onClick, which switches on the view
 * id. mOwnerid is only read from the opening Intent and passed on to the private-message list.
 */
package com.quanenor.mllive.activity.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.UnReadModel;
import com.quanenor.mllive.bean.model.HomeMsgEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息：系统消息（HnSystemMsgAct）和私信列表（HnPrivateActivity）两个入口，各带未读数
 * （/app/1/getAllUnread 的 system 和 normal）。打开它的地方在 "ownerid" 里放当前用户 id，
 * 私信列表要用。每次回到这里、或收到 HomeMsgEvent（未读数变了）时重新取未读数。
 */
public class HnMessageActivity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.mRlSystemMsg)
    RelativeLayout mRlSystemMsg;
    @Bind(R.id.mRlPrivateMsg)
    RelativeLayout mRlPrivateMsg;
    @Bind(R.id.mTvSystemUnread)
    TextView mTvSystemUnread;
    @Bind(R.id.mTvPrivateUnread)
    TextView mTvPrivateUnread;

    private String mOwnerid;
    private String TAG = "HnMessageActivity";

    @Override
    public int getContextViewId() {
        return R.layout.home_act_message;
    }

    @Override
    public void getInitView() {
        // 与 onDestroy 的 unregister 成对
        EventBus.getDefault().register(this);
        mOwnerid = getIntent().getStringExtra("ownerid");
        loginTitleTv.setText(R.string.home_message_title);
    }

    @Override
    public void getInitData() {
        // 每次 onResume 都会到这里：从列表回来时未读数已变
        requestUnread();
    }

    @OnClick({R.id.login_back_img, R.id.mRlSystemMsg, R.id.mRlPrivateMsg})
    public void onClick(View view) {
        // The cases here match the ids in the @OnClick list above; an id without a case does
        // nothing.
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.mRlSystemMsg:
                startActivity(new Intent(this, HnSystemMsgAct.class));
                break;
            case R.id.mRlPrivateMsg:
                Intent intent = new Intent(this, HnPrivateActivity.class);
                // The owner id is forwarded as received, so a missing extra reaches the private
                // list as null.
                intent.putExtra("ownerid", mOwnerid);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onUnreadChanged(HomeMsgEvent event) {
        requestUnread();
    }

    /**
     * 取各类未读数；失败时保持原来的显示
     */
    private void requestUnread() {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getAllUnread", param, TAG, new HNResponseHandler<UnReadModel>(this, UnReadModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only a non-null d updates the badges: system feeds the system row and normal
                // feeds the private row.
                UnReadModel.DBean d = model.getD();
                if (d != null) {
                    showUnread(mTvSystemUnread, d.getSystem());
                    showUnread(mTvPrivateUnread, d.getNormal());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * 0 隐藏角标，大于 99 显示 99+；界面已解绑（字段为 null）时不做事
     */
    private void showUnread(TextView badge, int count) {
        if (badge == null) return;
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            // A count of 150 shows "99+", a count of 99 shows "99", and 0 or a negative count
            // hides the badge.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the activity registered and go on calling
        // onUnreadChanged after it is gone.
        EventBus.getDefault().unregister(this);
    }
}
