package com.quanenor.mllive.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.live.game.bean.GameDataEvent;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs G's way in: a real login, then enterroom of a seeded game room; the frames the panel gets. */
public final class GGames {

    /** Every game frame the room socket brought (the test's own EventBus subscriber). */
    static final List<GameDataEvent> FRAMES = new ArrayList<>();

    private GGames() {
    }

    @Subscribe
    public void onFrame(GameDataEvent e) {
        FRAMES.add(e);
    }

    static Activity login(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = AppStart.follow(launch, 6, "跳过;mEdPhone=" + phone + ";mEdPass=123456;mTvLogin");
        return screens.get(screens.size() - 1);
    }

    /** From MainActivity: enterroom rid, then the audience room with its game panel. */
    static HnAudienceActivity enter(final Activity main, final String rid) throws Exception {
        final RoomModel[] room = new RoomModel[1];
        RequestParam param = RequestParam.builder(main);
        param.put("rid", rid);
        CommonUtil.request(main, "/app/1/enterroom", param, "G", new HNResponseHandler<RoomModel>(null, RoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                room[0] = model;
            }

            @Override
            public void hnErr(int code, String msg) {
            }
        });
        for (int i = 0; room[0] == null && i < 50; i++) {
            AppStart.idle(100);
        }
        Intent intent = new Intent(main, HnAudienceActivity.class);
        intent.putExtra(Constants.Intent.STAR_ROOM_ID, rid);
        intent.putExtra("roomInfo", room[0].getD());
        return (HnAudienceActivity) AppStart.follow(intent, 1, "").get(0);
    }

    private static final GGames ME = new GGames();

    static final List<Object> PANELS = new ArrayList<>();

    /** Ends a test's rooms: their panels stop listening and the stand-in closes their sockets. */
    static void leave(stubs.server.StubServer server) {
        for (Object p : PANELS) {
            if (EventBus.getDefault().isRegistered(p)) {
                EventBus.getDefault().unregister(p);
            }
        }
        PANELS.clear();
        for (org.java_websocket.WebSocket c : server.sockets().getConnections()) {
            c.close();
        }
    }

    /** The game panel of type cls hosted in the room's screen; from now on the frames are kept. */
    static <T> T panel(FragmentActivity room, Class<T> cls) {
        if (!EventBus.getDefault().isRegistered(ME)) {
            EventBus.getDefault().register(ME);
        }
        T p = find(room, cls);
        PANELS.add(p);
        return p;
    }

    private static <T> T find(FragmentActivity room, Class<T> cls) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) {
                    return cls.cast(c);
                }
            }
            if (f.getFragmentManager() != null) {
                for (Fragment c : f.getFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        return null;
    }

    /** The anchor's own call of the games' server (as its panel makes it), e.g. "/start?rid=10003". */
    static String call(String path) throws Exception {
        try (InputStream in = new URL("http://live.example/game" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Waits (wall clock) for a frame of the type; the app's clock moves a little meanwhile. */
    static GameDataEvent await(int type, int from) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int k = from; k < FRAMES.size(); k++) {
                if (FRAMES.get(k).getMessage().getType() == type) {
                    return FRAMES.get(k);
                }
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no frame of type " + type);
    }

    /** Moves the app's clock on without waiting (the panel's countdowns). */
    static void fast(long ms) {
        for (long t = 0; t < ms; t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
