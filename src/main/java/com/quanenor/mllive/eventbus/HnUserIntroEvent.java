package com.quanenor.mllive.eventbus;

public class HnUserIntroEvent {

    private final String userIntro;

    /**
     * userIntro is the signature that the server has just saved.
     */
    public HnUserIntroEvent(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserIntro() {
        return userIntro;
    }
}
