/*
 * Immutable event that carries only a tag string telling the game panel which side action to take.
 */
package com.live.game.bean;

/**
 * 直播间发给游戏面板的杂项事件，tag 取值："CoinRefresh"(刷新钻石)、"HelpRule"(显示规则)、"WinList"(中奖列表)
 */
public class GameOtherEvent {

    private String tag;

    public GameOtherEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
