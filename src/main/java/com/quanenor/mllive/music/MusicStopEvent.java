package com.quanenor.mllive.music;

/**
 * 背景音乐：停止播放。InviteService 收到后停止播放，主播间据此隐藏关闭音乐的按钮。
 */
public class MusicStopEvent {
}
