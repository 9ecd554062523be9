/*
 * Collects real-name verification details, uploads three photos and one video, then posts
 * everything in one form request. Each photo slot's click checks camera permission, opens a
 * picture picker, and uploads the chosen bitmap. The server path that comes back is stored in
 * onePath, twoPath or threePath, chosen by the slot code. The video picker's path goes to
 * loadvideo, whose reply sets mVideoUrl. The submit button checks the fields in a fixed order and
 * only then calls executeLoadInfo, so every upload must finish before a submit can go through. A
 * failure message passed in the starting intent is shown above the form.
 */
package com.quanenor.mllive.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.AuthenticationMode;
import com.quanenor.mllive.bean.model.HnLoadFileMode;
import com.quanenor.mllive.config.AppManager;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.HNUploadHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnPhotoUtils;
import com.quanenor.mllive.widget.HnSelectPicDialog;
import com.quanenor.mllive.widget.HnSelectVideoDialog;
import com.quanenor.mllive.widget.codetime.CodeTimeManager;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends BaseActivity {
    /**
     * This is the only permission checked, and permissionCheck requires every entry in this array
     * to be granted.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA
    };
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
    @Bind(R.id.apply_name_tv)
    EditText mApplyNameTv;
    @Bind(R.id.apply_phone_tv)
    EditText mApplyPhoneTv;
    @Bind(R.id.apply_idcard_tv)
    EditText mApplyIdcardTv;
    @Bind(R.id.apply_imgone_img)
    FrescoImageView mApplyImgoneImg;
    @Bind(R.id.apply_imgtwo_img)
    FrescoImageView mApplyImgtwoImg;
    @Bind(R.id.apply_imgthree_img)
    FrescoImageView mApplyImgthreeImg;
    @Bind(R.id.load_video_img)
    ImageView mLoadVideoImg;
    @Bind(R.id.load_vide_re)
    RelativeLayout mLoadVideRe;
    @Bind(R.id.apply_ensure_btn)
    TextView mApplyEnsureBtn;
    @Bind(R.id.tv_authfailure)
    TextView mTvAuthFailure;
    /**
     * Slot codes 1 to 3 match both the cases in selPhoto and the switch in executeLoadImage.
     */
    private static final int select_one = 1;
    private static final int select_two = 2;
    private static final int select_three = 3;
    @Bind(R.id.apply_des_tv)
    EditText mEdAli;
    @Bind(R.id.mTvGetCode)
    TextView mTvGetCode;
    @Bind(R.id.mEdCode)
    TextView mEdCode;
    /**
     * manager is created in getInitView and tied to mTvGetCode, so getInitView must run before the
     * get-code click.
     */
    private CodeTimeManager manager;
    private String mFailureMsg;

    @Override
    public int getContextViewId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void getInitView() {
        // The extra may be absent, and getInitData treats null or empty as no earlier failure.
        mFailureMsg = getIntent().getStringExtra("failureMsg");
        HNUtil.log("是否是主播", "传过来的数据为：" + mFailureMsg);
        mLoginTitleTv.setText("实名验证");
        mLogintGoregiterTv.setVisibility(View.GONE);
        manager = CodeTimeManager.newInstance(mTvGetCode, "attestation", this);
    }

    @Override
    public void getInitData() {
        // When the extra holds a message, the label shows it after a fixed prefix; otherwise the
        // label is hidden.
        if (mTvAuthFailure != null) {
            if (TextUtils.isEmpty(mFailureMsg)) {
                mTvAuthFailure.setVisibility(View.GONE);
            } else {
                mTvAuthFailure.setVisibility(View.VISIBLE);
                mTvAuthFailure.setText("认证失败：" + mFailureMsg);
            }
        }
    }

    /**
     * Gets the name of each file written when a bitmap is picked in selPhoto.
     */
    private List<String> phoneList = new ArrayList<>();
    private String TAG = "AuthenticationActivity";
    /**
     * mUrl holds the most recent photo upload result for any slot, and mVideoUrl must be non-empty
     * before submit.
     */
    private String mUrl, mVideoUrl;//图片地址、视频地址
    /**
     * These stay null until their slot's upload succeeds and are joined by commas in
     * executeLoadInfo.
     */
    private String onePath, twoPath, threePath;

    /**
     * Every entry is checked, and one denial is enough to show the toast and skip the picker.
     */
    private void permissionCheck(int pos) {
        boolean isAllGranted = true;

        // 判断是否所有的权限都已经授予了
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                isAllGranted = false;
            }
        }

        if (isAllGranted) {
            // 如果所有的权限都授予了, 则选择照片
            selPhoto(pos);
        } else {
            // 如果所有的权限没有都授予了, 则给出没有权限的提示用户
            CommonUtil.ToastShow("未开启相机权限");
        }
    }

    /**
     * The slot waiting for a picked image. The picker callback reads this field when it fires, not
     * when the dialog opens.
     */
    int temp = 1;

    /**
     * Codes outside 1 to 3 leave temp unchanged, so the upload goes to the slot chosen last. For
     * example, a click on slot 2 sets temp to 2, and the picked bitmap then fills mApplyImgtwoImg
     * and twoPath.
     */
    public void selPhoto(int position) {
        switch (position) {
            case 1:
                temp = select_one;
                break;
            case 2:
                temp = select_two;
                break;
            case 3:
                temp = select_three;
                break;
        }
        HnSelectPicDialog picDialog = HnSelectPicDialog.newInstance("up");
        picDialog.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                if (bitmap != null) {
                    // This writes a file only to record its name; executeLoadImage writes the same
                    // bitmap again to a separate file for the upload.
                    File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
                    phoneList.add(fileImg.getName());
                    executeLoadImage(bitmap, temp);
                }
            }
        });
        picDialog.show(getFragmentManager(), "phone");
    }

    /**
     * The three text fields are read on every click, including back, but only the submit case uses
     * them.
     */
    @OnClick({R.id.login_back_img, R.id.apply_ensure_btn, R.id.apply_imgone_img, R.id.load_vide_re,
            R.id.apply_imgthree_img, R.id.apply_imgtwo_img, R.id.mTvGetCode})
    public void onClick(View view) {
        //真实姓名
        String userName = mApplyNameTv.getText().toString().trim();
        String userPhone = mApplyPhoneTv.getText().toString().trim();//手机号
        String userIdCard = mApplyIdcardTv.getText().toString().trim();//身份证号
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.mTvGetCode:
                // The raw phone text is passed here without trimming, unlike userPhone.
                manager.onVerify(mApplyPhoneTv.getText().toString(), this);
                break;
            case R.id.apply_imgone_img:
                // From API 23 the runtime permission is checked directly. Below that,
                // CommonUtil.isCameraCanUse must pass first and then permissionCheck still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionCheck(select_one);
                } else {
                    boolean cameraCanUse = CommonUtil.isCameraCanUse();
                    if (cameraCanUse) {
                        permissionCheck(select_one);
                    } else {
                        CommonUtil.ToastShow("未开启相机权限");
                        // Returning here has the same effect as break, because nothing follows the
                        // switch.
                        return;
                    }
                }

                break;
            case R.id.apply_imgtwo_img:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionCheck(select_two);
                } else {
                    boolean cameraCanUse = CommonUtil.isCameraCanUse();
                    if (cameraCanUse) {
                        permissionCheck(select_two);
                    } else {
                        CommonUtil.ToastShow("未开启相机权限");
                        return;
                    }
                }

                break;
            case R.id.apply_imgthree_img:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionCheck(select_three);
                } else {
                    boolean cameraCanUse = CommonUtil.isCameraCanUse();
                    if (cameraCanUse) {
                        permissionCheck(select_three);
                    } else {
                        CommonUtil.ToastShow("未开启相机权限");
                        return;
                    }
                }


                break;
            case R.id.load_vide_re:
                //上传视频
                HnSelectVideoDialog videoDialog = HnSelectVideoDialog.newInstance();
                videoDialog.setOnVideoCallBack(new HnSelectVideoDialog.OnVideoCallBack() {
                    @Override
                    public void onVideo(String url, Uri uri) {
                        // Upload only starts when HNUtil.isNotEmpty returns true for the path.
                        if (!HNUtil.isNotEmpty(url)) {
                            return;
                        }
                        loadvideo(url);
                    }
                });
                videoDialog.show(getFragmentManager(), "video");
                break;
            // The checks run in order: name, phone present, phone format, code, ID present, ID
            // format, account, three photos, then video. The first failure shows a toast and
            // stops. For example, a valid name with an empty phone shows the apply_phone message
            // and sends nothing.
            case R.id.apply_ensure_btn:
                if (!HNUtil.isNotEmpty(userName)) {
                    HnToast.showToastShort(R.string.apply_name);
                    return;
                }

                Logger.d("--手机号码--" + userPhone);
                if (!HNUtil.isNotEmpty(userPhone)) {
                    HnToast.showToastShort(R.string.apply_phone);
                    return;
                }


                if (!HNUtil.isMobileNo(userPhone)) {
                    HnToast.showToastShort(R.string.apply_phone_error);
                    return;
                }
                // The code and account fields are not trimmed, unlike the name, phone and ID.
                if (TextUtils.isEmpty(mEdCode.getText().toString())) {
                    HnToast.showToastShort("请输入验证码");
                    return;
                }

                //身份证校验
                if (!HNUtil.isNotEmpty(userIdCard)) {
                    HnToast.showToastShort(R.string.apply_idcard);
                    return;
                }
                if (!HNUtil.isIdCard(userIdCard)) {
                    HnToast.showToastShort(R.string.apply_idcard_error);
                    return;
                }
                //校验支付宝账号
                if (TextUtils.isEmpty(mEdAli.getText().toString())) {
                    HnToast.showToastShort("请输入支付宝账号");
                    return;
                }
                // Each of the three slots must hold an uploaded photo URL.
                if (TextUtils.isEmpty(onePath) || TextUtils.isEmpty(twoPath) || TextUtils.isEmpty(threePath)) {
                    HnToast.showToastShort("请上传本人照片！");
                    return;
                }
                if (TextUtils.isEmpty(mVideoUrl)) {
                    HnToast.showToastShort("请上传视频！");
                    return;
                }
                // The view argument is passed through but executeLoadInfo does not use it.
                executeLoadInfo(userName, userPhone, mEdCode.getText().toString(), userIdCard, mEdAli.getText().toString(), view);
                break;
        }
    }

    /**
     * Builds the form from the checked inputs plus the stored upload paths. imgs lists the three
     * paths in slot order, for example a.jpg,b.jpg,c.jpg. On error the server's message is shown
     * and the form stays open for another try.
     */
    private void executeLoadInfo(String userName, String userPhone, String mcode, String userIdCard, String alipay_account, View view) {
        RequestParams param = new RequestParams();
        param.put("realname", userName);
        param.put("phone", userPhone);
        param.put("mcode", mcode);
        param.put("idnumber", userIdCard);
        param.put("imgs", onePath + "," + twoPath + "," + threePath);
        param.put("video", mVideoUrl);
        param.put("alipay_account", alipay_account);
        // The label string is passed to CommonUtil.requestPost along with the activity and a
        // handler that parses replies as AuthenticationMode.
        CommonUtil.requestPost(AuthenticationActivity.this, "https://media.example/app/1/applyAnchor", param, "主播认证",
                new HNResponseHandler<AuthenticationMode>(AuthenticationActivity.this, AuthenticationMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // The activity finishes when the dialog's confirm is clicked.
                        CommDialog.newInstance(AuthenticationActivity.this).setTitle("提交成功,审核将在2~3个工作日之内完成。")
                                .setClickListen(new CommDialog.OneSelDialog() {
                                    @Override
                                    public void sureClick() {
                                        finish();
                                    }
                                }).showDialog();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }


    /**
     * 上传照片
     */
    private void executeLoadImage(Bitmap bitmap, final int select) {
        // A new time-stamped file is written for each upload, separate from the one made in
        // selPhoto.
        File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
        String path = fileImg.getAbsolutePath();
        // getTotalSpace reports the size of the file's storage partition.
        Logger.d("--图片绝对路径---" + fileImg.getAbsolutePath() + "--文件大小--" + fileImg.getTotalSpace());
        CommonUtil.uploadFile(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                // On a failed upload the slot keeps its earlier image and path.
                alert(msg);
            }

            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("上传成功");
                // model is the handler's parsed reply, and mUrl is overwritten by every successful
                // photo upload whatever the slot.
                mUrl = model.getUrl();
                //加载图片
                switch (select) {
                    case select_one:
                        // An empty URL leaves the slot's preview and path unchanged, so an earlier
                        // successful upload still counts at submit. The preview loads the returned
                        // path appended to the upload base address.
                        if (!TextUtils.isEmpty(mUrl)) {
                            mApplyImgoneImg.setImageURI(Uri.parse("https://media.example/upload/" + mUrl));
                            onePath = mUrl;
                        }
                        break;
                    case select_two:
                        if (!TextUtils.isEmpty(mUrl)) {
                            mApplyImgtwoImg.setImageURI(Uri.parse("https://media.example/upload/" + mUrl));
                            twoPath = mUrl;

                        }

                        break;
                    case select_three:
                        if (!TextUtils.isEmpty(mUrl)) {
                            mApplyImgthreeImg.setImageURI(Uri.parse("https://media.example/upload/" + mUrl));
                            threePath = mUrl;
                        }

                        break;
                }
            }

            @Override
            public void hnProgress(long mCurrent, long mTotalSize) {
                Logger.d("---上传进度-" + mCurrent);

            }
        });
    }

    /**
     * 上传视频
     */
    private void loadvideo(final String path) {
        CommonUtil.uploadVideo(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void onStart() {
                showDoing("", null);
            }

            @Override
            public void onFinish() {
                done();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }

            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("上传成功");
                Bitmap bm = HNUtil.getVideoThumbnail(path);
                // Each successful upload replaces the previous video URL, so only the last one is
                // submitted.
                mVideoUrl = model.getUrl();
                // If the preview field is null the image is skipped, but mVideoUrl is still set.
                if (mLoadVideoImg != null) {
                    mLoadVideoImg.setImageBitmap(bm);
                }
                HNUtil.log(TAG, "服务器返回视频地址为：" + mVideoUrl);
            }

            @Override
            public void hnProgress(long mCurrent, long mTotalSize) {
                Logger.d("---上传进度-" + mCurrent);
            }
        });
    }
}
