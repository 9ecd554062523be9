/*
 * Holds a round's result: a list of hands as Poker objects, plus best_id, which in the sample
 * equals the res.id of the first hand, 0.
 */
package com.live.game.bean;

import java.util.List;

public class HnGameTimeUp
{

    /**
     * best_id : 0
     * handcard : [{"cards":[{"num":"12","suit":"1"},{"num":"12","suit":"3"},{"num":"12","suit":"2"}],"res":{"card_type":5,"max_card_num":12,"max_card_suit":3,"id":0}},{"cards":[{"num":"13","suit":"0"},{"num":"1","suit":"2"},{"num":"13","suit":"3"}],"res":{"card_type":0,"max_card_num":13,"max_card_suit":0,"id":1}}]
     */

    private int best_id;
    /**
     * Each handcard entry is a Poker carrying its cards and a res summary.
     */
    private List<Poker> handcard;

    public void setBest_id(int best_id)
    {
        this.best_id = best_id;
    }

    public void setHandcard(List<Poker> handcard)
    {
        this.handcard = handcard;
    }

    public int getBest_id()
    {
        return best_id;
    }

    public List<Poker> getHandcard()
    {
        return handcard;
    }
}
