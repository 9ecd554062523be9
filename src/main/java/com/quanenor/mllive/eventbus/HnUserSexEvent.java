package com.quanenor.mllive.eventbus;

public class HnUserSexEvent {

    private final String userSex;

    /**
     * userSex is the saved value, "男" or "女".
     */
    public HnUserSexEvent(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSex() {
        return userSex;
    }
}
