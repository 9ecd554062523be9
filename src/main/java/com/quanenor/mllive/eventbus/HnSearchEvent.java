package com.quanenor.mllive.eventbus;

public class HnSearchEvent {

    private final String str;

    /**
     * str is the search keyword as typed.
     */
    public HnSearchEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
