/*
 * Shows a prize summary built from three caller-supplied strings. The constructor is private, so
 * newInstance is the way to create the dialog, and the constructor only stores the strings. The
 * layout is inflated, filled and sized in onCreate, which Dialog runs on the first show(). The
 * text comes from formatting R.string.game_prize with mili, exp and score in that order, and the
 * OK icon closes the dialog.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.utils.HnDimenUtil;

public class GamePrizeDialog extends Dialog {

    private ImageView mIvOk;
    private TextView mTvContent;
    private Context context;
    private String mExp;
    private String mScore;
    private String mMili;

    public static GamePrizeDialog newInstance(Context context, String exp, String score, String mili) {
        return new GamePrizeDialog(context, exp, score, mili);
    }

    private GamePrizeDialog(Context context, String exp, String score, String mili) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        mExp = exp;
        mScore = score;
        mMili = mili;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game_prize_dialog, null);
        setContentView(view);
        // Looks views up on the dialog itself, which works only after setContentView above; called
        // earlier, findViewById would return null.
        mTvContent = (TextView) findViewById(R.id.mTvContent);
        mIvOk = (ImageView) findViewById(R.id.mIvOk);

        mTvContent.setText(String.format(context.getResources().getString(R.string.game_prize), mMili, mExp, mScore));

        mIvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GamePrizeDialog.this.isShowing()) {
                    GamePrizeDialog.this.dismiss();
                }
            }
        });

        // 调整尺寸
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Sized to 300 by 400 dp, converted to pixels for the device density.
        lp.width = (int) HnDimenUtil.dip2px(context, 300); // 宽度
        lp.height = (int) HnDimenUtil.dip2px(context, 400); // 高度

        dialogWindow.setAttributes(lp);
    }
}
