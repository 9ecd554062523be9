package com.quanenor.mllive.music;

/**
 * 背景音乐：开始播放。InviteService 收到后播放 musicUrl，主播间据此显示关闭音乐的按钮。
 */
public class MusicStartEvent {

    private final String musicUrl;

    /**
     * musicUrl 是 MediaPlayer.setDataSource 能打开的路径或地址，如本地 mp3 文件的路径。
     */
    public MusicStartEvent(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
