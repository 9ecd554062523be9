package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.BindPhoneActivity;
import com.quanenor.mllive.activity.ExchangeActivity;
import com.quanenor.mllive.activity.MyProfitActivity;
import com.quanenor.mllive.activity.TodayBalActivity;
import com.quanenor.mllive.activity.WithdrawRecordActivity;
import com.quanenor.mllive.activity.second.WithdrawAct;
import com.quanenor.mllive.activity.second.WithdrawSelAct;
import com.quanenor.mllive.fragment.second.BillGetListFrag;
import com.quanenor.mllive.fragment.second.BillRechargeListFrag;
import com.quanenor.mllive.fragment.second.BillSendListFrag;
import com.quanenor.mllive.fragment.second.BillWithdrawListFrag;
import com.quanenor.mllive.wxapi.WXPayEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;
import stubs.server.StubServer;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

/** D. Wallet: recharge, earnings, exchange, withdrawal, bills, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** D1: WeChat Pay answers unpaid, the balance stays; a paid Alipay answer closes the screen. */
    @Test
    public void d1_rechargeIsAnsweredUnpaid_andTheBalanceStays() throws Exception {
        MainActivity main = DJobs.login("13800000004");
        Activity recharge = DJobs.mine(main, "我的账户");
        assertEquals("2000", DJobs.text(recharge, R.id.recharge_money_tv));
        RecyclerView list = (RecyclerView) recharge.findViewById(R.id.recharge_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("¥30", DJobs.row(list, 1, R.id.item_recha_money));

        DJobs.pay(recharge, 1, R.id.mTvWx);
        Activity wx = DJobs.next();
        assertTrue(wx instanceof WXPayEntryActivity);
        assertEquals("取消支付", DJobs.toast());
        assertTrue(wx.isFinishing());
        State.PayLog order = last(server.state().payLogs);
        assertEquals("10004", order.uid);
        assertEquals(30, order.money);
        assertEquals("微信", order.method);
        assertEquals("0", order.status);
        assertEquals(2000, server.state().user("10004").coin);
        assertEquals("2000", DJobs.text(recharge, R.id.recharge_money_tv));
        assertFalse(recharge.isFinishing());

        Field paid = PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            DJobs.pay(recharge, 0, R.id.mTvAli);
        } finally {
            paid.set(null, false);
        }
        assertEquals("支付成功!", DJobs.toast());
        assertTrue(recharge.isFinishing());
        assertEquals("支付宝", last(server.state().payLogs).method);
    }

    /** D2: earnings, dots to coins, a withdrawal to the WeChat account chosen, today's income. */
    @Test
    public void d2_earningsExchangeWithdrawAndTodaysBalance() throws Exception {
        State.User me = server.state().user("10001");
        MainActivity main = DJobs.login("13800000001");
        Activity profit = DJobs.mine(main, "总收益");
        assertTrue(profit instanceof MyProfitActivity);
        assertEquals("12680", DJobs.text(profit, R.id.income_vdot_tv));
        assertEquals("1268", DJobs.text(profit, R.id.incom_money_tv));

        DJobs.tap(profit, "exchange");
        Activity exchange = DJobs.next();
        assertTrue(exchange instanceof ExchangeActivity);
        assertEquals("12680", DJobs.text(exchange, R.id.exchange_dot_tv));
        RecyclerView packages = (RecyclerView) exchange.findViewById(R.id.exchange_list);
        assertEquals("50", DJobs.row(packages, 1, R.id.item_recha_diamond));
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogs_hn_ok).performClick();
        AppStart.idle(1500);
        assertEquals("兑换成功", DJobs.toast());
        assertEquals("12580", DJobs.text(exchange, R.id.exchange_dot_tv));
        assertEquals(8050, me.coin);
        assertEquals(12580, me.dot);

        DJobs.tap(profit, "reflect_money_tv");
        Activity withdraw = DJobs.next();
        assertTrue(withdraw instanceof WithdrawAct);
        DJobs.tap(withdraw, "mTvSelAcc");
        Activity sel = DJobs.next();
        assertTrue(sel instanceof WithdrawSelAct);
        DJobs.tap(sel, "mLLWxSel");
        assertTrue(DJobs.text(withdraw, R.id.mTvSelAcc).contains("xiaomei_wx"));
        AppStart.act(withdraw, "mEdMoney=10");
        DJobs.tap(withdraw, "mTvSubmit");
        assertEquals("提现申请已提交，请等待审核", DJobs.toast());
        assertTrue(withdraw.isFinishing());
        State.CashLog cash = last(server.state().cashLogs);
        assertEquals("2", cash.type);
        assertEquals("xiaomei_wx", cash.account);
        assertEquals(12480, me.dot);

        Activity today = DJobs.mine(main, "今日收益");
        assertTrue(today instanceof TodayBalActivity);
        int gain = 0;
        for (State.GiftLog g : server.state().giftLogs) {
            if (g.to.equals("10001") && LocalDate.now().equals(Instant.ofEpochMilli(g.time).atZone(ZoneId.systemDefault()).toLocalDate())) {
                gain += g.dot;
            }
        }
        assertTrue(gain > 0);
        assertTrue(DJobs.text(today, R.id.today_gain_tv).contains(" " + gain + " "));
        RecyclerView gifts = (RecyclerView) today.findViewById(R.id.today_list);
        assertEquals(2, gifts.getAdapter().getItemCount());
    }

    /** D3: the four bill tabs show what happened: gifts received and given, an unpaid recharge, a withdrawal. */
    @Test
    public void d3_billsShowGiftsRechargesAndWithdrawals() throws Exception {
        MainActivity main = DJobs.login("13800000002");
        Activity recharge = DJobs.mine(main, "我的账户");
        DJobs.pay(recharge, 0, R.id.mTvAli);
        assertEquals("支付已取消!", DJobs.toast());
        assertFalse(recharge.isFinishing());

        Activity profit = DJobs.mine(main, "总收益");
        DJobs.tap(profit, "reflect_money_tv");
        Activity withdraw = DJobs.next();
        DJobs.tap(withdraw, "mTvSelAcc");
        DJobs.tap(DJobs.next(), "mLLAliSel");
        AppStart.act(withdraw, "mEdMoney=10");
        DJobs.tap(withdraw, "mTvSubmit");
        assertTrue(withdraw.isFinishing());

        Activity bills = DJobs.mine(main, "我的账单");
        RecyclerView got = DJobs.bill(bills, BillGetListFrag.class);
        assertEquals(2, got.getAdapter().getItemCount());
        assertEquals("礼物：啤酒", DJobs.row(got, 0, R.id.mTvGift));
        assertEquals("数量：3", DJobs.row(got, 0, R.id.mTvNum));
        assertEquals("60蜜豆", DJobs.row(got, 0, R.id.mTvCoin));
        RecyclerView sent = DJobs.bill(bills, BillSendListFrag.class);
        assertEquals(1, sent.getAdapter().getItemCount());
        assertEquals("数量：5", DJobs.row(sent, 0, R.id.mTvNum));
        assertEquals("50蜜梨", DJobs.row(sent, 0, R.id.mTvCoin));
        RecyclerView paid = DJobs.bill(bills, BillRechargeListFrag.class);
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals("6元", DJobs.row(paid, 0, R.id.mTvPayMoney));
        assertEquals("支付宝", DJobs.row(paid, 0, R.id.mTvPayType));
        assertEquals("待支付", DJobs.row(paid, 0, R.id.mTvPayState));
        RecyclerView cash = DJobs.bill(bills, BillWithdrawListFrag.class);
        assertEquals(1, cash.getAdapter().getItemCount());
        assertEquals("支付宝", DJobs.row(cash, 0, R.id.mTvPayType));
        assertEquals("10元", DJobs.row(cash, 0, R.id.mTvMoney));
        assertEquals("-100蜜豆", DJobs.row(cash, 0, R.id.mTvCoin));
    }

    /** D3: the withdrawal history loads the next page on a pull-up, until there is none. */
    @Test
    public void d3_withdrawalHistoryPagesPastTheFirst() throws Exception {
        for (int i = 1; i <= 25; i++) {
            State.CashLog c = new State.CashLog();
            c.id = "h" + i;
            c.uid = "10003";
            c.type = "1";
            c.account = "niuzai@pay.example";
            c.money = String.valueOf(i);
            c.dot = i * 10;
            c.time = System.currentTimeMillis() - (26 - i) * 86_400_000L;
            server.state().cashLogs.add(c);
        }
        MainActivity main = DJobs.login("13800000003");
        Activity profit = DJobs.mine(main, "总收益");
        DJobs.tap(profit, "logint_goregiter_tv");
        Activity history = DJobs.next();
        assertTrue(history instanceof WithdrawRecordActivity);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerview);
        assertEquals(20, list.getAdapter().getItemCount());
        DJobs.pullUp(history.findViewById(R.id.xrefreshview), list);
        assertEquals(25, list.getAdapter().getItemCount());
        DJobs.pullUp(history.findViewById(R.id.xrefreshview), list);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("已经没有更多数据了！", DJobs.toast());
    }

    /** Not enough dots: no exchange is sent; a withdrawal needs a chosen account and enough dots. */
    @Test
    public void rules_notEnoughBalance() throws Exception {
        State.User me = server.state().user("10004");
        me.alipay = "qingtian@pay.example";
        MainActivity main = DJobs.login("13800000004");
        Activity profit = DJobs.mine(main, "总收益");
        DJobs.tap(profit, "exchange");
        Activity exchange = DJobs.next();
        RecyclerView packages = (RecyclerView) exchange.findViewById(R.id.exchange_list);
        packages.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppStart.idle(200);
        assertEquals(exchange.getString(R.string.wallet_exchange_short), DJobs.toast());
        assertEquals(1500, me.dot);

        DJobs.tap(profit, "reflect_money_tv");
        Activity withdraw = DJobs.next();
        AppStart.act(withdraw, "mEdMoney=200");
        DJobs.tap(withdraw, "mTvSubmit");
        assertEquals("请选择账号", DJobs.toast());
        DJobs.tap(withdraw, "mTvSelAcc");
        DJobs.tap(DJobs.next(), "mLLAliSel");
        DJobs.tap(withdraw, "mTvSubmit");
        assertEquals("可提现金额不足", DJobs.toast());
        assertFalse(withdraw.isFinishing());
        assertEquals(1500, me.dot);
    }

    /** Withdrawing needs a bound phone: a QQ user is sent to bind one. */
    @Test
    public void rules_withdrawalNeedsABoundPhone() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = AppStart.follow(launch, 6, "跳过;ll_qq");
        assertTrue(last(screens) instanceof MainActivity);
        Activity profit = DJobs.open(new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class));
        DJobs.tap(profit, "reflect_money_tv");
        assertTrue(DJobs.next() instanceof BindPhoneActivity);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
