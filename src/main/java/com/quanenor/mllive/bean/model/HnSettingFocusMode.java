/*
 * Response model for the result of a follow action, nested two levels deep. d holds a type string
 * and a DataBean, and DataBean holds a message and a follower count. A caller reads the count with
 * getD().getData().getFollowers(), which gives 68010 for the sample payload. If any level was
 * never set it returns null, and the next call in that chain throws a NullPointerException.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class HnSettingFocusMode extends BaseResponseModel {

    /**
     * d : {"type":"follow_anchorsuccess","data":{"msg":"关注成功","followers":68010}}
     */

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * type : follow_anchorsuccess
         * data : {"msg":"关注成功","followers":68010}
         */

        private String type;
        private DataBean data;

        public void setType(String type) {
            this.type = type;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * msg : 关注成功
             * followers : 68010
             */

            private int followers;
            private String msg;

            public void setFollowers(int followers) {
                this.followers = followers;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getFollowers() {
                return followers;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
