/*
 * Carries the settings and profile used when a live session starts: the AnthorBean profile, notice
 * text, game address and intro, chip counts, the unread count, jewel rate and reward settings.
 * Each field is reached only through a plain getter and setter. StartLive and its nested
 * AnthorBean both implement Serializable, so the whole object can go through Java serialization in
 * one piece. Two pairs of accessors share storage: both unread-message accessor pairs use the one
 * unread_msg field, and AnthorBean's dot accessors use total_dot.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so every field starts at null or 0 until its setter runs, and no
 * setter checks its range.
 */
public class StartLive implements Serializable {
    /**
     * Stays null until setAnthor runs; toString then prints anthor=null.
     */
    private AnthorBean anthor;
    private String notify;//公告
    /**
     * Kept apart from notify with its own accessors, and left out of toString.
     */
    private String renotify;//重播

    private String gameurl;//游戏地址
    private String intro;//游戏介绍
    private int chaNum;//游戏的客户端筹码
    private int maxNum;

    /**
     * Both getUnread_msg/setUnread_msg and getUnreadmsg/setUnreadmsg use this field, so a write
     * through either name is seen by both.
     */
    private int unread_msg;//未阅读消息数量。
    private int jewelCount;
    private int jewelTime;//钻石倍率，1x，2x，3x。
    private int rewarType;    //0无抽奖。1全员抽奖，2守护者抽奖。
    /**
     * Counted in seconds, so a value of 300 means a reward interval of five minutes.
     */
    private int rewarTime;// 奖励记时间隔（秒）

    private List<String> live_notice;//直播公告


    public String  getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public String  getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int  getJewelCount() {
        return jewelCount;
    }

    public void setJewelCount(int jewelCount) {
        this.jewelCount = jewelCount;
    }

    public int  getChaNum() {
        return chaNum;
    }

    public void setChaNum(int chaNum) {
        this.chaNum = chaNum;
    }

    public int  getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int  getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    public int getJewelTime() {
        return jewelTime;
    }

    public void setJewelTime(int jewelTime) {
        this.jewelTime = jewelTime;
    }

    public int getRewarType() {
        return rewarType;
    }

    public void setRewarType(int rewarType) {
        this.rewarType = rewarType;
    }

    public int  getRewarTime() {
        return rewarTime;
    }

    public void setRewarTime(int rewarTime) {
        this.rewarTime = rewarTime;
    }


    /**
     * Returns the same unread_msg field as getUnread_msg.
     */
    public int getUnreadmsg() {
        return unread_msg;
    }

    /**
     * Also writes unread_msg, so setUnreadmsg(3) followed by getUnread_msg() returns 3, and
     * whichever of the two setters runs last wins.
     */
    public void setUnreadmsg(int unreadmsg) {
        this.unread_msg = unreadmsg;
    }

    public List<String> getLive_notice() {
        return live_notice;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getLive_notice.
     */
    public void setLive_notice(List<String> live_notice) {
        this.live_notice = live_notice;
    }

    public String getRenotify() {
        return renotify;
    }

    public void setRenotify(String renotify) {
        this.renotify = renotify;
    }

    public AnthorBean getAnthor() {
        return anthor;
    }

    public void setAnthor(AnthorBean anthor) {
        this.anthor = anthor;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    @Override
    public String toString() {
        // Prints only anthor and notify. AnthorBean has no toString of its own, so the anthor part
        // is Object's class name and hash code, or null when unset.
        return "StartLive{" +
                "anthor=" + anthor +
                ", notify='" + notify + '\'' +
                '}';
    }

    /**
     * Profile nested inside StartLive, and Serializable so that it travels with its parent. Most
     * level, role and balance values are Strings, while guardlvl, admin and gameFlag are ints, so
     * each must be compared in its own type.
     */
    public static class AnthorBean implements Serializable  {

        /**
         * richlvl : chat_vip_lvl_0_2
         * superadmin : 0
         * logintype : 2
         * guardlvl : 1
         * admin : 1
         * sex : U
         * lvlname : 青铜
         * coin : 10000
         * dot : 0
         * total_dot : 0.00
         * gameFlag : 1
         * beta : 0
         */

        private String id;
        private String nick;
        private String avatar;
        private String richlvl;
        /**
         * Stored as a String, so test it against "1" rather than the number 1.
         */
        private String superadmin;//0普通主播，1超级主播
        private String logintype;
        private int guardlvl;//守护（1:红） 守护 绿 白 未定
        private int admin;
        private String sex;
        private String lvlname;
        private String coin;
        /**
         * Text rather than a number, so a value such as "0.00" keeps its two decimals. The dot
         * accessors read and write this same field.
         */
        private String total_dot;
        private String livetitle; //直播标题
        /**
         * An int flag, unlike beta below, which holds its 1 or 0 as a String.
         */
        private int gameFlag;//通灵开启判断. 1有 0无
        private String beta; //1活动进行中 0结束
        public void setId(String id) {
            this.id = id;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRichlvl(String richlvl) {
            this.richlvl = richlvl;
        }

        public void setSuperadmin(String superadmin) {
            this.superadmin = superadmin;
        }

        public void setLogintype(String logintype) {
            this.logintype = logintype;
        }

        public void setGuardlvl(int guardlvl) {
            this.guardlvl = guardlvl;
        }

        public void setAdmin(int admin) {
            this.admin = admin;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setLvlname(String lvlname) {
            this.lvlname = lvlname;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }



        /**
         * There is no dot field; this writes total_dot. So setDot("5") followed by getTotal_dot()
         * returns "5", and the later of setDot and setTotal_dot wins.
         */
        public void setDot(String dot) {
            this.total_dot = dot;
        }

        public void setTotal_dot(String total_dot) {
            this.total_dot = total_dot;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public void setGameFlag(int gameFlag) {
            this.gameFlag = gameFlag;
        }

        public void setBeta(String beta) {
            this.beta = beta;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public String getSuperadmin() {
            return superadmin;
        }

        public String getLogintype() {
            return logintype;
        }

        public int getGuardlvl() {
            return guardlvl;
        }

        public int getAdmin() {
            return admin;
        }

        public String getSex() {
            return sex;
        }

        public String getLvlname() {
            return lvlname;
        }

        public String getCoin() {
            return coin;
        }

        public String getDot() {
            return total_dot;
        }

        public String getTotal_dot() {
            return total_dot;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public int getGameFlag() {
            return gameFlag;
        }

        public String getBeta() {
            return beta;
        }
    }
}
