/*
 * Shows a two-column grid of nearby anchors, fetched page by page from /app/1/nearAnchor, and can
 * send the device's coordinates with each request. initData builds the grid, registers for
 * EventBus and reads the saved sharing choice. With sharing on it starts a single AMap location
 * fix, and the listener triggers the first load; with sharing off it loads page 1 directly.
 * Pull-down reloads page 1 and pull-up asks for the next page. The shared fields mPage and
 * isPullMoer tell the response handler whether to replace or append the items in mItemsBeen. A
 * ShareLocationEvent resets paging and reloads, and onDestroy unregisters and releases the
 * location client.
 */
package com.quanenor.mllive.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnHomeNearListdapter;
import com.quanenor.mllive.application.HnApplication;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.NearAnchor;
import com.quanenor.mllive.bean.model.NearAnchorModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.ShareLocationEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnHomeNearFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;


    private final int mPinnedTime = 1000;
    private GridLayoutManager mLayoutManager;
    /**
     * Page last requested. It starts at 1, goes up on each pull-up, and goes back down when a
     * pull-up fails.
     */
    private int mPage = 1;
    /**
     * True after a pull-up and false after a pull-down or a sharing change. When it is true, the
     * success handler appends to the list instead of clearing it.
     */
    private boolean isPullMoer = false;
    private HnHomeNearListdapter mAdapter;
    /**
     * Backing list handed to mAdapter. It is only cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    private List<NearAnchor.ItemsBean> mItemsBeen = new ArrayList<>();
    private int spanCountGd2 = 20;
    private AMapLocationClient locationClient;
    /**
     * Coordinates of the last successful fix. They stay 0.0 until a fix succeeds, and a failed fix
     * keeps the previous values.
     */
    private double mLongitude;
    private double mLatitude;
    private boolean mIsShareLocation;
    private String mAnchorId;
    private int mSize = 20;
    private String TAG = "HnHomeNearFragment";

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static HnHomeNearFragment getInstance() {
        Bundle bundle = new Bundle();
        HnHomeNearFragment fragment = new HnHomeNearFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.home_near_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The adapter and the refresh listener are set up before any request is made, because
        // every response handler calls mAdapter.notifyDataSetChanged.
        initRefreshView();
        EventBus.getDefault().register(this);
        mAnchorId = PreferenceUtils.getString(Constants.SP.USER_ID, "0");
        // Sharing counts as on when no preference has been saved.
        mIsShareLocation = PreferenceUtils.getBoolean(Constants.SHARE_LOCATION, true);
        HNUtil.log(TAG, "是否开始位置分享：" + mIsShareLocation);
        // With sharing on, the first page load waits for locationListener instead of starting
        // here.
        if (mIsShareLocation) {
            initLocation();
        } else {
            executeBgNet(mPage);
        }
    }

    @Override
    protected void initEvent() {
        mNodataLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data view requests page 1 again.
                mPage = 1;
                executeBgNet(mPage);
            }
        });
    }

    private void initLocation() {
        HNUtil.log(TAG, "开始定位");
        // Uses the application context and needs getActivity() to be non-null when called. The
        // result is delivered to locationListener.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听者
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Only error code 0 stores coordinates before loading. Any other code still loads, sending
     * whatever coordinates the fields hold (0.0 if no fix has come yet); code 12 also shows a
     * permission toast.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            HNUtil.log(TAG, "定位完成-->" + loc);
            // A null location is ignored, so that callback loads no page.
            if (null != loc) {
                if (loc.getErrorCode() == 0) {
                    mLongitude = loc.getLongitude();//得到经度
                    mLatitude = loc.getLatitude();//得到纬度
                    HNUtil.log(TAG, "经度：" + mLongitude + "纬度：" + mLatitude);
                    executeBgNet(mPage);
                } else {
                    if (loc.getErrorCode() == 12) {
                        CommonUtil.ToastShow("缺少定位权限，请在设置中开启");
                    }
                    executeBgNet(mPage);
                    HNUtil.log(TAG, "定位错误码：" + loc.getErrorCode() + "错误信息：" + loc.getErrorInfo());
                }
            }
        }
    };

    private AMapLocationClientOption getDefaultOption() {
        // The option asks for one address-bearing fix, with a 30-second network timeout.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用gps
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        mOption.setInterval(2000);
        //返回逆地理地址信息
        mOption.setNeedAddress(true);
        //单次定位
        mOption.setOnceLocation(true);
        //不等待设备wifi刷新
        mOption.setOnceLocationLatest(false);
        //网络请求使用HTTP协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    private void initRefreshView() {
        // The two-column grid displays mItemsBeen through mAdapter.
        mAdapter = new HnHomeNearListdapter(getContext(), mItemsBeen);
        mLayoutManager = new GridLayoutManager(HnUiUtils.getContext(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        // 设置下拉刷新时的颜色值
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // TOP resets to page 1 and marks the request as a replace; any other direction
                // advances mPage and marks it as an append. For example, after pages 1 and 2 are
                // shown, a pull-up sets mPage to 3 and requests page 3. If that request fails,
                // hnErr sets mPage back to 2.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    executeBgNet(mPage);
                    isPullMoer = false;
                } else {
                    mPage++;
                    executeBgNet(mPage);
                    isPullMoer = true;
                }
            }
        });
    }

    private void executeBgNet(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // The doubles are sent as strings, so 30.5 becomes "30.5". With sharing off, both values
        // are "0" no matter what the fields hold.
        if (mIsShareLocation) {
            HNUtil.log(TAG, "有开启位置分享");
            param.put("sta_lat", "" + mLatitude);
            param.put("sta_lng", "" + mLongitude);
        } else {
            HNUtil.log(TAG, "没有开启位置分享");
            param.put("sta_lat", "0");
            param.put("sta_lng", "0");
        }
        param.put("page", "" + page);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/nearAnchor", param, TAG, new HNResponseHandler<NearAnchorModel>(this, NearAnchorModel.class) {
            @Override
            public void hnSuccess(String response) {
                List<NearAnchor.ItemsBean> listBeen = model.getD().items;
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // On a replace the list is cleared even when the new page is empty, and an empty
                // page also switches to the no-data view.
                if (!isPullMoer) {
                    if (listBeen.size() == 0) {
                        emptyDataView();
                    }
                    mItemsBeen.clear();
                } else {
                    // On an append, a page number equal to total only shows a toast. The items are
                    // still appended and mPage is left as it is; for example, page 3 of 3 with
                    // items gets both the toast and the items.
                    if (model.getD().page == model.getD().total) {
                        HnToast.showToastShort("没有更多数据！");
                    }
                }
                // A non-empty result switches back to the list view before its items are added.
                if (listBeen.size() > 0) {
                    succeedView();
                    mItemsBeen.addAll(listBeen);
                }
                // Runs even when nothing was added, so a cleared list is redrawn as empty.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Only a failed pull-up undoes the increment, and the mPage > 1 test keeps the
                // page at 1 or more.
                if (isPullMoer && mPage > 1) {
                    mPage--;
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Leaves the list visible and hides the no-data view, the same as succeedView.
                errorView();
            }
        });
    }

    @Subscribe
    public void shareLocationEvent(ShareLocationEvent event) {
        // Both branches reload page 1 so the new sharing choice takes effect; with sharing on,
        // the reload follows a new location fix.
        mIsShareLocation = event.isShareLocation();
        mPage = 1;
        isPullMoer = false;
        if (mIsShareLocation) {
            // The client is created the first time it is needed. After that it is restarted with
            // the same option and listener, and locationListener loads page 1 when the fix
            // arrives.
            if (locationClient == null) {
                initLocation();
            } else {
                locationClient.startLocation();
            }
        } else {
            executeBgNet(1);
        }
    }

    /**
     * Shows the list and hides the no-data view. A NullPointerException from unbound views is
     * caught and logged instead of thrown.
     */
    public void succeedView() {
        try {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    public void errorView() {
        try {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * Swaps visibility the other way: it hides the list and shows the no-data view.
     */
    public void emptyDataView() {
        try {
            mRefreshLayout.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData. Stopping, destroying and nulling the client
        // lets shareLocationEvent's null check build a new one.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Adds space on the left, right and bottom of every item, and on the top only for adapter
     * position 0. With space 10, item 0 gets 10 px on all four sides and every other item gets 10
     * px on three sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds by adding 0.5 before truncating.
     * For example, 5 dp at density 1.5 gives 7.5 + 0.5, which becomes 8.
     */
    protected int dp2px(float dp) {
        float scale = HnApplication.mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
