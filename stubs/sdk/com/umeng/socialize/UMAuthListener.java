/*
 * Stand-in for the Umeng social SDK (not served here): the result of a sign-in (authorize) or of a
 * profile request. The stand-in UMShareAPI always reports onComplete.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** action of an authorize (doOauthVerify) */
    int ACTION_AUTHORIZE = 0;
    /** action of a profile request (getPlatformInfo) */
    int ACTION_GET_PROFILE = 2;

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
