package com.live.game.bean;

import net.angrycode.bean.Pokerbuf;

/**
 * Event that wraps one Pokerbuf.Message, set once in the constructor and only read afterwards.
 */
public class GameDataEvent {
    private Pokerbuf.Message message;
    public GameDataEvent(Pokerbuf.Message message){
        this.message = message;
    }
    public Pokerbuf.Message getMessage() {
        return message;
    }
}
