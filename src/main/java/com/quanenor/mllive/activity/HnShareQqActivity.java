/*
 * Runs a QQ share as soon as the screen starts and closes the screen when the share ends.
 * getInitView reads the room id, the avatar and a boolean flag from the launching Intent.
 * getInitData uses them to build the share text, a target URL and an image, then starts the share.
 * onActivityResult passes results back to the share API, which reports the outcome to
 * mUMShareListene. A successful share is reported to the server before the screen closes; an error
 * or a cancel just closes it.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * @文件描述：QQ 分享，跳转界面，
 */
public class HnShareQqActivity extends BaseActivity {
    private String mRoomId;
    private String mAvatar;
    private SHARE_MEDIA platform = null;
    /**
     * Created in getInitData and used by onActivityResult to pass QQ results back to the share
     * library.
     */
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;
    /**
     * 区别分享到直播还是回放
     */
    private boolean tag = false;

    @Override
    public int getContextViewId() {
        return R.layout.activity_shareqq;
    }

    @Override
    public void getInitView() {
        Intent intent = getIntent();
        // These extras must be read here, because getInitData builds the share from them.
        mRoomId = intent.getStringExtra(Constants.Intent.ROOM_ID);
        mAvatar = intent.getStringExtra("avatar");
        tag = intent.getBooleanExtra("tag", false);
    }

    @Override
    public void getInitData() {
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
        //qq
        platform = SHARE_MEDIA.QQ;
        mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_QQ);
        // true picks the playback share page and false the live share page, and the room id is
        // appended to either; e.g. tag false and room id 42 gives the live share path ending in
        // 42.
        mShareAction.withTargetUrl((tag ?
                "http://live.example/h5/sharePlayBack/" : "http://live.example/h5/share/") + mRoomId);
        mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), mAvatar));
        // The callback must be attached before share() so that the result reaches the listener
        // below.
        mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the share library never learns the QQ result and none of the
        // listener callbacks run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Only a successful share is reported to the server; the other two outcomes just finish this
     * screen.
     */
    private UMShareListener mUMShareListene = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("---友盟--->" + platform);
            HnToast.showToastShort("分享成功");
            requestShareNet();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Logger.d("throw", "throw:" + t.getMessage());
            }
            // Errors are logged only when a Throwable is present, and they skip the server report.
            AppManager.getInstance().finishActivity(HnShareQqActivity.class);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppManager.getInstance().finishActivity(HnShareQqActivity.class);
        }
    };

    /**
     * 处理分享是否成功
     */
    private void requestShareNet() {
        // Tells the server which room was shared; both response callbacks are empty, so the reply
        // changes nothing.
        RequestParam params = RequestParam.builder(this);
        params.put("rid", mRoomId);
        CommonUtil.request(this, "/app/1/sharesuc", params, "qq分享",
                new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String json) {

                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {

                    }
                });
        // The screen is finished right after the request is sent, without waiting for the reply.
        AppManager.getInstance().finishActivity(HnShareQqActivity.class);
    }
}
