/*
 * Runs in two modes picked by mDay: a date string shows that day's totals and paged gift log from
 * mItems, and null shows the 30-day list from mDays. showDay and showThirty switch the mode, reset
 * what is shown and call reload, which fires the requests for the current mode. The one adapter
 * reads mDay on every count and bind, so a notifyDataSetChanged after a switch is enough to swap
 * the rows. Each reply checks that the day or mode it was sent for is still current before
 * touching the lists, so a slow reply for an earlier day cannot mix into the screen. Back steps
 * from a day to the list, and from the list to today, before it leaves.
 */
package com.quanenor.mllive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.IncomeDetailModel;
import com.quanenor.mllive.bean.model.IncomeModel;
import com.quanenor.mllive.bean.model.OneIncomeModel;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnRecyclerLine;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 今日收益（主播）：一天的收入蜜豆、送出蜜梨、游戏收益（/app/1/getMydaycount），下面是当天收到的礼物
 * （/app/1/getMydayLogs，每页 20 条，下拉刷新、上拉加载更多）。标题栏右边"近30天"切到最近 30 天每天的
 * 收益（/app/1/getMyThirtydayLogs），点某一天看那天的明细；返回键回到上一层。
 */
public class TodayBalActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private TextView mTitleTv;
    private TextView mRightTv;
    private View mHeadLr;
    private TextView mDayTv;
    private TextView mGainTv;
    private TextView mConsumeTv;
    private TextView mGameTv;
    private TextView mEmptyTv;
    private HnSwipeRefreshLayout mRefresh;

    /**
     * 正在看的那天（yyyy-MM-dd）；null 表示正在看近 30 天列表
     */
    private String mDay;
    /**
     * 从近 30 天列表点进来的某一天（返回时回到列表）
     */
    private boolean mFromThirty;
    /**
     * Last page of the day log that loaded successfully; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Whether the server reports pages after mPage; only read in day mode.
     */
    private boolean mHasMore;
    private final List<IncomeDetailModel.DEntity.ItemsEntity> mItems = new ArrayList<>();
    private final List<IncomeModel.DEntity> mDays = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    @Override
    public int getContextViewId() {
        return R.layout.activity_today_bal;
    }

    @Override
    public void getInitView() {
        mTitleTv = (TextView) findViewById(R.id.login_title_tv);
        mRightTv = (TextView) findViewById(R.id.logint_goregiter_tv);
        mHeadLr = findViewById(R.id.today_head_lr);
        mDayTv = (TextView) findViewById(R.id.today_day_tv);
        mGainTv = (TextView) findViewById(R.id.today_gain_tv);
        mConsumeTv = (TextView) findViewById(R.id.today_consume_tv);
        mGameTv = (TextView) findViewById(R.id.today_game_tv);
        mEmptyTv = (TextView) findViewById(R.id.today_empty_tv);
        mRefresh = (HnSwipeRefreshLayout) findViewById(R.id.today_refresh);
        RecyclerView list = (RecyclerView) findViewById(R.id.today_list);

        findViewById(R.id.login_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRightTv.setText(R.string.wallet_thirty);
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThirty();
            }
        });

        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.wallet_item_income;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                bindRow(holder, position);
            }

            @Override
            public int getItemCount() {
                // The count follows the mode, so the rows always come from the list that matches
                // mDay.
                return mDay != null ? mItems.size() : mDays.size();
            }
        };
        list.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pulling down reloads whichever mode is showing.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    reload();
                } else if (mDay != null && mHasMore) {
                    requestLogs(mPage + 1);
                } else {
                    mRefresh.setRefreshing(false);
                    if (mDay != null) {
                        HnToast.showToastShort(getString(R.string.wallet_no_more));
                    }
                }
            }
        });

        showDay(today(), false);
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onBackPressed() {
        // There are three cases. In the 30-day list, back goes to today. In a day opened from the
        // list, back goes to the list. In a day not opened from the list, such as the first one
        // shown, the screen closes.
        if (mDay == null || mFromThirty) {
            // 从某一天回到近 30 天列表，从列表回到今天
            if (mDay == null) {
                showDay(today(), false);
            } else {
                showThirty();
            }
            return;
        }
        super.onBackPressed();
    }

    private void bindRow(BaseViewHolder holder, int position) {
        TextView title = holder.getView(R.id.wallet_item_title);
        TextView sub = holder.getView(R.id.wallet_item_sub);
        TextView value = holder.getView(R.id.wallet_item_value);
        if (mDay != null) {
            IncomeDetailModel.DEntity.ItemsEntity item = mItems.get(position);
            title.setText(getString(R.string.wallet_day_row, item.fname, item.gname, item.num));
            sub.setText(item.ctime);
            sub.setVisibility(View.VISIBLE);
            value.setText(getString(R.string.wallet_row_gain, item.gain));
            // Holders are reused across both modes, so a day-log row clears the click listener
            // that a 30-day row may have set.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            final IncomeModel.DEntity day = mDays.get(position);
            title.setText(day.days);
            sub.setVisibility(View.GONE);
            value.setText(getString(R.string.wallet_row_gain, day.totals));
            // day is final, so the listener opens the date of the row it was bound for, marked as
            // opened from the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDay(day.days, true);
                }
            });
        }
    }

    private void showDay(String day, boolean fromThirty) {
        mDay = day;
        mFromThirty = fromThirty;
        // The "today" title is used only when the date equals today(), compared as yyyy-MM-dd
        // strings.
        mTitleTv.setText(day.equals(today()) ? getString(R.string.wallet_today_title) : getString(R.string.wallet_day_title, day));
        mRightTv.setVisibility(View.VISIBLE);
        mHeadLr.setVisibility(View.VISIBLE);
        mDayTv.setText(day);
        // The totals are reset to "0" and the old rows cleared before the requests go out, so the
        // previous day's numbers never show under the new date.
        mGainTv.setText(getString(R.string.wallet_day_gain, "0"));
        mConsumeTv.setText(getString(R.string.wallet_day_consume, "0"));
        mGameTv.setText(getString(R.string.wallet_day_game, "0"));
        mItems.clear();
        mEmptyTv.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        reload();
    }

    private void showThirty() {
        mDay = null;
        mFromThirty = false;
        mTitleTv.setText(R.string.wallet_thirty_title);
        mRightTv.setVisibility(View.GONE);
        // In list mode the day header is hidden. mDays is not cleared here, so the previous 30-day
        // rows stay until the reply replaces them.
        mHeadLr.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        reload();
    }

    private void reload() {
        if (mDay != null) {
            requestCount();
            requestLogs(1);
        } else {
            requestThirty();
        }
    }

    /**
     * 当天的收入和送出
     */
    private void requestCount() {
        // The day is captured when the request is sent, so the reply can be matched against the
        // day showing when it arrives.
        final String day = mDay;
        RequestParam param = RequestParam.builder(this);
        param.put("day", day);
        CommonUtil.request(this, "/app/1/getMydaycount", param, "单日收益", new HNResponseHandler<OneIncomeModel>(this, OneIncomeModel.class) {
            @Override
            public void hnSuccess(String response) {
                // 已切到别的一天时丢掉这个回复
                if (day.equals(mDay) && model.d != null) {
                    mGainTv.setText(getString(R.string.wallet_day_gain, model.d.gain));
                    mConsumeTv.setText(getString(R.string.wallet_day_consume, model.d.consume));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 当天收到的礼物，第 page 页（page 为 1 时替换列表，否则接在后面）
     */
    private void requestLogs(final int page) {
        final String day = mDay;
        RequestParam param = RequestParam.builder(this);
        param.put("day", day);
        param.put("page", page + "");
        param.put("pagesize", PAGE_SIZE + "");
        CommonUtil.request(this, "/app/1/getMydayLogs", param, "单日明细", new HNResponseHandler<IncomeDetailModel>(this, IncomeDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The spinner stops even when the reply is then dropped as stale.
                mRefresh.setRefreshing(false);
                // day.equals(mDay) is false both when another day is showing and when list mode is
                // showing with mDay null.
                if (!day.equals(mDay) || model.d == null) {
                    return;
                }
                if (page == 1) {
                    mItems.clear();
                }
                if (model.d.items != null) {
                    mItems.addAll(model.d.items);
                }
                mPage = page;
                // With pagetotal 3, mHasMore is true after page 2 and false after page 3.
                mHasMore = model.d.pagetotal > page;
                // Game income comes from the log reply, not the count reply, and any page that
                // carries it overwrites the header value.
                if (model.d.game_income != null) {
                    mGameTv.setText(getString(R.string.wallet_day_game, model.d.game_income));
                }
                mAdapter.notifyDataSetChanged();
                mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // mPage is left unchanged on failure, so the next pull-up asks for the same page
                // again.
                mRefresh.setRefreshing(false);
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 最近 30 天每天的收益
     */
    private void requestThirty() {
        // The request carries no day or page, and the whole 30-day list comes back in one reply.
        CommonUtil.request(this, "/app/1/getMyThirtydayLogs", null, "30天收益", new HNResponseHandler<IncomeModel>(this, IncomeModel.class) {
            @Override
            public void hnSuccess(String response) {
                mRefresh.setRefreshing(false);
                // A reply that lands after a day was opened is dropped, so it cannot replace rows
                // while day mode is showing.
                if (mDay != null) {
                    return;
                }
                mDays.clear();
                if (model.d != null) {
                    mDays.addAll(model.d);
                }
                mAdapter.notifyDataSetChanged();
                mEmptyTv.setVisibility(mDays.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mRefresh.setRefreshing(false);
                HnToast.showToastShort(msg);
            }
        });
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device language, so the result matches the
        // yyyy-MM-dd strings compared in showDay and sent as the day parameter.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
