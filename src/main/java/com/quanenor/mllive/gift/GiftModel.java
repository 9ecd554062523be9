/*
 * Value object for one gift push in the left strip: the gift's id, name, count and picture, plus
 * the sender's id, name, picture and level. It can only be built through create, which sets every
 * field, and it has no setters, so merging counts means building a new instance.
 */
package com.quanenor.mllive.gift;

/**
 * One gift shown in the left gift strip: which gift, how many, and who sent it.
 */
public class GiftModel {

    private String giftId;
    private String giftName;
    /**
     * Count carried by this push; when queued pushes are merged, values below 1 are treated as 1.
     */
    private int giftCount;
    private String giftPic;
    /**
     * Receivers of GiftHeaderClickEvent use this id to open the sender's profile card.
     */
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private String sendUserLv;

    public static GiftModel create(String giftId, String giftName, int giftCount, String giftPic,
                                   String sendUserId, String sendUserName, String sendUserPic, String sendUserLv) {
        GiftModel model = new GiftModel();
        model.giftId = giftId;
        model.giftName = giftName;
        model.giftCount = giftCount;
        model.giftPic = giftPic;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendUserPic = sendUserPic;
        model.sendUserLv = sendUserLv;
        return model;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public String getSendUserLv() {
        return sendUserLv;
    }
}
