/*
 * Stores the titles given at construction and derives the page count and each page title from
 * them; subclasses create the fragments in getItem.
 */
package com.quanenor.mllive.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 带标题的 FragmentStatePagerAdapter：一个标题一页，页数就是标题数，getPageTitle 返回对应标题。
 * 子类只需在 getItem 里按位置创建页面（如 InvitePagerAdapter）。
 */
public abstract class HNFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] mTitles;

    public HNFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // A null array gives zero pages.
        this.mTitles = titles == null ? new String[0] : titles;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on position being below getCount, which is the array length.
        return mTitles[position];
    }
}
