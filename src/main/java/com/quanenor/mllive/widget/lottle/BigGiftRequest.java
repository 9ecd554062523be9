/*
 * Requests the gift list of type bigGift. Each returned gift whose flv value the LottieManager
 * does not already recognise is passed to startDownload, so only animations not yet known are
 * fetched.
 */
package com.quanenor.mllive.widget.lottle;

import android.content.Context;

import com.quanenor.mllive.gift.Gift;
import com.quanenor.mllive.gift.GiftListModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;

import java.util.ArrayList;

public class BigGiftRequest {
    private void requestBigGift(final Context context, final LottieManager lottieManager) {
        RequestParam param = RequestParam.builder(context);
        param.put("type", "bigGift");
        CommonUtil.request(context, "/app/1/getGifts", param, "大礼物", new
                HNResponseHandler<GiftListModel>(
                null, GiftListModel.class
        ) {

            @Override
            public void hnSuccess(String responseBody) {
                // A null gift list in the parsed response means nothing is downloaded. The
                // caller's context is passed on to each download.
                if (model.getD() != null) {
                    ArrayList<Gift> bigGifts = model.getD();
                    for (Gift bean : bigGifts) {
                        if (!lottieManager.checkGiftTag(bean.getFlv())) {
                            lottieManager.startDownload(bean, context);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }
}
