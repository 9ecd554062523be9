/*
 * Holds the game client's network endpoints as static string constants, with no state or methods.
 * Full HTTP URLs are built by joining a path to one of two host bases, while the slash-led game
 * paths carry no host. Only the socket address is read at runtime.
 */
package com.live.game.net;

public class HnUrl {

    /**
     * Base for the CMS routes below; because every derived value is a compile-time constant, Java
     * inlines it into each using class, so a change here reaches them only after they are
     * recompiled too.
     */
    public static final String SERVER_EXT = "https://cms.example";
    public static final String SERVER = "https://api.example";

    public static final String ADD_FINANCE_INFO = SERVER_EXT + "/miGameCMS/index.php/index/index_finance/add";
    public static final String ADD_FINANCE_INFO_LINUX = SERVER_EXT + "/miGameCMS/index.php/index/index_finance/costLinux";
    public static final String SET_GAME_END = SERVER_EXT + "/miGameCMS/index.php/index/index_game/setGameEnd";
    public static final String SET_GAME_START = SERVER_EXT + "/miGameCMS/index.php/index/index_game/setGameStart";
    public static final String CHECK_ALL_MONSTER = SERVER_EXT + "/miGameCMS/index.php/index/index_monster/checkAll";
    public static final String ROBOT = SERVER + "/app/1/joinRobotWithGame";
    public static final String CHECK_GAME_INFO = SERVER_EXT + "/miGameCMS/index.php/index/Index_game/checkGameInfo";


    public static final String ADD_GAME_INFO = SERVER_EXT + "/miGameCMS/index.php/index/Index_game/add";
    public static final String ADD_USER_INFO = SERVER_EXT + "/miGameCMS/index.php/index/Index_user/add";
    public static final String CHECK_USER_INFO = SERVER_EXT + "/miGameCMS/index.php/index/Index_user/checkUserInfo";


    public static final String FILE_UPLOAD_API = SERVER + "/upload/index.php";
    public static final String FILE_UPLOAD_VIDEO = SERVER + "/upload/video.php";
    /**
     * Written out literally rather than built from SERVER, and with plain http, so changing SERVER
     * leaves this base unchanged.
     */
    public static final String FILE_SERVER = "http://api.example/upload/";

    //game url

    public static final String Game_Start = "/start";
    public static final String Game_Commit = "/commit";
    public static final String Game_Stop = "/stop";
    public static final String Game_Status = "/status";
    public static final String MY_DIAMOND = "/app/1/getMycoin";
    public static final String GAME_SET = "/app/1/getgameconfig";
    public static final String GAME_GET = "/app/1/rewardgame";
    public static final String GAME_HISTORY = "/app/1/gameResult";
    public static final String GAME_WIN_LIST = "/app/1/getWinnigResult";
    public static final String GAME_GIFT = "/app/1/getExceptional";
    public static final String GAME_SEND_GIFT = "/app/1/sendExceptional";
    public static final String HELP_RULE = "/app/1/getGameRule";
    public static final String LIVE_DELETE = "/app/1/destroyUserPlayBack";
    /**
     * Like FILE_SERVER, these three prize pages are literal http URLs and do not follow
     * SERVER_EXT.
     */
    public static final String GET_DOG_PRIZE = "http://cms.example/h5/wxPro/Gou/prize.php";
    public static final String GET_COW_PRIZE = "http://cms.example/h5/wxPro/Niu/prize.php";
    public static final String GET_PIG_PRIZE = "http://cms.example/h5/wxPro/Zhu/prize.php";


    /**
     * Hit-the-boss WebSocket endpoint, independent of both HTTP hosts. It is read from the system
     * property game.socket.url and defaults to ws://203.0.113.10:8001.
     */
    public static final String GAME_SOCKET_URL = System.getProperty("game.socket.url", "ws://203.0.113.10:8001");

}
