/*
 * Shared constants for the game code: distinct int codes for game states and messages, a sign-up
 * address, and the display-name strings that tell the game types apart.
 */
package com.live.game;

public class GameConfig {


    /**
     * These values are compared as plain ints, so each code in this group must stay distinct from
     * the others.
     */
    public static final int GAME_START = 0;
    public static final int GAME_WIN = 1;
    public static final int GAME_END = 3;
    public static final int GAME_FAIL = 4;
    public static final int GAME_FRIST = 5;
    public static final int GAME_STATUS = 6;
    public static final int GAME_BACK = 7;

    public static final String signUrl = "www.signup.example";//立即报名地址

    public static final String TYPE_HIT_COW = "打牛夺宝";
    public static final String TYPE_PIRATE = "海盗船长";
    public static final String TYPE_BAIJIA = "欧洲百家乐";
    public static final String TYPE_ROTATE = "大转盘";
    public static final String TYPE_COW = "牛仔很忙";
    public static final String TYPE_COW_2 = "欢乐牛牛";
    public static final String TYPE_ZHAJINHUA = "三雄争霸";



}
