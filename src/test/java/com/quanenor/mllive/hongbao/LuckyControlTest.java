/*
 * Tests LuckyControl's grab flow from the room feed. Each test starts an HTTPS server under
 * /app/1/ that replies from the answers map and records every query in asked, and this object
 * registers on the default EventBus to collect what the control posts. tap() builds a LuckyControl
 * from a parsed socket message, calls requestIsRob and waits for a dialog or an event. view()
 * reads the latest shown dialog, so it only works after tap() has opened one. start and stop
 * bracket every test, so the bus registration and the port are released each time.
 */
package com.quanenor.mllive.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.game.bean.GameOtherEvent;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.ReceivedSockedBean;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Grabbing a lucky money from the room feed, against a loopback backend on live.example:443
 * (surefire's hosts file points it at loopback; the stand-in's TLS) answering /app/1/isRob and /app/1/robMoney.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyControlTest {

    /**
     * Reply body per request path. Set it before the request it answers; the server's handler
     * threads read it, hence the concurrent map.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Query string of the latest request per path. A later request to the same path overwrites it.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * Collected bus events: LuckyClickEvent objects and coin-event tags. tap() clears it before
     * each tap.
     */
    private final List<Object> events = new ArrayList<>();
    private HttpServer server;
    private Activity room;

    @Before
    public void start() throws Exception {
        server = bindLiveExample();
        // Any path under /app/1/ without an entry in answers gets a body with c 0 and m "unknown".
        server.createContext("/app/1/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.put(path, exchange.getRequestURI().getQuery());
            byte[] body = answers.getOrDefault(path, "{\"c\":0,\"m\":\"unknown\"}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the char count, because several bodies hold
            // multi-byte UTF-8 text.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        room = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers last, after the server and activity exist; stop() unregisters first, so a
        // later test never receives this instance's events.
        EventBus.getDefault().register(this);
    }

    /** live.example:443, where the hosts file points it; another run there may hold it for a while. */
    private static HttpServer bindLiveExample() throws Exception {
        // Retries every 100 ms while the port is held. The 601st BindException is rethrown, after
        // about 60 s of waiting.
        for (int tries = 0; ; tries++) {
            try {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("live.example"), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(StubServer.tls(new File("stubs/tls/server.p12"))));
                return https;
            } catch (BindException busy) {
                if (tries == 600) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Subscribe
    public void onLuckyClick(LuckyClickEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCoins(GameOtherEvent event) {
        // Keeps only the tag, so tests can look for a plain string such as "CoinRefresh".
        events.add(event.getTag());
    }

    /** Taps Ann's lucky money 12 in anchor 1's room, as viewer 7; isRob answers d (or the whole answer). */
    private void tap(String d) {
        events.clear();
        ShadowDialog.reset();
        // An argument beginning with {"c" is used as the whole reply. Anything else is wrapped as
        // the d of a c 200 reply, e.g. {"isrob":false} becomes
        // {"c":200,"m":"","d":{"isrob":false}}.
        answers.put("/app/1/isRob", d.startsWith("{\"c\"") ? d : "{\"c\":200,\"m\":\"\",\"d\":" + d + "}");
        ReceivedSockedBean message = new Gson().fromJson("{\"type\":\"sendluckmoney\",\"data\":{\"lmid\":\"12\","
                + "\"fuser\":{\"id\":\"8\",\"nick\":\"Ann\",\"avatar\":\"\",\"richlvl\":\"3\"}}}", ReceivedSockedBean.class);
        new LuckyControl(room, message, "1", "7").requestIsRob();
        // ShadowDialog.reset above clears the previous tap's dialog, so only a new dialog or a new
        // event ends this wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || !events.isEmpty());
    }

    private void waitFor(BooleanSupplier done) {
        // Polls up to 500 times at 10 ms, about 5 s. Between polls it runs pending main-looper
        // tasks, so callbacks posted to the main thread get executed. On timeout it returns
        // quietly and leaves the failure to the asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The query of the last request to path, as a map. */
    private Map<String, String> params(String path) {
        Map<String, String> params = new HashMap<>();
        for (String pair : asked.get(path).split("&")) {
            // Values are kept exactly as sent, without URL-decoding.
            params.put(pair.split("=")[0], pair.split("=")[1]);
        }
        return params;
    }

    private static TextView view(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void aLuckyMoneyThatCanBeGrabbedOpensToTheAmount() {
        tap("{\"isrob\":true,\"state\":\"0\"}");
        assertEquals("1", params("/app/1/isRob").get("rid"));
        assertEquals("12", params("/app/1/isRob").get("lmid"));
        assertEquals("Ann的红包", view(R.id.lucky_nick).getText().toString());
        assertEquals("恭喜发财，大吉大利", view(R.id.lucky_msg).getText().toString());

        // The robMoney reply must be in place before the click, because the click sends that
        // request.
        answers.put("/app/1/robMoney", "{\"c\":200,\"m\":\"\",\"d\":{\"lmid\":\"12\",\"rob_money\":\"8\"}}");
        view(R.id.lucky_open).performClick();
        // The coin tag arriving marks the end of the grab; only after that are the request and the
        // dialog's new text checked.
        waitFor(() -> events.contains("CoinRefresh"));
        assertEquals("12", params("/app/1/robMoney").get("lmid"));
        assertEquals("抢到 8 蜜梨", view(R.id.lucky_msg).getText().toString());
        assertEquals(View.GONE, view(R.id.lucky_open).getVisibility());
    }

    @Test
    public void grabbedOrNoneLeftShowsWhyAndNoOpenButton() {
        // Each case pairs an isRob d value with the message the dialog must show; both
        // grabbed-already and none-left states hide the open button.
        String[][] cases = {
                {"{\"isrob\":true,\"state\":\"1\"}", "你已经抢过这个红包了"},
                {"{\"isrob\":true,\"state\":\"2\"}", "手慢了，红包派完了"},
                {"{\"isrob\":false}", "手慢了，红包派完了"},
        };
        for (String[] c : cases) {
            tap(c[0]);
            // The case's input is the failure message, so a failure names the case that broke.
            assertEquals(c[0], c[1], view(R.id.lucky_msg).getText().toString());
            assertEquals(c[0], View.GONE, view(R.id.lucky_open).getVisibility());
        }
    }

    @Test
    public void theRoomMayTapAgainOnceTheGrabEnds() {
        tap("{\"isrob\":true,\"state\":\"1\"}");
        // While the dialog stays open no click event has been posted; closing it posts one with
        // isClick true.
        assertTrue(events.isEmpty());
        view(R.id.lucky_close).performClick();
        waitFor(() -> !events.isEmpty());
        assertTrue(((LuckyClickEvent) events.get(0)).isClick());

        // A c 0 reply shows no dialog. The wait ends on the click event posted instead, which
        // again reports isClick true.
        tap("{\"c\":0,\"m\":\"红包不存在\"}");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(((LuckyClickEvent) events.get(0)).isClick());
    }
}
