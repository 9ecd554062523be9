/*
 * Demonstrates a lucky-wheel screen. onCreate inflates the layout, binds views, starts the
 * background light effect and loads the wheel's images. Tapping the start image spins the wheel.
 * The activity registers itself as the spin-end listener but ignores the result.
 */
package com.quanenor.mllive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.game.rotate.view.LuckPanLayout;
import com.live.game.rotate.view.RotatePan;

public class DemoActivity2 extends AppCompatActivity implements RotatePan.AnimationEndListener {

    @Bind(R.id.mLuckBg)
    LuckPanLayout mLuckBg;
    @Bind(R.id.mRotate)
    RotatePan mRotate;
    @Bind(R.id.mIvStart)
    ImageView mIvStart;
    @Bind(R.id.activity_demo)
    RelativeLayout activityDemo;
    /**
     * Eighteen drawable ids, handed to the wheel in this order; entries repeat, so the same
     * picture appears on several slots.
     */
    private int[] images = {R.mipmap.rotate_1, R.mipmap.rotate_2,
            R.mipmap.rotate_3, R.mipmap.rotate_4,
            R.mipmap.rotate_5,
            R.mipmap.rotate_1, R.mipmap.rotate_2,
            R.mipmap.rotate_3, R.mipmap.rotate_5,
            R.mipmap.rotate_1, R.mipmap.rotate_2,
            R.mipmap.rotate_3, R.mipmap.rotate_4,
            R.mipmap.rotate_5,
            R.mipmap.rotate_1, R.mipmap.rotate_2,
            R.mipmap.rotate_3, R.mipmap.rotate_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo2);
        // Binding has to follow setContentView, because the views are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);
        mLuckBg.setDelayTime(Integer.MAX_VALUE);//修改闪动频率，目前设置为最大
        mLuckBg.startLuckLight();

        // The listener and the images are set on the panel before any spin can start, since spins
        // begin only from a later tap.
        mRotate.setAnimationEndListener(this);
        mRotate.setImages(images);
    }

    /**
     * The finishing position is received but discarded, so a finished spin changes nothing on
     * screen.
     */
    @Override
    public void endAnimation(int position) {

    }

    @OnClick(R.id.mIvStart)
    public void onClick() {
        // Passes -1 as the target argument; how the panel interprets it lies inside RotatePan.
        mRotate.startRotate(-1);
    }
}
