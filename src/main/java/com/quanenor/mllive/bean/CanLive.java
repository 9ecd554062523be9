/*
 * Carries a reply about whether a live broadcast can begin: top-level flags and identity fields
 * plus a nested ResultBean with broadcast settings. Every member is a private field with a plain
 * getter and setter, so callers fill the object through the setters and read it back through the
 * getters. The nested result is a separate object that getResult returns as null until setResult
 * has run.
 */
package com.quanenor.mllive.bean;

public class CanLive {
    private String type;
    private boolean couldStartLive;
    private String uid;
    private int isanchor;
    private String msg;
    /**
     * Null until setResult is called, so check it before reading any of its fields.
     */
    private ResultBean result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean getter uses the is-prefix and reads false when the value was never set.
     */
    public boolean isCouldStartLive() {
        return couldStartLive;
    }

    public void setCouldStartLive(boolean couldStartLive) {
        this.couldStartLive = couldStartLive;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Kept as an int rather than a boolean, so an unset value reads as 0.
     */
    public int getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built without a CanLive instance; its five String fields
     * all start as null.
     */
    public static class ResultBean {
        private String liveclass;
        private String liveprivate;
        private String livetitle;
        private String up_url;
        private String liveaddr;

        public String getLiveclass() {
            return liveclass;
        }

        public void setLiveclass(String liveclass) {
            this.liveclass = liveclass;
        }

        public String getLiveprivate() {
            return liveprivate;
        }

        public void setLiveprivate(String liveprivate) {
            this.liveprivate = liveprivate;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public String getUp_url() {
            return up_url;
        }

        public void setUp_url(String up_url) {
            this.up_url = up_url;
        }

        public String getLiveaddr() {
            return liveaddr;
        }

        public void setLiveaddr(String liveaddr) {
            this.liveaddr = liveaddr;
        }
    }
}
