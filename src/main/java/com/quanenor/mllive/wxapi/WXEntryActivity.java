/*
 * Subclass of the Umeng WeChat callback activity that adds no code of its own.
 */
package com.quanenor.mllive.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
