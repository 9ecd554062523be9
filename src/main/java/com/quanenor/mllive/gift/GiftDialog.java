/*
 * A bottom-anchored dialog fragment that lets a viewer in a room either send a gift or buy a guard
 * plan, chosen through two radio tabs over two paged grids. onCreate reads the room and user
 * arguments and requests the profile balance. onCreateDialog binds the views, registers for
 * balance events, and requests the gift list and guard plans, each of which fills its own
 * ViewPager. Tapping a grid cell stores the chosen gift or month in fields that onSend and
 * countDown read; both compare the price with the latest known balance before posting a send
 * request. A three-second CountDownTimer drives the repeat-send button after combo gifts. Static
 * helpers show a separate red-envelope popup that validates input, rechecks the balance and posts
 * the envelope.
 */
package com.quanenor.mllive.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.bean.model.SendGuardModel;
import com.quanenor.mllive.bean.model.SendLuckyMoneyModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.UserCoinReduceEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.play.guard.GuardData;
import com.quanenor.mllive.play.guard.GuardGridAdapter;
import com.quanenor.mllive.play.guard.GuardModel;
import com.quanenor.mllive.utils.DisplayUtils;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.bean.GameOtherEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own tab listener, so onCheckedChanged swaps the visible pager and the send-button
 * text. It is also passed as the error callback of the profile request in executeNet, which routes
 * login and cost errors to the empty handlers below.
 */
public class GiftDialog extends AppCompatDialogFragment implements RadioGroup.OnCheckedChangeListener, OnRequestErrCallBack {

    private static final String TAG = "GiftDialog";
    @Bind(R.id.rb_gift)
    RadioButton mTbGift;
    @Bind(R.id.rb_guard)
    RadioButton mRbGuard;
    @Bind(R.id.rg_type)
    RadioGroup mRgType;
    @Bind(R.id.vp_gift)
    ViewPager mVpGift;
    @Bind(R.id.vp_guard)
    ViewPager mVpGuard;
    @Bind(R.id.tv_Recharge_num)
    TextView mTvRechargeNum;
    @Bind(R.id.bt_send)
    TextView mBtSend;
    @Bind(R.id.tv_count_down)
    TextView mTvCountDown;
    @Bind(R.id.fl_count_down)
    LinearLayout mFlCountDown;
    @Bind(R.id.ll_gift_lay)
    LinearLayout mLlGiftLay;//礼物布局的父类。


    /**
     * Used by the gift pager adapter; the guard pager uses mGuardLastIndex. getItemPosition reports POSITION_NONE only for the page whose
     * tag equals this value, so notifyDataSetChanged rebuilds just that one page.
     */
    private int mLastIndex = 0;
    private int mGuardLastIndex = 0;
    /**
     * Filled from the arguments in onCreate; each falls back to an empty string when its key is
     * absent, and mGiftId is later set by gift-grid taps.
     */
    private String mRid, mCoin, mUid, mOwnerId, mGiftId,mUserAvatar;
    //守护月份
    private int mMonth;
    /**
     * Price of the selected gift as a string; the checks parse it with Integer.parseInt and
     * compare it with the balance.
     */
    private String mGiftConsume;
    /**
     * Balance from the profile response, converted to a string; it is used only while mRecoin is
     * still null.
     */
    private String mRedecoin;
    //更新余额用
    private String mRecoin;
    /**
     * The value "gift" opens the dialog on the gift tab; any other value opens the guard tab.
     */
    private String mFlag;
    /**
     * Null whenever no repeat-send countdown is referenced; onFinish and onDismiss reset it.
     */
    private TimeCount mTimeCount;
    /**
     * Holds the instance last built by newInstance. It is cleared after a guard is sent
     * successfully, or when its view is destroyed.
     */
    private static GiftDialog sDialog;
    private GuardViewPagerAdapter mGuardPagerAdapter;
    private GiftViewPagerAdapter mGiftPagerAdapter;
    private BaseActivity mActivity;
    /**
     * Price of the chosen guard plan. onSend compares it with the balance truncated to an int.
     */
    private int mGuardPrice;
    private Gift mGift;
    /**
     * False while a combo countdown runs; gift-grid taps are ignored until onFinish or onDismiss
     * sets it back.
     */
    private boolean clickable = true;//可点击发送标记
    /**
     * Overwritten by every gift page that is instantiated, so it holds the grid of the most
     * recently built page.
     */
    private GridView mGridView;

