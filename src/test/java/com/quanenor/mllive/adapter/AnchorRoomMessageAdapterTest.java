/*
 * Parses room socket messages from JSON with Gson into ReceivedSockedBean and appends them to a
 * list the AnchorRoomMessageAdapter shares. It then asks the adapter for that position's row and
 * reads its TextViews, tag and badge background. The tests cover the line each message type shows,
 * the holder kept on chat and lucky rows, reuse of a passed-in row, and which badge drawable each
 * rich level gets.
 */
package com.quanenor.mllive.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.holder.LuckyHolder;
import com.quanenor.mllive.adapter.holder.MessageHolder;
import com.quanenor.mllive.bean.ReceivedSockedBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The room chat feed: the line each room socket message shows, and the rich-level badge. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomMessageAdapterTest {

    /**
     * Tom carries rich level 3; Ann has no richlvl or avatar, so her rows show the missing-level
     * case.
     */
    private static final String TOM = "{'id':'7','nick':'Tom','avatar':'','richlvl':'3'}";
    private static final String ANN = "{'id':'8','nick':'Ann'}";

    /**
     * Shared with the adapter; row() appends to it, so the newest message always sits at size()-1.
     */
    private final ArrayList<ReceivedSockedBean> messages = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final AnchorRoomMessageAdapter adapter = new AnchorRoomMessageAdapter(context, messages);
    /**
     * Passed as the parent for getView, as a real list would pass it.
     */
    private final ListView list = new ListView(context);

    /** Adds a socket message (single quotes for double) and returns its row as the list builds it. */
    private View row(String json, View convertView) {
        // Single quotes keep the JSON literals readable in Java; they are swapped for double
        // quotes before parsing.
        messages.add(new Gson().fromJson(json.replace('\'', '"'), ReceivedSockedBean.class));
        list.setAdapter(adapter);
        // Null asks for a fresh row; passing an earlier row lets the adapter reuse it.
        return adapter.getView(messages.size() - 1, convertView, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachMessageTypeShowsItsLine() {
        // Each case is {message JSON, id of the view to read, expected text}; lucky-money and join
        // rows show their text in other views than userMsg.
        Object[][] cases = {
                {"{'type':'notice','notice':'文明聊天'}", R.id.userMsg, "文明聊天"},
                {"{'type':'sendpubmsg','data':{'msg':'hi','fuser':" + TOM + "}}", R.id.userMsg, "Tom: hi"},
                {"{'type':'sendgift','data':{'fuser':" + TOM + ",'tuser':{'id':'1','dot':5},"
                        + "'gift':{'gid':'3','name':'玫瑰'},'num':1}}", R.id.userMsg, "Tom 送给主播 玫瑰"},
                {"{'type':'sendluckmoney','data':{'lmid':'12','fuser':" + TOM + "}}", R.id.userNick, "Tom"},
                {"{'type':'addkick','data':{'fuser':" + TOM + ",'tuser':" + ANN + "}}", R.id.userMsg, "Ann 被踢出了房间"},
                {"{'type':'addmute','data':{'fuser':" + TOM + ",'tuser':" + ANN + "}}", R.id.userMsg, "Ann 被禁言了"},
                {"{'type':'sendguard','data':{'fuser':" + TOM + ",'tuser':{'id':'1'},'num':30}}", R.id.userMsg, "Tom 成功守护了主播"},
                {"{'type':'attitude','fuser':" + TOM + "}", R.id.userMsg, "Tom 点亮了爱心"},
                {"{'type':'addadmin','data':{'fuser':" + TOM + ",'tuser':" + ANN + "}}", R.id.userMsg, "Ann 被设为管理员"},
                {"{'type':'join','data':{'fuser':" + TOM + "}}", R.id.tv_user_nick, "Tom:我来了"},
                {"{'type':'addfollow','data':{'msg':'Tom 关注了主播','fuser':" + TOM + "}}", R.id.userMsg, "Tom 关注了主播"},
                {"{'type':'leaveanchor','data':{'msg':'主播暂时离开'}}", R.id.userMsg, "主播暂时离开"},
                {"{'type':'anchortoenter','data':{'msg':'主播回来了'}}", R.id.userMsg, "主播回来了"},
                {"{'type':'leave','data':{'fuser':" + TOM + "}}", R.id.userMsg, "Tom 离开了房间"},
                {"{'type':'Exceptiona','data':{'fuser':" + TOM + ",'gname2':{'name':'游戏币','url':''}}}",
                        R.id.userMsg, "Tom 打赏了主播 游戏币"},
        };
        for (Object[] c : cases) {
            // The JSON is the failure message, so a failing case names its message type.
            assertEquals((String) c[0], c[2], text(row((String) c[0], null), (Integer) c[1]));
        }
    }

    @Test
    public void chatAndLuckyRowsKeepTheirMessageForATap() {
        View chat = row("{'type':'sendpubmsg','data':{'msg':'hi','fuser':" + TOM + "}}", null);
        // assertSame: the holder on the row's tag keeps the very bean from the list, not a copy.
        assertSame(messages.get(0), ((MessageHolder) chat.getTag()).getData());
        View lucky = row("{'type':'sendluckmoney','data':{'lmid':'12','fuser':" + TOM + "}}", null);
        assertSame(messages.get(1), ((LuckyHolder) lucky.getTag()).getData());
        // The lucky row shows the sender's richlvl, here Tom's 3, in userLv.
        assertEquals("3", text(lucky, R.id.userLv));
    }

    @Test
    public void aRecycledRowShowsTheNewMessage() {
        // addmute needs only tuser; no fuser is given here.
        View first = row("{'type':'addmute','data':{'tuser':" + ANN + "}}", null);
        View again = row("{'type':'addmute','data':{'tuser':" + TOM + "}}", first);
        // The passed-in row comes back as the same object, and its text is rebound to the new
        // message.
        assertSame(first, again);
        assertEquals("Tom 被禁言了", text(again, R.id.userMsg));
    }

    @Test
    public void levelBadgeFollowsTheRichLevelBands() {
        // Pairs {level, expected drawable}: 0–5 one, 6–15 two, 16–25 three, 26–35 four, 36–45
        // five, 46–55 six, 56 and up server, with both ends of each band tested.
        int[][] bands = {{0, R.drawable.one}, {5, R.drawable.one}, {6, R.drawable.two}, {9, R.drawable.two},
                {10, R.drawable.two}, {15, R.drawable.two}, {16, R.drawable.three}, {25, R.drawable.three},
                {26, R.drawable.four}, {35, R.drawable.four}, {36, R.drawable.five}, {45, R.drawable.five},
                {46, R.drawable.six}, {55, R.drawable.six}, {56, R.drawable.server}, {60, R.drawable.server}};
        // Chat rows and join rows are both checked against the same bands.
        for (String type : new String[]{"sendpubmsg", "join"}) {
            for (int[] band : bands) {
                String fuser = "{'id':'7','nick':'Tom','richlvl':'" + band[0] + "'}";
                View row = row("{'type':'" + type + "','data':{'msg':'hi','fuser':" + fuser + "}}", null);
                TextView badge = (TextView) row.findViewById(R.id.tv_user_level);
                String what = type + " level " + band[0];
                assertEquals(what, band[1], shadowOf(badge.getBackground()).getCreatedFromResId());
                // Levels under 10 are padded with a space on each side, e.g. 5 shows " 5 " and 10
                // shows "10".
                assertEquals(what, band[0] < 10 ? " " + band[0] + " " : "" + band[0], badge.getText().toString());
            }
        }
    }

    @Test
    public void aUserWithNoLevelGetsTheLowestBand() {
        // A level-30 row comes first, so Ann's lowest badge cannot simply be left over from an
        // untouched start.
        row("{'type':'sendpubmsg','data':{'msg':'hi','fuser':{'id':'7','nick':'Tom','richlvl':'30'}}}", null);
        View chat = row("{'type':'sendpubmsg','data':{'msg':'hi','fuser':" + ANN + "}}", null);
        TextView badge = (TextView) chat.findViewById(R.id.tv_user_level);
        assertEquals(R.drawable.one, shadowOf(badge.getBackground()).getCreatedFromResId());
        // Ann's join row still shows her nick with the arrival text despite her missing level.
        assertEquals("Ann:我来了", text(row("{'type':'join','data':{'fuser':" + ANN + "}}", null), R.id.tv_user_nick));
    }
}
