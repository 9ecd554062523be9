/*
 * Response model for the game result history: the shared status fields plus a list of result
 * entries in d. Each entry holds the result code, its display name and a local index flag.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

/**
 * 游戏开奖历史(/app/1/gameResult)
 */
public class HnHisBean extends BaseResponseModel {

    /**
     * d : [{"result":"1","result_des":"西瓜"}]
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    /**
     * result stays a string, so callers compare or parse it themselves; index keeps its default of
     * 0 on each parsed entry until the caller sets it.
     */
    public static class DBean {
        /**
         * 开奖结果：卡牌游戏为获胜区域序号("0"、"1"...)，转盘为水果序号
         */
        private String result;
        /**
         * 结果名称，转盘游戏为水果名(与 HnRotateFragment.typeName 对应)
         */
        private String result_des;
        /**
         * 不来自服务器：列表第一条(最新一局)置 1，用于显示"新"标记
         */
        private int index;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResult_des() {
            return result_des;
        }

        public void setResult_des(String result_des) {
            this.result_des = result_des;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
