/*
 * Does two separate jobs. handlerEmojiText finds [name] codes and replaces each with an ImageSpan
 * drawn from an asset image scaled from the text size. hideEmotionView and hideGiftView both call
 * hidePanel with the two panels in swapped roles. hidePanel hides the panel, hides the bottom
 * container if the other panel is not showing, switches the window to adjust-resize, and then
 * restores the outer container's weight, 200 ms later when the keyboard is being shown.
 */
package com.quanenor.mllive.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：把文字里的表情代码 [名字] 显示成 assets/emoji/名字.png 的图片，
 * 以及私信界面收起表情面板、礼物面板。
 */
public class EmojiUtil {

    private static final String EMOJI_DIR = "emoji/";
    /**
     * Group 1 is the name; only lowercase letters, digits and underscores match, so "[smile]" is a
     * code but "[Smile]" stays as text.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[([a-z_0-9]+)\\]");

    /**
     * 把 content 里认识的表情代码换成图片后写回 textView(EditText 的光标放到末尾)。
     * 不认识的 [..] 原样保留。
     *
     * @throws IOException 读取表情图片出错
     */
    public static void handlerEmojiText(TextView textView, String content, Context context) throws IOException {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Matcher matcher = EMOJI_PATTERN.matcher(content);
        // Example: a text size of 40 px gives 52 px square icons.
        int size = (int) (textView.getTextSize() * 1.3f);
        // The directory is listed once, without its trailing slash, so unknown names are skipped
        // instead of making open throw.
        String[] known = context.getAssets().list(EMOJI_DIR.substring(0, EMOJI_DIR.length() - 1));
        while (matcher.find()) {
            String file = matcher.group(1) + ".png";
            if (!contains(known, file)) {
                continue;
            }
            // An IOException from open goes to the caller; the finally block closes the stream
            // even if decoding throws.
            InputStream in = context.getAssets().open(EMOJI_DIR + file);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // A file that fails to decode is left as text.
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole "[name]" so the picture replaces it; EXCLUSIVE_EXCLUSIVE
            // keeps text typed at either edge outside the image.
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // setText moves an EditText's cursor back to the start, so it is put at the end again.
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(builder.length());
        }
    }

    private static boolean contains(String[] names, String name) {
        // A null listing means no code is recognized.
        if (names == null) {
            return false;
        }
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收起表情面板(container)。showKeyboard 为 true 时换成弹出软键盘继续输入。
     */
    public static void hideEmotionView(Activity activity, boolean showKeyboard, View giftContainer,
                                       LinearLayout outContainer, View bottomContainer, View container, EditText input) {
        // The emoji panel is hidden, and the gift panel is the one checked before hiding the
        // bottom bar.
        hidePanel(activity, showKeyboard, container, giftContainer, outContainer, bottomContainer, input);
    }

    /**
     * 收起礼物面板(giftContainer)。showKeyboard 为 true 时换成弹出软键盘继续输入。
     */
    public static void hideGiftView(Activity activity, boolean showKeyboard, View giftContainer,
                                    LinearLayout outContainer, View bottomContainer, View container, EditText input) {
        // Same call with the panels swapped: the gift panel is hidden and the emoji panel is
        // checked.
        hidePanel(activity, showKeyboard, giftContainer, container, outContainer, bottomContainer, input);
    }

    /**
     * 面板打开时外层容器被锁成固定高度(weight 0)；收起时先隐藏面板，再恢复 weight 1，
     * 让容器重新跟随窗口(和软键盘)的高度。
     */
    private static void hidePanel(Activity activity, boolean showKeyboard, View panel, View otherPanel,
                                  final LinearLayout outContainer, View bottomContainer, EditText input) {
        panel.setVisibility(View.GONE);
        // The bottom container stays visible while the other panel is still showing.
        if (otherPanel.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.GONE);
        }
        // Adjust-resize lets the window shrink when the keyboard opens, so the unlocked container
        // follows it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (showKeyboard) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, 0);
            }
            // 等软键盘弹出后再放开容器高度，列表不会跳一下
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper and keeps outContainer referenced until it fires.
                    unlock(outContainer);
                }
            }, 200);
        } else {
            unlock(outContainer);
        }
    }

    private static void unlock(LinearLayout outContainer) {
        // Only LinearLayout.LayoutParams have a weight; other layout params are left alone.
        // requestLayout is needed because changing the params in place does not trigger a new
        // layout.
        if (outContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outContainer.getLayoutParams();
            lp.weight = 1.0F;
            outContainer.requestLayout();
        }
    }
}
