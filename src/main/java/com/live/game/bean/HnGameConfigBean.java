/*
 * Response model for one game's configuration. d holds timing ints, rule and protocol text, ids,
 * the game name, a bet_limit string, and odds given both as a bare list and as gameArr entries
 * that pair each option's id and name with its odds. Its fields match GameSetModel.DBean name for
 * name, and it adds nothing beyond getters and setters.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnGameConfigBean extends BaseResponseModel
{

    /**
     * round : 10
     * interval : 2
     * idle : 8
     * start_countdown : 8
     * answer_countdown : 19
     * flop_time : 0
     * rule :
     * rid : 577
     * uid : 43
     * protocol :
     * odds : [1.95,2]
     * gameArr : [{"id":0,"name":"庄","odds":1.95},{"id":1,"name":"闲","odds":2}]
     * gameName : 百家乐
     * bet_limit : 50,100,500
     */

    private DBean d;

    /**
     * Until setD runs, getD returns null.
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
     * The timing fields are primitive ints and default to 0 when unset, so a real zero and a
     * missing value look the same.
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
        private String gameName;
        /**
         * In the sample, bet_limit packs several amounts into one comma-separated String,
         * "50,100,500". Splitting on commas gives 50, 100 and 500. Integer.parseInt on each piece
         * throws NumberFormatException if a piece is blank or has spaces.
         */
        private String bet_limit;
        /**
         * odds holds boxed Doubles by position. In the sample, index 0 is 1.95 and index 1 is 2,
         * matching the gameArr entries with ids 0 and 1.
         */
        private List<Double> odds;
        /**
         * gameArr entries carry id, name and odds together, so an option can be looked up by id
         * without relying on the order of the odds list.
         */
        private List<GameArrBean> gameArr;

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

        public String getGameName()
        {
            return gameName;
        }

        public void setGameName(String gameName)
        {
            this.gameName = gameName;
        }

        public String getBet_limit()
        {
            return bet_limit;
        }

        public void setBet_limit(String bet_limit)
        {
            this.bet_limit = bet_limit;
        }

        /**
         * One betting option. odds is a primitive double, so the sample's whole number 2 is held
         * as 2.0, and a missing odds value reads as 0.0.
         */
        public static class GameArrBean
        {
            /**
             * id : 0
             * name : 庄
             * odds : 1.95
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
