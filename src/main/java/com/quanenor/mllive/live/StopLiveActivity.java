/*
 * Shows the end-of-broadcast summary: duration, audience count, earnings and title, all read from
 * a serialized StopLive extra. It lets the user share through one of four SHARE_MEDIA targets,
 * return to MainActivity, or close the screen. getContextViewId must run before getInitView,
 * because it loads mStoplive, which getInitView reads to fill the text views and to create the
 * share objects. Share outcomes arrive in mUMShareListene. onActivityResult must forward results
 * to mShareAPI so the share SDK can complete its callbacks. A successful share then reports the
 * current user's id to the server through requestShareNet.
 */
package com.quanenor.mllive.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.StopLive;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/*
直播结束界面
 */
public class StopLiveActivity extends BaseActivity {
    @Bind(R.id.mTvTime)
    TextView mTvTime;
    @Bind(R.id.audience_num)
    TextView mAudienceNum;
    @Bind(R.id.get_coin_num)
    TextView mGetCoinNum;
    @Bind(R.id.to_homepage)
    TextView mToHomepage;
    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.live_title)
    TextView mLiveTitle;
    @Bind(R.id.share_sina_rb)
    RadioButton mShareSinaRb;
    @Bind(R.id.share_wechat_rb)
    RadioButton mShareWechatRb;
    @Bind(R.id.share_qq_rb)
    RadioButton mShareQqRb;
    @Bind(R.id.share_friends_rb)
    RadioButton mShareFriendsRb;
    /**
     * Set only in getContextViewId from the "stoplive" intent extra. It stays null if the extra is
     * missing.
     */
    private StopLive mStoplive;
    private ShareAction mShareAction;
    /**
     * Read in getInitView. It is used both to build the share link and as the rid sent after a
     * successful share.
     */
    private String mUserId;
    /**
     * Holds the target of the most recent share click. It is overwritten on each share button
     * press.
     */
    private SHARE_MEDIA platform = null;
    private UMShareAPI mShareAPI = null;
    private String TAG = "StopLiveActivity";
    /**
     * Shared callback for all four share buttons. Only onResult triggers the server report; error
     * and cancel just show a toast.
     */
    private UMShareListener mUMShareListene = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("---友盟--->" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                HnToast.showToastShort("分享成功");
            } else {
                HnToast.showToastShort("分享成功");
            }
            // The server report needs a user id, so an empty id shows an error toast instead of
            // sending a request.
            if (HNUtil.isNotEmpty(mUserId)) {
                requestShareNet(mUserId);
            } else {
                HnToast.showToastShort("分享错误");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HnToast.showToastShort("分享失败");
            if (t != null) {
                Logger.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HnToast.showToastShort("分享取消");
        }
    };

    /**
     * Besides returning the layout, this reads the extra and switches to full screen before the
     * content view exists. It is the only place mStoplive is assigned.
     */
    @Override
    public int getContextViewId() {
        mStoplive = (StopLive) getIntent().getSerializableExtra("stoplive");
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_stop_live;
    }

    @Override
    public void getInitView() {
        // Without the extra, nothing here runs. The text views keep their layout defaults and
        // mShareAPI and mShareAction stay null.
        if (mStoplive != null) {
            mAudienceNum.setText(mStoplive.getCount());
            mTvTime.setText("直播时长：" + mStoplive.getDuration());
            mLiveTitle.setText(mStoplive.getLivetitle());
            float dot = mStoplive.getDot();
            // The float is shown as-is, so 12 earned displays as "12.0".
            mGetCoinNum.setText(String.valueOf(dot));
            mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
            mShareAPI = UMShareAPI.get(this);
            mShareAction = new ShareAction(this);
        }
    }

    @Override
    public void getInitData() {
    }

    /*友盟*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK needs this result to deliver onResult, onError or onCancel to
        // mUMShareListene after the external app returns.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Sends the given id as "rid" to the share-success endpoint, tagged with TAG. Both handlers
     * are empty, so neither outcome changes the screen.
     */
    private void requestShareNet(String rid) {
        RequestParam params = RequestParam.builder(this);
        params.put("rid", rid);
        CommonUtil.request(this, "/app/1/sharesuc", params, TAG, new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseConent) {
            }

            @Override
            public void hnErr(int errNum, String errMsg) {
            }
        });
    }

    /**
     * The four share cases differ only in the SHARE_MEDIA value and the body text. Title, icon
     * image and the link built from mUserId are the same for all of them.
     */
    @OnClick({R.id.close, R.id.share_friends_rb, R.id.share_wechat_rb, R.id.share_sina_rb, R.id.share_qq_rb, R.id.to_homepage})
    public void onClick(View view) {
        switch (view.getId()) {
            // 分享
            case R.id.share_friends_rb:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WEIXIN_CIRCLE);
                mShareAction.withTargetUrl("http://share.example/h5/share/" + mUserId);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), R.mipmap.icon));
                // share() returns before the outcome is known. The result comes later through
                // mUMShareListene, which is why setCallback must come before share().
                mShareAction.setPlatform(platform)
                        .setCallback(mUMShareListene)
                        .share();
                break;
            case R.id.share_wechat_rb:
                platform = SHARE_MEDIA.WEIXIN;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WECHAT);
                mShareAction.withTargetUrl("http://share.example/h5/share/" + mUserId);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), R.mipmap.icon));
                mShareAction.setPlatform(platform)
                        .setCallback(mUMShareListene)
                        .share();
                break;
            case R.id.share_sina_rb:
                platform = SHARE_MEDIA.SINA;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_SINA);
                mShareAction.withTargetUrl("http://share.example/h5/share/" + mUserId);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), R.mipmap.icon));
                mShareAction.setPlatform(platform)
                        .setCallback(mUMShareListene)
                        .share();
                break;
            case R.id.share_qq_rb:
                platform = SHARE_MEDIA.QQ;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_QQ);
                mShareAction.withTargetUrl("http://share.example/h5/share/" + mUserId);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), R.mipmap.icon));
                mShareAction.setPlatform(platform)
                        .setCallback(mUMShareListene)
                        .share();
                break;
            // Just leaves this screen, with no navigation.
            case R.id.close:
                finish();
                break;

            // 跳转到首页
            case R.id.to_homepage:
                // Opens MainActivity and then finishes this screen, so pressing back there does
                // not return to the summary.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
