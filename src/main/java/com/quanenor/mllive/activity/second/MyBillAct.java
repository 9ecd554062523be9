/*
 * Bill screen on CommTabActivity: supplies the layout, the title, four tab titles and one list
 * fragment per tab. Titles and fragments are matched by index.
 */
package com.quanenor.mllive.activity.second;

import android.support.v4.app.Fragment;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.CommTabActivity;
import com.quanenor.mllive.fragment.second.BillGetListFrag;
import com.quanenor.mllive.fragment.second.BillRechargeListFrag;
import com.quanenor.mllive.fragment.second.BillSendListFrag;
import com.quanenor.mllive.fragment.second.BillWithdrawListFrag;

import java.util.ArrayList;
import java.util.List;

public class MyBillAct extends CommTabActivity {
    @Override
    public int getContextViewId() {
        return R.layout.my_bill_tab;
    }

    @Override
    protected String setTitleStr() {
        return "我的账单";
    }

    @Override
    protected String[] setTitleData() {
        return new String[]{"收礼", "送礼", "充值", "提现"};
    }

    @Override
    protected List<Fragment> setFragmentsData() {
        // Keep this order in step with setTitleData; adding a tab means adding both a title and a
        // fragment at the same index. The list is also stored in the base class's mFragments.
        mFragments = new ArrayList<>();
        mFragments.add(new BillGetListFrag());
        mFragments.add(new BillSendListFrag());
        mFragments.add(new BillRechargeListFrag());
        mFragments.add(new BillWithdrawListFrag());
        return mFragments;
    }

}
