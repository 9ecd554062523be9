package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnPrivateLetterActivity;
import com.quanenor.mllive.activity.second.HnPrivateActivity;
import com.quanenor.mllive.adapter.holder.PrivateListHolder;
import com.quanenor.mllive.service.InviteService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

import java.util.List;

/** Jobs H (private letters): the viewer 10010's conversation with anchor 10001, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HJobsTest {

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

    @Test
    public void h1_h2_aConversation_showsOnlyItsTwoPeople_sendsText_getsALetterLive_andKeepsItsHistoryOnResume() throws Exception {
        ERoom.login();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().endsWith("InviteService"));
        Robolectric.buildService(InviteService.class, service).create().startCommand(0, 1);
        Activity list = AppStart.follow(new Intent(RuntimeEnvironment.getApplication(), HnPrivateActivity.class)
                .putExtra("ownerid", "10010"), 1, "").get(0);
        ListView rows = list.findViewById(R.id.mRecycler);
        ERoom.tapRow(rows, PrivateListHolder.class);   // the latest conversation first: 10002's
        Intent open = null;
        for (int i = 0; open == null && i < 20; i++) {
            AppStart.idle(200);
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<HnPrivateLetterActivity> chat = Robolectric.buildActivity(HnPrivateLetterActivity.class, open).setup();
        AppStart.idle(1000);
        ListView lines = chat.get().findViewById(R.id.private_chat_listview);
        String shown = ERoom.text(lines);
        assertTrue(shown, shown.contains("一定准时到") && !shown.contains("来转盘房间"));
        int before = lines.getAdapter().getCount();

        ((TextView) chat.get().findViewById(R.id.private_chat_input)).setText("好呀");
        chat.get().findViewById(R.id.private_chat_send).performClick();
        AppStart.idle(1500);
        ERoom.as("13800000002", "/app/1/sendPrimsg?rid=10002&uid=10010&msg=hi");   // another conversation's
        ERoom.as("13800000001", "/app/1/sendPrimsg?rid=10001&uid=10010&msg=ok");
        AppStart.idle(1500);
        assertFalse(ERoom.text(lines).contains("hi|"));
        assertTrue(ERoom.text(lines).contains("ok|"));
        assertEquals(before + 2, lines.getAdapter().getCount());
        chat.pause().resume();
        AppStart.idle(500);
        assertEquals(before + 2, lines.getAdapter().getCount());
    }
}
