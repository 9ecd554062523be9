/*
 * Runs the settings screen: it shows account, cache and version details, and each tapped row opens
 * another screen, shows a confirm dialog or sends a server request. getInitView reads the intent
 * extras (an anchor flag, a remote version code and a download url), sets which rows are visible
 * from those extras and the saved platform name, and starts the phone-binding check. getInitData
 * measures the cache size on a background thread and passes the formatted text back through the
 * inherited handler to handleMsg, which shows it. mIsbind is filled by an asynchronous request,
 * and the request is repeated in onRestart. Logout clears the stored login values only after the
 * server confirms it.
 */
package com.quanenor.mllive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.RestartAccSelAct;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.HnIsBindMoblieMode;
import com.quanenor.mllive.bean.model.HnUserExitMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.CacheManager;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.CommDialog;
import com.quanenor.mllive.widget.HnUpGradeDialog;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

public class SettingActivity extends BaseActivity {

    public static final String TAG = "SettingActivity";
    /**
     * SettingActivity$$ViewBinder.bind assigns these fields and its unbind sets them back to null;
     * each id must exist in activity_setting or bind fails.
     */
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
    @Bind(R.id.bind_phone)
    TextView mBindPhone;
    @Bind(R.id.next)
    ImageView mNext;
    @Bind(R.id.bind_phone_container)
    RelativeLayout mBindPhoneContainer;
    @Bind(R.id.change_pwd)
    RelativeLayout mChangePwd;
    @Bind(R.id.set_home_court)
    RelativeLayout mSetHomeCourt;
    @Bind(R.id.blacklist_container)
    RelativeLayout mBlacklistContainer;
    @Bind(R.id.set_clearcache_re)
    RelativeLayout mSetClearcacheRe;
    @Bind(R.id.set_about_re)
    RelativeLayout mSetAboutRe;
    @Bind(R.id.set_tickling_re)
    RelativeLayout mSetTicklingRe;
    @Bind(R.id.clear_tv)
    TextView mClearTv;
    @Bind(R.id.clear_size_tv)
    TextView mClearSizeTv;
    @Bind(R.id.user_exit_tv)
    TextView mUserExitTv;
    @Bind(R.id.bind_phone_tv)
    TextView mBindPhoneTv;
    /**
     * Divider that is shown or hidden together with the change-password row.
     */
    @Bind(R.id.set_line1)
    View mSetLine1;
    @Bind(R.id.tv_version_updata)
    TextView mTvVersionUpdata;
    @Bind(R.id.tv_version_code)
    TextView mTvVersionCode;
    @Bind(R.id.iv_new_version)
    ImageView mIvNewVersion;
    @Bind(R.id.rl_version_updata)
    RelativeLayout mRlVersionUpdata;
    @Bind(R.id.mRlAccount)
    RelativeLayout mRlAccount;
    /**
     * Once set to true it stays true, and it only affects the upgrade dialog when that dialog is
     * first created.
     */
    private boolean isUpdata = false;
    /**
     * Read from the intent with a default of false; it decides whether the home-court and
     * account-switch rows are shown.
     */
    private boolean mIsAnchor;

