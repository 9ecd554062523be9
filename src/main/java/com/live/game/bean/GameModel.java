/*
 * Plain holder for the game server's reply: a numeric status code and a string payload whose
 * meaning depends on the endpoint called.
 */
package com.live.game.bean;

/**
 * 游戏服务器(/hall、/start、/stop、/status、/commit 及机器人接口)的返回：{"code":200,"data":"..."}。
 * /hall 的 data 是游戏业务服务器的 "host:port"；code 200 成功，401 为游戏已在进行
 */
public class GameModel {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
