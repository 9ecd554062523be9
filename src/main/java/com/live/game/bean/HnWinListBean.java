package com.live.game.bean;

/**
 * 中奖列表(/app/1/getWinnigResult)。字段与 GameWinListModel 相同，d 及 DBean 沿用它的定义。
 */
public class HnWinListBean extends GameWinListModel {

}
