/*
 * Builds a fixed-size help dialog with two text areas and a back icon. The constructor inflates
 * the layout, makes the icon dismiss the dialog, and sizes the window to 320 by 380 dp in pixels.
 * setMsg then fills in the texts.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.utils.HnDimenUtil;

public class GameHelpDialog extends Dialog {
    private ImageView mIvBack;
    private TextView mTvGameIntro;
    private TextView mTvGameRute;
    Context context;

    public static GameHelpDialog newInstance(Context context) {
        return new GameHelpDialog(context);
    }

    public GameHelpDialog(Context context) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game_help, null);
        mIvBack = (ImageView) view.findViewById(R.id.mIvBack);
        mTvGameIntro = (TextView) view.findViewById(R.id.mTvGameIntro);
        mTvGameRute = (TextView) view.findViewById(R.id.mTvGameRute);
        setContentView(view);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no isShowing check here; Dialog.dismiss returns without effect when the
                // dialog is not showing.
                GameHelpDialog.this.dismiss();
            }
        });
        // 调整尺寸
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) HnDimenUtil.dip2px(context, 320); // 宽度
        lp.height = (int) HnDimenUtil.dip2px(context, 380); // 高度
        dialogWindow.setAttributes(lp);
    }

    public GameHelpDialog setMsg(String rote, String intro) {
        // Returns null rather than this when the intro view was not found in the layout, so a
        // chained call like setMsg(...).show() needs that view to be present. Otherwise rote goes
        // to the rule view and intro to the intro view.
        if (mTvGameIntro == null) {
            return null;
        } else {
            mTvGameRute.setText(rote);
            mTvGameIntro.setText(intro);
            return this;
        }
    }
}
