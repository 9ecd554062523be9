/*
 * Describes one replay entry on the home list with seven string fields and plain accessors; the
 * replay id, the anchor id and the live id are separate values.
 */
package com.quanenor.mllive.bean;

/**
 * 首页回放列表 /app/1/getHomePlayBackList 的一项。id 为回放 id，uid 为主播 id。
 */
public class HnHomeBackListBean {

    private String id;
    private String uid;
    /**
     * A third identifier alongside id and uid; being strings, all three must be compared with
     * equals, not ==.
     */
    private String liveid;
    private String livetitle;
    /**
     * Avatar kept as given, with no address building here.
     */
    private String avatar;
    private String nick;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
