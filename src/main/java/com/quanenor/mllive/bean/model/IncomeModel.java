/*
 * Holds a list in d of DEntity rows, each pairing days with totals strings.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class IncomeModel extends BaseResponseModel {

    public List<DEntity> d;

    public static class DEntity {

        public String days;
        public String totals;
    }
}
