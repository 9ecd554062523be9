/*
 * Lets an anchor set up a live room and start streaming. On creation it registers for EventBus,
 * starts a single location fix that fills the city and coordinates, and loads the profile, whose
 * avatar gates the share buttons. Topic and game type arrive as EventBus events from the pages the
 * buttons open. Pressing start runs a chain of requests: getUserInfo, then genLive for the push
 * URL, then startLive, which opens AnchorActivity and finishes this screen. If startLive reports
 * the live already running, stopLive is called and the chain resumes from genLive.
 */
package com.quanenor.mllive.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.AddTopicActivity;
import com.quanenor.mllive.activity.second.BeforeLiveTypeActivity;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.GenLive;
import com.quanenor.mllive.bean.HnAnchorInfoBean;
import com.quanenor.mllive.bean.StartLive;
import com.quanenor.mllive.bean.model.GenLiveModel;
import com.quanenor.mllive.bean.model.HnAnchorInfoMode;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.bean.model.StartLiveModel;
import com.quanenor.mllive.bean.model.StopLiveModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.AddTopicEvent;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.utils.PreferenceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置直播间属性，开始直播
 */
public class BeforeLiveActivity extends BaseActivity {
    @Bind(R.id.close)                                               //返回键
    ImageView mClose;
    @Bind(R.id.live_title)                                          //直播间名字
    EditText mLiveTitle;
    @Bind(R.id.add_topic)                                           //添加话题
    TextView mAddTopic;
    @Bind(R.id.live_secret_select)                                  //私密直播是否选中
    CheckBox mLiveSecretSelect;
    @Bind(R.id.start_live)                                          //开始直播
    TextView mStartLive;
    @Bind(R.id.city)                                     //地理位置
    TextView mCity;

    @Bind(R.id.mTvSel)
    TextView mTvSel;          // 游戏选择


    /**
     * Used both as the log tag and as the request tag passed to every CommonUtil.request call.
     */
    private String TAG = "BeforeLiveActivity";

    /**
     * Share choice codes, read only by selectShareWay to pick the platform and text.
     */
    private static final int SINA_SHARE = 1;              //新浪微博
    private static final int WECHAT_SHARE = 2;              //微信好友
    private static final int QQ_SHATE = 3;              //手机QQ
    private static final int WECHAT_FRIEND_SHARE = 4;      //微信朋友圈
    /**
     * Set only by the AddTopicEvent subscriber; start is refused while it is null.
     */
    private String mId;                                   //话题id
    private String mAvatar;                               //主播头像
    private String mUserId;                               //用户id
    private GenLive mAnchorInfo;                          //生成直播间信息对象
    /**
     * Filled from genLive's up_url and handed to AnchorActivity as "liveurl"; stays null if
     * genLive returned no data.
     */
    private String mLiveUrl;                              //直播间推流地址
    private String mLiveLogUrl;                           //直播间封面
    private String mChatUrl;                              //聊天室地址
    private String mUid;                                  //主播id
    private Intent mIntent;                               //意图对象
    private SHARE_MEDIA platform = null;                  //友盟分享
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;
    /**
     * Decides whether start goes straight to the request chain or opens a share first; the share
     * callbacks set it to true.
     */
    private boolean isShareed = false;                    //分享状态
    private int selectShare = 0;                          //选择分享方式
    private AMapLocationClient locationClient;
    private String mAddress;
    /**
     * Both coordinates stay 0 until a successful fix, and a 0/0 pair is what keeps lng and lat out
     * of the start request.
     */
    private double mLongitude;
    private double mLatitude; //经纬度


    /**
     * Registration happens here, before the layout is returned, and is undone in onDestroy;
     * register and unregister must stay paired.
     */
    @Override
    public int getContextViewId() {
        HnUiUtils.setFullScreen(this);
        EventBus.getDefault().register(this);
        return R.layout.activity_before_live;
    }

    /**
     * Location is started before anything else so the fix can arrive while the profile request is
     * in flight.
     */
    @Override
    public void getInitView() {
        initLocation();

        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
        selectShare = WECHAT_FRIEND_SHARE;
        isShareed = false;
        isShareed = true;
        executeNetCover();
    }

    /**
     * Only fetches the profile; mAvatar set here is what enables the share buttons, and the other
     * fields are cached into preferences.
     */
    private void executeNetCover() {
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }

