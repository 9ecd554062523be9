/*
 * Shows a ranking list and, when closed, can open the prize dialog. The private constructor stores
 * the list and three prize strings. onCreate inflates the layout, binds each GameRank to a row
 * through a CommonAdapter, sizes the window to 300 by 440 dp in pixels, and wires the OK icon.
 * Pressing OK dismisses this dialog and opens a GamePrizeDialog with the same strings only when
 * all three are non-empty.
 */
package com.live.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.live.game.R;
import com.live.game.adapter.CommonAdapter;
import com.live.game.adapter.ViewHolder;
import com.live.game.bean.GameRank;
import com.live.game.utils.HnDimenUtil;
import com.live.game.wight.FrescoImageView;

import java.util.List;

public class GameRankListDialog extends Dialog {
    private Context context;
    private List<GameRank> mData;
    private ListView mList;
    private ImageView mIvOk;
    private CommonAdapter adapter;
    private String mExp;
    private String mScore;
    private String mMili;

    public static GameRankListDialog newInstance(Context context, List<GameRank> list, String exp, String score, String mili) {
        return new GameRankListDialog(context, list, exp, score, mili);
    }

    private GameRankListDialog(Context context, List<GameRank> list, String exp, String score, String mili) {
        super(context, R.style.room_dialog_style);
        this.context = context;
        mData = list;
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
        View view = inflater.inflate(R.layout.game_rank_dialog, null);
        setContentView(view);
        mList = (ListView) findViewById(R.id.mList);
        mIvOk = (ImageView) findViewById(R.id.mIvOk);

        mList.setAdapter(adapter = new CommonAdapter<GameRank>(R.layout.item_game_rank, mData, context) {
            @Override
            public void setContent(ViewHolder vh, GameRank gameRank) {
                FrescoImageView mIvIco = (FrescoImageView) vh.getViews(R.id.mIvIco);
                // The avatar address is a fixed upload base plus the item's img value, so img must
                // be a relative file name. A null img becomes the text "null" in the address.
                mIvIco.setImageURI(Uri.parse("http://media.example/upload/" + gameRank.getImg()));
                vh.setTextViewText(R.id.mTvNick, gameRank.getUName());
                vh.setTextViewText(R.id.mTvScore, String.valueOf(gameRank.getScore()));
            }

        });

        mIvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameRankListDialog.this.isShowing()) {
                    GameRankListDialog.this.dismiss();
                    // equals is called on each string, so a null exp, score or mili throws
                    // NullPointerException here. Empty strings simply skip the prize dialog.
                    if (!mExp.equals("") && !mScore.equals("") && !mMili.equals("")){
                        GamePrizeDialog.newInstance(context, mExp, mScore, mMili).show();
                    }
                }
            }
        });

        // 调整尺寸
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) HnDimenUtil.dip2px(context, 300); // 宽度
        lp.height = (int) HnDimenUtil.dip2px(context, 440); // 高度

        dialogWindow.setAttributes(lp);

        // Refreshes the list once after setup, so the rows reflect mData as it stands when the
        // dialog is first created.
        adapter.notifyDataSetChanged();
    }
}