    @Override
    public int getContextViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void getInitView() {
        Intent intent = getIntent();
        mIsAnchor = intent.getBooleanExtra(Constants.Intent.IS_ANCHOR, false);
        // Either extra may be null when the caller did not supply it; both fields are declared
        // further down.
        mVersionCode = intent.getStringExtra("versionCode");
        mDownUrl = intent.getStringExtra("downUrl");
        if (mIsAnchor) {
            mSetHomeCourt.setVisibility(View.VISIBLE);
            mRlAccount.setVisibility(View.VISIBLE);
        } else {
            mRlAccount.setVisibility(View.GONE);
            mSetHomeCourt.setVisibility(View.GONE);
        }
        mLoginTitleTv.setText("设置");
        mLogintGoregiterTv.setVisibility(View.GONE);
        // Sends the request and returns at once; the phone label is filled in later, when the
        // reply arrives.
        isBindMoblie();
        String platFormName = PreferenceUtils.getString(Constants.LOG_INFO.PLATFORMNAME, "");
        Logger.d("--platFormName--->" + platFormName);
        // Only the exact value "phone" shows the change-password row and its divider; a missing
        // preference reads as "" and hides them.
        if ("phone".equals(platFormName)) {
            mChangePwd.setVisibility(View.VISIBLE);
            mSetLine1.setVisibility(View.VISIBLE);
        } else {
            mChangePwd.setVisibility(View.GONE);
            mSetLine1.setVisibility(View.GONE);
        }

        //获取内部版本号
        mLocalVersion = HNUtil.getLocalVersion(this);
        //获取版本名称
        String locaVersionName = HNUtil.getLocaVersionName(this);
        // Both extras are required; if either is empty, the new-version icon keeps its visibility
        // from the layout.
        if (!TextUtils.isEmpty(mVersionCode) && !TextUtils.isEmpty(mDownUrl)) {
            try {
                // For example, a remote code of "12" with a local version of 11 shows the icon,
                // while "11" hides it; a non-numeric code throws, is caught, and leaves the icon
                // unchanged.
                if (Integer.parseInt(mVersionCode) > mLocalVersion) {
                    mIvNewVersion.setVisibility(View.VISIBLE);
                } else {
                    mIvNewVersion.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (mTvVersionCode != null) {
            mTvVersionCode.setText("当前版本V" + locaVersionName);
        }
    }

    @Override
    public void getInitData() {
        // A new thread is started on every call so that walking the folders never blocks the UI
        // thread.
        Thread t = new Thread(new CalculateCacheSize());
        t.start();
    }

    /**
     * Being an inner class, it holds a reference to the activity for as long as the thread runs.
     */
    private class CalculateCacheSize implements Runnable {

        @Override
        public void run() {

            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_MSG_SET_CACHE_MSG;
                // cacheSize runs on this background thread, and only its formatted String travels
                // in msg.obj.
                msg.obj = cacheSize();
                handler.sendMessage(msg);
            }
        }
    }

    @OnClick({R.id.login_back_img, R.id.bind_phone_container, R.id.set_home_court, R.id.blacklist_container, R.id.set_clearcache_re, R.id.set_about_re, R.id.set_tickling_re,
            R.id.user_exit_tv, R.id.change_pwd, R.id.rl_version_updata,R.id.mRlAccount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.bind_phone_container:
                // mIsbind stays false until the binding reply arrives, so a tap before that opens
                // BindPhoneActivity even for a phone that is already bound.
                if (!mIsbind) {
                    openActivity(BindPhoneActivity.class);
                }
                break;
            case R.id.change_pwd:
                openActivity(ChangePwdActivity.class);
                break;
            case R.id.set_home_court:   //主播专属
                openActivity(MyManageActivity.class);
                break;
            case R.id.mRlAccount://帐号切换
                startActivity(new Intent(this,RestartAccSelAct.class));
                break;
            case R.id.blacklist_container:
                openActivity(HnBlackListActivity.class);
                break;
            case R.id.set_clearcache_re:

                // The cache is cleared only from the right-hand button; the left button just
                // closes the dialog.
                CommDialog.newInstance(this)
                        .setTitle("确定清除所有缓存内容吗?")
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                clearCache(SettingActivity.this);
                            }
                        })
                        .showDialog();


                break;
            case R.id.rl_version_updata:
                try {
                    // While this preference is true, a download is treated as in progress and only
                    // a toast is shown.
                    boolean updataing = PreferenceUtils.getBoolean("isupdata", false);
                    if (!updataing) {
                        if (!TextUtils.isEmpty(mVersionCode) && !TextUtils.isEmpty(mDownUrl)) {
                            // With a remote code of 12 and a local version of 11, isUpdata becomes
                            // true; equal or lower codes leave it at its current value, and the
                            // dialog is shown either way.
                            if (Integer.parseInt(mVersionCode) > mLocalVersion) {
                                isUpdata = true;
                            }
                            // The dialog is created once and reused, so a later change to isUpdata
                            // does not reach a dialog that already exists.
                            if (mUpGradeDialog == null) {
                                mUpGradeDialog = HnUpGradeDialog.newInstance(mDownUrl, isUpdata);
                            }
                            mUpGradeDialog.show(getFragmentManager(), "up");
                        }
                    } else {
                        HnToast.showToastShort("正在下载中，请等待...");
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.set_about_re:
                openActivity(HnAboutActivty.class);
                break;
            case R.id.set_tickling_re:
                openActivity(HnHelpActivity.class);
                break;
            case R.id.user_exit_tv:
                //退出
                CommDialog.newInstance(this)
                        .setTitle("你真舍得离开吗？")
                        .setLeftText("不舍得")
                        .setRightText("狠心离开")
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            // Choosing to stay does nothing; only the right-hand button logs out.
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                executeExit();
                            }
                        })
                        .showDialog();
                break;
        }
    }

    /**
     * Sends the logout request with no parameters. On success it opens the login screen, clears
     * five stored login values and finishes this activity by class; on error it only shows the
     * server's message, so the local login data is kept.
     */
    private void executeExit() {
        CommonUtil.request(this, "/app/1/logout", null, "退出登录"
                , new HNResponseHandler<HnUserExitMode>(this, HnUserExitMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("--退出成功--");
                        openActivity(HnLoginActivity.class);
                        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
                        AppManager.getInstance().finishActivity(SettingActivity.class);


                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });

    }

    /**
     * The what code that links the message posted by CalculateCacheSize to the matching case in
     * handleMsg.
     */
    public static final int HANDLER_MSG_SET_CACHE_MSG = 1;
    /**
     * Set in getInitView and compared with the parsed mVersionCode in two places.
     */
    private int mLocalVersion;
    //版本code
    private String mVersionCode;
    //下载地址
    private String mDownUrl;
    private HnUpGradeDialog mUpGradeDialog;

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case HANDLER_MSG_SET_CACHE_MSG:
                // msg.obj is the String built by cacheSize, for example "12.5M" depending on what
                // getFormatSize returns.
                mClearSizeTv.setText(msg.obj.toString());//设置缓存大小
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks the binding again when the user returns, so the label is updated after a visit to
        // BindPhoneActivity.
        isBindMoblie();
    }

    private boolean mIsbind;

    public void isBindMoblie() {
        CommonUtil.request(this, "/app/1/isBindMobile", null, "是否绑定手机", new HNResponseHandler<HnIsBindMoblieMode>(this, HnIsBindMoblieMode.class) {
            @Override
            public void hnSuccess(String response) {
                // When the reply says bound but the phone is empty, the label keeps its previous
                // text.
                mIsbind = model.getD().isIsbind();
                String phone = model.getD().getPhone();
                //设置显示的样式
                if (mBindPhoneTv != null) {
                    if (mIsbind) {
                        if (HNUtil.isNotEmpty(phone)) {
                            mBindPhoneTv.setText(phone);
                            mBindPhoneTv.setTextColor(getResources().getColor(R.color.tv_edit_bg));
                        }
                    } else {
                        mBindPhoneTv.setText("未绑定");
                        mBindPhoneTv.setTextColor(getResources().getColor(R.color.tv_edit_bg));
                    }
                    Logger.d("--是否绑定手机--" + mIsbind);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });

    }

    /**
     * Runs on the UI thread from the dialog callback; afterwards it writes "0.0M" to the label
     * instead of measuring the folders again.
     */
    public void clearCache(Context context) {
        CommonUtil.log("SettingActivity", "清除文件缓存....");
        CacheManager.deleteFolderFile(getCacheDir().getPath(), true);
        CacheManager.deleteFolderFile(getFilesDir().getPath(), true);
        // 外部存储不可用时 getExternalCacheDir() 返回 null
        if (getExternalCacheDir() != null) {
            CacheManager.deleteFolderFile(getExternalCacheDir().getPath(), true);
        }

        mClearSizeTv.setText("0.0M");
    }

    /**
     * Returns the formatted combined size of getCacheDir and getFilesDir; the external cache is
     * not part of the total.
     */
    public String cacheSize() {
        long cache_size = 0L;
        // data/data/包名/cache
        String ext_cache_path = getCacheDir().getPath();
        // If measuring the first folder throws, the second folder is skipped and the partial total
        // is still formatted and returned.
        try {
            long ext_cache_size = CacheManager.getFolderSize(getCacheDir());
            cache_size += ext_cache_size;

            CommonUtil.log("SettingActivity", "内部临时缓存:" + ext_cache_size);

            // 内部  data/data/包名/files
            String inner_cache_path = getFilesDir().getPath();
            long inner_cache_size = CacheManager.getFolderSize(getFilesDir());
            cache_size += inner_cache_size;

            CommonUtil.log("SettingActivity", "内部文件缓存:" + inner_cache_size);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("--缓存大小-->" + CacheManager.getFormatSize(cache_size));
        return CacheManager.getFormatSize(cache_size);
    }
}
