/*
 * Stand-in for the app's backend: the wallet (and the withdrawal account of "me").
 * Recharge packages and orders (orders stay unpaid: the pay SDK stand-ins answer unpaid),
 * earnings (MyProfitActivity, TodayBalActivity), dots -> coins exchange (ExchangeActivity),
 * withdrawal accounts and withdrawals (WithdrawAct, RestartAccSelAct, RestartAccCheckAct),
 * bills (MyBillAct's tabs, WithdrawRecordActivity). Coins and dots are State.User.coin / dot;
 * the records are State.giftLogs (written by the gift endpoints through State.recordGift),
 * payLogs and cashLogs. Packages, rates and the seeded records come from seed.json "wallet".
 */
package stubs.server;

import stubs.server.State.CashLog;
import stubs.server.State.GiftLog;
import stubs.server.State.PayLog;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StubServer.m;

final class WalletApi {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private WalletApi() {
    }

    static void install(StubServer s) {
        seed(s.state());
        // earnings
        s.route("/app/1/income", WalletApi::income);
        s.route("/app/1/getMydaycount", WalletApi::dayCount);
        s.route("/app/1/getMydayLogs", WalletApi::dayLogs);
        s.route("/app/1/getMyThirtydayLogs", WalletApi::thirtyDays);
        s.route("/app/1/getTotalDot", WalletApi::totalDot);
        // recharge
        s.route("/app/1/coinList", WalletApi::coinList);
        s.route("/app/1/alipaymobile", WalletApi::alipayOrder);
        s.route("/app/1/wxPay", WalletApi::wxPayOrder);
        // exchange
        s.route("/app/1/exchangeList", r -> Reply.ok(wallet(r.state).getAsJsonArray("exchangeList")));
        s.route("/app/1/doctocoin", WalletApi::dotToCoin);
        // withdrawal and its accounts
        s.route("/app/1/getCashMethod", WalletApi::cashMethod);
        s.route("/app/1/isCashMethodExamine", WalletApi::cashMethodExamine);
        s.route("/app/1/verifyCashPhone", WalletApi::verifyCashPhone);
        s.route("/app/1/resetCashAccount", WalletApi::resetCashAccount);
        s.route("/app/1/applycash", WalletApi::applyCash);
        // bills
        s.route("/app/1/getCashLog", WalletApi::cashLogs);
        s.route("/app/1/getPayLogs", WalletApi::payLogs);
        s.route("/app/1/getRecvGiftLogs", r -> giftLogs(r, true));
        s.route("/app/1/getSendGiftLogs", r -> giftLogs(r, false));
    }

    private static JsonObject wallet(State st) {
        return st.seedObject("wallet");
    }

