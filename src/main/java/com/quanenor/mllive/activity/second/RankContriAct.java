/*
 * Ranking screen on CommTabActivity with three tabs. Each tab's fragment is built with the "rid"
 * extra from the launching intent, and titles pair with fragments by index.
 */
package com.quanenor.mllive.activity.second;

import android.support.v4.app.Fragment;

import com.quanenor.mllive.base.CommTabActivity;
import com.quanenor.mllive.fragment.second.FansContriFrg;
import com.quanenor.mllive.fragment.second.GameContriFrg;
import com.quanenor.mllive.fragment.second.RewardContriFrg;

import java.util.ArrayList;
import java.util.List;

public class RankContriAct extends CommTabActivity {

    private String rid;

    @Override
    protected String setTitleStr() {
        return "排行榜";
    }

    @Override
    protected String[] setTitleData() {
        return new String[]{"粉丝榜","打赏榜","游戏榜"};
    }

    @Override
    protected List<Fragment> setFragmentsData() {
        // Read when the base class asks for the fragments. A missing extra passes null to all
        // three fragments alike.
        rid = getIntent().getStringExtra("rid");
        mFragments = new ArrayList<>();
        mFragments.add(new FansContriFrg(rid));
        mFragments.add(new RewardContriFrg(rid));
        mFragments.add(new GameContriFrg(rid));
        return mFragments;
    }
}
