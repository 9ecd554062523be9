/*
 * Robolectric tests drive CodeTimeManager against a local HTTPS server. Setup binds the server and
 * registers a handler for the SMS path, which records the query and answers a fixed JSON body. It
 * then clears the shared instance and builds an activity and a button. Tests step the countdown by
 * advancing the main looper's clock, then read smsQuery, which the server's thread writes.
 */
package com.quanenor.mllive.widget.codetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.server.StubServer;

/**
 * The send-code button of the SMS screens: a valid phone asks the backend (loopback on
 * live.example:443, the stand-in's TLS) for a code and counts the button down for 60 s.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeTimeManagerTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread polls it.
     */
    private volatile String smsQuery;
    private Activity screen;
    private TextView button;
    private CodeTimeManager manager;

    @Before
    public void openScreen() throws Exception {
        server = bindLiveExample();
        server.createContext("/app/1/sendSms", exchange -> {
            // Stays null unless a request reaches this path, which the wrong-number test depends
            // on.
            smsQuery = exchange.getRequestURI().getQuery();
            byte[] body = "{\"c\":200,\"m\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Must happen before newInstance below, so the manager is built from a cleared shared
        // field.
        CodeTimeManager.instance = null; // a fresh process: the shared timer is not built yet
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        button = new TextView(screen);
        button.setText("获取验证码");
        manager = CodeTimeManager.newInstance(button, "attestation", screen);
    }

    /** live.example:443, where the hosts file points it; another run there may hold it for a while. */
    private static HttpServer bindLiveExample() throws Exception {
        // Retries every 100 ms until tries reaches 600, about 60 s, then rethrows the
        // BindException; any other exception ends the loop at once.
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
        // Delay 0 closes the socket right away, so the next test's bind can take the port.
        server.stop(0);
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs the tasks that fall due;
     * wait(0) runs only those already due.
     */
    private void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theButtonCountsDownAndComesBack() throws Exception {
        manager.onVerify("13812345678", screen);
        wait(0);
        // Traced clock: 60 at 0 s, 59 at 1 s, 1 at 59 s, re-enabled at 60 s.
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        wait(1);
        assertEquals("59秒后重新获取", button.getText().toString());
        wait(58);
        assertEquals("1秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        wait(1);
        assertEquals("重新获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // The request arrives on the server thread, so poll up to 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && smsQuery == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(smsQuery, smsQuery.contains("phone=13812345678") && smsQuery.contains("type=attestation"));
    }

    @Test
    public void aWrongPhoneNumberStartsNoCountdown() throws Exception {
        // Empty, starting with 12, and ten digits: each must be refused.
        for (String phone : new String[]{"", "12812345678", "1381234567"}) {
            manager.onVerify(phone, screen);
            wait(2);
            assertEquals(phone, "获取验证码", button.getText().toString());
            assertTrue(phone, button.isEnabled());
        }
        // Gives a wrongly sent request time to arrive before asserting none did.
        Thread.sleep(200);
        assertNull(smsQuery);
    }
}
