/*
 * Hosts an anchor's live room as two fragments: a streaming fragment in the live frame and an info
 * fragment in the info frame. Launch extras supply the push URL, chat URL, title, private flag and
 * a serialized StartLive. getInitData reads these before building the fragments, which receive
 * them as arguments. The back key is not handled here but broadcast over EventBus for subscribers
 * to act on.
 */
package com.quanenor.mllive.live;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.StartLive;
import com.quanenor.mllive.eventbus.AnchorPressBackEvent;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.ScrollListener;

import org.greenrobot.eventbus.EventBus;

//直播间
public class AnchorActivity extends BaseActivity {
    private String mLiveUrl;
    private String mChatUrl;
    private String title;
    private boolean mIsPrivateLive;

    private FragmentTransaction fragmentTransaction1;
    private FragmentManager supportFragmentManager1;
    private AnchorLiveFragment mLiveFragment;
    private ScrollListener mListener;
    private FragmentTransaction fragmentTransaction2;
    private FragmentManager supportFragmentManager2;
    private AnchorInfoFragment mInfoFragment;
    private StartLive startLiveInfo;

    @Bind(R.id.live_frame)
    FrameLayout mLiveFrame;
    @Bind(R.id.info_frame)
    FrameLayout mInfoFrame;
    @Bind(R.id.root_content)
    FrameLayout mRootContent;

    @Override
    public int getContextViewId() {
        // Full-screen mode is set before the layout id is returned. The "tag" extra picks the
        // layout: TYPE_HIT_COW selects the cow variant, and a missing extra reads as 0.
        HnUiUtils.setFullScreen(this);
        return getIntent().getIntExtra("tag", 0) == HnWhicType.TYPE_HIT_COW?R.layout.activity_anchor_with_cow:R.layout.activity_anchor;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        mLiveUrl = getIntent().getStringExtra("liveurl");
        mChatUrl = getIntent().getStringExtra("chaturl");
        title = getIntent().getStringExtra("title");
        mIsPrivateLive = getIntent().getBooleanExtra("isPrivateLive", false);
        // Null when the extra is absent; the streaming fragment reads the anchor id from it in
        // onCreate, so launching without it fails there.
        startLiveInfo = (StartLive) getIntent().getSerializableExtra("startlive");
        initFargment();
    }

    private void initFargment() {
        // Both managers are the same support FragmentManager. The two transactions are separate,
        // and each is committed only when its fragment is newly added.
        supportFragmentManager1 = getSupportFragmentManager();
        supportFragmentManager2 = getSupportFragmentManager();
        fragmentTransaction1 = supportFragmentManager1.beginTransaction();
        fragmentTransaction2 = supportFragmentManager2.beginTransaction();
        // A fragment already in the container, such as one restored after the activity is
        // recreated, is reused so a second copy is not added on top of it.
        if (mLiveFragment == null) {
            mLiveFragment = (AnchorLiveFragment) supportFragmentManager1.findFragmentById(R.id.live_frame);
        }
        if (mLiveFragment == null) {
            mLiveFragment = AnchorLiveFragment.newInstance(startLiveInfo, mLiveUrl);
            fragmentTransaction1.add(R.id.live_frame, mLiveFragment).commit();
        } else {
            fragmentTransaction1.show(mLiveFragment);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (mInfoFragment == null) {
            mInfoFragment = (AnchorInfoFragment) supportFragmentManager2.findFragmentById(R.id.info_frame);
        }
        if (mInfoFragment  == null) {
            mInfoFragment = AnchorInfoFragment.newInstance(startLiveInfo, mChatUrl, mIsPrivateLive, title);
            fragmentTransaction2.add(R.id.info_frame, mInfoFragment).commit();
        }else {
            fragmentTransaction2.show(mInfoFragment);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into an AnchorPressBackEvent, so this key never finishes the
        // activity directly; other keys return false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new AnchorPressBackEvent());
            return true;
        }
        return false;
    }
}
