/*
 * Shows who sent the invite, filled from the Intent extras, and on "enter" asks the server to
 * enter room mAnchorId before opening the audience screen with the returned room data. getInitView
 * fills every view once from the extras and wires the two buttons. enterRoom sends the request,
 * and mEntering keeps only one request in flight at a time. A missing text extra is shown as an
 * empty string and a missing level as "0", so a partly filled Intent still displays.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;

/**
 * 收到私密直播间的邀请(通知 socket 的 invitation，或从剪贴板粘来的分享口令)：
 * 显示邀请人(主播)的头像、昵称、性别、等级和直播标题。点“进入”用 /app/1/enterroom 进这个主播的房间，
 * 打开观众直播间；点“忽略”关掉。extras: nick, avatar, livetitle, richlvl, id(主播 id = 房间号), sex。
 */
public class InvitedActivity extends BaseActivity {

    private static final String TAG = "InvitedActivity";

    private String mAnchorId;
    /**
     * True from the moment enterRoom sends its request until either callback runs. A second tap on
     * enter during that time returns at once, so only one enter request and one audience screen
     * can result.
     */
    private boolean mEntering = false;

    @Override
    public int getContextViewId() {
        return R.layout.activity_invited;
    }

    @Override
    public void getInitView() {
        Intent intent = getIntent();
        mAnchorId = intent.getStringExtra("id");
        String nick = intent.getStringExtra("nick");
        String sex = intent.getStringExtra("sex");
        String richlvl = intent.getStringExtra("richlvl");
        String title = intent.getStringExtra("livetitle");

        FrescoImageView avatar = (FrescoImageView) findViewById(R.id.invited_avatar);
        TextView nickView = (TextView) findViewById(R.id.invited_nick);
        ImageView sexView = (ImageView) findViewById(R.id.invited_sex);
        TextView levelView = (TextView) findViewById(R.id.invited_level);
        TextView titleView = (TextView) findViewById(R.id.invited_title);

        avatar.setImageURI(HNUtil.getImageUrl(intent.getStringExtra("avatar")));
        nickView.setText(nick == null ? "" : nick);
        if (TextUtils.isEmpty(sex)) {
            sexView.setVisibility(View.GONE);
        } else {
            // "女" or "2" picks the girl icon and any other non-empty value picks the boy icon, so
            // "1", "男" or an unknown code all show as boy.
            sexView.setImageResource("女".equals(sex) || "2".equals(sex) ? R.mipmap.nvhai : R.mipmap.nanhai);
        }
        levelView.setText(getString(R.string.room_invited_level, TextUtils.isEmpty(richlvl) ? "0" : richlvl));
        titleView.setText(getString(R.string.room_invited_title, title == null ? "" : title));

        findViewById(R.id.invited_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invited_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRoom();
            }
        });
    }

    @Override
    public void getInitData() {

    }

    private void enterRoom() {
        if (mEntering) {
            return;
        }
        // With no anchor id there is no room to request, so the user is told and the invite screen
        // closes.
        if (TextUtils.isEmpty(mAnchorId)) {
            CommonUtil.ToastShow(getString(R.string.room_invited_no_room));
            finish();
            return;
        }
        mEntering = true;
        RequestParam param = RequestParam.builder(this);
        param.put("rid", mAnchorId);
        CommonUtil.request(this, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>(this, RoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                mEntering = false;
                // When the reply carries no room data, the screen stays open with mEntering
                // cleared, so the user can tap enter again or ignore.
                if (model.getD() != null) {
                    Intent intent = new Intent(InvitedActivity.this, HnAudienceActivity.class);
                    // The anchor id doubles as the room id here, because the request above sent it
                    // as rid.
                    intent.putExtra(Constants.Intent.STAR_ROOM_ID, mAnchorId);
                    intent.putExtra("roomInfo", model.getD());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mEntering = false;
                CommonUtil.ToastShow(msg);
            }
        });
    }
}
