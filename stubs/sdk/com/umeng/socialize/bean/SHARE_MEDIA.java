/*
 * Stand-in for the Umeng social SDK (not served here): the platforms the app shares to and signs
 * in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
