/*
 * A full-screen popup offering two payment choices. Tapping the mTvAli view calls AilType and
 * tapping the mTvWx view calls WxType on the listener passed in, each followed by dismissing the
 * popup. Tapping the mLLView area only dismisses it. showPop shows the popup at the bottom of the
 * window unless it is already showing.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanenor.mllive.R;

public class PayTypeSetPop extends PopupWindow {
    private OnSelPayType type;
    private View pop;
    public PayTypeSetPop(Activity context, OnSelPayType type) {
        this.type = type;
        pop = View.inflate(context, R.layout.pop_pay_type,null);
        setContentView(pop);
        // Width and height both match the parent, so the popup covers the whole window and the
        // mLLView area can catch taps around the choices.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, outside-touchable and a background drawable together let outside touches and
        // the back key close the window.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        pop.findViewById(R.id.mLLView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        pop.findViewById(R.id.mTvAli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so the listener sees the popup still on
                // screen.
                PayTypeSetPop.this.type.AilType();
                dismissPop();
            }
        });
        pop.findViewById(R.id.mTvWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeSetPop.this.type.WxType();
                dismissPop();
            }
        });
    }
    public void showPop(){
        if(this!=null&&!this.isShowing()&&pop!=null){
            // The popup view itself is passed as the parent view, with bottom gravity and no
            // offset.
            showAtLocation(pop, Gravity.BOTTOM,0,0);
        }
    }
    public void dismissPop(){
       if(this!=null||!this.isShowing()){
           dismiss();
       }
    }

    /**
     * The popup's owner supplies this; each method maps to one of the two choice views.
     */
    public interface OnSelPayType{
        void AilType();
        void WxType();
    }
}
