/*
 * Static, process-wide gift catalogue keyed by gift id. init requests the full catalogue and fills
 * the map on success, and getGift reads from that map, so lookups return null until the response
 * has arrived. The sLoading flag stops repeated init calls from sending parallel requests, and a
 * failed request clears it so a later init can retry.
 */
package com.quanenor.mllive.gift;

import android.content.Context;
import android.text.TextUtils;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间的礼物目录缓存。进房间时 init 一次，取 /app/1/getGifts 的全部礼物按 id 存下；
 * 左侧礼物条在推送里没有礼物图标时用它按礼物 id 找图标。已取到或正在取时 init 不再请求。
 */
public class GiftManage {

    private static final String TAG = "GiftManage";
    private static final Map<String, Gift> sGifts = new HashMap<>();
    private static boolean sLoading = false;

    public static void init(Context context) {
        if (context == null || sLoading || !sGifts.isEmpty()) {
            return;
        }
        sLoading = true;
        // The request uses the application context, so it is tied to the application rather than
        // to the calling screen.
        Context appContext = context.getApplicationContext();
        RequestParam params = RequestParam.builder(appContext);
        params.put("type", "all");
        CommonUtil.request(appContext, "/app/1/getGifts", params, TAG, new HNResponseHandler<GiftListModel>(GiftListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Cleared on success as well as on error, so the flag never stays set after a
                // response.
                sLoading = false;
                ArrayList<Gift> gifts = model.getD();
                if (gifts != null) {
                    for (Gift gift : gifts) {
                        // Entries without an id are dropped, and when an id repeats the last entry
                        // wins.
                        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
                            sGifts.put(gift.getId(), gift);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                sLoading = false;
                HNUtil.log(TAG, "礼物目录获取失败：" + errMsg);
            }
        });
    }

    /**
     * 按礼物 id 取目录里的礼物，没有(或目录还没取到)时返回 null。
     */
    public static Gift getGift(String giftId) {
        if (TextUtils.isEmpty(giftId)) {
            return null;
        }
        return sGifts.get(giftId);
    }
}
