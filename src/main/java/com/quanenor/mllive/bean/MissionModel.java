/*
 * Holds the daily task list as a flat list in d rather than a wrapper object. Each DBean gives the
 * progress counters and the claim flag, and together these decide whether a task can be claimed.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;
import java.util.List;

/**
 * 每日任务列表（/app/1/getTaskStatus）。num 与 achieve_num 相等表示任务已完成。
 */
public class MissionModel extends BaseResponseModel {
    /**
     * Null if the response omits d, so guard before iterating.
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        private String id;//任务id，领取奖励时作为 task_id
        private String title;
        private String coin;//奖励
        /**
         * Both counters are Strings, so compare them with equals or parse them. For example, "3"
         * and "3" compare equal with equals but not reliably with ==.
         */
        private String num;//目标次数
        private String achieve_num;//已完成次数
        /**
         * A primitive int, so a missing key reads as 0, meaning not claimed.
         */
        private int is_receive;//1 已领取

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAchieve_num() {
            return achieve_num;
        }

        public void setAchieve_num(String achieve_num) {
            this.achieve_num = achieve_num;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }
    }
}
