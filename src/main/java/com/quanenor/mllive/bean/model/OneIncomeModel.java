/*
 * Holds in d a OneIncome pair of consume and gain, both kept as strings.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class OneIncomeModel extends BaseResponseModel {

    public OneIncome d;


    public class OneIncome {
        public String consume;
        public String gain;
    }

}
