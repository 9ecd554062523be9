/*
 * Groups fixed strings and numbers shared across the app: key names for intent extras, stored
 * preferences, login data and beauty settings, ready-made share and invite texts, a countdown
 * value and a logger level. Most keys hold a string equal to their own field name. Fields marked
 * final are compile-time constants and are copied into the code that uses them. Fields that are
 * not final are read at run time and can be reassigned.
 */
package com.quanenor.mllive.config;

import com.orhanobut.logger.LogLevel;

public class Constants {

    /**
     * Set to NONE, which in the Logger library turns off log output wherever this level is
     * applied.
     */
    public static final LogLevel LOGGER_CIF = LogLevel.NONE;

    public static final String MUSIC_PATH = "HnMp3Dir";

    /**
     * Unlike the two fields above, this field is not final, so it is not a compile-time constant
     * and its current value is read at run time.
     */
    public static String SHARE_LOCATION = "SHARE_LOCATION";

    public static final class Intent{
        public static String STAR_ROOM_ID = "STAR_ROOM_ID";
        public static String TOPIC_INFO = "TOPIC_INFO";
        public static String TOPIC_INFO_ID = "TOPIC_INFO_ID";
        public static String ANCHOR_ID = "ANCHOR_ID";
        public static String USER_ID = "USER_ID";
        public static String USER_NAME = "USER_NAME";
        public static String USER_SEX = "USER_SEX";
        public static String USER_INTRO = "USER_INTRO";
        public static String USER_HEADIMG = "USER_HEADIMG";
        public static String USER_MONEY = "USER_MONEY";
        public static String USER_SILVER = "USER_SILVER";
        public static String USER_SEARCH = "USER_SEARCH";
        public static String ROOM_ID = "ROOM_ID";
        public static String CATOUSE_URL = "CATOUSE_URL";
        public static String CATOUSE_TITLE = "CATOUSE_TITLE";

        public static String IS_ANCHOR = "IS_ANCHOR";

    }

    public static final class Beautiful{
        public static String BEAUTYLEVEL = "BEAUTYLEVEL";
        public static String WHITEN = "WHITEN";
        public static String REDDEN = "REDDEN";
    }


    /**
     * sp
     */
    public static final class SP {
        public static String USER_ID = "USER_ID";

        public static String V_NUMBER = "V_NUMBER";
        public static String V_MONEY = "V_MONEY";
        public static String USER_PHONE = "USER_PHONE";
        public static String PASSWORD = "PASSWORD";//登录时保存密码
        public static String USER_RICH_LVL = "USER_RICH_LVL";
        public static String USER_AVATAR = "USER_AVATAR";
        public static String USER_IS_ANCHOR = "USER_IS_ANCHOR";
        public static String USER_COIN = "USER_COIN";

    }

    /**
     * 时间
     */
    public static final class TIME {
        /**
         * This is the only number among the nested classes. As a non-final int, it is read at run
         * time rather than inlined.
         */
        public static int COUNTDOWN = 60000;
    }

    /**
     * log_info
     */
    public static final class LOG_INFO {
        public static String USERNAME = "USERNAME";
        public static String HEAD_IMG = "HEAD_IMG";
        public static String OPENID = "OPENID";
        public static String ACCESSTOKEN = "ACCESSTOKEN";
        public static String PLATFORMNAME = "PLATFORMNAME";
        public static String USER_PHONE = "USER_PHONE";
        /**
         * This is the only key here whose value is lower case, so it does not match its field name
         * as the others do.
         */
        public static String USER_PASSWORD = "user_password";
    }


    /**
     * 设置
     */
    public static final class SETTING {
        /**
         * This key is final, so unlike most keys here it is a constant that gets inlined into
         * calling code.
         */
        public static final String SPLASH_FIRST_USE = "SPLASH_FIRST_USE";
    }

    /**
     * share_text
     */
    public static final class DESCRIBE_TEXT {

        /**
         * SHARE_QQ, SHARE_SINA and SHARE_WECHAT hold identical text but are separate fields, so
         * editing one leaves the others unchanged.
         */
        public static String SHARE_QQ = "真人互动的视频娱乐，上蜜梨，海量玩家陪你嗨！";

        public static String SHARE_SINA = "真人互动的视频娱乐，上蜜梨，海量玩家陪你嗨！";

        public static String SHARE_WECHAT = "真人互动的视频娱乐，上蜜梨，海量玩家陪你嗨！";

        public static String SHARE_WEIXIN_CIRCLE = "蜜梨直播朋友圈";

        public static String SHARE_TEXT = "我在蜜梨直播跟主播一起玩游戏，速来围观哦！";

        /**
         * The invite message comes in two parts. TEXT2 is a fragment ending in '#', so it reads as
         * a sentence only when joined after other text.
         */
        public static String SECRET_INVITE_TEXT1 = "你收到一个私密邀请!复制整段信息,打开[蜜梨直播]直接参加";
        public static String SECRET_INVITE_TEXT2 = "的私密直播#";
    }

    /**
     * 支付
     */
    public static final class PAY {
        public static final String WEIXINPAY_APPID="WEIXINPAY_APPID";

    }


}
