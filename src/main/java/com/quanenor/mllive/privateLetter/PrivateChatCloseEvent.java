/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.quanenor.mllive.privateLetter;

/**
 * 直播间私信聊天框(PrivateChat)点了关闭：整个私信界面都收起，私信会话列表(PrivateLetterDialog)也随之关闭。
 * 点返回只收起聊天框、回到会话列表，不发这个事件。
 */
public class PrivateChatCloseEvent {

    public PrivateChatCloseEvent() {
    }
}
