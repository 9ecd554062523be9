/*
 * Builds a blank, transparent FrameLayout that fills its parent. initData and initEvent do
 * nothing, because the page only needs to exist as a swipe target.
 */
package com.quanenor.mllive.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanenor.mllive.base.BaseFragment;

/**
 * 观众直播间信息层(HnAudienceInfoFragment)的第 0 页：一张透明的空页。
 * 从信息层向右滑到这一页时，聊天、礼物等上层界面整个滑走，只留下下面的视频；再滑回第 1 页恢复。
 */
public class HnTopEmptyFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Transparent rather than merely empty, so whatever lies under the pager stays visible.
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
