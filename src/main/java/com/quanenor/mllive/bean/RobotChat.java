/*
 * Serializable record of a chat line: the speaker's id, nick, avatar and level plus the text in
 * sayInfo, all Strings with plain accessors.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

public class RobotChat implements Serializable {

    private String id;
    private String nick;
    private String avatar;
    /**
     * The level is kept as a String, as in the other profile beans, so callers parse or compare it
     * as text.
     */
    private String richlvl;
    /**
     * The text is set and read unchanged, with null allowed.
     */
    private String sayInfo;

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

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public String getSayInfo() {
        return sayInfo;
    }

    public void setSayInfo(String sayInfo) {
        this.sayInfo = sayInfo;
    }
}
