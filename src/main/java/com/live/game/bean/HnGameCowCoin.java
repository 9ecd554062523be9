/*
 * Holds a total_bet count and two integer lists, status and anchor_status, with plain accessors.
 * In the sample, status has fifteen entries and anchor_status has three.
 */
package com.live.game.bean;

import java.util.List;

public class HnGameCowCoin
{


    /**
     * total_bet : 20
     * status : [100,10,10,10,10,10,10,10,10,10,10,10,10,10,10]
     * anchor_status : [3,4,5]
     */

    private int total_bet;
    private List<Integer> status;
    private List<Integer> anchor_status;

    /**
     * total_bet is a primitive int, so it reads 0 when the payload lacks it.
     */
    public int getTotal_bet()
    {
        return total_bet;
    }

    public void setTotal_bet(int total_bet)
    {
        this.total_bet = total_bet;
    }

    public void setStatus(List<Integer> status)
    {
        this.status = status;
    }

    public List<Integer> getStatus()
    {
        return status;
    }

    public void setAnchor_status(List<Integer> anchor_status)
    {
        this.anchor_status = anchor_status;
    }

    public List<Integer> getAnchor_status()
    {
        return anchor_status;
    }
}
