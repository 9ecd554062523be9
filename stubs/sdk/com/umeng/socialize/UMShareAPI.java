/*
 * Stand-in for the Umeng social SDK (not served here): third-party sign-in. No platform app is
 * asked; doOauthVerify authorizes at once and getPlatformInfo hands back a fixed identity for the
 * platform asked, under the keys that platform's real profile uses. Results reach the listener on
 * the main thread, as the SDK delivers them.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private UMShareAPI() {
    }

    /**
     * 授权：返回 uid 与 access_token
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("uid", openId(platform));
        data.put("openid", openId(platform));
        data.put("access_token", "standin_token_" + key(platform));
        deliver(platform, UMAuthListener.ACTION_AUTHORIZE, data, listener);
    }

    /**
     * 用户资料：QQ 给 screen_name / profile_image_url / openid；微信给 nickname / headimgurl /
     * openid / unionid；新浪给 result(JSON：idstr / screen_name / profile_image_url)
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = openId(platform);
        String nick = nick(platform);
        Map<String, String> data = new HashMap<>();
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                data.put("nickname", nick);
                data.put("headimgurl", "");
                data.put("openid", id);
                data.put("unionid", id);
                break;
            case SINA:
                data.put("result", "{\"idstr\":\"" + id + "\",\"screen_name\":\"" + nick
                        + "\",\"profile_image_url\":\"\"}");
                break;
            case QQ:
            default:
                data.put("screen_name", nick);
                data.put("profile_image_url", "");
                data.put("openid", id);
                break;
        }
        deliver(platform, UMAuthListener.ACTION_GET_PROFILE, data, listener);
    }

    /**
     * Results are delivered to the listeners directly, so there is nothing to pick up here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void deliver(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                         final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private static String key(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "weixin" : platform.name().toLowerCase();
    }

    /**
     * 同一平台每次给同一 id，所以再次登录是同一个用户
     */
    private static String openId(SHARE_MEDIA platform) {
        return "standin_" + key(platform) + "_openid";
    }

    private static String nick(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信用户";
            case SINA:
                return "微博用户";
            default:
                return "QQ用户";
        }
    }
}
