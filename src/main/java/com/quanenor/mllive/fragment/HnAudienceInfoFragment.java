/*
 * Hosts a two-page horizontal pager for an audience room: page 0 is an empty fragment and page 1
 * is the room's top layer, which is shown first. The room info comes from the arguments bundle in
 * onCreate and is handed to the top layer fragment. On each page change the fragment reports a
 * boolean to the registered listener. That value is false whenever the room's game flag is normal;
 * otherwise it is false on page 0 and true on page 1.
 */
package com.quanenor.mllive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.widget.ScrollListener;

public class HnAudienceInfoFragment extends BaseFragment {
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.root_view)
    RelativeLayout mRootView;

    private ScrollListener mListener;

    private RoomInfo roomInfo;

    private HnAudienceActivity mAudienceActivity;

    /**
     * Set through setBooleanListenter; onPageSelected calls it without a null check, so it must be
     * set before the user changes pages.
     */
    private BooleanListenter booleanListenter;
    private int posstions = 1; // 现在在哪个位置
    /**
     * Last value sent to the listener for a non-normal game room.
     */
    private boolean flag = true;
    /**
     * Page count returned by the adapter; because it is static, every instance shares it.
     */
    private static int page = 2;

    public void setBooleanListenter(BooleanListenter booleanListenter) {
        this.booleanListenter = booleanListenter;
    }

    /**
     * Only roomInfo goes into the arguments bundle, under the key that onCreate reads back.
     */
    public static HnAudienceInfoFragment newInstance(ScrollListener listener,
            HnAudienceActivity activity, RoomInfo roomInfo) {
        HnAudienceInfoFragment hnLayerFragment = new HnAudienceInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo", roomInfo);
        hnLayerFragment.setArguments(b);
        return hnLayerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments, getArguments
        // returns null and this line throws.
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.layout_info_fragment, null);

        return rootView;
    }

    @Override
    protected void initData() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Normal rooms report false whatever page is selected, so the page-based branches
                // only apply to game rooms.
                if (roomInfo.getGameFlag() == HnWhicType.TYPE_NORMAL) {
                    booleanListenter.setboolean(false);

                } else if (position == 0) {
                    flag = false;
                    Log.e("hlc", "33333333333333");
                    booleanListenter.setboolean(flag);
                } else if (position == 1) {
                    flag = true;
                    Log.e("hlc", "44444444444444");
                    booleanListenter.setboolean(flag);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // FragmentPagerAdapter asks getItem only for pages whose fragment is not already held by
        // the child fragment manager, so each page is normally built once.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Any position other than 0 or 1 would yield null; a count of 2 keeps such
                // positions from being requested.
                if (position == 0) {
                    fragment = new HnTopEmptyFragment();
                } else if (position == 1) {
                    fragment = HnTopLayerFragment.newInstance(roomInfo);
                }
                return fragment;
            }


            @Override
            public int getCount() {
                return page;
            }
        });

        // Opens on the top layer page, so swiping back reveals the empty page 0.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void initEvent() {

    }

    public interface BooleanListenter {
        void setboolean(boolean flag);
    }
}
