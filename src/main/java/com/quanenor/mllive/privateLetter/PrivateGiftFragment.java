/*
 * Shows a grid of gifts in a private chat and sends the chosen one to the person whose id was
 * given to Instance. initData binds the adapter to mGifts, then starts two requests: one loads the
 * gift list, and the other loads the profile into mAvatar and mBalance. Tapping a cell sets
 * mSelected. The send button checks the price against the cached balance, sends one gift, and on
 * success lowers the local balance and posts OwnerPrivateGift on EventBus. Tapping the balance
 * opens the recharge screen with the avatar and balance.
 */
package com.quanenor.mllive.privateLetter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.bean.model.SendPrvateGiftModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.OwnerPrivateGift;
import com.quanenor.mllive.gift.Gift;
import com.quanenor.mllive.gift.GiftGridAdapter;
import com.quanenor.mllive.gift.GiftListModel;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信里的礼物面板：列出礼物(/app/1/getGifts，不含红包)，选中一个后送给私信对象(/app/1/sendPrigift)。
 * 送出成功发 OwnerPrivateGift，聊天界面据此加一条自己送礼的消息。余额取自 /app/1/getProfile，点余额去充值。
 */
public class PrivateGiftFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the tag of every request this fragment makes.
     */
    private static final String TAG = "PrivateGiftFragment";

    private GridView mGridView;
    private TextView mCoin;
    private TextView mSend;
    private GiftGridAdapter mAdapter;
    /**
     * The same list object is handed to GiftGridAdapter, so it is cleared and refilled in place;
     * grid positions index straight into it.
     */
    private final ArrayList<Gift> mGifts = new ArrayList<>();
    /**
     * Stays null until a cell is tapped; sendGift refuses with a toast while it is null.
     */
    private Gift mSelected;
    /** 私信对象(收礼人)的 id */
    private String mReceivedId;
    private String mAvatar;
    /**
     * -1 means no profile has been loaded yet. The local price check, the deduction after a send
     * and the onResume refresh are all skipped while it is negative, and the screen and recharge
     * intent show 0.
     */
    private int mBalance = -1;

    /**
     * The id is kept in the arguments bundle; initView reads it back, and it becomes the uid
     * parameter of the send request.
     */
    public static PrivateGiftFragment Instance(String receivedId) {
        PrivateGiftFragment fragment = new PrivateGiftFragment();
        Bundle b = new Bundle();
        b.putString("receivedId", receivedId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (getArguments() != null) {
            mReceivedId = getArguments().getString("receivedId");
        }
        View view = inflater.inflate(R.layout.fragment_private_gift, null);
        mGridView = (GridView) view.findViewById(R.id.private_gift_grid);
        mCoin = (TextView) view.findViewById(R.id.private_gift_coin);
        mSend = (TextView) view.findViewById(R.id.private_gift_send);
        return view;
    }

    @Override
    protected void initData() {
        // The adapter is created before either request is sent, so the gift callback can call
        // notifyDataSetChanged on it.
        mAdapter = new GiftGridAdapter(getActivity(), mGifts);
        mGridView.setAdapter(mAdapter);
        requestGifts();
        requestProfile();
    }

    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mGifts directly because the adapter was built on that list;
                // setSelectedPostion plus the redraw moves the highlight.
                mSelected = mGifts.get(position);
                mAdapter.setSelectedPostion(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        mCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeOrMyAccountActivity.class);
                // An empty avatar is sent as "" instead of being turned into an image URL; an
                // unknown balance (-1) is sent as "0".
                intent.putExtra(Constants.Intent.USER_HEADIMG, TextUtils.isEmpty(mAvatar) ? "" : HNUtil.getImageUrl(mAvatar).toString());
                intent.putExtra(Constants.Intent.USER_MONEY, mBalance < 0 ? "0" : String.valueOf(mBalance));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 充值回来后刷新余额
        if (mCoin != null && mBalance >= 0) {
            requestProfile();
        }
    }

    private void requestGifts() {
        RequestParam params = RequestParam.builder(getActivity());
        params.put("type", "all");
        CommonUtil.request(getActivity(), "/app/1/getGifts", params, TAG, new HNResponseHandler<GiftListModel>(this, GiftListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The view may already be gone when the response arrives; a null payload leaves
                // the current list as it is.
                if (mGridView == null || model.getD() == null) {
                    return;
                }
                // Replaces the whole list; for example, 5 gifts of which one has isRedBag() true
                // leave 4 cells.
                mGifts.clear();
                for (Gift gift : model.getD()) {
                    if (!gift.isRedBag()) {
                        mGifts.add(gift);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取礼物失败：" + msg);
            }
        });
    }

    private void requestProfile() {
        CommonUtil.request(getActivity(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A null profile keeps the previous avatar and balance.
                HnProfileBean profile = model.getD();
                if (profile != null) {
                    mAvatar = profile.getAvatar();
                    mBalance = profile.getCoin();
                    showBalance();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取余额失败：" + msg);
            }
        });
    }

    private void showBalance() {
        if (mCoin != null) {
            // Math.max shows the unknown value -1 as 0.
            mCoin.setText(getString(R.string.room_private_gift_balance, String.valueOf(Math.max(mBalance, 0))));
        }
    }

    private void sendGift() {
        if (mSelected == null) {
            CommonUtil.ToastShow(getString(R.string.live_gift_not_select));
            return;
        }
        final Gift gift = mSelected;
        // The consume string is parsed as a decimal and truncated, so "9.9" gives 9. An empty or
        // unparseable value gives 0, which lets the gift through the local check.
        int price = 0;
        try {
            price = TextUtils.isEmpty(gift.getConsume()) ? 0 : (int) Double.parseDouble(gift.getConsume());
        } catch (NumberFormatException e) {
            HNUtil.log(TAG, "礼物价格无法识别：" + gift.getConsume());
        }
        // With a balance of 10, a price of 12 is refused here. With an unknown balance (-1), the
        // request is sent without a local check.
        if (mBalance >= 0 && price > mBalance) {
            CommonUtil.ToastShow(getString(R.string.live_gift_bal_not_enough));
            return;
        }
        // A final copy of price, so the callback can deduct it.
        final int cost = price;
        RequestParam params = RequestParam.builder(getActivity());
        params.put("uid", mReceivedId);
        params.put("gid", gift.getId());
        // Each send is exactly one gift.
        params.put("num", "1");
        CommonUtil.request(getActivity(), "/app/1/sendPrigift", params, TAG, new HNResponseHandler<SendPrvateGiftModel>(this, SendPrvateGiftModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Deducts locally instead of reloading: a balance of 50 minus a cost of 9 shows
                // 41. The next onResume reload replaces it with the server value.
                if (mBalance >= 0) {
                    mBalance -= cost;
                    showBalance();
                }
                // A gift without a name yields an empty message text; the event carries the raw
                // consume string, not the parsed price.
                String msg = TextUtils.isEmpty(gift.getName()) ? "" : getString(R.string.room_private_gift_msg, gift.getName());
                EventBus.getDefault().post(new OwnerPrivateGift(gift.getName(), gift.getIcon(), msg, mAvatar, gift.getConsume()));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The server's error message is shown as a toast, and the balance is left
                // unchanged.
                CommonUtil.ToastShow(msg);
            }
        });
    }
}
