/*
 * Tests the wallet screens end to end under Robolectric against one StubServer shared by the whole
 * class: recharge, earnings, dot-to-coin exchange, withdrawal, bills and the paged withdrawal
 * history. mine() reaches a profile-grid entry by its text, pay() picks a recharge package and a
 * payment method from the popup, and bill() finds the list of one bill tab. Each test checks both
 * the screen text and what the server recorded in payLogs, cashLogs, giftLogs and users' coin and
 * dot. The Alipay result is switched through PayTask's static paid field and reset in a finally
 * block, so other tests see Alipay answer unpaid.
 */
package com.quanenor.mllive.jobs;

import static com.quanenor.mllive.jobs.Screens.row;
import static com.quanenor.mllive.jobs.Screens.tap;
import static com.quanenor.mllive.jobs.Screens.text;
import static com.quanenor.mllive.jobs.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.BindPhoneActivity;
import com.quanenor.mllive.activity.ExchangeActivity;
import com.quanenor.mllive.activity.MineActivity;
import com.quanenor.mllive.activity.MyProfitActivity;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.activity.TodayBalActivity;
import com.quanenor.mllive.activity.WithdrawRecordActivity;
import com.quanenor.mllive.activity.second.MyBillAct;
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

    /**
     * One instance, and so one State, for every test in the class.
     */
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
        // Throws IndexOutOfBoundsException on an empty list, so callers use it only after an
        // action that should have added an entry.
        return list.get(list.size() - 1);
    }

    /** From the home screen: 我的 from the avatar, then the grid entry with that text; the screen of class cls it opens. */
    private static <T extends Activity> T mine(Screens s, Activity main, String entry, Class<T> cls) throws Exception {
        // Starts from the home screen each time, so one test can open several entries from the
        // same main activity, as d2 and d3 do.
        tap(main, "fiv_user_avatar");
        GridView grid = Screens.view(s.next(MineActivity.class), "grid_user_con");
        // Only children already laid out are searched, so the entry must be on screen. Matching by
        // text keeps the tests from depending on grid positions.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (entry.equals(text(grid.getChildAt(i), "tv_content"))) {
                Screens.tapRow(grid, i);
                return s.next(cls);
            }
        }
        // Reached only when no child shows that text; the error names the missing entry.
        throw new AssertionError("no " + entry + " on the Mine tab");
    }

    /** The list of the bill tab that fragment class shows. */
    private static RecyclerView bill(Activity bills, Class<?> tab) {
        // The first fragment of that class wins; its view must already exist, or Screens.view is
        // handed a null root.
        for (Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return Screens.view(f.getView(), "mRecycler");
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** On the recharge screen: taps the price of package pos, then the pay choice (mTvAli / mTvWx). */
    private static void pay(Activity recharge, int pos, String choice) throws Exception {
        tap(row(Screens.view(recharge, "recharge_list"), pos), "item_recha_money");
        // The payment choices are shown in a popup, taken from the application's shadow as the
        // latest one shown; it must be showing before its choice is tapped.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView(), choice);
    }

    /** WeChat Pay answers unpaid, the balance stays; a paid Alipay answer closes the screen. */
    @Test
    public void d1_rechargeIsAnsweredUnpaid_andTheBalanceStays() throws Exception {
        // Logs in as user 10004, whose coin balance of 2000 is the amount shown.
        Screens s = Screens.login("13800000004");
        Activity recharge = mine(s, s.top(), "我的账户", RechargeOrMyAccountActivity.class);
        assertEquals("2000", text(recharge, "recharge_money_tv"));
        RecyclerView list = Screens.view(recharge, "recharge_list");
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("¥30", text(row(list, 1), "item_recha_money"));

        pay(recharge, 1, "mTvWx");
        Activity wx = s.next(WXPayEntryActivity.class);
        // The WeChat entry screen toasts a cancel and closes. The order is still logged with
        // status "0", and both coin and the shown balance stay at 2000.
        assertEquals("取消支付", toast());
        assertTrue(wx.isFinishing());
        State.PayLog order = last(server.state().payLogs);
        assertEquals("10004", order.uid);
        assertEquals(30, order.money);
        assertEquals("微信", order.method);
        assertEquals("0", order.status);
        assertEquals(2000, server.state().user("10004").coin);
        assertEquals("2000", text(recharge, "recharge_money_tv"));
        assertFalse(recharge.isFinishing());

        // Reflection sets PayTask's static paid flag so the next Alipay payment is answered paid;
        // the finally block resets it, and d3 depends on an unpaid answer.
        Field paid = PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            pay(recharge, 0, "mTvAli");
        } finally {
            paid.set(null, false);
        }
        assertEquals("支付成功!", toast());
        assertTrue(recharge.isFinishing());
        assertEquals("支付宝", last(server.state().payLogs).method);
    }

    /** Earnings, dots to coins, a withdrawal to the WeChat account chosen, today's income. */
    @Test
    public void d2_earningsExchangeWithdrawAndTodaysBalance() throws Exception {
        // The live user object, so coin and dot read below reflect what the app's requests
        // changed.
        State.User me = server.state().user("10001");
        Screens s = Screens.login("13800000001");
        Activity main = s.top();
        Activity profit = mine(s, main, "总收益", MyProfitActivity.class);
        assertEquals("12680", text(profit, "income_vdot_tv"));
        // Here the money shown is a tenth of the dots: 12680 dots show as 1268.
        assertEquals("1268", text(profit, "incom_money_tv"));

        tap(profit, "exchange");
        Activity exchange = s.next(ExchangeActivity.class);
        assertEquals("12680", text(exchange, "exchange_dot_tv"));
        RecyclerView packages = Screens.view(exchange, "exchange_list");
        assertEquals("50", text(row(packages, 1), "item_recha_diamond"));
        // Package row 1 shows 50 coins. After confirming, dots drop 12680 → 12580, a cost of 100,
        // and coin ends at 8050.
        tap(row(packages, 1));
        tap(Screens.dialog(), "dialogs_hn_ok");
        assertEquals("兑换成功", toast());
        assertEquals("12580", text(exchange, "exchange_dot_tv"));
        assertEquals(8050, me.coin);
        assertEquals(12580, me.dot);

        tap(profit, "reflect_money_tv");
        Activity withdraw = s.next(WithdrawAct.class);
        tap(withdraw, "mTvSelAcc");
        tap(s.next(WithdrawSelAct.class), "mLLWxSel");
        assertTrue(text(withdraw, "mTvSelAcc").contains("xiaomei_wx"));
        // "." alone counts as no amount: a toast appears and the screen stays open.
        Screens.type(withdraw, "mEdMoney", ".");
        tap(withdraw, "mTvSubmit");
        assertEquals("请输入提现金额", toast());
        assertFalse(withdraw.isFinishing());
        Screens.type(withdraw, "mEdMoney", "10");
        // Withdrawing 10 takes 100 dots, 12580 → 12480, the same ten-to-one ratio as above; the
        // log keeps the chosen WeChat account.
        tap(withdraw, "mTvSubmit");
        assertEquals("提现申请已提交，请等待审核", toast());
        assertTrue(withdraw.isFinishing());
        State.CashLog cash = last(server.state().cashLogs);
        assertEquals("2", cash.type);
        assertEquals("xiaomei_wx", cash.account);
        assertEquals(12480, me.dot);

        Activity today = mine(s, main, "今日收益", TodayBalActivity.class);
        int gain = 0;
        // Sums the dots of every gift to 10001 dated today in the system time zone. It must be
        // positive, so the server's gifts include some from today.
        for (State.GiftLog g : server.state().giftLogs) {
            if (g.to.equals("10001") && LocalDate.now().equals(Instant.ofEpochMilli(g.time).atZone(ZoneId.systemDefault()).toLocalDate())) {
                gain += g.dot;
            }
        }
        assertTrue(gain > 0);
        // The spaces on both sides make the check match the whole number and not a run of digits
        // inside another.
        assertTrue(text(today, "today_gain_tv").contains(" " + gain + " "));
        assertEquals(2, Screens.<RecyclerView>view(today, "today_list").getAdapter().getItemCount());
    }

    /** The four bill tabs show what happened: gifts received and given, an unpaid recharge, a withdrawal. */
    @Test
    public void d3_billsShowGiftsRechargesAndWithdrawals() throws Exception {
        Screens s = Screens.login("13800000002");
        Activity main = s.top();
        Activity recharge = mine(s, main, "我的账户", RechargeOrMyAccountActivity.class);
        // With paid left false, Alipay answers cancelled; the unpaid order remains and later shows
        // in the recharge tab as 6元 and "待支付".
        pay(recharge, 0, "mTvAli");
        assertEquals("支付已取消!", toast());
        assertFalse(recharge.isFinishing());

        Activity profit = mine(s, main, "总收益", MyProfitActivity.class);
        tap(profit, "reflect_money_tv");
        Activity withdraw = s.next(WithdrawAct.class);
        tap(withdraw, "mTvSelAcc");
        tap(s.next(WithdrawSelAct.class), "mLLAliSel");
        // A 10 withdrawal to Alipay appears in the withdrawal tab as 10元 and -100蜜豆, matching d2's
        // ratio.
        Screens.type(withdraw, "mEdMoney", "10");
        tap(withdraw, "mTvSubmit");
        assertTrue(withdraw.isFinishing());

        Activity bills = mine(s, main, "我的账单", MyBillAct.class);
        RecyclerView got = bill(bills, BillGetListFrag.class);
        assertEquals(2, got.getAdapter().getItemCount());
        assertEquals("礼物：啤酒", text(row(got, 0), "mTvGift"));
        assertEquals("数量：3", text(row(got, 0), "mTvNum"));
        assertEquals("60蜜豆", text(row(got, 0), "mTvCoin"));
        RecyclerView sent = bill(bills, BillSendListFrag.class);
        assertEquals(1, sent.getAdapter().getItemCount());
        assertEquals("数量：5", text(row(sent, 0), "mTvNum"));
        assertEquals("50蜜梨", text(row(sent, 0), "mTvCoin"));
        RecyclerView paid = bill(bills, BillRechargeListFrag.class);
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals("6元", text(row(paid, 0), "mTvPayMoney"));
        assertEquals("支付宝", text(row(paid, 0), "mTvPayType"));
        assertEquals("待支付", text(row(paid, 0), "mTvPayState"));
        RecyclerView cash = bill(bills, BillWithdrawListFrag.class);
        assertEquals(1, cash.getAdapter().getItemCount());
        assertEquals("支付宝", text(row(cash, 0), "mTvPayType"));
        assertEquals("10元", text(row(cash, 0), "mTvMoney"));
        assertEquals("-100蜜豆", text(row(cash, 0), "mTvCoin"));
    }

    /** The withdrawal history loads the next page on a pull-up, until there is none. */
    @Test
    public void d3_withdrawalHistoryPagesPastTheFirst() throws Exception {
        // Adds 25 withdrawals for user 10003 with amounts 1 to 25 and dots 10 to 250, so one page
        // cannot hold them all.
        for (int i = 1; i <= 25; i++) {
            State.CashLog c = new State.CashLog();
            c.id = "h" + i;
            c.uid = "10003";
            c.type = "1";
            c.account = "niuzai@pay.example";
            c.money = String.valueOf(i);
            c.dot = i * 10;
            // Day offsets run from 25 days ago for i = 1 to 1 day ago for i = 25, so each time is
            // distinct and in the past.
            c.time = System.currentTimeMillis() - (26 - i) * 86_400_000L;
            server.state().cashLogs.add(c);
        }
        Screens s = Screens.login("13800000003");
        Activity profit = mine(s, s.top(), "总收益", MyProfitActivity.class);
        tap(profit, "logint_goregiter_tv");
        Activity history = s.next(WithdrawRecordActivity.class);
        RecyclerView list = Screens.view(history, "recyclerview");
        // The first load shows 20 rows. A pull-up adds the last 5 for 25, and a second pull-up
        // adds none and toasts that nothing more is left.
        assertEquals(20, list.getAdapter().getItemCount());
        Screens.pullUp(list, Screens.view(history, "xrefreshview"));
        assertEquals(25, list.getAdapter().getItemCount());
        Screens.pullUp(list, Screens.view(history, "xrefreshview"));
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("已经没有更多数据了！", toast());
    }

    /** Not enough dots: no exchange is sent; a withdrawal needs a chosen account and enough dots. */
    @Test
    public void rules_notEnoughBalance() throws Exception {
        State.User me = server.state().user("10004");
        // Gives 10004 an Alipay account, so the Alipay choice below has one to use.
        me.alipay = "qingtian@pay.example";
        Screens s = Screens.login("13800000004");
        Activity profit = mine(s, s.top(), "总收益", MyProfitActivity.class);
        tap(profit, "exchange");
        Activity exchange = s.next(ExchangeActivity.class);
        // Package row 3 costs more than the 1500 dots held. The refusal toast comes from a string
        // resource, and the dots stay unchanged.
        tap(row(Screens.view(exchange, "exchange_list"), 3));
        assertEquals(exchange.getString(R.string.wallet_exchange_short), toast());
        assertEquals(1500, me.dot);

        tap(profit, "reflect_money_tv");
        Activity withdraw = s.next(WithdrawAct.class);
        Screens.type(withdraw, "mEdMoney", "200");
        // Without a chosen account the submit is refused before the amount is checked.
        tap(withdraw, "mTvSubmit");
        assertEquals("请选择账号", toast());
        tap(withdraw, "mTvSelAcc");
        tap(s.next(WithdrawSelAct.class), "mLLAliSel");
        // 200 at ten dots each needs 2000 dots, more than the 1500 held, so the amount is refused
        // and nothing is deducted.
        tap(withdraw, "mTvSubmit");
        assertEquals("可提现金额不足", toast());
        assertFalse(withdraw.isFinishing());
        assertEquals(1500, me.dot);
    }

    /** Withdrawing needs a bound phone: a QQ user is sent to bind one. */
    @Test
    public void rules_withdrawalNeedsABoundPhone() throws Exception {
        Screens s = Screens.start();
        tap(s.top(), "ll_qq");
        s.next(MainActivity.class);
        // Opens the earnings screen directly by intent instead of through the profile grid.
        Activity profit = s.open(new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class));
        tap(profit, "reflect_money_tv");
        s.next(BindPhoneActivity.class);
        // Once the bind screen has been taken, no other start is queued, so the withdrawal screen
        // does not open as well.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
