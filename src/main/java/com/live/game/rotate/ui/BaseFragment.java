/*
 * Base for game panel fragments that fixes the setup order: the view comes from initView, then
 * initData and initEvent run once the view is attached. A main-looper handler passes every message
 * to onHandleMessage, whose default turns MSG_REQUEST_STATE into a requestState call. onDestroy
 * clears the handler's pending callbacks and messages, so runnables posted before then are
 * dropped.
 */
package com.live.game.rotate.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 游戏面板的基类：onCreateView 取 initView 的视图；视图加入容器之后(onViewCreated)
 * 依次调用 initData、initEvent，此时 getActivity().findViewById 已能找到面板里的控件
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 请求游戏状态的消息(与 PokerConfigFragment 的 HAND_AGAIN 相同)，交给 requestState 处理
     */
    protected static final int MSG_REQUEST_STATE = 1;

    /**
     * Set only when the fragment is attached to an Activity context; it stays null otherwise and
     * is not cleared on detach.
     */
    protected Activity act;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            act = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable and message of this handler, including
        // subclasses' timers and retries.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * handler 收到的消息；默认处理 MSG_REQUEST_STATE
     */
    protected void onHandleMessage(Message msg) {
        if (msg.what == MSG_REQUEST_STATE) {
            requestState();
        }
    }

    /**
     * 向游戏服务器请求当前状态，结果经房间 socket 返回；有游戏状态的子类覆盖
     */
    public void requestState() {
    }

    /**
     * 面板视图
     */
    public abstract View initView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void initEvent();
}
