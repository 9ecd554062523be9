/*
 * Stand-in for the app's backend: its WebSockets (org.java-websocket), on their own port.
 *   /notify?uid=U&token=T      the notify socket (URL from /app/1/getPubNotifyUrl): hasLogin,
 *                              invitations, private letters and gifts are pushed here per user.
 *   /room/RID?uid=U&token=T    a live room's socket (URL in enterroom's / startLive's 'notify'):
 *                              join, roomonlines, chat, gifts ... as JSON text; game frames as binary.
 * The app only listens on these two; it sends nothing. Other sockets (hit-the-boss) can be added
 * as another kind in onOpen or as another instance on their own port.
 */
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static stubs.server.StubServer.m;

public class Sockets extends WebSocketServer {

    /** What a connection is: its kind ("notify" / "room"), room id and user. */
    static final class Conn {
        final String kind;
        final String rid;
        final String uid;
        final State.Session session;

        Conn(String kind, String rid, String uid, State.Session session) {
            this.kind = kind;
            this.rid = rid;
            this.uid = uid;
            this.session = session;
        }
    }

    private final State state;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    Sockets(State state, InetSocketAddress address) {
        super(address);
        this.state = state;
        setReuseAddr(true);
    }

    void startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("socket server did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (startError != null) {
            throw new IOException("socket server: " + startError, startError);
        }
    }

    // ---------------------------------------------------------------- URLs handed to the app

    public String notifyUrl(State.Session s) {
        return base() + "/notify?uid=" + s.uid + "&token=" + s.token;
    }

    public String roomUrl(String rid, State.Session s) {
        return base() + "/room/" + rid + "?uid=" + s.uid + "&token=" + s.token;
    }

    private String base() {
        return "ws://" + State.wsHost() + ":" + getPort();
    }

    // ---------------------------------------------------------------- pushing

    /** A JSON text frame to everyone on room rid's socket (anchor and viewers). */
    public void pushRoom(String rid, Object message) {
        String text = StubServer.GSON.toJson(message);
        for (WebSocket c : conns("room", rid, null)) {
            send(c, text);
        }
    }

    /** A binary frame (a Pokerbuf.Message of the games) to everyone in room rid. */
    public void pushRoomBinary(String rid, byte[] frame) {
        for (WebSocket c : conns("room", rid, null)) {
            try {
                c.send(frame);
            } catch (RuntimeException e) {
                StubServer.log("socket send failed: %s", e);
            }
        }
    }

    /** A JSON text frame to every notify socket of user uid. */
    public void pushUser(String uid, Object message) {
        String text = StubServer.GSON.toJson(message);
        for (WebSocket c : conns("notify", null, uid)) {
            send(c, text);
        }
    }

    /** The viewers (not the anchor) on room rid's socket, each once. */
    public List<String> roomUsers(String rid) {
        Set<String> uids = new LinkedHashSet<>();
        for (WebSocket c : conns("room", rid, null)) {
            Conn k = c.getAttachment();
            if (k.uid != null && !k.uid.equals(rid)) {
                uids.add(k.uid);
            }
        }
        return new ArrayList<>(uids);
    }

    /** Tells the other devices of s's user (notify sockets of another device's session) 'hasLogin'. */
    void kickOtherDevices(State.Session s) {
        for (WebSocket c : conns("notify", null, s.uid)) {
            Conn k = c.getAttachment();
            if (k.session != null && !k.session.uniqueid.equals(s.uniqueid)) {
                send(c, StubServer.GSON.toJson(m("type", "hasLogin", "data", m("uid", s.uid, "uniqueid", s.uniqueid))));
            }
        }
    }

    private List<WebSocket> conns(String kind, String rid, String uid) {
        List<WebSocket> list = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Conn k = c.getAttachment();
            if (k != null && k.kind.equals(kind) && (rid == null || rid.equals(k.rid))
                    && (uid == null || uid.equals(k.uid))) {
                list.add(c);
            }
        }
        return list;
    }

    private static void send(WebSocket c, String text) {
        try {
            c.send(text);
        } catch (RuntimeException e) {
            StubServer.log("socket send failed: %s", e);
        }
    }

    /** The room's viewer list as the app's RoomOnlinesSocket reads it. */
    private Map<String, Object> onlinesMessage(State.User anchor) {
        List<Object> onlines = new ArrayList<>();
        for (String uid : roomUsers(anchor.id)) {
            State.User u = state.user(uid);
            if (u != null) {
                onlines.add(m("uid", Integer.parseInt(u.id), "avatar", u.avatar, "guardlvl", "0"));
            }
        }
        return m("type", "roomonlines", "data", m("count", String.valueOf(state.onlines(anchor)), "onlines", onlines));
    }

    static Map<String, Object> fuser(State.User u) {
        return m("id", u.id, "nick", u.nick, "avatar", u.avatar, "richlvl", u.richlvl, "coin", String.valueOf(u.coin));
    }

    // ---------------------------------------------------------------- server callbacks

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        int q = res.indexOf('?');
        String path = q < 0 ? res : res.substring(0, q);
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) {
            for (String pair : res.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), StubServer.Req.decode(pair.substring(eq + 1)));
                }
            }
        }
        synchronized (state) {
            State.Session s = state.sessions.get(params.getOrDefault("token", ""));
            String uid = s != null ? s.uid : params.get("uid");
            if (path.equals("/notify")) {
                conn.setAttachment(new Conn("notify", null, uid, s));
                StubServer.log("notify socket open: uid %s%s", uid, s == null ? " (no session)" : "");
            } else if (path.startsWith("/room/")) {
                String rid = path.substring("/room/".length());
                State.User anchor = state.user(rid);
                if (anchor == null) {
                    StubServer.log("room socket for unknown room %s", rid);
                    conn.close(1008, "unknown room");
                    return;
                }
                conn.setAttachment(new Conn("room", rid, uid, s));
                StubServer.log("room %s socket open: uid %s", rid, uid);
                State.User u = state.user(uid);
                if (u != null && !u.id.equals(rid)) {
                    if (anchor.live != null) {
                        anchor.live.visits++;
                    }
                    pushRoom(rid, m("type", "join", "data", m("fuser", fuser(u))));
                }
                pushRoom(rid, onlinesMessage(anchor));
            } else {
                StubServer.log("UNKNOWN socket path %s", res);
                conn.close(1008, "unknown socket path");
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Conn k = conn.getAttachment();
        if (k == null) {
            return;
        }
        synchronized (state) {
            conn.setAttachment(null);
            StubServer.log("%s socket closed: uid %s%s", k.kind, k.uid, k.rid == null ? "" : " room " + k.rid);
            State.User anchor = k.rid == null ? null : state.user(k.rid);
            if (anchor != null) {
                pushRoom(k.rid, onlinesMessage(anchor));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        StubServer.log("socket text from %s: %s", conn.getRemoteSocketAddress(), message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        StubServer.log("socket binary from %s: %d bytes", conn.getRemoteSocketAddress(), message.remaining());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
        StubServer.log("socket error: %s", ex);
    }
}
