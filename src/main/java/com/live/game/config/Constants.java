/*
 * Gathers app-wide keys, tuning numbers and share texts in one place. Nested static classes group
 * string keys by use: beauty settings, first-use flag, SP entries, Intent extras, login info and
 * pay. Three enums map weapon names to integer values, and a few top-level fields hold the share
 * location key, the logger level and the music folder name. Nothing here is computed, and each key
 * is only a string, so renaming one changes the identifier under which anything keyed by it is
 * stored or looked up.
 */
package com.live.game.config;

import com.orhanobut.logger.LogLevel;

public class Constants {

    public static final class Beautiful {
        public static String BEAUTYLEVEL = "BEAUTYLEVEL";
        public static String WHITEN = "WHITEN";
        public static String REDDEN = "REDDEN";
    }


    public static final class SETTING {
        public static final String SPLASH_FIRST_USE = "SPLASH_FIRST_USE";
    }

    public static final class TIME {
        public static int COUNTDOWN = 60 * 1000;
    }

    public static final class SP {
        public static String USER_ID = "USER_ID";
        public static String V_NUMBER = "V_NUMBER";
        public static String V_MONEY = "V_MONEY";
        public static String USER_PHONE = "USER_PHONE";
        public static String PASSWORD = "PASSWORD";
        public static String USER_RICH_LVL = "USER_RICH_LVL";
        public static String USER_AVATAR = "USER_AVATAR";
        public static String USER_IS_ANCHOR = "USER_IS_ANCHOR";
        public static String USER_COIN = "USER_COIN";
    }

    public static final class Intent {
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

    public static final class PAY {
        public static final String WEIXINPAY_APPID = "WEIXINPAY_APPID";

    }

    /**
     * Maps five weapon constants to an int passed through the constructor and returned unchanged
     * by getATK. The values rise with each step, from 2 for Weapon1 to 130 for Weapon5.
     */
    public enum ATK {
        Weapon1(2),
        Weapon2(8),
        Weapon3(17),
        Weapon4(60),
        Weapon5(130);
        private int mValue;

        ATK(int v) {
            mValue = v;
        }

        public int getATK() {
            return mValue;
        }
    }

    /**
     * Lists only Weapon2 to Weapon5, so there is no Weapon1 entry here.
     * ConsumeMili.valueOf("Weapon1") throws IllegalArgumentException, and a lookup by a weapon
     * name shared with ATK must handle that gap.
     */
    public enum ConsumeMili {
        Weapon2(10),
        Weapon3(20),
        Weapon4(50),
        Weapon5(100);
        private int mValue;

        ConsumeMili(int v) {
            mValue = v;
        }

        public int getConsumeMili() {
            return mValue;
        }
    }

    /**
     * Also starts at Weapon2, and its values fall from 5 to 3. Weapon2 and Weapon3 both hold 5, so
     * the int alone does not identify a weapon.
     */
    public enum CRI {
        Weapon2(5),
        Weapon3(5),
        Weapon4(4),
        Weapon5(3);
        private int mValue;

        CRI(int v) {
            mValue = v;
        }

        public int getCRI() {
            return mValue;
        }
    }

    public static String SHARE_LOCATION = "SHARE_LOCATION";


    /**
     * LogLevel.NONE is the logger library's setting that prints no log output.
     */
    public static final LogLevel LOGGER_CIF = LogLevel.NONE;


    public static final String MUSIC_PATH = "HnMp3Dir";


    public static final class LOG_INFO {
        public static String USERNAME = "USERNAME";
        public static String HEAD_IMG = "HEAD_IMG";
        public static String OPENID = "OPENID";
        public static String ACCESSTOKEN = "ACCESSTOKEN";
        public static String PLATFORMNAME = "PLATFORMNAME";
        public static String USER_PHONE = "USER_PHONE";
        public static String USER_PASSWORD = "user_password";
    }


    // 分享功能
    public static final class DESCRIBE_TEXT {
        public static String SHARE_QQ = "蜜梨直播";
        public static String SHARE_SINA = "蜜梨直播";
        public static String SHARE_WECHAT = "蜜梨直播";
        public static String SHARE_WEIXIN_CIRCLE = "蜜梨直播朋友圈";
        public static String SHARE_TEXT = "你们快来“蜜梨”我吧，不然我会“蓝瘦”，不然我会“香菇”";
        /**
         * TEXT2 starts with the particle 的 and ends with '#', so on its own it is a fragment
         * rather than a full sentence.
         */
        public static String SECRET_INVITE_TEXT1 = "你收到一个私密邀请!复制整段信息,打开[蜜梨直播]直接参加";
        public static String SECRET_INVITE_TEXT2 = "的私密直播#";
    }

}
