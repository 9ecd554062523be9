/*
 * Data of a two-hand card game's ready message: the round id paired with the face-up opening
 * cards, so readers must index cards by hand position.
 */
package com.live.game.bean;

import java.util.List;

/**
 * 双手牌游戏(海盗船长、欢乐牛牛)的准备消息数据
 */
public class HnPirateGameReadyBean {

    /**
     * gameid : 155
     * cards : [{"num":"12","suit":"1"},{"num":"3","suit":"0"}]
     * cards[0] 为左手牌的首张明牌，cards[1] 为右手牌的首张明牌
     */
    private int gameid;
    private List<CardsBean> cards;

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }
}
