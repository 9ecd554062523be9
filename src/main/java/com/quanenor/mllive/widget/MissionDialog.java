/*
 * Shows a dialog that lists tasks fetched from the task-status endpoint, with each row giving a
 * title, a coin reward and a state cell. The constructor builds the views and starts the request
 * at once, so the list may be filled before the dialog is shown. The response handler refills the
 * shared mData list in place and notifies the adapter. A finished but unclaimed task shows a claim
 * button that calls the reward endpoint and then reloads the whole list so the row shows the
 * server's new state. Closing by the back icon or the back key posts a MissionEvent on the default
 * EventBus before dismissing.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.bean.MissionModel;
import com.quanenor.mllive.eventbus.MissionEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.DisplayUtils;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MissionDialog extends Dialog {
    private ImageView mIvBack;
    private RecyclerView mRecycler;
    /**
     * Backing list read by the adapter; requestData clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private List<MissionModel.DBean> mData = new ArrayList<>();
    public Context context;
    private CommRecyclerAdapter mAdapter;
    private LinearLayout mLLEmpty;
    private LinearLayout mLoadLr;


    /**
     * init runs here rather than in onCreate, so views exist and the network request is already
     * under way as soon as the dialog is constructed.
     */
    public MissionDialog(Context context) {
        super(context, R.style.comm_dialog_style);
        this.context = context;
        init();
    }

    private void init() {
        // Views are looked up on rootView, so the lookups work even though setContentView is
        // called after them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.mission_dialog, null);
        mLoadLr = (LinearLayout) rootView.findViewById(R.id.load_lr);
        mLLEmpty = (LinearLayout) rootView.findViewById(R.id.mLLEmpty);
        mIvBack = (ImageView) rootView.findViewById(R.id.mIvBack);
        mRecycler = (RecyclerView) rootView.findViewById(R.id.mRecycler);
        setContentView(rootView);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MissionEvent());
                dismiss();
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                TextView mTvState = holder.getView(R.id.mTvState);
                holder.setTextViewText(R.id.mTvContent, mData.get(position).getTitle());
                // The mission_reward format string takes the task's coin value as its argument.
                holder.setTextViewText(R.id.mTvReward, String.format(context.getResources().getString(R.string.mission_reward), mData.get(position).getCoin()));
                setTvState(mTvState, position);
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_mission;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setAdapter(mAdapter);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is sized to 360 by 460 dip.
        lp.width = DisplayUtils.dip2px(context, 360);
        lp.height = DisplayUtils.dip2px(context, 460);
        dialogWindow.setAttributes(lp);

        requestData();
    }

    /**
     * Called for every bind, so it must set every property a row can carry; the click listener is
     * cleared first because a recycled row may still hold the claim listener of an earlier task.
     */
    public void setTvState(TextView mTvState, final int position) {
        mTvState.setOnClickListener(null);
        // A task counts as complete only when its target and achieved values are equal by
        // equals().
        if (mData.get(position).getNum().equals(mData.get(position).getAchieve_num())) {
            // An is_receive of 1 means the reward was already taken: grey text, no background and
            // no listener.
            if (1 == mData.get(position).getIs_receive()) {
                mTvState.setText("已领取");
                mTvState.setBackgroundResource(0);
                mTvState.setTextColor(context.getResources().getColor(R.color.tv_edit_bg));
            } else {
                mTvState.setText("领取");
                mTvState.setBackgroundResource(R.drawable.shape_mission_main);
                mTvState.setTextColor(context.getResources().getColor(R.color.white));
                mTvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Claims by task id; the row's state is refreshed only through the reload
                        // that follows a successful claim.
                        requestGet(mData.get(position).getId());
                    }
                });
            }
        } else {
            mTvState.setBackgroundResource(0);
            // The mission_state format receives the achieved value first, then the target.
            mTvState.setText(String.format(context.getResources().getString(R.string.mission_state), mData.get(position).getAchieve_num(), mData.get(position).getNum()));
            String currentTest = mTvState.getText().toString();
            SpannableStringBuilder currentTestS = new SpannableStringBuilder(currentTest);
            ForegroundColorSpan currentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
            ForegroundColorSpan lastColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_edit_bg));
            // The text is split at its first slash, so the mission_state string must contain "/",
            // otherwise indexOf returns -1 and setSpan throws; for "3/5", "3" gets main_color and
            // "/5" gets tv_edit_bg.
            currentTestS.setSpan(currentColorSpan, 0, currentTest.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这个只显示到list的只为字符长度位置,在它后面的数不显示颜色
            currentTestS.setSpan(lastColorSpan, currentTest.indexOf("/"), currentTest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvState.setText(currentTestS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyBack = false;
        // Back posts the same MissionEvent as the close icon and consumes the key by returning
        // true; other keys return false without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBack = true;
            EventBus.getDefault().post(new MissionEvent());
            dismiss();
        }
        return keyBack;
    }

    /**
     * 任务列表数据
     */
    private void requestData() {
        // The request sends no parameters and uses the context from HnUiUtils rather than the
        // dialog's own.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getTaskStatus", null, "任务列表", new HNResponseHandler<MissionModel>(null, MissionModel.class) {

            @Override
            public void hnSuccess(String response) {
                // A null task list changes nothing, so the loading view stays up in that case.
                if (model.getD() != null && mLLEmpty != null) {
                    mLoadLr.setVisibility(View.GONE);
                    mData.clear();
                    mData.addAll(model.getD());
                    mAdapter.notifyDataSetChanged();
                    // An empty list swaps the RecyclerView for the empty view; a non-empty one
                    // does the reverse.
                    if (model.getD().size() == 0) {
                        mLLEmpty.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    } else {
                        mRecycler.setVisibility(View.VISIBLE);
                        mLLEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error the loading view is hidden and the earlier rows, if any, stay on
                // screen.
                mLoadLr.setVisibility(View.GONE);
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * Sends the task id as "task_id" to the reward endpoint.
     */
    private void requestGet(String task_id) {
        RequestParam requestParam = RequestParam.builder(context);
        requestParam.put("task_id", task_id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/receiveRewards", requestParam, "领取", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                // Shows the server's message from the response model.
                HnToast.showToastShort(model.getM());
                if (mLLEmpty != null) {

                }
                // Reloads the task list so the claimed row turns into its claimed state.
                requestData();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);


            }
        });
    }
}
