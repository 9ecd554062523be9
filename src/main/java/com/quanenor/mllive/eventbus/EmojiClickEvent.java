package com.quanenor.mllive.eventbus;

import com.quanenor.mllive.bean.Emoji;

public class EmojiClickEvent {

    private final Emoji emoji;

    /**
     * Carries the tapped emoji; subscribers append its content to their input.
     */
    public EmojiClickEvent(Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}
