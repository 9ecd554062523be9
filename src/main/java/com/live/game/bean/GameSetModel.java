/*
 * Response model for a game's settings. d carries timing counters, rule and protocol text, ids, an
 * odds list, and a gameArr list that pairs each betting option's id and name with its odds. In the
 * sample above, the odds list holds the same values as the gameArr odds fields, in id order.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class GameSetModel extends BaseResponseModel
{
    /**
     * round : 10
     * interval : 2
     * idle : 8
     * start_countdown : 8
     * answer_countdown : 19
     * flop_time : 0
     * rule :
     * rid : 1625
     * uid : 192
     * protocol :
     * odds : [1.975,3.40,12.60,9.60,7.80,7.05,4.05,6.30]
     * gameArr : [{"id":0,"name":"豹子","odds":1.975},{"id":1,"name":"大","odds":3.40},{"id":2,"name":"小","odds":"12.60"},{"id":3,"name":"顺子","odds":9.60},{"id":4,"name":"对子","odds":7.80},{"id":5,"name":"半顺","odds":7.05},{"id":6,"name":"杂六","odds":4.05},{"id":7,"name":"特殊","odds":6.30}]
     */

    private DBean d;
    /**
     * d stays null until this runs, so readers must check it before calling any DBean getter.
     */
    public void setD(DBean d)
    {
        this.d = d;
    }

    public DBean getD()
    {
        return d;
    }

    /**
     * Every timing field is a primitive int, so a value missing from the payload reads as 0 rather
     * than null.
     */
    public static class DBean
    {
        private int round;
        private int interval;
        private int idle;
        private int start_countdown;
        private int answer_countdown;
        private int flop_time;
        private String rule;
        private String rid;
        private String uid;
        private String protocol;
        /**
         * odds is a list of boxed Doubles indexed by position. In the sample, index i holds the
         * same multiplier as the gameArr entry whose id is i, for example index 1 is 3.40 for id
         * 1. Unboxing a null element throws NullPointerException.
         */
        private List<Double> odds;
        /**
         * gameArr gives each option's id, name and odds together. In the sample the ids run 0 to
         * 7, matching their list positions.
         */
        private List<GameArrBean> gameArr;
        /**
         * gameName and bet_limit have no entry in the sample above and default to null.
         */
        private String gameName;
        /**
         * bet_limit is a single String rather than a number, so any numeric use needs parsing
         * first.
         */
        private String bet_limit;

        public String getBet_limit() {
            return bet_limit;
        }

        public void setBet_limit(String bet_limit) {
            this.bet_limit = bet_limit;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setRound(int round)
        {
            this.round = round;
        }

        public void setInterval(int interval)
        {
            this.interval = interval;
        }

        public void setIdle(int idle)
        {
            this.idle = idle;
        }

        public void setStart_countdown(int start_countdown)
        {
            this.start_countdown = start_countdown;
        }

        public void setAnswer_countdown(int answer_countdown)
        {
            this.answer_countdown = answer_countdown;
        }

        public void setFlop_time(int flop_time)
        {
            this.flop_time = flop_time;
        }

        public void setRule(String rule)
        {
            this.rule = rule;
        }

        public void setRid(String rid)
        {
            this.rid = rid;
        }

        public void setUid(String uid)
        {
            this.uid = uid;
        }

        public void setProtocol(String protocol)
        {
            this.protocol = protocol;
        }

        public void setOdds(List<Double> odds)
        {
            this.odds = odds;
        }

        public void setGameArr(List<GameArrBean> gameArr)
        {
            this.gameArr = gameArr;
        }

        public int getRound()
        {
            return round;
        }

        public int getInterval()
        {
            return interval;
        }

        public int getIdle()
        {
            return idle;
        }

        public int getStart_countdown()
        {
            return start_countdown;
        }

        public int getAnswer_countdown()
        {
            return answer_countdown;
        }

        public int getFlop_time()
        {
            return flop_time;
        }

        public String getRule()
        {
            return rule;
        }

        public String getRid()
        {
            return rid;
        }

        public String getUid()
        {
            return uid;
        }

        public String getProtocol()
        {
            return protocol;
        }

        public List<Double> getOdds()
        {
            return odds;
        }

        public List<GameArrBean> getGameArr()
        {
            return gameArr;
        }

        /**
         * One betting option. odds is a primitive double, so a missing value reads as 0.0. The
         * sample gives id 2's odds as the quoted text "12.60", which this field can hold only if
         * the deserializer converts it to a number.
         */
        public static class GameArrBean
        {
            /**
             * id : 0
             * name : 豹子
             * odds : 1.975
             */

            private int id;
            private double odds;
            private String name;

            public void setId(int id)
            {
                this.id = id;
            }

            public void setOdds(double odds)
            {
                this.odds = odds;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public int getId()
            {
                return id;
            }

            public double getOdds()
            {
                return odds;
            }

            public String getName()
            {
                return name;
            }
        }
    }
}
