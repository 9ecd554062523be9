/*
 * Supplies one InviteFragment per pager page and passes it the page index and the id given to the
 * constructor. The title array goes to the base class.
 */
package com.quanenor.mllive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quanenor.mllive.base.HNFragmentStatePagerAdapter;
import com.quanenor.mllive.fragment.InviteFragment;

public class InvitePagerAdapter extends HNFragmentStatePagerAdapter {

    private final String id;

    public InvitePagerAdapter(FragmentManager fm, String[] title,String id) {
        super(fm, title);
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {

        return InviteFragment.newInstance(position,id);
    }
}