    /** Withdrawal accounts and the gifts already given, from seed.json. */
    private static void seed(State st) {
        JsonObject w = wallet(st);
        for (Map.Entry<String, JsonElement> e : w.getAsJsonObject("cashAccounts").entrySet()) {
            User u = st.user(e.getKey());
            if (u != null) {
                JsonObject a = e.getValue().getAsJsonObject();
                u.alipay = a.get("alipay").getAsString();
                u.weixin = a.get("weixin").getAsString();
                u.realname = a.get("realname").getAsString();
            }
        }
        long now = System.currentTimeMillis();
        long startOfToday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int n = w.getAsJsonArray("giftLogs").size();
        int k = 0;
        for (JsonElement e : w.getAsJsonArray("giftLogs")) {
            JsonObject g = e.getAsJsonObject();
            k++;
            User from = st.user(g.get("from").getAsString());
            User to = st.user(g.get("to").getAsString());
            JsonObject gift = gift(st, g.get("gid").getAsString());
            if (from == null || to == null || gift == null) {
                continue;
            }
            int num = g.get("num").getAsInt();
            int cost = gift.get("consume").getAsInt() * num;
            GiftLog log = st.recordGift(from, to, gift.get("id").getAsString(), gift.get("name").getAsString(),
                    gift.get("icon").getAsString(), num, cost, cost);
            // in seed order, a minute apart: today's before now, older ones from noon of their day
            int daysAgo = g.get("daysAgo").getAsInt();
            log.time = daysAgo == 0 ? Math.max(startOfToday, now - (n - k + 1) * 60_000L)
                    : LocalDate.now().minusDays(daysAgo).atTime(12, k).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        st.giftLogs.sort(Comparator.comparingLong((GiftLog g) -> g.time));
    }

    private static JsonObject gift(State st, String gid) {
        for (JsonElement e : st.seedArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- earnings

    /** MyProfitBean: d {dot, money = the yuan the dots are worth (whole yuan)}. */
    static Reply income(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(m("dot", me.dot, "money", me.dot / dotsPerYuan(r.state)));
    }

    /** OneIncomeModel: d {consume: coins given that day, gain: dots received}; day yyyy-MM-dd, default today. */
    static Reply dayCount(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        LocalDate day = dayParam(r);
        int consume = 0;
        int gain = 0;
        for (GiftLog g : r.state.giftLogs) {
            if (day.equals(day(g.time))) {
                if (g.from.equals(me.id)) {
                    consume += g.coin;
                }
                if (g.to.equals(me.id)) {
                    gain += g.dot;
                }
            }
        }
        return Reply.ok(m("consume", String.valueOf(consume), "gain", String.valueOf(gain)));
    }

    /** IncomeDetailModel: the gifts received that day, newest first, paged; game_income "0". */
    static Reply dayLogs(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        LocalDate day = dayParam(r);
        List<Object> rows = new ArrayList<>();
        for (int i = r.state.giftLogs.size() - 1; i >= 0; i--) {
            GiftLog g = r.state.giftLogs.get(i);
            if (g.to.equals(me.id) && day.equals(day(g.time))) {
                User from = r.state.user(g.from);
                rows.add(m("fname", from == null ? "" : from.nick, "fid", g.from, "num", String.valueOf(g.num),
                        "gname", g.gname, "gain", String.valueOf(g.dot), "ctime", format(g.time, TIME)));
            }
        }
        Map<String, Object> d = page(r, rows);
        d.put("game_income", "0");
        return Reply.ok(d);
    }

    /** IncomeModel: d = the last 30 days, today first: {days yyyy-MM-dd, totals = dots received}. */
    static Reply thirtyDays(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        LocalDate today = LocalDate.now();
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            LocalDate day = today.minusDays(i);
            int total = 0;
            for (GiftLog g : r.state.giftLogs) {
                if (g.to.equals(me.id) && day.equals(day(g.time))) {
                    total += g.dot;
                }
            }
            days.add(m("days", day.toString(), "totals", String.valueOf(total)));
        }
        return Reply.ok(days);
    }

    /** VCoinModel: d {total_dot} of user_id (an anchor's dots, shown in the live room). */
    static Reply totalDot(Req r) {
        User u = r.state.user(r.p("user_id"));
        if (u == null) {
            return Reply.err("用户不存在");
        }
        return Reply.ok(m("total_dot", String.valueOf(u.dot)));
    }

    // ---------------------------------------------------------------- recharge

    /** HnCoinList2Mode: d {flag: 1 = no paid recharge yet (first-recharge bonus shown), recharge_benefits, coin_list}. */
    static Reply coinList(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        boolean paid = false;
        for (PayLog p : r.state.payLogs) {
            paid |= p.uid.equals(me.id) && "1".equals(p.status);
        }
        JsonObject w = wallet(r.state);
        return Reply.ok(m("flag", paid ? 0 : 1, "recharge_benefits", w.get("recharge_benefits").getAsString(),
                "coin_list", w.getAsJsonArray("coinList")));
    }

    /** StringModel: d {data: the order string handed to the Alipay SDK, order_no}; money = a package's price. */
    static Reply alipayOrder(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        PayLog order = order(r, me, "支付宝");
        if (order == null) {
            return Reply.err("充值金额不正确");
        }
        String data = "out_trade_no=" + order.orderno + "&total_amount=" + order.money + "&subject="
                + order.coin + "蜜梨&seller=live.example&sign=standin";
        return Reply.ok(m("data", data, "order_no", order.orderno));
    }

    /** HnWeChatPayModel: d {data: {appid, noncestr, package, partnerid, prepayid, timestamp, sign}}. */
    static Reply wxPayOrder(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        PayLog order = order(r, me, "微信");
        if (order == null) {
            return Reply.err("充值金额不正确");
        }
        return Reply.ok(m("data", m("appid", wallet(r.state).get("wxAppid").getAsString(),
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay",
                "partnerid", "1000000001", "prepayid", "wx" + order.orderno,
                "timestamp", order.time / 1000, "sign", "standin")));
    }

    /** A new unpaid order for the package whose price is money, or null when there is none. */
    private static PayLog order(Req r, User me, String method) {
        int money = r.pInt("money", -1);
        for (JsonElement e : wallet(r.state).getAsJsonArray("coinList")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("money").getAsInt() == money) {
                PayLog o = new PayLog();
                o.time = System.currentTimeMillis();
                o.orderno = format(o.time, "yyyyMMddHHmmss") + me.id + (r.state.payLogs.size() + 1);
                o.uid = me.id;
                o.method = method;
                o.money = money;
                o.coin = p.get("coin").getAsInt() + p.get("give").getAsInt();
                o.usercoin = me.coin;
                r.state.payLogs.add(o);
                StubServer.log("recharge order %s: user %s, %d yuan by %s (unpaid)", o.orderno, me.id, money, method);
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- exchange

    /** HnConvertMode: coin and dot of one exchange package; d {coin, dot} = the balances after it. */
    static Reply dotToCoin(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        int coin = r.pInt("coin", -1);
        int dot = r.pInt("dot", -1);
        boolean known = false;
        for (JsonElement e : wallet(r.state).getAsJsonArray("exchangeList")) {
            JsonObject p = e.getAsJsonObject();
            known |= p.get("coin").getAsInt() == coin && p.get("dot").getAsInt() == dot;
        }
        if (!known) {
            return Reply.err("兑换项不存在");
        }
        if (me.dot < dot) {
            return Reply.err("蜜豆不足");
        }
        me.dot -= dot;
        me.coin += coin;
        return Reply.ok(m("coin", me.coin, "dot", me.dot), "兑换成功");
    }

    // ---------------------------------------------------------------- withdrawal

    /** CashTypeModle: d {alipay: {status, account}, weixin: {status, account}}; status -1 = no account. */
    static Reply cashMethod(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(m("alipay", account(me.alipay, me.alipayStatus), "weixin", account(me.weixin, me.weixinStatus)));
    }

    private static Map<String, Object> account(String account, int status) {
        return m("status", account.isEmpty() ? -1 : status, "account", account);
    }

    /** type 1 (Alipay) / 2: ok when that account may be changed now (not under review). */
    static Reply cashMethodExamine(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        boolean ali = !r.p("type").equals("2");
        String account = ali ? me.alipay : me.weixin;
        int status = ali ? me.alipayStatus : me.weixinStatus;
        if (!account.isEmpty() && status == 0) {
            return Reply.err("账号正在审核中，请稍后再试");
        }
        return Reply.ok(null);
    }

    /** phone (the bound one), code (sent with type cash_account): opens resetCashAccount for 10 minutes. */
    static Reply verifyCashPhone(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (me.phone == null || !me.phone.equals(r.p("phone"))) {
            return Reply.err("请先绑定手机号");
        }
        if (!r.state.useSms(me.phone, r.p("code"))) {
            return Reply.err("验证码错误");
        }
        me.cashPhoneVerifiedAt = System.currentTimeMillis();
        return Reply.ok(null, "验证成功");
    }

    /** old_account (must match, when there is one), new_account, realname, type 1 Alipay / 2 WeChat. */
    static Reply resetCashAccount(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (System.currentTimeMillis() - me.cashPhoneVerifiedAt > 600_000) {
            return Reply.err("请先验证手机号");
        }
        boolean ali = !r.p("type").equals("2");
        String old = ali ? me.alipay : me.weixin;
        String neu = r.p("new_account").trim();
        if (!old.isEmpty() && !old.equals(r.p("old_account").trim())) {
            return Reply.err("原账号不正确");
        }
        if (neu.isEmpty() || r.p("realname").trim().isEmpty()) {
            return Reply.err("请填写新账号和真实姓名");
        }
        // the stand-in approves the new account at once
        if (ali) {
            me.alipay = neu;
            me.alipayStatus = 1;
        } else {
            me.weixin = neu;
            me.weixinStatus = 1;
        }
        me.realname = r.p("realname").trim();
        me.cashPhoneVerifiedAt = 0;
        return Reply.ok(null, "提交成功");
    }

    /**
     * money (yuan, may have decimals), type (1 or Ali = Alipay, 2 or Wx = WeChat: WithdrawSelEvent's tags),
     * account (the user's approved account of that type). Takes the dots at once; the withdrawal is then under review.
     */
    static Reply applyCash(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        double money;
        try {
            money = Double.parseDouble(r.p("money").trim());
        } catch (NumberFormatException e) {
            return Reply.err("请输入正确的提现金额");
        }
        String account = r.p("account").trim();
        String type = r.p("type");
        if (type.matches("1|Ali") && !account.isEmpty() && account.equals(me.alipay) && me.alipayStatus == 1) {
            type = "1";
        } else if (type.matches("2|Wx") && !account.isEmpty() && account.equals(me.weixin) && me.weixinStatus == 1) {
            type = "2";
        } else {
            return Reply.err("该账号未通过审核");
        }
        int dot = (int) Math.round(money * dotsPerYuan(r.state));
        if (money <= 0 || dot <= 0) {
            return Reply.err("请输入正确的提现金额");
        }
        if (dot > me.dot) {
            return Reply.err("可提现金额不足");
        }
        me.dot -= dot;
        CashLog c = new CashLog();
        c.id = String.valueOf(r.state.cashLogs.size() + 1);
        c.uid = me.id;
        c.type = type;
        c.account = account;
        c.accountNick = me.realname;
        c.money = trimZero(money);
        c.dot = dot;
        c.balance = me.dot;
        c.time = System.currentTimeMillis();
        c.orderSn = "TX" + format(c.time, "yyyyMMddHHmmss") + me.id;
        r.state.cashLogs.add(c);
        return Reply.ok(null, "提现申请已提交，请等待审核");
    }

    // ---------------------------------------------------------------- bills

    /** WithdrawLogModel: my withdrawals, newest first, paged; apply_time in seconds. */
    static Reply cashLogs(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = r.state.cashLogs.size() - 1; i >= 0; i--) {
            CashLog c = r.state.cashLogs.get(i);
            if (c.uid.equals(me.id)) {
                rows.add(m("id", c.id, "user_id", c.uid, "type", c.type, "account", c.account,
                        "account_nick", c.accountNick, "money", c.money, "dot", String.valueOf(c.dot),
                        "balance", String.valueOf(c.balance), "status", c.status, "verify_describe", "",
                        "order_sn", c.orderSn, "apply_time", String.valueOf(c.time / 1000), "audit_time", ""));
            }
        }
        return Reply.ok(page(r, rows));
    }

    /** PayLogModel: my recharge orders, newest first, paged. */
    static Reply payLogs(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = r.state.payLogs.size() - 1; i >= 0; i--) {
            PayLog p = r.state.payLogs.get(i);
            if (p.uid.equals(me.id)) {
                rows.add(m("orderno", p.orderno, "method", p.method, "money", String.valueOf(p.money),
                        "coin", String.valueOf(p.coin), "usercoin", String.valueOf(p.usercoin),
                        "status", p.status, "ctime", format(p.time, TIME)));
            }
        }
        return Reply.ok(page(r, rows));
    }

    /** RecvGiftLogModel: gifts I received (received) or gave, newest first, paged. */
    static Reply giftLogs(Req r, boolean received) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = r.state.giftLogs.size() - 1; i >= 0; i--) {
            GiftLog g = r.state.giftLogs.get(i);
            if ((received ? g.to : g.from).equals(me.id)) {
                User other = r.state.user(received ? g.from : g.to);
                rows.add(m("fname", other == null ? "" : other.nick, "favatar", other == null ? "" : other.avatar,
                        "num", String.valueOf(g.num), "gname", g.gname, "icon", g.icon,
                        "consume", String.valueOf(g.coin), "gain", received ? g.dot : g.coin,
                        "ctime", format(g.time, TIME)));
            }
        }
        return Reply.ok(page(r, rows));
    }

    // ---------------------------------------------------------------- helpers

    /** The page of rows the params ask for (page from 1, pagesize default 20), with the paging figures. */
    private static Map<String, Object> page(Req r, List<Object> rows) {
        int size = Math.max(1, r.pInt("pagesize", 20));
        int page = Math.max(1, r.pInt("page", 1));
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            items.add(rows.get(i));
        }
        return m("page", page, "pagesize", size, "pagetotal", pages, "total", rows.size(),
                "prev", Math.max(1, page - 1), "next", Math.min(pages, page + 1), "items", items);
    }

    private static int dotsPerYuan(State st) {
        return wallet(st).get("dotsPerYuan").getAsInt();
    }

    private static LocalDate dayParam(Req r) {
        try {
            return r.p("day").isEmpty() ? LocalDate.now() : LocalDate.parse(r.p("day").trim());
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    /** 10.0 -> "10", 5.5 -> "5.5". */
    private static String trimZero(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
