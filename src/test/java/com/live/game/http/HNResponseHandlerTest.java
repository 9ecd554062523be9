/*
 * Runs CommonUtil.request under Robolectric against a loopback HttpServer whose body is whatever
 * JSON the test last set. It then idles the main looper until one of the handler's callbacks
 * records something. Each test checks which callback a {c, m, d} answer reaches and with which
 * code and message.
 */
package com.live.game.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.live.game.utils.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The request helper against a loopback server: how each {c, m, d} answer reaches the handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HNResponseHandlerTest {

    /**
     * Type handed to HNResponseHandler as the class to parse into; it adds only the d field to
     * BaseResponseModel.
     */
    public static class DataModel extends BaseResponseModel {
        private String d;

        public String getD() {
            return d;
        }
    }

    private HttpServer server;
    /**
     * Read on the server's thread when a request arrives; request() sets it before sending.
     */
    private String answer;
    private String base;

    /**
     * Recorded by the callbacks; request() clears them so a value from an earlier request in the
     * same test cannot end the wait loop or satisfy an assertion.
     */
    private String success;
    private String errMsg;
    private int errCode;
    private String loginMsg;
    private DataModel model;

    @Before
    public void startServer() throws Exception {
        // PreferenceUtils is initialised with the test application before any request runs.
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; the real port is read back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Content length is the exact byte count of the UTF-8 body, so the non-ASCII messages
            // arrive whole.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Sends one POST-style request with uid=7 and blocks until a callback fires or about 5 s pass.
     */
    private void request(String json) throws InterruptedException {
        answer = json;
        success = errMsg = loginMsg = null;
        errCode = 0;
        RequestParam param = new RequestParam();
        param.put("uid", "7");
        CommonUtil.request(RuntimeEnvironment.getApplication(), base + "/app/1/test", param, "test",
                new HNResponseHandler<DataModel>(new OnRequestErrCallBack() {
                    @Override
                    public void loginErr(int code, String msg) {
                        loginMsg = msg;
                    }

                    @Override
                    public void costErr(int code, String msg) {
                    }
                }, DataModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        success = response;
                        // Copies the handler's own parsed model into the test's field, since
                        // this.model here is the handler's field.
                        HNResponseHandlerTest.this.model = this.model;
                    }

                    @Override
                    public void hnErr(int code, String msg) {
                        errCode = code;
                        errMsg = msg;
                    }
                });
        // Up to 500 rounds of 10 ms. Idling the main looper lets callbacks posted to the main
        // thread run. costErr records nothing, so an answer routed there would wait the full time.
        for (int i = 0; i < 500 && success == null && errMsg == null && loginMsg == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successHandsTheParsedModel() throws Exception {
        request("{\"c\":200,\"m\":\"ok\",\"d\":\"hello\"}");
        assertEquals("hello", model.getD());
        assertNull(errMsg);
    }

    @Test
    public void serverErrorsGiveTheServersMessage() throws Exception {
        request("{\"c\":0,\"m\":\"密码错误\",\"d\":null}");
        // Both c=0 and c=500 reach hnErr with code 6 and the server's own m text.
        assertEquals(6, errCode);
        assertEquals("密码错误", errMsg);
        request("{\"c\":500,\"m\":\"busy\"}");
        assertEquals(6, errCode);
        assertEquals("busy", errMsg);
        assertNull(success);
    }

    @Test
    public void notLoggedInGoesToTheLoginCallback() throws Exception {
        // c=10000 goes to loginErr alone; neither hnSuccess nor hnErr is called.
        request("{\"c\":10000,\"m\":\"请登录\"}");
        assertEquals("请登录", loginMsg);
        assertNull(success);
        assertNull(errMsg);
    }

    @Test
    public void anAnswerThatIsNotJsonIsAServerError() throws Exception {
        // A body that is not JSON reaches hnErr with code 5 and a fixed message instead of the
        // body.
        request("<html>502</html>");
        assertEquals(5, errCode);
        assertEquals("服务器异常", errMsg);
    }
}
