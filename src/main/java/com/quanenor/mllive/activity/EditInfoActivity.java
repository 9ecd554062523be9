/*
 * Profile editing screen. It shows a loading panel, fetches the user's profile, fills the avatar,
 * id, nickname, sex, birthday, address and intro, then switches to the content or error panel.
 * Nickname, sex and intro are edited in other screens that report back through EventBus events
 * handled here. Birthday, region and avatar are edited in place through dialogs and saved one
 * field at a time to `saveUserInfo`, updating the label once the server accepts. The `mUser*`
 * fields mirror the labels and supply extras to the editor screens. The share-location toggle is
 * persisted in preferences and broadcast.
 */
package com.quanenor.mllive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.third.EditInfoAct;
import com.quanenor.mllive.address.City;
import com.quanenor.mllive.address.CityPickerDialog;
import com.quanenor.mllive.address.County;
import com.quanenor.mllive.address.Province;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.model.EditAddressMode;
import com.quanenor.mllive.bean.model.EditAgeMode;
import com.quanenor.mllive.bean.model.HnLoadFileMode;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnUserIntroEvent;
import com.quanenor.mllive.eventbus.HnUserNickEvent;
import com.quanenor.mllive.eventbus.HnUserSexEvent;
import com.quanenor.mllive.eventbus.ShareLocationEvent;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.HNUploadHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnPhotoUtils;
import com.quanenor.mllive.widget.HnSelectPicDialog;
import com.quanenor.mllive.widget.WheelView.views.dialog.ChangeBirthDialog;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * The `mUser*` string fields hold the current values shown on screen and change only through the
 * setters and event handlers.
 */
public class EditInfoActivity extends BaseActivity {
    /**
     * Filled once by `InitAreaTask` from the bundled city list and then reused. An empty list
     * means the regions have not been loaded yet.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * True while `InitAreaTask` runs, so further taps on the region row do not start a second
     * load. `onPostExecute` clears it.
     */
    private boolean mAreaLoading = false;
    /**
     * Character set used to decode the bytes of the `city_list.json` asset.
     */
    private String ENCODING = "UTF-8";

    @Override
    public int getContextViewId() {
        // Registering beside the layout id makes the `@Subscribe` methods receive events from
        // setup until the matching unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("编辑资料");
        mLogintGoregiterTv.setVisibility(View.GONE);

        //获取Intent
        Intent intent = getIntent();
        // The intro comes from the launching Intent, not from the profile fetch. It is `null` when
        // the extra is absent and later prefills the signature editor.
        mUserIntro = intent.getStringExtra(Constants.Intent.USER_INTRO);
        Logger.d("---简介-->" + mUserIntro);
    }

