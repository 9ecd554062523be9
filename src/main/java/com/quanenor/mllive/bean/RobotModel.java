/*
 * Holds the robot request result, with an int flag in d.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

/**
 * 请求机器人（/app/1/getRobot）的返回：d 为 1 表示本页加入了机器人，0 表示本页没有。
 */
public class RobotModel extends BaseResponseModel {
    private int d;

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }
}
