/*
 * Lets the user pick one live type before broadcasting, then sends that choice out as an
 * HnWhicType event. getInitData reads the starting type from the "tag" intent extra and highlights
 * it through setImage. Each row click updates whichType and moves the highlight to that row. The
 * confirm text posts the current whichType on the default EventBus and closes the screen, while
 * the back icon closes it without posting. The view fields are filled by the binder for this
 * class.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.eventbus.HnWhicType;

import org.greenrobot.eventbus.EventBus;

/**
 * 开播前选择类型
 */
public class BeforeLiveTypeActivity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    TextView loginBackTv;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView logintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout loginTopRela;
    @Bind(R.id.mIvSelPirvate)
    ImageView mIvSelPirvate;
    @Bind(R.id.mLLPirate)
    LinearLayout mLLPirate;
    @Bind(R.id.mIvSelCowBS)
    ImageView mIvSelCowBS;
    @Bind(R.id.mLLCow)
    LinearLayout mLLCow;
    @Bind(R.id.mIvSelNormal)
    ImageView mIvSelNormal;
    @Bind(R.id.mLLNormal)
    LinearLayout mLLNormal;
    @Bind(R.id.mIvSelCow2)
    ImageView mIvSelCow2;
    @Bind(R.id.mIvSelFg)
    ImageView mIvSelFg;
    @Bind(R.id.mIvSelZhuanPan)
    ImageView mIvSelZhuanPan;
    @Bind(R.id.mIvSelBJL)
    ImageView mIvSelBJL;
    @Bind(R.id.mIvSelHitCow)
    ImageView mIvSelHitCow;

    /**
     * -1 is replaced in getInitData; after that it always holds an HnWhicType constant, and that
     * constant is the value posted on confirm.
     */
    private int whichType = -1;

    @Override
    public int getContextViewId() {
        // The layout must contain every id the binder requires, or binding throws.
        return R.layout.activity_before_live_type;
    }

    @Override
    public void getInitView() {
        // The shared top bar views are relabelled here: the title text view shows the screen
        // title, and logintGoregiterTv becomes the confirm control handled in onClick.
        loginTitleTv.setText("类型选择");
        logintGoregiterTv.setText("完成");
    }

    @Override
    public void getInitData() {
        // A missing "tag" extra falls back to TYPE_NORMAL.
        whichType = getIntent().getIntExtra("tag",HnWhicType.TYPE_NORMAL);
        // setImage runs before the remap below because it already highlights the normal row for
        // TYPE_NO; the remap then makes a confirm without any click post TYPE_NORMAL instead of
        // TYPE_NO.
        setImage(whichType);
        if(whichType == HnWhicType.TYPE_NO){
            whichType = HnWhicType.TYPE_NORMAL;
        }
    }

    /**
     * The binder attaches a listener for each of these ids, so a new row needs its id both here
     * and in the binder's bind.
     */
    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv, R.id.mLLNormal,R.id.mLLFg,R.id.mLLZhuanPan,
            R.id.mLLCow,R.id.mLLCow2,R.id.mLLHitCow,R.id.mLLPirate,R.id.mLLBJL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img://返回
                finish();
                break;
            case R.id.logint_goregiter_tv:
                // The event is posted before finish, with whatever whichType holds, including an
                // unchanged starting type.
                EventBus.getDefault().post(new HnWhicType(whichType));
                finish();
                break;
            case R.id.mLLNormal://普通
                whichType = HnWhicType.TYPE_NORMAL;
                setImage(whichType);
                break;
            // Example: tapping mLLFg sets TYPE_FG, and setImage then gives mIvSelFg the which_type
            // background and sets the other seven indicators to null.
            case R.id.mLLFg://富贵
                whichType = HnWhicType.TYPE_FG;
                setImage(whichType);
                break;
            case R.id.mLLZhuanPan://转盘
                whichType = HnWhicType.TYPE_ZHUANPAN;
                setImage(whichType);
                break;
            case R.id.mLLCow:
                whichType = HnWhicType.TYPE_COW;
                setImage(whichType);
                break;
            case R.id.mLLCow2:
                whichType = HnWhicType.TYPE_COW2;
                setImage(whichType);
                break;
            case R.id.mLLBJL:
                whichType = HnWhicType.TYPE_BJL;
                setImage(whichType);
                break;
            case R.id.mLLPirate:
                whichType = HnWhicType.TYPE_PIRATE;
                setImage(whichType);
                break;
            case R.id.mLLHitCow:
                whichType = HnWhicType.TYPE_HIT_COW;
                setImage(whichType);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the which_type drawable on the indicator that matches type and null on each of the
     * other seven, so at most one is highlighted; a value matching none, such as -1, clears all
     * eight.
     */
    private void setImage(int type){
        mIvSelHitCow.setBackground(type==HnWhicType.TYPE_HIT_COW?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelPirvate.setBackground(type==HnWhicType.TYPE_PIRATE?getResources().getDrawable(R.drawable.which_type):null);
        // The normal row is highlighted for both TYPE_NO and TYPE_NORMAL, matching the remap in
        // getInitData.
        mIvSelNormal.setBackground(type==HnWhicType.TYPE_NO||type==HnWhicType.TYPE_NORMAL?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelZhuanPan.setBackground(type==HnWhicType.TYPE_ZHUANPAN?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelCowBS.setBackground(type==HnWhicType.TYPE_COW?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelCow2.setBackground(type==HnWhicType.TYPE_COW2?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelFg.setBackground(type==HnWhicType.TYPE_FG?getResources().getDrawable(R.drawable.which_type):null);
        mIvSelBJL.setBackground(type==HnWhicType.TYPE_BJL?getResources().getDrawable(R.drawable.which_type):null);
    }

}
