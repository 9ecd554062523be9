package com.quanenor.mllive.bean;

/**
 * 发送公屏消息（/app/1/sendPubmsg）返回的 d。消息本身由房间 socket 推回。
 * 目前没有代码读取它的字段，所以这里不声明字段；gson 解析时会忽略返回里的其它键。
 */
public class PublicMessageInfo {
}
