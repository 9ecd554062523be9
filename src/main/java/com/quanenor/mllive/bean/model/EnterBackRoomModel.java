/*
 * Response model wrapping one EnterBackRoom in d. It is shaped like the sample object in the
 * comment, with keys such as priv, log and isTimeUp.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.EnterBackRoom;
import com.live.game.http.BaseResponseModel;

public class EnterBackRoomModel extends BaseResponseModel{
    /**
     * d : {"priv":"1","log":"1","gflist":0,"chalist":0,"isTimeUp":0,"timeUpMessage":""}
     */

    private EnterBackRoom d;

    public EnterBackRoom getD() {
        return d;
    }

    public void setD(EnterBackRoom d) {
        this.d = d;
    }


}
