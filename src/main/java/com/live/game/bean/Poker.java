/*
 * One dealt hand: its cards as a list, and a res summary holding the hand's card_type,
 * max_card_num, max_card_suit and id. It has plain accessors and a readable toString.
 */
package com.live.game.bean;

import java.util.List;

public class Poker
{


    /**
     * cards : [{"num":"12","suit":"1"},{"num":"12","suit":"3"},{"num":"12","suit":"2"}]
     * res : {"card_type":5,"max_card_num":12,"max_card_suit":3,"id":0}
     */

    private List<CardsBean> cards;
    private ResBean res;

    public void setCards(List<CardsBean> cards)
    {
        this.cards = cards;
    }

    public void setRes(ResBean res)
    {
        this.res = res;
    }

    public List<CardsBean> getCards()
    {
        return cards;
    }

    public ResBean getRes()
    {
        return res;
    }

    /**
     * Builds the text by string concatenation, which calls toString on the cards list and on res.
     * Either one prints as "null" when unset.
     */
    @Override
    public String toString()
    {
        return "Poker{" +
                "cards=" + cards +
                ", res=" + res +
                '}';
    }

    /**
     * Summary of a hand. In the sample, three cards numbered 12 with suits 1, 3 and 2 give
     * card_type 5, max_card_num 12 and max_card_suit 3. All fields are ints and read 0 when unset.
     */
    public static class ResBean
    {
        /**
         * card_type : 5
         * max_card_num : 12
         * max_card_suit : 3
         * id : 0
         */

        private int card_type;
        private int max_card_num;
        private int max_card_suit;
        private int id;


        public int getCard_type()
        {
            return card_type;
        }

        public void setCard_type(int card_type)
        {
            this.card_type = card_type;
        }

        public void setMax_card_num(int max_card_num)
        {
            this.max_card_num = max_card_num;
        }

        public void setMax_card_suit(int max_card_suit)
        {
            this.max_card_suit = max_card_suit;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getMax_card_num()
        {
            return max_card_num;
        }

        public int getMax_card_suit()
        {
            return max_card_suit;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Lists all four fields by name, for example ResBean{card_type=5, max_card_num=12,
         * max_card_suit=3, id=0} for the sample.
         */
        @Override
        public String toString()
        {
            return "ResBean{" +
                    "card_type=" + card_type +
                    ", max_card_num=" + max_card_num +
                    ", max_card_suit=" + max_card_suit +
                    ", id=" + id +
                    '}';
        }
    }
}