    @Override
    public void getInitData() {
        // The loading panel goes up before the request. `hnSuccess` or `hnErr` then replaces it
        // with the content or error panel.
        loadView();
        // Defaults to `true` when the preference has never been written.
        boolean isShareLoc = PreferenceUtils.getBoolean(Constants.SHARE_LOCATION, true);

        // The initial state is set before the listener is attached below, so restoring it neither
        // writes the preference again nor posts a `ShareLocationEvent`.
        if (mTbShareLocation != null) {
            if (isShareLoc) {
                mTbShareLocation.setChecked(true);
            } else {
                mTbShareLocation.setChecked(false);
            }
        }
        executeNet();
        mTbShareLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved and then posted as a `ShareLocationEvent` carrying the new
                // value, so other subscribers can follow the setting.
                if (isChecked) {
                    PreferenceUtils.setBoolean(Constants.SHARE_LOCATION, true);
                    EventBus.getDefault().post(new ShareLocationEvent(true));
                } else {
                    PreferenceUtils.setBoolean(Constants.SHARE_LOCATION, false);
                    EventBus.getDefault().post(new ShareLocationEvent(false));
                }
            }
        });
    }

    /**
     * Fetches the profile and fills the screen. A value is applied only when HNUtil.isNotEmpty
     * returns true for it; otherwise the field keeps its previous value.
     */
    private void executeNet() {
        // Sends no parameters. The handler parses the reply into `HnProfileMode`, which the
        // callbacks read as `model`.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取用户详情页面", new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {
                // After `unbind` the views are `null`, so a reply that arrives once the screen is
                // gone is ignored.
                if (mNextImg == null) return;
                succeedView();

                Logger.d("--用户信息--" + model.getD());
                mInfoBean = model.getD();

                // The avatar is a relative path appended to the fixed upload prefix to form the
                // image URI.
                String userImg = mInfoBean.getAvatar();
                if (HNUtil.isNotEmpty(userImg)) {
                    Logger.d("--头像url--" + "http://live.example/upload/" + userImg);
                    if (mNextImg != null) {
                        mNextImg.setImageURI(Uri.parse("http://live.example/upload/" + userImg));
                    }
                }
                String mUserId = mInfoBean.getId();
                if (mUserNumberTv != null) {
                    if (HNUtil.isNotEmpty(mUserId)) {
                        mUserNumberTv.setText(mUserId);
                    }
                }
                // Each setter stores the value and updates its label. Empty values are skipped, so
                // the field keeps what it had.
                mUserNick = mInfoBean.getNick();
                if (HNUtil.isNotEmpty(mUserNick)) {
                    setUserNick(mUserNick);
                }

                mUserSex = mInfoBean.getSex();
                if (HNUtil.isNotEmpty(mUserSex)) {
                    setUserSex(mUserSex);
                }

                mUserAge = mInfoBean.getBirth();
                if (HNUtil.isNotEmpty(mUserAge)) {
                    setUseAge(mUserAge);
                }

                mUserAddr = mInfoBean.getAddr();
                if (HNUtil.isNotEmpty(mUserAddr)) {
                    setUserAddress(mUserAddr);
                }
                // The intro label is set without the empty check, and `mUserIntro` is left as is.
                // The signature editor is still prefilled from the Intent extra or the latest
                // `HnUserIntroEvent`.
                mTvSign.setText(model.getD().getIntro());
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Shows the server message and the error panel. Nothing here retries the fetch.
                HnToast.showToastShort(msg);
                errorView();
            }
        });

    }

    /**
     * The profile from the last successful fetch.
     */
    private HnProfileBean mInfoBean;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @Bind(R.id.next_img)
    FrescoImageView mNextImg;
    @Bind(R.id.next_1)
    ImageView mNext1;
    @Bind(R.id.next_2)
    ImageView mNext2;
    @Bind(R.id.next_3)
    ImageView mNext3;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_number_tv)
    TextView mUserNumberTv;
    @Bind(R.id.user_sex_tv)
    TextView mUserSexTv;
    @Bind(R.id.user_age_tv)
    TextView mUserAgeTv;
    @Bind(R.id.user_address_tv)
    TextView mUserAddressTv;
    @Bind(R.id.next_4)
    ImageView mNext4;
    @Bind(R.id.edit_position_rela)
    RelativeLayout mEditPositionRela;
    @Bind(R.id.user_header_rela)
    RelativeLayout mUserHeaderRela;
    @Bind(R.id.edit_age_rela)
    RelativeLayout mEditAgeRela;
    @Bind(R.id.tb_share_location)
    ToggleButton mTbShareLocation;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.ll_info)
    LinearLayout mInfoLl;
    @Bind(R.id.nick)
    TextView mNick;
    @Bind(R.id.nick_container)
    RelativeLayout mNickContainer;
    @Bind(R.id.sex_container)
    RelativeLayout mSexContainer;
    @Bind(R.id.signature)
    RelativeLayout mSignature;
    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.mTvSign)
    TextView mTvSign;
    private String mUserNick;
    private String mUserSex;
    private String mUserAge;
    private String mUserAddr;
    private String mUserIntro;
    @Bind(R.id.mRlInfo)
    RelativeLayout mRlInfo;
    /**
     * Reused by each click that opens an editor screen.
     */
    private Intent mIntent;

    /**
     * Only the camera permission is checked before the avatar picker opens on API 23 and above.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
    };

    /**
     * Handles the eight ids that the view binder wires to this method.
     */
    @OnClick({R.id.login_back_img, R.id.user_header_rela, R.id.nick_container, R.id.sex_container, R.id.edit_age_rela, R.id.signature, R.id.edit_position_rela, R.id.mRlInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.user_header_rela:
                // API 23 and above checks the runtime permission. Older versions ask
                // `CommonUtil.isCameraCanUse` instead. Both paths open the same picker and ignore
                // a `null` bitmap.
                if (Build.VERSION.SDK_INT >= 23) {
                    permissionCheck();
                } else {

                    boolean cameraCanUse = CommonUtil.isCameraCanUse();
                    if (cameraCanUse) {
                        final HnSelectPicDialog picDialog = HnSelectPicDialog.newInstance("up");
                        picDialog.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
                            @Override
                            public void onImage(Bitmap bitmap, Uri uri) {
                                if (bitmap != null) executeLoadImage(bitmap);
                            }
                        });
                        picDialog.show(getFragmentManager(), "phone");
                    } else {
                        CommonUtil.ToastShow("未开启相机权限");
                    }

                }
                break;
            case R.id.mRlInfo:
                // `isBoy` is true only when `mUserSex` equals `"男"` exactly. A `null` sex gives
                // false because `equals` is called on the literal.
                startActivity(new Intent(this, EditInfoAct.class).putExtra("name", mUserNick).putExtra("sign", mUserIntro).putExtra("isBoy", "男".equals(mUserSex)));
                break;
            case R.id.nick_container:
                mIntent = new Intent(EditInfoActivity.this, EditNickActivity.class);
                // The extra is omitted when the nickname is empty, so the editor receives no extra
                // rather than an empty string.
                if (HNUtil.isNotEmpty(mUserNick)) {
                    mIntent.putExtra(Constants.Intent.USER_NAME, mUserNick);
                }
                startActivity(mIntent);
                break;
            case R.id.sex_container:
                mIntent = new Intent(EditInfoActivity.this, EditSexActivity.class);
                if (HNUtil.isNotEmpty(mUserSex)) {
                    mIntent.putExtra(Constants.Intent.USER_SEX, mUserSex);
                }
                startActivity(mIntent);
                break;
            case R.id.edit_age_rela:
                // mUserAge must hold three numeric dash-separated parts, e.g. "1990-5-12" gives
                // 1990, 5, 12. Fewer parts or non-digits make the index or parseInt throw. With no
                // birthday yet the picker opens at today.
                if (HNUtil.isNotEmpty(mUserAge)) {
                    String[] split = mUserAge.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int data = Integer.parseInt(split[2]);
                    showAgeDialog(year, month, data);
                } else {
                    // `Calendar.MONTH` counts from 0, so March is 2 and becomes 3. This matches
                    // the 1-based month parsed from stored birthdays.
                    Calendar today = Calendar.getInstance();
                    showAgeDialog(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
                }
                break;
            case R.id.signature:
                mIntent = new Intent(EditInfoActivity.this, EditSignatureActivity.class);
                Logger.d("---简介-123->" + mUserIntro);

                if (HNUtil.isNotEmpty(mUserIntro)) {
                    mIntent.putExtra(Constants.Intent.USER_INTRO, mUserIntro);
                }
                startActivity(mIntent);
                break;
            case R.id.edit_position_rela:
                // The first tap starts the load, and the dialog opens when it finishes. Taps
                // during the load do nothing. Later taps open the dialog at once.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else if (!mAreaLoading) {
                    mAreaLoading = true;
                    new InitAreaTask(this).execute(0);
                }

                break;
        }
    }

    private void executeLoadImage(Bitmap bitmap) {

        // The millisecond timestamp gives each pick a distinct file name.
        File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
        String path = fileImg.getAbsolutePath();
        Logger.d("--图片绝对路径---" + fileImg.getAbsolutePath() + "--文件大小--" + fileImg.getTotalSpace());

        // The upload returns a server path. It is shown at once and then saved to the profile, and
        // a failed save only shows a toast.
        CommonUtil.uploadFile(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("上传成功");

                try {
                    if (mNextImg != null) {
                        mNextImg.setImageURI(Uri.parse("http://live.example/upload/" + model.getUrl()));
                    }
                    saveUserImg(model.getUrl());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("上传失败");
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }

    private void saveUserImg(String url) {

        final RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // Only the avatar field is sent. Success needs no action because the image was already
        // shown after the upload.
        param.put("avatar", url);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", param, "更新图像", new HNResponseHandler<EditAgeMode>(this, EditAgeMode.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });

    }

    /**
     * Expects a 1-based month. The picked parts are joined as year-month-day, for example
     * `"1990"`, `"5"`, `"12"` becomes `"1990-5-12"`, the same format `edit_age_rela` splits.
     */
    private void showAgeDialog(int year, int month, int data) {
        final ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
        mChangeBirthDialog.setDate(year, month, data);
        mChangeBirthDialog.show();
        mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {

                final String data = year + "-" + month + "-" + day;
                Logger.d("---data--" + data);
                // The label changes only after the server accepts, inside `executeAge`.
                executeAge(data);
            }
        });
    }

    private void showAddressDialog() {
        final CityPickerDialog cityPickerDialog = new CityPickerDialog(this, provinces, null, null, null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                        // Province and city are required. The county name is passed through, and
                        // `executeAddress` leaves it out when it is empty.
                        if (selectProvince != null && selectCity != null) {
                            executeAddress(selectProvince.getRegion_name(), selectCity.getRegion_name(), selectCounty.getRegion_name());
                        }
                    }
                });

        cityPickerDialog.show();
    }


    /**
     * Events are applied only when HNUtil.isNotEmpty returns true for the carried value, matching the
     * check used when loading.
     */
    @Subscribe
    public void getUserNick(HnUserNickEvent user) {
        if (HNUtil.isNotEmpty(user.getUserNick())) {
            setUserNick(user.getUserNick());
        }
    }

    @Subscribe
    public void getUserSex(HnUserSexEvent user) {
        if (HNUtil.isNotEmpty(user.getUserSex())) {
            setUserSex(user.getUserSex());
        }
    }

    @Subscribe
    public void getUserIntro(HnUserIntroEvent user) {
        // The intro is remembered here and shown in mTvSign.
        if (HNUtil.isNotEmpty(user.getUserIntro())) {
            mUserIntro = user.getUserIntro();
            if (mTvSign != null) {
                mTvSign.setText(mUserIntro);
            }
        }
    }


    /**
     * The birthday string is sent as given. `mUserAge` and its label change only in `hnSuccess`.
     */
    public void executeAge(final String age) {
        final RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("birth", age);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", param, "编辑年龄", new HNResponseHandler<EditAgeMode>(this, EditAgeMode.class) {
            @Override
            public void hnSuccess(String response) {
                setUseAge(age);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });

    }

    private void executeAddress(String province, String city, String country) {

        final String address;
        final RequestParam param = RequestParam.builder(HnUiUtils.getContext());

        // With an empty county the address has two parts, for example `"A"`, `"B"`, `""` becomes
        // `"A-B"`. Otherwise it is `"A-B-C"`. The same string is sent and later shown.
        if (TextUtils.isEmpty(country)) {
            address = province + "-" + city;
            param.put("addr", province + "-" + city);
        } else {
            address = province + "-" + city + "-" + country;
            param.put("addr", province + "-" + city + "-" + country);
        }


        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo", param, "编辑地区", new HNResponseHandler<EditAddressMode>(this, EditAddressMode.class) {
            @Override
            public void hnSuccess(String response) {
                setUserAddress(address);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }


    /**
     * The setters keep each `mUser*` field and its label in step. The `null` check covers calls
     * after `unbind`.
     */
    public void setUserNick(String name) {
        mUserNick = name;
        if (mUserNameTv != null) {
            mUserNameTv.setText(name);
        }
    }

    public void setUserSex(String sex) {
        Logger.d("--sett--sex-->" + sex);
        mUserSex = sex;
        if (mUserSexTv != null) {
            mUserSexTv.setText(sex);
        }
    }

    public void setUseAge(String age) {
        try {
            mUserAge = age;
            if (mUserAgeTv != null) {
                mUserAgeTv.setText(mUserAge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserAddress(String position) {
        mUserAddr = position;
        if (mUserAddressTv != null) {
            mUserAddressTv.setText(position);
        }
    }


    /**
     * Each panel method shows exactly one of loading, content and error. The caught
     * `NullPointerException` covers calls after the views were cleared.
     */
    @Override
    public void loadView() {
        try {
            mLoadLr.setVisibility(View.VISIBLE);
            mInfoLl.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mInfoLl.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorView() {
        try {
            mInfoLl.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mLoadLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static task, so it writes the activity's `provinces` and `mAreaLoading`.
     * `doInBackground` runs off the main thread, and `onPostExecute` runs back on it.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

        Context mContext;

        public InitAreaTask(Context context) {
            this.mContext = context;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            mAreaLoading = false;
            // Decides on the list size rather than `result`, because a parse that keeps no
            // province still returns `true`.
            if (provinces.size() > 0) {
                showAddressDialog();
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("city_list.json");
                // The whole asset is read into one buffer sized by `available()` and decoded as a
                // single UTF-8 string.
                byte[] arrayOfByte = new byte[in.available()];
                in.read(arrayOfByte);
                String s = EncodingUtils.getString(arrayOfByte, ENCODING);
                JSONArray jsonArray = new JSONArray(s);
                Gson gson = new Gson();
                Province province;
                // Each element is parsed on its own. One that fails is skipped and the rest are
                // kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        province = gson.fromJson(jsonArray.getString(i), Province.class);
                        provinces.add(province);
                    } catch (Exception e) {
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    private void permissionCheck() {
        // `pass` turns false if any listed permission is not granted. Only a toast follows, and no
        // permission request is made.
        boolean pass = true;
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                pass = false;
            }
        }
        if (!pass) {
            CommonUtil.ToastShow("未开启相机权限");

        } else {
                    final HnSelectPicDialog picDialog = HnSelectPicDialog.newInstance("up");
                    picDialog.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
                        @Override
                        public void onImage(Bitmap bitmap, Uri uri) {
                            if (bitmap != null) executeLoadImage(bitmap);
                        }
                    });
                    picDialog.show(getFragmentManager(), "phone");
        }
    }
}
