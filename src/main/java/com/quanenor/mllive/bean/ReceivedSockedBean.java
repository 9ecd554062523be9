/*
 * One class covers every kind of chat-room message. type selects which fields are meaningful, and
 * unrelated fields stay null or 0. Some senders appear at the top level and others inside data, so
 * readers must pick the fuser that matches the type. Locally built notice and robot messages reuse
 * the same shape.
 */
package com.quanenor.mllive.bean;

/**
 * 房间 socket 推送的聊天室消息（聊天、礼物、红包、禁言、踢人、守护、点赞、进出房间等），
 * 也用于本地拼出的公告和机器人消息。type 决定消息类型。
 */
public class ReceivedSockedBean {
    /**
     * Readers switch on this value. A type with no matching case leaves the message unhandled by
     * that reader.
     */
    private String type;
    /**
     * Filled only for locally built notices. Socket messages leave it null.
     */
    private String notice;//公告内容（本地 notice 消息）
    /**
     * Set only for like messages. For chat and gift messages the sender is in data.fuser, so
     * reading this field there gives null.
     */
    private SocketFuserBean fuser;//点赞消息的发送者
    /**
     * May be null for locally built messages such as notices, so check it before dereferencing.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public SocketFuserBean getFuser() {
        return fuser;
    }

    public void setFuser(SocketFuserBean fuser) {
        this.fuser = fuser;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Chat or system text, which is null for message types that carry no text.
         */
        private String msg;
        private SocketFuserBean fuser;//发送者
        private TuserBean tuser;//对象用户（主播或被操作的用户）
        /**
         * The JSON key is gift while the type is GnameBean. gname2 is a separate key with its own
         * small type, so a message may fill either one.
         */
        private GnameBean gift;
        private GnameBean2 gname2;//打赏的礼物
        /**
         * Its meaning depends on type, and a missing key reads as 0. For example, a gift message
         * with num 5 means five gifts.
         */
        private int num;//礼物数量 / 守护时长
        /**
         * A primitive int, so a missing key reads as 0, the same as no level.
         */
        private int lvl;//守护等级
        /**
         * A String, so parse it before arithmetic.
         */
        private String onlines;//停播时的观看人数
        /**
         * Read from the red-envelope message and carried back unchanged when grabbing, so it must
         * not be altered.
         */
        private String lmid;//红包 id（sendluckmoney），抢红包时带上

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public SocketFuserBean getFuser() {
            return fuser;
        }

        public void setFuser(SocketFuserBean fuser) {
            this.fuser = fuser;
        }

        public TuserBean getTuser() {
            return tuser;
        }

        public void setTuser(TuserBean tuser) {
            this.tuser = tuser;
        }

        public GnameBean getGift() {
            return gift;
        }

        public void setGift(GnameBean gift) {
            this.gift = gift;
        }

        public GnameBean2 getGname2() {
            return gname2;
        }

        public void setGname2(GnameBean2 gname2) {
            this.gname2 = gname2;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLvl() {
            return lvl;
        }

        public void setLvl(int lvl) {
            this.lvl = lvl;
        }

        public String getOnlines() {
            return onlines;
        }

        public void setOnlines(String onlines) {
            this.onlines = onlines;
        }

        public String getLmid() {
            return lmid;
        }

        public void setLmid(String lmid) {
            this.lmid = lmid;
        }

        /**
         * The target of the action, which depends on type.
         */
        public static class TuserBean {
            private String id;
            private String nick;
            /**
             * Kept as a float. A missing key reads as 0.0.
             */
            private float dot;//主播收到的总数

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

            public float getDot() {
                return dot;
            }

            public void setDot(float dot) {
                this.dot = dot;
            }
        }

        /**
         * Describes the gift, with gid, name and icon for display.
         */
        public static class GnameBean {
            private String gid;
            private String name;
            private String icon;
            /**
             * Checked for emptiness to choose between a full-screen animation and the gift bar.
             * Treat null the same as an empty string.
             */
            private String flv;//动画文件，为空时走礼物条

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getFlv() {
                return flv;
            }

            public void setFlv(String flv) {
                this.flv = flv;
            }
        }

        /**
         * A lighter gift description with only a name and an icon link.
         */
        public static class GnameBean2 {
            private String name;
            private String url;//图标

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
