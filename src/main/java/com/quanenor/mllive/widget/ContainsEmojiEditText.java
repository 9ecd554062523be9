/*
 * Appends an EmojiFilter after any filters set from XML, so every insertion passes through it,
 * whether typed or pasted. The filter walks the inserted range one code point at a time. It starts
 * copying non-emoji characters into a new builder only when it finds the first emoji, then returns
 * that text in place of the insertion. If nothing was removed, the input is left unchanged.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.quanenor.mllive.R;
import android.widget.Toast;

/**
 * 不能输入表情的输入框（昵称等只存文字的地方）：输入或粘贴的内容里的表情字符被去掉，
 * 并提示一次；布局里设置的其它过滤（如 maxLength）照常生效。
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Extending the existing array instead of replacing it keeps limits from the layout, such
        // as maxLength.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    /**
     * 表情、杂项符号、装饰符号以及组成表情用的连接符和变体选择符。
     */
    static boolean isEmoji(int codePoint) {
        // Works on whole code points, so a character above 0xFFFF, stored as a surrogate pair, is
        // tested as one value.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // codePointAt joins a surrogate pair, and advancing by charCount skips both
                // halves, so no half of a pair is kept.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // The builder starts with everything before the first emoji. For "a😀b", it
                        // becomes "a" at i=1, then "b" is appended, giving "ab".
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            if (kept == null) {
                // 没有表情：保持原输入
                return null;
            }
            // The toast is shown once for each filter call that removed something, not once for
            // each emoji.
            Toast.makeText(getContext(), R.string.views_emoji_not_supported, Toast.LENGTH_SHORT).show();
            return kept;
        }
    }
}