            @Override
            public void hnSuccess(String response) {
                mAvatar = model.getD().getAvatar();
                PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, model.getD().getNick());
                PreferenceUtils.setString(Constants.SP.USER_RICH_LVL, model.getD().getRichlvl());
                PreferenceUtils.setString(Constants.SP.USER_AVATAR, model.getD().getAvatar());
                PreferenceUtils.setInt(Constants.SP.USER_IS_ANCHOR, model.getD().getIsanchor());
                PreferenceUtils.setInt(Constants.SP.USER_COIN, model.getD().getCoin());
            }
        });
    }

    /**
     * 定位
     */
    private void initLocation() {
        HNUtil.log(TAG,"开始定位");
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Builds a one-shot, high-accuracy request that also asks for reverse-geocoded address
        // data, which is where getCity comes from.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//不设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求的协议使用HTTP
        return mOption;
    }
    /**
     * 声明AMapLocationListener接口对象
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Error code 0 means a usable fix. On success the city is shown and kept as mAddress; on
        // failure the label shows a failure text and the coordinates stay 0.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            HNUtil.log(TAG,"定位完成-->"+loc.toString());
            if(null != loc){
                //解析定位结果
                if(loc.getErrorCode() == 0){
                    mAddress = loc.getCity();
                    mCity.setText(mAddress);
                    mLongitude = loc.getLongitude();
                    mLatitude = loc.getLatitude();
                    HNUtil.log(TAG,"经度：" + mLongitude + "纬度：" + mLatitude);
                }else{
                    HNUtil.log(TAG,"定位错误码：" + loc.getErrorCode() + "错误信息：" + loc.getErrorInfo());
                    mCity.setText("定位失败");
                }
            }
        }
    };


    @Override
    public void getInitData() {
    }




    /**
     * Forwarding to UMShareAPI lets the share SDK receive the results of the third-party screens
     * it opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts at TYPE_NO and changes only through the HnWhicType subscriber; it is sent as gameFlag
     * and also passed to the type picker.
     */
    int whichType = HnWhicType.TYPE_NO;

    //开始直播请求
    private void requestPushStartLive(final String title) {
        // Reached only from genLive's success callback, with the title captured when genLive was
        // sent.
        if (mLiveSecretSelect != null) {
            RequestParam param = RequestParam.builder(this);
            // Optional fields are added only when set: liveclass when a topic id exists, livelogo
            // when a cover URL exists, liveaddr when a city was found.
            if (!TextUtils.isEmpty(mId)) {
                param.put("liveclass", mId);                                //class_id
            }
            if (mLiveSecretSelect.isChecked()) {
                param.put("liveprivate", "1");                          //是否私密直播  0-否  1-是
            } else {
                param.put("liveprivate", "0");
            }
            param.put("livetitle", title);                              //直播间标题
            if (!TextUtils.isEmpty(mLiveLogUrl)) {
                param.put("livelogo", mLiveLogUrl);                     //直播间封面
            }
            if(!TextUtils.isEmpty(mAddress)) {
                param.put("liveaddr", mAddress);
            }
            // Coordinates are sent when either is nonzero; with both at their initial 0 (no fix
            // yet, or a failed one) both keys are left out.
            if(mLongitude != 0 || mLatitude != 0) {
                param.put("lng", "" + mLongitude);
            }
            if(mLongitude != 0 || mLatitude != 0) {
                param.put("lat", ""+ mLatitude);                //经纬度
            }

            param.put("gameFlag", ""+whichType);                // 游戏类型

            // Without a chosen game type the request is not sent; a dialog asks for a type and its
            // confirm button does nothing, so the user must pick a type and press start again.
            if (whichType == HnWhicType.TYPE_NO){
                CommDialog.newInstance(this).setTitle("请选择直播类型").setClickListen(new CommDialog.OneSelDialog() {
                    @Override
                    public void sureClick() {

                    }
                }).showDialog();
                return;
            }
            CommonUtil.request(this, "/app/1/startLive", param, TAG, new HNResponseHandler<StartLiveModel>(this, StartLiveModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    // Only the server's "already started" message is handled: stopLive closes the
                    // running live, and its success restarts from genLive, which then calls back
                    // here.
                    if ("直播已经开始".equals(msg)) {
                        requestStopLive();
                    } else {
                        HnToast.showToastShort(msg);
                    }
                }

                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG,"推送开始直播消息成功");
                    // getNotify supplies the chat room URL and getAnthor the anchor record; both
                    // are only logged and passed on.
                    StartLive startLive = model.getD();
                    mChatUrl = startLive.getNotify();                                         //聊天室地址
                    StartLive.AnthorBean anchorInfo = startLive.getAnthor();
                    mUid = anchorInfo.getId();                                             //主播id

                    HNUtil.log(TAG,"聊天室Url:" + mChatUrl);
                    HNUtil.log(TAG,"主播ID:" + mUid);
                    // AnchorActivity receives the push URL from genLive, the chat URL, the whole
                    // StartLive object, the title, the game type and the private flag.
                    mIntent = new Intent(BeforeLiveActivity.this, AnchorActivity.class);
                    mIntent.putExtra("liveurl", mLiveUrl);
                    mIntent.putExtra("chaturl", mChatUrl);
                    mIntent.putExtra("startlive", startLive);
                    mIntent.putExtra("title", title);
                    mIntent.putExtra("tag", whichType);

                    if (mLiveSecretSelect != null) {
                        if (mLiveSecretSelect.isChecked()) {
                            mIntent.putExtra("isPrivateLive", true);
                        } else {
                            mIntent.putExtra("isPrivateLive", false);
                        }
                    }
                    // finish follows startActivity so pressing back from the anchor screen does
                    // not return to this setup page.
                    startActivity(mIntent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops topic or type events from reaching views that are being torn
        // down; stopping the location client ends any pending fix.
        EventBus.getDefault().unregister(this);
        locationClient.stopLocation();              //关闭定位
        locationClient.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.close, R.id.start_live,R.id.add_topic, R.id.share_friends_rb, R.id.share_wechat_rb, R.id.share_qq_rb , R.id.mTvSel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:                            //关闭
                finish();
                break;
            case R.id.add_topic:                            //添加话题
                openActivity(AddTopicActivity.class);
                break;
            case R.id.mTvSel:                       // 选择游戏
                // The current type is passed so the picker can show it; the chosen type returns
                // through the HnWhicType event, not an activity result.
                Intent intent = new Intent(this, BeforeLiveTypeActivity.class);
                intent.putExtra("tag", whichType);
                startActivity(intent);
                break;
            case R.id.share_friends_rb:                 //微信朋友圈
                // Each share button works only after the profile has supplied an avatar, because
                // the shared image URL is built from it; before that the click does nothing.
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = WECHAT_FRIEND_SHARE;
                    selectShareWay(selectShare);
                }
                break;
            case R.id.share_wechat_rb:                  //微信好友
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = WECHAT_SHARE;
                    selectShareWay(selectShare);
                }
                break;
            case R.id.share_qq_rb:
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = QQ_SHATE;
                    selectShareWay(selectShare);
                }
                break;
            case R.id.start_live:                       //开始直播
                // A topic is required; mId is null until an AddTopicEvent has arrived.
                if (mId == null) {
                    CommonUtil.ToastShow("请选择话题再开始直播");
                } else {
                    // When isShareed is true the request chain starts; otherwise a Moments share
                    // is opened instead and start must be pressed again after it completes.
                    if (isShareed) {
                        obtainUserInfo();
                    } else {
                        selectShare = WECHAT_FRIEND_SHARE;
                        selectShareWay(selectShare);
                    }
                }

                break;
        }
    }


    /**
     * 获取用户信息，成功后生成直播间
     */

    private void obtainUserInfo() {
        // The lookup uses the stored user id; any non-null user record lets the chain continue to
        // genLive, and a null record stops it with no message.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mUserId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserInfo", param, TAG
                , new HNResponseHandler<HnAnchorInfoMode>(HnAnchorInfoMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnAnchorInfoBean anchorInfoBean = model.getD();
                        if (anchorInfoBean != null) {
                            requestGenLive();
                        }
                    }

                    @Override
                    public void hnErr(int errCode,String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    /**
     * 再次开启直播，关闭直播间
     */

    private void requestStopLive() {
        // Sends no extra parameters; on error the failure is only logged, so the start attempt
        // ends without telling the user.
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/stopLive", param, TAG, new HNResponseHandler<StopLiveModel>(this, StopLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG,"退出直播失败,请重试！" + msg + "  错误状态码：" + errCode);
            }

            @Override
            public void hnSuccess(String response) {
                // A failure inside requestGenLive is caught and printed here, which also ends the
                // start attempt silently.
                try {
                    requestGenLive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 生成直播间
     */

    private void requestGenLive() {
        // The title is read and trimmed now, before the request, so later edits to the field do
        // not change what startLive sends.
        final String liveTitle = mLiveTitle.getText().toString().trim();
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/genLive", param, TAG, new HNResponseHandler<GenLiveModel>(this, GenLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }

            @Override
            public void hnSuccess(String response) {
                mAnchorInfo = model.getD();
                // A response without data leaves mLiveUrl as it was, but startLive is still
                // requested.
                if (mAnchorInfo != null) {
                    mLiveUrl = mAnchorInfo.getUp_url();
                    HNUtil.log(TAG,"获取主播推流地址为:" + mLiveUrl);
                }
                requestPushStartLive(liveTitle);
            }
        });
    }


    /**
     * 选择分享方式
     */
    private void selectShareWay(int selectShare) {
        // Maps a share code to platform and description text; a code outside the four constants
        // opens nothing.
        switch (selectShare) {
            case SINA_SHARE:
                shareConfig(SHARE_MEDIA.SINA, Constants.DESCRIBE_TEXT.SHARE_SINA);
                break;
            case WECHAT_SHARE:
                shareConfig(SHARE_MEDIA.WEIXIN, Constants.DESCRIBE_TEXT.SHARE_WECHAT);
                break;
            case QQ_SHATE:
                shareConfig(SHARE_MEDIA.QQ, Constants.DESCRIBE_TEXT.SHARE_QQ);
                break;
            case WECHAT_FRIEND_SHARE:
                shareConfig(SHARE_MEDIA.WEIXIN_CIRCLE, Constants.DESCRIBE_TEXT.SHARE_WEIXIN_CIRCLE);
                break;
        }
    }


    /**
     * 友盟多平台分享
     */
    private void shareConfig(SHARE_MEDIA platform, String describeText) {
        // The single mShareAction is reused, so each call overwrites the text, target URL, title,
        // image and platform set by the last share.
        mShareAction.withText(describeText);
        //多平台分享
        mShareAction.withTargetUrl("http://media.example/h5/share/" + mUserId);                                  //跳转地址

        mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);                                         //标题
        // The share image is the avatar file name from the profile appended to the upload path.
        mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://media.example/upload/" + mAvatar)); //图片
        mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
    }

    /**
     * 友盟回调监听
     */
    private UMShareListener mUMShareListene = new UMShareListener() {

        // Success, and cancel below, both mark sharing as done, so start proceeds to the request
        // chain next time.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            isShareed = true;
            HnToast.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            HnToast.showToastShort("分享失败");
            // An error with a throwable also counts as shared; an error reported without one
            // leaves the flag unchanged.
            if (throwable != null) {
                isShareed = true;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isShareed = true;
        }
    };


    /**
     * 添加话题得到返回数据
     */
    @Subscribe
    public void addTopic(AddTopicEvent event) {
        // The topic text is shown on the add-topic button and its id is what start checks and
        // sends as liveclass.
        String topicadd = event.getTopicadd();
        mId = event.getId();

        mAddTopic.setText(topicadd);
    }

    @Subscribe
    public void whichType(HnWhicType event){
        // Stores the type and shows the matching game name; any value not listed, TYPE_NO
        // included, shows the no-game text.
        whichType = event.getType();
        if (whichType == HnWhicType.TYPE_HIT_COW){
            mTvSel.setText(getResources().getString(R.string.game_hit_cow));
        }else if (whichType == HnWhicType.TYPE_COW){
            mTvSel.setText(getResources().getString(R.string.game_cow));
        }else if (whichType == HnWhicType.TYPE_PIRATE){
            mTvSel.setText(getResources().getString(R.string.game_pirave));
        }else if (whichType == HnWhicType.TYPE_COW2){
            mTvSel.setText(getResources().getString(R.string.game_cow2));
        }else if (whichType == HnWhicType.TYPE_ZHUANPAN){
            mTvSel.setText(getResources().getString(R.string.game_zhuanpan));
        }else if (whichType == HnWhicType.TYPE_BJL){
            mTvSel.setText(getResources().getString(R.string.game_bgl));
        }else if (whichType == HnWhicType.TYPE_FG){
            mTvSel.setText(getResources().getString(R.string.game_fg));
        }else{
            mTvSel.setText(getResources().getString(R.string.game_nothing));
        }
    }

}
