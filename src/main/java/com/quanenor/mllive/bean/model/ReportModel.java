package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

/**
 * 举报内容 /app/1/getReport; d is the list of report reasons.
 */
public class ReportModel extends BaseResponseModel {

    private List<String> d;

    public List<String> getD() {
        return d;
    }
}
