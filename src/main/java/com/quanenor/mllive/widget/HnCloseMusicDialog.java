/*
 * Dialog fragment asking whether to stop background music. Confirm posts a MusicStopEvent on the
 * default EventBus and then closes, and cancel only closes.
 */
package com.quanenor.mllive.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.music.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 关闭背景音乐的确认框：确认后发 MusicStopEvent（InviteService 停止播放，主播间隐藏关闭按钮）。
 */
public class HnCloseMusicDialog extends AppCompatDialogFragment {

    private final BaseActivity mActivity;

    /**
     * The no-argument constructor is the one the fragment framework uses when recreating.
     * mActivity stays null here.
     */
    public HnCloseMusicDialog() {
        mActivity = null;
    }

    public HnCloseMusicDialog(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and anchor_dialog_style supplies the
        // theme.
        setStyle(STYLE_NO_TITLE, R.style.anchor_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anchor_dialog_exit, container, false);
        ((TextView) view.findViewById(R.id.anchor_exit_msg)).setText(getString(R.string.anchor_music_close));
        view.findViewById(R.id.anchor_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.anchor_exit_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so it is sent even as the fragment is torn
                // down.
                EventBus.getDefault().post(new MusicStopEvent());
                dismiss();
            }
        });
        return view;
    }
}
