/*
 * Shows the hot-anchor list: a RecyclerView with an auto-rotating image banner as its header,
 * inside a pull frame that refreshes on pull-down and loads the next page on pull-up. initData
 * registers with EventBus, builds the list and the banner, and requests page 1; initEvent sets up
 * the frame's header, footer and handler. List requests go through requestHotAnchor, which shares
 * mPage with the pull handlers and drops stale load-more replies. An AudienceCloseEvent reloads
 * page 1.
 */
package com.quanenor.mllive.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.third.HnBannerDetailsAct;
import com.quanenor.mllive.adapter.HnHomeHotAdapter;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnAnchorBean;
import com.quanenor.mllive.bean.HotBannerBean;
import com.quanenor.mllive.bean.model.HnAnchorModel;
import com.quanenor.mllive.bean.model.HotBannerModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.AudienceCloseEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.Banner;
import com.quanenor.mllive.widget.CusConvenientBanner;
import com.quanenor.mllive.widget.FixRequestDisallowTouchEventPtrFrameLayout;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnHomeHotFragment extends BaseFragment {

    @Bind(R.id.nodata_lr)
    RelativeLayout mNodataLr;
    @Bind(R.id.hot_recyclerview)
    RecyclerView mHotRecyclerview;

    FixRequestDisallowTouchEventPtrFrameLayout ptrFrameLayout;

    private View rootView;
    private CusConvenientBanner banner;

    private HnHomeHotAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<HnAnchorBean.ItemsBean> mItemsBean = new ArrayList<>();
    private List<String> imgUrl;
    /**
     * Page number of the newest list request; it starts at 1, grows by one on each load-more and
     * goes back to 1 on refresh.
     */
    private int mPage = 1;
    private int mSize = 20;
    private Banner mHotBanner;
    private boolean isPullMoer = false;



    /**
     * Each call returns a new fragment with an empty arguments Bundle.
     */
    public static HnHomeHotFragment getInstance() {
        Bundle bundle = new Bundle();
        HnHomeHotFragment hnHomeAttentionFrag = new HnHomeHotFragment();
        hnHomeAttentionFrag.setArguments(bundle);
        return hnHomeAttentionFrag;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_hot_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        initRecyclerview();
        requestHotAnchor(mPage);
    }

    @Override
    protected void initEvent() {
        // The frame is looked up from rootView by hand instead of through a binding, so initView
        // must have set rootView first.
        ptrFrameLayout = (FixRequestDisallowTouchEventPtrFrameLayout) rootView.findViewById(R.id.pfl);
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        // The header and the footer are both MaterialHeader views with 15dp top padding; adding
        // each as a UI handler lets it animate as the user pulls.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        MaterialHeader footer = new MaterialHeader(getActivity());
        footer.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);


        // Horizontal drags, such as swiping the banner, do not start a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPinContent(true);


        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the next page and appends it.
                mPage++;
                isPullMoer = true;
                requestHotAnchor(mPage);
                // refreshComplete runs right after the request is issued, not in its reply
                // handler, so the footer closes without waiting for the reply.
                ptrFrameLayout.refreshComplete();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A refresh reloads page 1 and replaces the list.
                mPage = 1;
                isPullMoer = false;
                requestHotAnchor(mPage);

                ptrFrameLayout.refreshComplete();

            }
        });
    }


    private void initRecyclerview() {
        // The adapter receives mItemsBean itself; requestHotAnchor edits that list in place and
        // then calls notifyDataSetChanged.
        mAdapter = new HnHomeHotAdapter(getActivity(), mItemsBean);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHotRecyclerview.setLayoutManager(mLayoutManager);
        mHotRecyclerview.setHasFixedSize(true);
        mHotRecyclerview.setAdapter(mAdapter);
        // The result of setHeaderView is cast to CusConvenientBanner, so the root of
        // home_hot_banner must be that type. banner is assigned before goNetBannder runs, so the
        // reply has a view to fill.
        banner = (CusConvenientBanner) mAdapter.setHeaderView(R.layout.home_hot_banner, mHotRecyclerview);
        goNetBannder();
    }

    private void goNetBannder() {
        final RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getHome", param, "热门--轮播图", new HNResponseHandler<HotBannerModel>(this, HotBannerModel.class) {
            @Override
            public void hnSuccess(String response) {
                Logger.d("--response---" + model.getD().size() + model.getD().toString());
                final List<HotBannerBean> bannerBeen = model.getD();
                // Both the banner list and the whole model are passed on, because the click
                // handler reads titles back from the model by position.
                initViewpager(bannerBeen, model);

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 初始化广告栏
     *
     * @param bannerBeen
     * @param model
     */
    private void initViewpager(final List<HotBannerBean> bannerBeen, final HotBannerModel model) {
        Logger.d("--轮播图--" + bannerBeen);
        // imgUrl is rebuilt on each banner reply with one URL per entry, in order, each built from
        // the entry's logo path on a fixed upload prefix. A banner page's position therefore
        // matches its index in bannerBeen.
        imgUrl = new ArrayList<>();
        for (int i = 0; i < bannerBeen.size(); i++) {
            Logger.d("--链接-->http://cdn.example/upload/" + bannerBeen.get(i).getLogo());
            imgUrl.add("http://cdn.example/upload/" + bannerBeen.get(i).getLogo());
        }
        //设置图片轮播
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, imgUrl)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(2000)
                .setPageIndicator(new int[]{R.mipmap.circle_noselect, R.mipmap.circle_select})
                //设置指示器的位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //点击轮播图跳转详情
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position is the banner page index; the id is read from bannerBeen and
                        // the title from model.getD() at that index, and both go to the detail
                        // screen.
                        Intent intent = new Intent(getActivity(), HnBannerDetailsAct.class);
                        intent.putExtra("id", bannerBeen.get(position).getId() + "");
                        intent.putExtra(Constants.Intent.CATOUSE_TITLE, model.getD().get(position).getTitle());
                        startActivity(intent);
                    }
                });
        banner.setParentView(ptrFrameLayout);
    }


    /**
     * One holder per banner page: createView makes a center-cropped ImageView, and UpdateUI loads
     * that page's URL into it with Glide.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }


    /**
     * 分页请求热门主播列表
     *
     * @param page
     */
    private void requestHotAnchor(final int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", page + "");
        param.put("pagesize", mSize + "");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getHotAnchors", param, "热门主播信息", new HNResponseHandler<HnAnchorModel>(this, HnAnchorModel.class) {
            @Override
            public void hnSuccess(String response) {
                final List<HnAnchorBean.ItemsBean> itemsBean = model.getD().getItems();

                // Drops a load-more reply whose page is no longer mPage. For example, page 3 is
                // requested, a refresh resets mPage to 1, and the late page-3 reply is ignored
                // instead of being appended to the new list. Page-1 replies are never dropped.
                if (page > 1 && page != mPage) {
                    return;
                }

                // Page 1 replaces the list: the list is cleared, and the empty-data layout is
                // shown if the reply has no items. For a later page, a toast says there is no more
                // data when the reply's page equals its total, and any items in it are still
                // appended.
                if (page == 1) {
                    if (itemsBean.size() <= 0) {
                        emptyDataView();
                    }

                    mItemsBean.clear();
                } else {
                    if(model.getD().getPage() == model.getD().getTotal()) {
                        HnToast.showToastShort("没有更多数据！");
                    }
                }
                // A reply with items hides the empty-data layout and adds them to the end of the
                // list; an empty later page leaves the list as it was.
                if (itemsBean.size() > 0) {
                    succeedView();
                    mItemsBean.addAll(itemsBean);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed load-more rolls mPage back so the next pull asks for the same page
                // again. For example, mPage 3 fails and becomes 2, and the next pull raises it to
                // 3. A failed page 1 or a stale page leaves mPage alone.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                HnToast.showToastShort("数据加载失败！");
            }
        });
    }


    @Subscribe
    public void receiveAudienceCloseLive(AudienceCloseEvent audienceCloseEvent) {
        // Each AudienceCloseEvent resets paging and reloads the first page, which replaces the
        // list.
        isPullMoer = false;
        mPage = 1;
        requestHotAnchor(1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered when the view is destroyed, pairing with the registration in initData.
        EventBus.getDefault().unregister(this);
    }


    public void succeedView() {
        // mNodataLr is null once the views are unbound, so a late reply only logs the error
        // instead of throwing; emptyDataView does the same.
        try {
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    //隐藏数据，显示空数据页面
    public void emptyDataView() {
        try {
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
}
