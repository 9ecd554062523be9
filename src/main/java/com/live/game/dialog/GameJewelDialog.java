/*
 * Builds a fixed-size dialog that shows three jewel-related values supplied by the caller. The
 * constructor inflates the layout, looks up the three text views and the back icon, makes the icon
 * dismiss the dialog while it is showing, and sizes the window to 320 by 285 dp in pixels. setMsg
 * writes the texts and returns the dialog for chaining.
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

public class GameJewelDialog extends Dialog {
    private ImageView mIvBack;
    private TextView mTvGetJewel;
    private TextView mTvGetNum;
    private TextView mTvGetNumAll;
    Context context;

    public static GameJewelDialog newInstance(Context context) {
        return new GameJewelDialog(context);
    }

    public GameJewelDialog(Context context) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game_jewel_dialog, null);
        mIvBack = (ImageView) view.findViewById(R.id.mIvBack);

        mTvGetNum = (TextView) view.findViewById(R.id.mTvGetNum);
        mTvGetNumAll = (TextView) view.findViewById(R.id.mTvGetNumAll);
        mTvGetJewel = (TextView) view.findViewById(R.id.mTvGetJewel);
        setContentView(view);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (GameJewelDialog.this.isShowing()) {
                    GameJewelDialog.this.dismiss();
                }
            }
        });

        // 调整尺寸
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) HnDimenUtil.dip2px(context, 320); // 宽度
        lp.height = (int) HnDimenUtil.dip2px(context, 285); // 高度

        dialogWindow.setAttributes(lp);
    }


    /**
     * The parameters are ordered num, all, jewel, and each goes to its own view. Callers that swap
     * the argument order swap the displayed values, while the order of the setText calls makes no
     * difference.
     */
    public GameJewelDialog setMsg( String num,String all, String jewel) {
        mTvGetJewel.setText(jewel);
        mTvGetNum.setText(num);
        mTvGetNumAll.setText(all);
        return this;
    }
}
