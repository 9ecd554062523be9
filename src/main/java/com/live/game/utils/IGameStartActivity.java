/*
 * A single-method callback that receives a game id and a room id.
 */
package com.live.game.utils;

public interface IGameStartActivity {
    void openActivity(String gameid,String roomid);
}
