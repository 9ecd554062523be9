/*
 * Holds one user's profile: identity and introduction, wealth level and verification name, live
 * state, follower, following and replay counts, plus the viewer-relative follow, blacklist and
 * dialog fields. It is a plain bean; every count is a string and only the two relationship flags
 * are booleans, which are false when unset.
 */
package com.quanenor.mllive.bean;

/**
 * 用户详情 /app/1/getUserInfo 的返回。
 */
public class HnAnchorInfoBean {

    private String id;
    private String nick;
    private String avatar;
    private String sex;
    private String intro;
    private String richlvl; // 财富等级
    /**
     * Both an empty string and "0" mean unverified, so a check must test both, and guard null
     * first when the field was never set.
     */
    private String lvlname; // 认证名称，空或 "0" 为未认证
    private String livestatus; // "1"直播中
    private String liveprivate; // "0"公开直播
    private String followers; // 粉丝数
    private String followings; // 关注数
    /**
     * Text count, so parse it before arithmetic; null or non-numeric text makes Integer.parseInt
     * throw.
     */
    private String count; // 直播(回放)数
    private boolean followed; // 当前用户是否已关注
    /**
     * Viewer-relative like followed, so the same user fetched by another viewer can differ.
     */
    private boolean inblacklist; // 是否已被当前用户拉黑
    /**
     * Compare as text: "0".equals(dialog_id) means no dialog, while any other id names an existing
     * conversation.
     */
    private String dialog_id; // 与当前用户的私信会话 id，"0"为没有会话

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public String getLvlname() {
        return lvlname;
    }

    public void setLvlname(String lvlname) {
        this.lvlname = lvlname;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getLiveprivate() {
        return liveprivate;
    }

    public void setLiveprivate(String liveprivate) {
        this.liveprivate = liveprivate;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isInblacklist() {
        return inblacklist;
    }

    public void setInblacklist(boolean inblacklist) {
        this.inblacklist = inblacklist;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }
}
