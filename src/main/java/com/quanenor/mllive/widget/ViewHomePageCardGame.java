/*
 * Shows home-page game tiles in a two-column grid with nested scrolling turned off. setCardGames
 * copies each batch into one list owned by the view, and builds HomePageCardGameAdapter over that
 * list on the first call.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quanenor.mllive.adapter.HomePageCardGameAdapter;
import com.quanenor.mllive.bean.HomePageCardGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的棋牌游戏格子：每个游戏一格图片（HomePageCardGameAdapter），两列，高度随格子数撑开；
 * 放在首页的滚动内容里，自己不滚动。点有链接的格子打开网页。
 */
public class ViewHomePageCardGame extends RecyclerView {

    private static final int SPAN_COUNT = 2;

    private final List<HomePageCardGame> mCardGames = new ArrayList<>();
    private HomePageCardGameAdapter mAdapter;

    public ViewHomePageCardGame(Context context) {
        this(context, null);
    }

    public ViewHomePageCardGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // 外层页面负责滚动
        setNestedScrollingEnabled(false);
    }

    /**
     * 换成这一组游戏；适配器第一次用到时才建，它拿这个 view 的 context（首页所在的 activity）打开网页
     */
    public void setCardGames(List<HomePageCardGame> cardGames) {
        // The caller's list is copied, so later edits to it do not reach the grid; null empties
        // the grid.
        mCardGames.clear();
        if (cardGames != null) {
            mCardGames.addAll(cardGames);
        }
        if (mAdapter == null) {
            mAdapter = new HomePageCardGameAdapter(getContext(), mCardGames);
            setAdapter(mAdapter);
        } else {
            // The same list instance was given to the adapter on the first call, so later calls
            // refill it in place and only notify.
            mAdapter.notifyDataSetChanged();
        }
    }
}
