/*
 * Fills the shared HNDialog from string resources with the bind-phone title, description and OK
 * label, and adds one click listener that starts the phone-binding screen. The dialog keeps no
 * state of its own.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.BindPhoneActivity;

/**
 * 提现前绑定手机号的提示框：说明提现需要先绑定手机号，"去绑定"打开 BindPhoneActivity，"取消"只关闭。
 */
public class HnPriavteNumberDialog extends HNDialog {

    public HnPriavteNumberDialog(final Activity activity) {
        super(activity);
        setTitle(activity.getString(R.string.wallet_bind_phone_title));
        setDescription(activity.getString(R.string.wallet_bind_phone_desc));
        setOKText(activity.getString(R.string.wallet_bind_phone_go));
        addListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity passed to the constructor, which the anonymous
                // listener captures; it is declared final for that reason.
                activity.startActivity(new Intent(activity, BindPhoneActivity.class));
            }
        });
    }
}
