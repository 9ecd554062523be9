/*
 * Bottom popup with three sliders, whose progress divided by 100 gives the fractions kept in
 * preferences under BEAUTYLEVEL, WHITEN and REDDEN. The constructor reads the saved fractions,
 * defaulting to 0.6, to set each slider and its label. Every progress change then posts a
 * BeautifulEvent and caches the fraction. Releasing a slider writes that cached fraction back to
 * preferences, so live effects follow each drag step while storage happens once per touch.
 */
package com.quanenor.mllive.widget.beautiful;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.config.Constants;
import com.live.game.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class BeautifulSetPop extends PopupWindow implements SeekBar.OnSeekBarChangeListener {

    private View pop;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private SeekBar bar1;
    private SeekBar bar2;
    private SeekBar bar3;
    /**
     * Latest fractions from onProgressChanged, held until onStopTrackingTouch persists them; they
     * stay zero until the matching slider first reports a change.
     */
    private float beautiful;
    private float whiten;
    private float redden;

    @SuppressWarnings("deprecation")
    public BeautifulSetPop(Activity context){
        pop = LayoutInflater.from(context).inflate(R.layout.pop_beautiful,null);
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(pop);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Together with setOutsideTouchable, a non-null background lets taps outside the window
        // close it on platform versions that need one.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.pop_list);

        mTv1 = (TextView) pop.findViewById(R.id.mTv1);
        mTv2 = (TextView) pop.findViewById(R.id.mTv2);
        mTv3 = (TextView) pop.findViewById(R.id.mTv3);
        bar1 = (SeekBar) pop.findViewById(R.id.mSeek1);
        bar2 = (SeekBar) pop.findViewById(R.id.mSeek2);
        bar3 = (SeekBar) pop.findViewById(R.id.mSeek3);
        // The listeners are attached before setProgress below, so restoring saved values already
        // fires onProgressChanged. That posts events and fills the cached fractions, unless a
        // saved value equals the slider's current progress.
        bar1.setOnSeekBarChangeListener(this);
        bar2.setOnSeekBarChangeListener(this);
        bar3.setOnSeekBarChangeListener(this);

        // Fractions are shown as whole numbers: the default 0.6 times 100 gives progress 60, and
        // the int cast drops any remainder.
        int beaut = (int) (PreferenceUtils.getFloat(Constants.Beautiful.BEAUTYLEVEL,0.6f)*100);
        int whit = (int) (PreferenceUtils.getFloat(Constants.Beautiful.WHITEN,0.6f)*100);
        int red =  (int) (PreferenceUtils.getFloat(Constants.Beautiful.REDDEN,0.6f)*100);
        bar1.setProgress(beaut);
        bar2.setProgress(whit);
        bar3.setProgress(red);
        mTv1.setText(beaut+"");
        mTv2.setText(whit+"");
        mTv3.setText(red+"");

    }

    /**
     * The isShowing check means repeated calls leave an open popup in place; otherwise it is shown
     * full width at the bottom with zero offsets.
     */
    public void showPop(){
        if (this != null && !isShowing() && pop!=null){
            showAtLocation(pop, Gravity.BOTTOM, 0, 0);
        }
    }
    public void dismissPop(){
        if (this != null || !isShowing()){
            dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar==bar1){
            EventBus.getDefault().post(new BeautifulEvent(BeautifulEvent.TYPE_BAR1,progress/100f));
            beautiful = progress / 100f;
            mTv1.setText(progress+"");
        }else if (seekBar==bar2){
            EventBus.getDefault().post(new BeautifulEvent(BeautifulEvent.TYPE_BAR2,progress/100f));
            whiten = progress / 100f;
            mTv2.setText(progress+"");
        }else if (seekBar==bar3){
            EventBus.getDefault().post(new BeautifulEvent(BeautifulEvent.TYPE_BAR3,progress/100f));
            redden = progress / 100f;
            mTv3.setText(progress+"");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar==bar1){
            PreferenceUtils.setFloat(Constants.Beautiful.BEAUTYLEVEL,beautiful);
        }else if (seekBar==bar2){
            PreferenceUtils.setFloat(Constants.Beautiful.WHITEN,whiten);
        }else if (seekBar==bar3){
            PreferenceUtils.setFloat(Constants.Beautiful.REDDEN,redden);
        }
    }
}
