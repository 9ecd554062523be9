package com.quanenor.mllive.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.live.game.http.OnRequestErrCallBack;

import java.lang.ref.WeakReference;

/**
 * Base fragment, the counterpart of BaseActivity. onCreateView takes the view from initView and
 * binds the @Bind fields to it; once the view is in its container (onViewCreated) initData and
 * initEvent run, in that order; onDetach clears the bound fields. Messages sent through handler
 * reach handleMsg. Request errors passed to this fragment (new HNResponseHandler(this, ...)) are
 * handled like BaseActivity does.
 */
public abstract class BaseFragment extends Fragment implements OnRequestErrCallBack {

    /**
     * 登录界面；按类名打开，登录失效时用
     */
    private static final String LOGIN_ACTIVITY = "com.quanenor.mllive.activity.HnLoginActivity";

    /**
     * 宿主 activity，onAttach 时取得
     */
    protected Activity act;

    protected Handler handler = new IHandler(this);

    private AlertDialog alert;

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive.
     */
    static class IHandler extends Handler {

        private WeakReference<BaseFragment> frag;

        IHandler(BaseFragment frag) {
            super(Looper.getMainLooper());
            this.frag = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment f = frag.get();
            if (f != null) {
                f.handleMsg(msg);
            }
        }
    }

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
        View view = initView(inflater);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so none reach handleMsg after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The bound fields are cleared here, after onDestroyView and onDestroy: subclasses call
     * super first in both and may still use their views after it (some unbind themselves at the
     * end of their onDestroyView; a second unbind changes nothing). A network answer that
     * arrives later finds the fields null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }

    /**
     * 页面的根视图
     */
    public abstract View initView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Override to handle messages sent through handler. Empty by default.
     */
    public void handleMsg(Message msg) {

    }

    /**
     * Page-state hooks for subclasses. All four are empty by default.
     */
    public void loadView() {/****加载中****/}

    public void succeedView() {/****成功****/}

    public void errorView() {/****失败****/}

    public void emptyDataView() {/****数据为空****/}

    /**
     * Shows msg in one reusable alert with an OK button. Nothing happens while the fragment is
     * not attached.
     */
    public void alert(String msg) {
        if (act == null || act.isFinishing() || !isAdded()) {
            return;
        }
        if (alert == null) {
            alert = new AlertDialog.Builder(act)
                    .setMessage(msg)
                    .setPositiveButton("确定", null)
                    .create();
        } else {
            if (alert.isShowing())
                alert.dismiss();
            alert.setMessage(msg);
        }
        alert.show();
    }

    // 登录态处理公共方法
    @Override
    public void loginErr(int code, String msg) {
        // The host screen handles it when it can (BaseActivity opens the login screen); otherwise
        // the login screen is opened from here.
        if (act instanceof OnRequestErrCallBack) {
            ((OnRequestErrCallBack) act).loginErr(code, msg);
        } else if (act != null) {
            Intent login = new Intent();
            login.setClassName(act, LOGIN_ACTIVITY);
            act.startActivity(login);
        }
    }

    @Override
    public void costErr(int code, String msg) {
        // Shows the server message in the shared alert.
        alert(msg);
    }
}
