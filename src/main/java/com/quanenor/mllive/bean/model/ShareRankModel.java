/*
 * Response of the share ranking request: the base model carries the status fields, and d wraps a
 * list of ranked users, each with a nickname, avatar, rich level and share count, all kept as
 * strings.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

/**
 * 分享榜 /app/1/shareList.
 */
public class ShareRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * Wrapper object behind d; its items list is returned as-is, in server order.
     */
    public static class DBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * num is the share count as a string, e.g. "12".
         */
        public static class ItemsBean {

            private String nick;
            private String avatar;
            private String richlvl;
            /**
             * Kept as text, so callers that need a number have to parse it themselves.
             */
            private String num;

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRichlvl() {
                return richlvl;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
