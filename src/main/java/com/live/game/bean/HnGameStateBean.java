/*
 * State snapshot with a left_time count, a gameid, two integer lists (group_status and my_status)
 * and a total_bet, exposed through accessors only.
 */
package com.live.game.bean;

import java.util.List;

public class HnGameStateBean {
    /**
     * left_time : 2
     * gameid : 155
     * group_status : [2,3,140]
     * my_status : [0,1,2,3,0,0,0,0,0,0,0,0,0,0,0]
     */

    private int left_time;
    private int gameid;
    private List<Integer> group_status;
    /**
     * The sample has fifteen my_status entries and three group_status entries. The code fixes no
     * length, and indexing past size() throws IndexOutOfBoundsException.
     */
    private List<Integer> my_status;

    /**
     * total_bet has no entry in the sample, so it reads 0 when absent.
     */
    private int total_bet;

    public int getTotal_bet() {
        return total_bet;
    }

    public void setTotal_bet(int total_bet) {
        this.total_bet = total_bet;
    }

    public void setLeft_time(int left_time) {
        this.left_time = left_time;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGroup_status(List<Integer> group_status) {
        this.group_status = group_status;
    }

    public void setMy_status(List<Integer> my_status) {
        this.my_status = my_status;
    }

    public int getLeft_time() {
        return left_time;
    }

    public int getGameid() {
        return gameid;
    }

    public List<Integer> getGroup_status() {
        return group_status;
    }

    public List<Integer> getMy_status() {
        return my_status;
    }
}
