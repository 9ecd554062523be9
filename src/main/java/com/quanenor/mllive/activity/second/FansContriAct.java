/*
 * Shows fan contribution rankings in three tabs. CommTabActivity builds the screen from the title,
 * labels and fragments returned by these overrides, and every fragment receives the same "rid"
 * intent extra.
 */
package com.quanenor.mllive.activity.second;

import android.support.v4.app.Fragment;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.CommTabActivity;
import com.quanenor.mllive.fragment.second.GuardContriFrg;
import com.quanenor.mllive.fragment.second.NorContriFrg;
import com.quanenor.mllive.fragment.second.ShareContriFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝贡献榜
 */

public class FansContriAct extends CommTabActivity {
    private String rid;

    @Override
    protected String setTitleStr() {
        return getResources().getString(R.string.title_fans_contri);
    }

    @Override
    protected String[] setTitleData() {
        return new String[]{"贡献榜","守护榜","分享榜"};
    }

    @Override
    protected List<Fragment> setFragmentsData() {
        // rid is null if the extra is absent and is passed unchanged to all three fragments.
        rid = getIntent().getStringExtra("rid");
        mFragments = new ArrayList<>();
        // The fragments are added in the same order as the labels in setTitleData, so label i goes
        // with fragment i.
        mFragments.add(new NorContriFrg(rid));
        mFragments.add(new GuardContriFrg(rid));
        mFragments.add(new ShareContriFrg(rid));
        return mFragments;
    }
}
