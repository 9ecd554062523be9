/*
 * Holds one user profile as a flat set of fields: identity and display data, balances, level and
 * follower values, broadcast details, contact data and version strings. Every field is private
 * with a matching setter and getter and no other logic, so values change only through the setters.
 * The int fields coin, dot, isanchor, livecount and message read 0 when never set, while the
 * String fields read null; followers and followings are kept as text rather than numbers.
 */
package com.quanenor.mllive.bean;

public class HnProfileBean {
    /**
     * Separate from the message field below: this one is text, that one an int count.
     */
    private String msg;
    private String id;
    private String nick;
    private String avatar;
    private String intro;
    /**
     * Kept as a raw string; no date parsing happens here.
     */
    private String birth;
    private String sex;
    private String addr;
    private int coin;
    private int dot;
    /**
     * Kept as a String even though sibling counters are ints, so compare or parse it as text.
     */
    private String richlvl;
    private String followers;
    private String followings;
    private String lvlname;
    private int isanchor;
    private int livecount;
    private String livename;

    /**
     * Stored as a String, not a boolean, so test it by string comparison.
     */
    private String ifios;//是否是iOS
    private String livelogo;
    private String downurl;
    private String phone;
    private String beta;
    private int message;//消息个数
    /**
     * Version values are plain strings; any ordering check has to parse them elsewhere.
     */
    private String iosversion;
    private String anversion;
    /**
     * Setters come first and getters after; each is a plain assignment with no validation, so null
     * or empty strings are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public void setLvlname(String lvlname) {
        this.lvlname = lvlname;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }

    public void setLivecount(int livecount) {
        this.livecount = livecount;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setIosversion(String iosversion) {
        this.iosversion = iosversion;
    }

    public void setAnversion(String anversion) {
        this.anversion = anversion;
    }

    public void setIfios(String ifios) {
        this.ifios = ifios;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setLivelogo(String livelogo) {
        this.livelogo = livelogo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getIntro() {
        return intro;
    }

    public String getSex() {
        return sex;
    }

    public String getAddr() {
        return addr;
    }

    public String getBirth() {
        return birth;
    }

    public int getCoin() {
        return coin;
    }

    public int getDot() {
        return dot;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowings() {
        return followings;
    }

    public String getLvlname() {
        return lvlname;
    }

    public int getIsanchor() {
        return isanchor;
    }

    public int getLivecount() {
        return livecount;
    }

    public String getLivename() {
        return livename;
    }

    public String getMsg() {
        return msg;
    }

    public int getMessage() {
        return message;
    }

    public String getIosversion() {
        return iosversion;
    }

    public String getAnversion() {
        return anversion;
    }

    public String getIfios() {
        return ifios;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getLivelogo() {
        return livelogo;
    }

    public String getPhone() {
        return phone;
    }

    public String getBeta() {
        return beta;
    }

}