    /**
     * Packs the six values into the argument bundle that onCreate reads, and records the new
     * instance in sDialog.
     */
    public static GiftDialog newInstance(String rid, String coin, String uid, String ownerId, String useravatar,String flag) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("coin", coin);
        args.putString("uid", uid);
        args.putString("ownerId", ownerId);
        args.putString("useravatar", useravatar);
        args.putString("flag", flag);
        sDialog = new GiftDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * Starts the profile request here, before any view exists. Its success handler therefore
     * checks mTvRechargeNum for null and only updates the label once the view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle args = getArguments();
        if (args != null) {
            mRid = args.getString("rid", "");
            mCoin = args.getString("coin", "");
            mUid = args.getString("uid", "");
            mOwnerId = args.getString("ownerId", "");
            mUserAvatar = args.getString("useravatar","");
            mFlag = args.getString("flag","");

        }
        executeNet();
    }

    /**
     * Binding comes before the data requests and the tab check, because their callbacks and
     * onCheckedChanged write to the bound views. Registering for EventBus here is matched by the
     * unregister call in onDestroyView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_gift, null);
        ButterKnife.bind(this, dialogView);
        EventBus.getDefault().register(this);
        HNUtil.log(TAG, "走到onCreateDialog中");
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams alertParams = alertWindow.getAttributes();
        alertParams.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // The height is half the screen width plus 80.2dp converted to pixels; for example, a 1080
        // px width gives 540 px plus that margin.
        alertParams.height = (alertParams.width) / 2 + DisplayUtils.dip2px(mActivity, 80.2f);
        alertWindow.setAttributes(alertParams);
        if (mTvRechargeNum != null) {
            // Shows the coin argument at first; the profile response or a balance event replaces
            // it later.
            mTvRechargeNum.setText(mCoin+HnUiUtils.getString(R.string.rivulet_money));
        }
        initGiftData();
        initGuardData();
        // The listener is attached before check is called, so the initial check runs
        // onCheckedChanged and sets pager visibility and button text for the starting tab.
        mRgType.setOnCheckedChangeListener(this);
        if (mFlag.equals("gift")) {
            mRgType.check(R.id.rb_gift);
        } else {
            mRgType.check(R.id.rb_guard);
        }
        return dialog;
    }

    private void executeNet() {
        // Uses the dialog itself as the error callback, so login and cost errors from this request
        // reach loginErr and costErr.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {


            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    // The coin is turned into a string by concatenation; onSend and countDown
                    // parse it back with Double.parseDouble.
                    mRedecoin = model.getD().getCoin() + "";
                    if (mTvRechargeNum != null && mRedecoin != null) {
                        mTvRechargeNum.setText(mRedecoin + getResources().getString(R.string.rivulet_money));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    @Subscribe
    public void userCoinReduce(UserCoinReduceEvent event) {
        mRecoin = event.getCoin();
        if (mTvRechargeNum != null) {
            mTvRechargeNum.setText(mRecoin + HnUiUtils.getString(R.string.yinbi));
        }

    }

    /**
     * Login errors from the profile request are ignored.
     */
    @Override
    public void loginErr(int errCode, String msg) {
    }

    /**
     * Cost errors from the profile request are ignored.
     */
    @Override
    public void costErr(int errCode, String msg) {
        return;
    }


    /**
     * Fetches all gifts, splits them into pages with CommonUtil.pageGifts, and installs the gift
     * pager. If the list is null or empty, only a failure toast is shown and the pager stays
     * without an adapter.
     */
    private void initGiftData() {
        RequestParam params = RequestParam.builder(getActivity());
        params.put("type", "all");
        CommonUtil.request(mActivity, "/app/1/getGifts", params, TAG, new HNResponseHandler<GiftListModel>(mActivity, GiftListModel.class) {

            @Override
            public void hnSuccess(String response) {
                ArrayList<Gift> gifts = model.getD();

                if (gifts == null || gifts.size() == 0) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_get_gidft_fail));
                } else {
                    ArrayList<ArrayList<Gift>> pagers = CommonUtil.pageGifts(gifts);
                    if (mVpGift != null) {
                        // An offscreen limit equal to the page count keeps every page alive, so
                        // swiping never rebuilds a page on its own. That is why the delayed
                        // notifyDataSetChanged below is needed to rebuild the page the user left.
                        mVpGift.setOffscreenPageLimit(pagers.size());
                        mGiftPagerAdapter = new GiftViewPagerAdapter(pagers, mActivity);
                        mVpGift.setAdapter(mGiftPagerAdapter);
                        //翻页后控制上一个页面的选中状态
                        mVpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(final int position) {

                                // Runs 800 ms after the swipe while mLastIndex still names the old
                                // page. getItemPosition then returns POSITION_NONE for that page
                                // only, so it is destroyed and re-instantiated with a new
                                // GiftGridAdapter. Only after that does mLastIndex move to the new
                                // page. Example: a swipe from page 0 to page 1 rebuilds page 0 and
                                // leaves mLastIndex at 1.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                        mGiftPagerAdapter.notifyDataSetChanged();
                                        mLastIndex = position;
                                        HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                    }
                                }, 800);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });


    }

    /**
     * 初始化守护数据
     */
    private void initGuardData() {
        // Fetches the guard plans for room mRid and pages their month entries with
        // CommonUtil.pageGuards. A null or empty month list shows a toast and installs no adapter.
        RequestParam params = RequestParam.builder(mActivity);
        params.put("rid", mRid);
        CommonUtil.request(mActivity, "/app/1/getGuardInfo", params, TAG, new HNResponseHandler<GuardModel>(mActivity, GuardModel.class) {

            @Override
            public void hnSuccess(String response) {
                GuardData guardData = model.getD();
                //月份标签
                ArrayList<GuardData.MonthsBean> guards = guardData.getMonths();
                if (guards == null || guards.size() == 0) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_get_guard_fail));
                } else {
                    ArrayList<ArrayList<GuardData.MonthsBean>> pagers = CommonUtil.pageGuards(guards);
                    if (mVpGuard != null) {
                        // Same paging and delayed rebuild as the gift pager, tracked in
                        // mGuardLastIndex.
                        mVpGuard.setOffscreenPageLimit(pagers.size());
                        mGuardPagerAdapter = new GuardViewPagerAdapter(pagers, mActivity);
                        mVpGuard.setAdapter(mGuardPagerAdapter);
                        //翻页后控制上一个页面的选中状态
                        mVpGuard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(final int position) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        HNUtil.log("guard", "mLastIndex=" + mGuardLastIndex);
                                        mGuardPagerAdapter.notifyDataSetChanged();
                                        mGuardLastIndex = position;
                                        HNUtil.log("guard", "mLastIndex=" + mGuardLastIndex);
                                    }
                                }, 800);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /**
     * Opens the recharge screen with the avatar path prefixed by a fixed upload base URL, and with
     * the balance taken from mRecoin when it is set, otherwise from mRedecoin.
     */
    @OnClick(R.id.tv_Recharge_num)
    void toCharge() {
        //调往充值界面
        Intent intent = new Intent(getActivity(), RechargeOrMyAccountActivity.class);
        intent.putExtra(Constants.Intent.USER_HEADIMG, "http://media.example/upload/" + mUserAvatar);
        if (mRecoin == null) {
            HNUtil.log("GiftDialog", "mRedecoin:" + mRedecoin);
            intent.putExtra(Constants.Intent.USER_MONEY, mRedecoin);
        } else {
            HNUtil.log("GiftDialog", "mRecoin:" + mRecoin);
            intent.putExtra(Constants.Intent.USER_MONEY, mRecoin);
        }
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.bt_send)
    void onSend() {
        // The mode is picked from the button text, which onCheckedChanged sets to the guard label
        // on the guard tab and to the send label on the gift tab.
        if (mBtSend.getText().equals(HnUiUtils.getString(R.string.live_guard))) {
            // 送出守护信息到服务器
            if (mMonth == 0) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_not_select));
                return;
            } else {
                //判断余额是否不足
                if (mRecoin == null) {
                    HNUtil.log("GiftDialog", "recoin为空");
                    // Example: a mGuardPrice of 300 against mRedecoin "299.9" truncates the
                    // balance to 299, and 300 > 299 shows the insufficient-balance toast. When
                    // mRedecoin is null, the check is skipped and the guard is sent.
                    if (mRedecoin != null && mGuardPrice > (int) Double.parseDouble(mRedecoin)) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                        return;
                    }
                } else {
                    HNUtil.log("GiftDialog", "recoin不为空");
                    if (mGuardPrice > (int) Double.parseDouble(mRecoin)) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                        return;
                    }
                }
                sendGuard();
            }
        } else {
            if (TextUtils.isEmpty(mGiftId)) {
                //礼物id为空
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_not_select));
                return;
            }
            //发送礼物
            if (TextUtils.isEmpty(mGiftConsume)) {
                return;
            }
            //判断是否有可用余额赠送礼物
            if (mRecoin == null) {
                // A price or balance that fails to parse only prints the stack trace; execution
                // then falls through to sending. Example: consume "10" against mRedecoin "9.5"
                // compares 10 > 9 and stops with a toast.
                try {
                    if (mGiftConsume != null && mRedecoin != null && Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRedecoin)){
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (mGiftConsume != null && mRecoin != null && Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRecoin)) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            /*判断连续赠送并发送礼物*/
            String name = mGift.getName();
            // These eight named gifts are sent once, with no countdown.
            if (name.equals("法拉利") || name.equals("火箭") || name.equals("呵呵炸弹") || name.equals("世纪游艇") ||name.equals("小河号飞机") ||name.equals("疯狂鸡腿雨") ||name.equals("兰博基尼")|| name.equals("一箭穿心")) {

                sendGift();//点击后直接赠送
            } else {
                //连续赠送的礼物。发送真实礼物
                sendGift();
                // Gifts with an empty flv value switch to repeat-send mode: the send button is
                // hidden, the countdown area is shown, a 3000 ms timer ticking every 100 ms
                // starts, and gift-grid taps are blocked until it ends.
                if (TextUtils.isEmpty(mGift.getFlv())) {
                    /*点击发送按钮后隐藏Send按钮，显示倒计时，倒计时结束返回*/
                    if (mBtSend.getVisibility() == View.VISIBLE && mFlCountDown.getVisibility() == View.GONE) {
                        mBtSend.setVisibility(View.GONE);
                        mFlCountDown.setVisibility(View.VISIBLE);
                    }
                    if (mTimeCount == null) {
                        mTimeCount = new TimeCount(3000, 100);
                    }
                    mTimeCount.start();
                    clickable = false;
                }

            }
        }


    }

    //倒计时
    @OnClick(R.id.fl_count_down)
    void countDown() {
        //判断是否有可用余额赠送礼物
        try {
        if (mRecoin == null) {
            if (mRedecoin != null && Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRedecoin)) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                return;
            }
        } else {
            if (Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRecoin)) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                return;
            }
        }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
            sendGift();//发送请求


            // The old timer is cancelled before a fresh 3-second one starts, so its onFinish
            // cannot restore the send button partway through the new window.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTimeCount = new TimeCount(3000, 100);
            mTimeCount.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HNUtil.log(TAG, "礼物dialog消失");
        if (mTimeCount != null) {
            HNUtil.log(TAG, "走到ondismiss中的送礼物");
            mTimeCount = null;
            clickable = true;//重新计时浏览
        }
    }

    /**
     * Sends one unit of mGiftId to mUid in room mRid. The CoinRefresh event is posted only when
     * mTvCountDown is non-null, that is, while the views are still bound; failures are only
     * logged.
     */
    private void sendGift() {
        RequestParam params = RequestParam.builder(mActivity);
        params.put("rid", mRid);
        params.put("uid", mUid);
        params.put("gid", mGiftId);
        params.put("num", "1");
        CommonUtil.request(mActivity, "/app/1/sendGift", params, TAG, new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mTvCountDown != null) {
                    HNUtil.log(TAG, "赠送成功");
                    EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "赠送礼物失败！");
            }
        });
    }

    /**
     * 发送守护
     */
    private void sendGuard() {
        RequestParam params = RequestParam.builder(mActivity);
        params.put("rid", mRid);
        params.put("uid", mUid);
        params.put("month", mMonth + "");

        CommonUtil.request(mActivity, "/app/1/sendGuard", params, TAG, new HNResponseHandler<SendGuardModel>(mActivity, SendGuardModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                String coin = model.getD().getCoin();
                if (mTvRechargeNum != null) {
                    mTvRechargeNum.setText(coin + getResources().getString(R.string.rivulet_money));
                }
                dismiss();
                //dialog dismiss后置空
                if (sDialog != null) {
                    // This success path clears sDialog, as does onDestroyView.
                    sDialog = null;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_gift:
                mVpGift.setVisibility(View.VISIBLE);
                mVpGuard.setVisibility(View.INVISIBLE);
                mBtSend.setText(HnUiUtils.getString(R.string.send));
                break;
            case R.id.rb_guard:
                mVpGift.setVisibility(View.INVISIBLE);
                mVpGuard.setVisibility(View.VISIBLE);
                mBtSend.setText(HnUiUtils.getString(R.string.live_guard));
                break;
        }
    }

    //发送红包界面controller
    private static PopupWindow mSendLuckyMoneyPop;
    //红包金额
    private static EditText mMoney;
    //红包数量
    private static EditText mNumber;
    //红包口号
    private static EditText mNocice;
    /**
     * Shows a centered red-envelope popup at 80% of the screen width, for example 864 px on a 1080
     * px screen. It dims the host activity window to alpha 0.5 until the popup is dismissed, when
     * the dismiss listener restores alpha 1.
     */
    public static void showLuckyMoneyWindow(View v, String coin, final String uid, final Activity context) {
        View view = View.inflate(context, R.layout.layout_send_luckymoney, null);
        mSendLuckyMoneyPop = new PopupWindow(view);
        mSendLuckyMoneyPop.setOutsideTouchable(true);//设置点击其他区域弹出框消失
        //根据屏幕的比率设置红包大小
        int Screenwidth = DisplayUtils.getWidthPx(context);
        mSendLuckyMoneyPop.setWidth((int)(Screenwidth*0.8));
        mSendLuckyMoneyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSendLuckyMoneyPop.setFocusable(true);  //设置为true，可获取焦点，点击窗口外隐藏
        mSendLuckyMoneyPop.setBackgroundDrawable(new BitmapDrawable());
        mSendLuckyMoneyPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.5f;
        context.getWindow().setAttributes(params);
        mSendLuckyMoneyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
                mSendLuckyMoneyPop = null;
                mMoney = null;
                mNumber = null;
                mNocice = null;
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.luckymoney_close);
        mMoney = (EditText) view.findViewById(R.id.luckymoney_money);
        mNumber = (EditText) view.findViewById(R.id.luckymoney_number);
        mNocice = (EditText) view.findViewById(R.id.luckymoney_notice);
        TextView ensure = (TextView) view.findViewById(R.id.luckymoney_ensure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSendLuckyMoneyPop.isShowing()) {
                    mSendLuckyMoneyPop.dismiss();
                    mSendLuckyMoneyPop = null;
                }
            }
        });
        // Validation runs in order: empty amount, empty count, an amount under 100, then an amount
        // smaller than the count. Example: amount "150" with count "200" passes the first three
        // checks and stops at the fourth.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = mMoney.getText().toString();
                String number = mNumber.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    CommonUtil.ToastShow("请输入金额");
                } else if (TextUtils.isEmpty(number)) {
                    CommonUtil.ToastShow("请输入数量");
                } else if(Long.parseLong(money)<100){
                    CommonUtil.ToastShow("最少100蜜梨起送！");
                }else if(Long.parseLong(money)<Long.parseLong(number)){
                    HnToast.showToastShort("您的发送金额不能，小于红包个数");
                }else{
                    // The balance check in refreshMoney is asynchronous, and the popup is
                    // dismissed right away, before its result arrives.
                    refreshMoney(money, number, uid, context);
                    if (mSendLuckyMoneyPop != null && mSendLuckyMoneyPop.isShowing()) {
                        mSendLuckyMoneyPop.dismiss();
                        mSendLuckyMoneyPop = null;
                    }
                }

            }
        });
    }
    /**
     * 先获取用户余额判断然后再发送红包。
     */
    private static void refreshMoney(final String money, final String number, final String uid, final Activity context) {
        // Fetches the profile again and compares the requested amount with the coin balance
        // truncated to an int. Example: amount 500 against coin 499.5 compares 500 > 499 and shows
        // the insufficient-balance toast instead of sending. A null profile body does nothing.
        com.quanenor.mllive.http.util.CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取荷包", new HNResponseHandler<HnProfileMode>(null, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {
                HnProfileBean modelD = model.getD();
                if (modelD != null) {
                    String coin = modelD.getCoin()+"";
                    if(Long.parseLong(money)>(int) Double.parseDouble(coin)){
                        CommonUtil.ToastShow("您的余额不足，请充值后再进行发红包操作！");
                    }else{
                        requestSendLuckyMoney(money, number, uid, context);
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 真正意义上的发送红包。
     */
    private static void requestSendLuckyMoney(String money, String number, String uid, Activity activity) {
        // Posts the amount and count together with the uid argument. On success it posts
        // CoinRefresh, shows a toast, and dismisses the popup if it is still showing; failures are
        // only logged.
        RequestParam params = RequestParam.builder(activity);
        params.put("rid", uid);
        params.put("money", money);
        params.put("num", number);
        CommonUtil.request(activity, "/app/1/sendLuckMoney", params, TAG, new HNResponseHandler<SendLuckyMoneyModel>(SendLuckyMoneyModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "发送红包失败，请稍后重试："+msg);
            }

            @Override
            public void hnSuccess(String response) {
                EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                CommonUtil.ToastShow("红包发送成功");
                if (mSendLuckyMoneyPop != null && mSendLuckyMoneyPop.isShowing()) {
                    mSendLuckyMoneyPop.dismiss();
                    mSendLuckyMoneyPop = null;
                }

            }
        });
    }

    /**
     * An inner class so it can read and reset the dialog's countdown views, timer field and
     * clickable flag.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvCountDown != null) {
                HNUtil.log(TAG, "timecount计时中：" + millisUntilFinished);
                // Shows tenths of a second left; for example, 2950 ms remaining displays "29".
                mTvCountDown.setText(millisUntilFinished / 100 + "");
                mTvCountDown.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (mTvCountDown != null) {
                // Restores the send button only when the countdown layout is the one showing.
                if (mBtSend.getVisibility() == View.GONE && mFlCountDown.getVisibility() == View.VISIBLE) {
                    mBtSend.setVisibility(View.VISIBLE);
                    mFlCountDown.setVisibility(View.GONE);
                }
                if (mTimeCount != null) {
                    mTimeCount = null;
                }
                clickable = true;//设置焦点可点击状态
            }
        }
    }

    /**
     * Builds one page per group of guard months; each page's view is tagged with its index so
     * getItemPosition can match it against mGuardLastIndex.
     */
    class GuardViewPagerAdapter extends PagerAdapter {
        private ArrayList<ArrayList<GuardData.MonthsBean>> pagers = new ArrayList<>();
        private Context context;

        public GuardViewPagerAdapter(ArrayList<ArrayList<GuardData.MonthsBean>> pagers, Context context) {
            if (pagers != null) {
                this.pagers = pagers;
            }
            this.context = context;

        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mGuardLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            // Example: with mGuardLastIndex 2, only the page tagged 2 reports POSITION_NONE and is
            // rebuilt; every other page stays unchanged.
            if (lastPage == (Integer) view.getTag()) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return (pagers != null ? pagers.size() : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            HNUtil.log(TAG, "instantiateItem=");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_guard_view, null);
            rl.setTag(position);
            GridView gridView = (GridView) rl.findViewById(R.id.guard_grid_view);
            final GuardGridAdapter adapter =new GuardGridAdapter(container.getContext(), pagers.get(position));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                    // position is the page index captured from instantiateItem, and position1 is
                    // the cell within that page. Together they locate the chosen month entry that
                    // onSend will send.
                    GuardData.MonthsBean guard = pagers.get(position).get(position1);
                    HNUtil.log(TAG, "选中守护： " + guard.getMonth());
                    //赋值
                    mMonth = guard.getMonth();
                    mGuardPrice = guard.getPrice();

                    adapter.setSelectedPostion(position1);
                    adapter.notifyDataSetChanged();

                }
            });
            container.addView(rl);
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Mirrors the guard adapter for gift pages, tracking mLastIndex and storing the tapped gift
     * into the dialog's selection fields.
     */
    class GiftViewPagerAdapter extends PagerAdapter {
        private ArrayList<ArrayList<Gift>> pagers = new ArrayList<>();
        private Context context;

        public GiftViewPagerAdapter(ArrayList<ArrayList<Gift>> pagers, Context context) {
            if (pagers != null) {
                this.pagers = pagers;
            }
            this.context = context;

        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            if (lastPage == (Integer) view.getTag()) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return (pagers != null ? pagers.size() : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            HNUtil.log(TAG, "instantiateItem=");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_gift_view, null);
            rl.setTag(position);
            mGridView = (GridView) rl.findViewById(R.id.gift_grid_view);
         final GiftGridAdapter adapter =new GiftGridAdapter(container.getContext(), pagers.get(position));
         mGridView.setAdapter(adapter);
         mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @SuppressLint("NewApi")
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                     // Ignored while a combo countdown is running, so the selected gift cannot
                     // change between repeat sends.
                     if (clickable) {
                         Gift gift = pagers.get(position).get(position1);
                         // A red-bag entry leaves mGift, mGiftId, mGiftConsume
                         // and the highlight unchanged.
                         if (!gift.isRedBag()) {
                             mGift = gift;
                             mGiftId = mGift.getId();
                             mGiftConsume = mGift.getConsume();
                             adapter.setSelectedPostion(position1);
                             adapter.notifyDataSetChanged();
                         }

                     }
                 }
             });
            container.addView(rl);
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

}
