/*
 * Builds a fixed-size dialog that announces a win amount in colored text. The constructor inflates
 * the layout, makes both the back icon and the again text dismiss the dialog, and sizes the window
 * to 360 by 320 dp in pixels. setGiftNum then formats the amount into a string resource, colors
 * its parts, and returns the dialog so a call to show() can be chained.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.utils.HnDimenUtil;

public class GameAnchorWinDialog extends Dialog {
    private TextView mTvAgain;
    private ImageView mIvBack;
    private TextView mTvWinNum;
    private Context context;

    public static GameAnchorWinDialog newInstance(Context context) {
          return new GameAnchorWinDialog(context);
    }

    public GameAnchorWinDialog(Context context) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game_anchor_win_dialog, null);
        mTvAgain = (TextView) view.findViewById(R.id.mTvAgain);
        mTvWinNum = (TextView) view.findViewById(R.id.mTvWinNum);
        mTvWinNum = (TextView) view.findViewById(R.id.mTvWinNum);
        mIvBack = (ImageView) view.findViewById(R.id.mIvBack);
        setContentView(view);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismisses only while showing, so a repeated tap after the dialog is gone does
                // nothing.
                if (GameAnchorWinDialog.this.isShowing()) {
                    GameAnchorWinDialog.this.dismiss();
                }
            }
        });
        // The again text behaves exactly like the back icon here: it only closes the dialog.
        mTvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (GameAnchorWinDialog.this.isShowing()) {
                    GameAnchorWinDialog.this.dismiss();
                }
            }
        });

        // 调整尺寸
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // dip2px converts dp to pixels for the screen density, and the results are truncated to
        // int before being written into the window attributes.
        lp.width = (int) HnDimenUtil.dip2px(context, 360); // 宽度
        lp.height = (int) HnDimenUtil.dip2px(context, 320); // 高度

        dialogWindow.setAttributes(lp);
    }


    public GameAnchorWinDialog setGiftNum(String winNum) {

        // The coloring below needs a 个 in the formatted text. Without one, indexOf returns -1 and
        // setSpan throws IndexOutOfBoundsException. A missing 了 only makes the first span empty.
        String msg = String.format(context.getResources().getString(R.string.format_coin), winNum);
        SpannableStringBuilder msgbuilder = new SpannableStringBuilder(msg);
        ForegroundColorSpan gray = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_edit_bg));
        ForegroundColorSpan main = new ForegroundColorSpan(context.getResources().getColor(R.color.dialog_win_2));
        // Three spans follow: up to and including 了 in tv_edit_bg, between 了 and 个 in
        // dialog_win_2, and from 个 to the end in tv_edit_bg. For a text shaped like A了500个B, only
        // 500 gets the highlight color.
        msgbuilder.setSpan(gray, 0, msg.indexOf("了") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgbuilder.setSpan(main, msg.indexOf("了") + 1, msg.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate span object is needed because setSpan with an object already attached only
        // moves that object's range.
        ForegroundColorSpan grayTail = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_edit_bg));
        msgbuilder.setSpan(grayTail, msg.indexOf("个"), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvWinNum.setText(msgbuilder);


        return this;
    }
}
