/*
 * Shows the final audience count of a stream that has ended and offers two buttons. Both buttons
 * just finish this activity, returning to the screen below it. The count is read from the string
 * extra "num" when the views are set up.
 */
package com.quanenor.mllive.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.utils.HnUiUtils;

/**
 * 观众看的“直播已结束”页：主播停播时(直播间收到 stopLive)由观众直播间打开，
 * extra "num" 是停播时的观看人数。点返回首页或关闭就回到进直播间之前的页面。
 */
public class StopLiveUserActivity extends BaseActivity {

    private TextView mAudienceNum;
    private TextView mToHomepage;
    private ImageView mClose;

    @Override
    public int getContextViewId() {
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_stop_live_user;
    }

    @Override
    public void getInitView() {
        mAudienceNum = (TextView) findViewById(R.id.stop_live_user_num);
        mToHomepage = (TextView) findViewById(R.id.stop_live_user_home);
        mClose = (ImageView) findViewById(R.id.stop_live_user_close);
        String num = getIntent().getStringExtra("num");
        // A missing or empty extra shows 0.
        mAudienceNum.setText(TextUtils.isEmpty(num) ? "0" : num);
        // One listener serves both buttons, so they behave the same.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mToHomepage.setOnClickListener(back);
        mClose.setOnClickListener(back);
    }

    @Override
    public void getInitData() {

    }
}
