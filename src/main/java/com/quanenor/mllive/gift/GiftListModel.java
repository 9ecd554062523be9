package com.quanenor.mllive.gift;

import com.live.game.http.BaseResponseModel;

import java.util.ArrayList;

/**
 * 礼物列表 /app/1/getGifts (type "all" or "bigGift").
 */
public class GiftListModel extends BaseResponseModel {

    private ArrayList<Gift> d;

    public ArrayList<Gift> getD() {
        return d;
    }
}
