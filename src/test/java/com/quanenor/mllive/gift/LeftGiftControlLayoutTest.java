package com.quanenor.mllive.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The room's left gift strip: combos add up in their slot, other gifts wait for a free slot. */
@RunWith(RobolectricTestRunner.class)
public class LeftGiftControlLayoutTest {

    private LeftGiftControlLayout strip;

    @Before
    public void openRoom() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        strip = new LeftGiftControlLayout(room);
        room.setContentView(strip);
    }

    /** A gift push as the room hands it to the strip (HnTopLayerFragment, "sendgift"). */
    private void push(String gid, String name, int num, String uid, String nick) {
        strip.loadGift(GiftModel.create(gid, name, num, "", uid, nick, "", "3"));
    }

    /** Lets the strip's 3 s display times and its fades run (the clock may step past it a little). */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What slot i shows, as "nick|gift line|count", or "" while it is hidden. */
    private String slot(int i) {
        View item = strip.getChildAt(i);
        if (item.getVisibility() != View.VISIBLE) {
            return "";
        }
        return text(item, R.id.left_gift_nick) + "|" + text(item, R.id.left_gift_name) + "|"
                + text(item, R.id.left_gift_count);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void theSameSenderAndGiftAddsToTheCount() {
        push("3", "玫瑰", 1, "7", "Tom");
        idle(1000);
        push("3", "玫瑰", 5, "7", "Tom");
        assertEquals("Tom|送出 玫瑰|x6", slot(0));
        assertEquals("", slot(1));

        push("3", "玫瑰", 1, "8", "Ann");
        assertEquals("Tom|送出 玫瑰|x6", slot(0));
        assertEquals("Ann|送出 玫瑰|x1", slot(1));
    }

    @Test
    public void aThirdGiftWaitsForAFreeSlot() {
        push("3", "玫瑰", 1, "7", "Tom");
        idle(1500);
        push("3", "玫瑰", 1, "8", "Ann");
        push("4", "跑车", 1, "9", "Bob");
        idle(500);
        push("4", "跑车", 1, "9", "Bob");
        assertEquals("Tom|送出 玫瑰|x1", slot(0));
        assertEquals("Ann|送出 玫瑰|x1", slot(1));

        // Tom's slot, the older one, fades out 3 s after its gift; Bob's waiting gifts take it
        for (int i = 0; i < 40 && slot(0).startsWith("Tom"); i++) {
            idle(100);
        }
        assertEquals("Bob|送出 跑车|x2", slot(0));
        assertEquals("Ann|送出 玫瑰|x1", slot(1));
    }
}
