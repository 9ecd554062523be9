/*
 * Hosts a full-screen audience screen for a live room: a video fragment in one frame and an info
 * and chat fragment in another, both built from the RoomInfo passed in the starting Intent. The
 * back key is not handled here directly. It is broadcast as an event over EventBus for other
 * components to act on.
 */
package com.quanenor.mllive.listener;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.AudiencePressBackEvent;
import com.quanenor.mllive.fragment.HnAudienceInfoFragment;
import com.quanenor.mllive.fragment.HnAudienceLiveFragment;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.ScrollListener;

import org.greenrobot.eventbus.EventBus;

public class HnAudienceActivity extends BaseActivity {
    private String TAG = "HnAudienceActivity";
    private HnAudienceLiveFragment hnAudienceLiveFragment;
    private HnAudienceInfoFragment mInfoFragment;
    private FragmentTransaction fragmentTransaction1;
    private FragmentTransaction fragmentTransaction2;
    private FragmentManager supportFragmentManager1;
    private FragmentManager supportFragmentManager2;

    private String mStarRoomId;
    private RoomInfo mRoomInfo;
    private ScrollListener mListener;

    @Override
    public int getContextViewId() {
        // Full-screen mode is applied here, before the layout id is returned to the base class.
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_audience;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        // mRoomInfo must be read before initFargment, since both fragments are created from it; a
        // missing extra leaves it null.
        mStarRoomId = intent.getStringExtra(Constants.Intent.STAR_ROOM_ID);
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");
        initFargment();
    }

    private void initFargment() {
        //视频
        supportFragmentManager1 = getSupportFragmentManager();
        //信息聊天
        supportFragmentManager2 = getSupportFragmentManager();
        fragmentTransaction1 = supportFragmentManager1.beginTransaction();
        fragmentTransaction2 = supportFragmentManager2.beginTransaction();
        // A fragment is created and added only while its field is still null, so a repeated call
        // does not add a second copy.
        if (hnAudienceLiveFragment == null) {
            hnAudienceLiveFragment = HnAudienceLiveFragment.newInstance(mRoomInfo);
            fragmentTransaction1.add(R.id.live_frame, hnAudienceLiveFragment).commit();
        } else {
            fragmentTransaction1.show(hnAudienceLiveFragment);
        }
        if (mInfoFragment == null) {
            // Along with the room info, the info fragment also receives mListener and this
            // activity.
            mInfoFragment = HnAudienceInfoFragment.newInstance(mListener, this, mRoomInfo);
            fragmentTransaction2.add(R.id.info_frame, mInfoFragment).commit();
        } else {
            fragmentTransaction2.show(mInfoFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听实体键盘事件
        HNUtil.log(TAG, "onkeydown   Keycode:" + keyCode);
        // Back is consumed and reported as an AudiencePressBackEvent, so the activity does not
        // finish on its own. Other keys return false without calling super, so they are left
        // unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new AudiencePressBackEvent());
            return true;
        } else {
            return false;
        }
    }


    /**
     * Package-private rather than private so that the generated binder can assign them.
     */
    @Bind(R.id.live_frame)
    FrameLayout mLiveFrame;
    @Bind(R.id.info_frame)
    FrameLayout mInfoFrame;
    @Bind(R.id.root_content)
    FrameLayout mRootContent;

    /**
     * Returns null until getInitData has built the fragments.
     */
    public HnAudienceInfoFragment getmInfoFragment() {
        return mInfoFragment;
    }
}
