/*
 * Lists the three hand layouts that PokerView.openCard switches on to choose the card spacing.
 */
package com.live.game.poker.view;

/**
 * 扑克类型枚举
 */
public enum PokerType {
    Poker_5_Guess_3,
    Poker_23_Guess_4,
    Poker_3_Guess_3
}
