/*
 * Checks the names PokerUtils gives hand codes in three card games, including codes just outside
 * each game's range.
 */
package com.live.game.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hand names each card game shows for the server's hand codes, edges included. */
public class PokerUtilsTest {

    /**
     * Codes 0 to 10 and 14 have their own names; 15 and -1 both fall back to the code-0 name.
     */
    @Test
    public void niuRanks() {
        assertEquals("没牛", PokerUtils.getWinType(0));
        assertEquals("牛一", PokerUtils.getWinType(1));
        assertEquals("牛九", PokerUtils.getWinType(9));
        assertEquals("牛牛", PokerUtils.getWinType(10));
        assertEquals("五小牛", PokerUtils.getWinType(14));
        assertEquals("没牛", PokerUtils.getWinType(15));
        assertEquals("没牛", PokerUtils.getWinType(-1));
    }

    @Test
    public void baccaratPointsAndPairs() {
        assertEquals("零点", PokerUtils.getWinType_BJL(0));
        assertEquals("九点", PokerUtils.getWinType_BJL(9));
        // 10 is the pair name, and 11 falls back to the code-0 name.
        assertEquals("对子", PokerUtils.getWinType_BJL(10));
        assertEquals("零点", PokerUtils.getWinType_BJL(11));
    }

    @Test
    public void threeCardRanks() {
        assertEquals("单牌", PokerUtils.getWinType_FGF(0));
        assertEquals("对子", PokerUtils.getWinType_FGF(1));
        assertEquals("顺子", PokerUtils.getWinType_FGF(2));
        assertEquals("金花", PokerUtils.getWinType_FGF(3));
        assertEquals("顺金", PokerUtils.getWinType_FGF(4));
        assertEquals("豹子", PokerUtils.getWinType_FGF(5));
        // 6 is past the highest code, 5, and falls back to the code-0 name.
        assertEquals("单牌", PokerUtils.getWinType_FGF(6));
    }
}
