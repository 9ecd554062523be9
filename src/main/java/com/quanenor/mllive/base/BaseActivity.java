/*
 * Base for the app's screens. onCreate sets the layout, binds views, registers with AppManager,
 * lets the subclass build its views and then creates the handler, while getInitData runs on every
 * resume. One alert, one confirm dialog and one loading dialog are each created on first use,
 * refreshed with new content afterwards, and torn down with the handler in onDestroy. As the
 * request error callback it sends login errors to the login screen and shows cost errors as an
 * alert.
 */
package com.quanenor.mllive.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;

import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.OnRequestErrCallBack;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.widget.HNAlert;
import com.quanenor.mllive.widget.HNDialog;
import com.quanenor.mllive.widget.HNLoadingDialog;
import com.quanenor.mllive.widget.HnSecretShareDialog;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends BaseFrameActivity implements OnRequestErrCallBack {

    private String TAG = BaseActivity.class.getSimpleName();

    protected Handler handler;

    protected HNAlert alert;

    protected HNDialog dialog;

    protected HNLoadingDialog loading;

    private boolean isDestroy = false;

    private HnSecretShareDialog mDialong;

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity in
     * memory; a message arriving after the activity is collected is dropped instead of reaching
     * handleMsg.
     */
    static class IHandler extends Handler {

        private WeakReference<BaseActivity> act;

        IHandler(BaseActivity act) {
            this.act = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = act.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it,
        // and getInitView runs after binding so subclasses can use those fields. getInitView must
        // not use handler, which is assigned only afterwards.
        setContentView(getContextViewId());
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        getInitView();
        handler = new IHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so data reloads each time the screen returns
        // to the foreground.
        getInitData();
    }

    public abstract void getInitData();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so callbacks arriving after destroy see null views.
        ButterKnife.unbind(this);
        // Drops pending messages so none reach handleMsg after destroy. The alert, dialog and
        // loading dialog are dismissed so their windows do not outlive the activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public abstract void getInitView();

    public abstract int getContextViewId();


    /**
     * Shows one shared loading dialog. The first call creates it with the tag and cancel listener.
     * Later calls close any showing instance, then swap in the new tag and listener before showing
     * it again. Nothing is shown once the activity is finishing.
     */
    protected void showDoing(String TAG, DialogInterface.OnCancelListener listener) {
        if (!isFinishing()) {
            if (loading == null) {
                loading = HNUtil.showDoing(BaseActivity.this, TAG, listener);
            } else {
                if (loading.isShowing())
                    loading.cancel();
                loading.setTag(TAG);
                loading.setOnCancelListener(listener);
            }
            loading.show();
        }
    }

    protected void done() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Reuses a single alert: a second call while one is open replaces its message instead of
     * stacking another window.
     */
    public void alert(String msg) {
        if (!isFinishing()) {
            if (alert == null) {
                alert = HNUtil.alert(BaseActivity.this, msg);
            } else {
                if (alert.isShowing())
                    alert.dismiss();
                alert.setMsg(msg);
            }
            alert.show();
        }
    }

    /**
     * Same reuse as alert: later calls reset the title and description and pass the new listener
     * to addListener before showing.
     */
    protected void dialog(String t, String d, View.OnClickListener l) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = HNUtil.dialog(BaseActivity.this, t, d, l);
            } else {
                if (dialog.isShowing())
                    dialog.dismiss();
                dialog.setTitle(t);
                dialog.setDescription(d);
                dialog.addListener(l);
            }
            dialog.show();
        }
    }

    /**
     * Button colors are passed only when the dialog is first created; the reuse path updates the
     * button texts, title, description and listener.
     */
    protected void dialog(String ok, String cancel, int okColorId, int cancelColorId, String t, String d, View.OnClickListener l) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = HNUtil.dialog(BaseActivity.this, ok, cancel, okColorId, cancelColorId, t, d, l);
            } else {
                if (dialog.isShowing())
                    dialog.dismiss();
                dialog.setOKText(ok);
                dialog.setCancelText(cancel);
                dialog.setTitle(t);
                dialog.setDescription(d);
                dialog.addListener(l);
            }
            dialog.show();
        }
    }

    /**
     * Receives the handler's messages on the main thread while the activity is alive; it is empty
     * by default so subclasses can override it.
     */
    public void handleMsg(Message m) {

    }

    public void loadView() {/****加载中****/}

    public void succeedView() {/****成功****/}

    public void errorView() {/****失败****/}

    public void emptyDataView() {/****数据为空****/}

    // 登录态处理公共方法
    @Override
    public void loginErr(int code, String msg) {
        // Any login error opens the login screen on top of this one; this activity stays in the
        // back stack.
        Intent login = new Intent(BaseActivity.this, HnLoginActivity.class);
        BaseActivity.this.startActivity(login);

    }

    @Override
    public void costErr(int code, String msg) {
        alert(msg);
    }

    public void openActivity(Class<?> pClass) {
        Intent itent = new Intent();
        itent.setClass(this, pClass);
        startActivity(itent);
    }

    /**
     * Reads the clipboard and, if HNUtil.isShareText accepts the text, decodes the part starting
     * at the invite marker with HNUtil.decryptBASE64. It splits the result at its first colon into
     * a room title and a room id and shows the share dialog. The clipboard is cleared afterwards
     * in either case, so the same text is handled only once.
     */
    private void onClipboardText() {
        String text;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        text = cm.getText().toString();
        Logger.d("--获取粘贴板内容1-->" + cm.getText());
        if (HNUtil.isShareText(text)) {
            //获取数据之后的处理一
            Logger.d("--获取粘贴板内容2--> " + cm.getText() + " ,--->"
                    + text.substring(text.indexOf("#") + 1, text.length()));
            String baseText = text.substring(text.indexOf(Constants.DESCRIBE_TEXT.SECRET_INVITE_TEXT2), text.length());
            String copyText = HNUtil.decryptBASE64(baseText);
            Logger.d("--解密1-->" + HNUtil.decryptBASE64("5bCP5rKz6KqsOuKYuuKYuuKYug=="));
            String shareRoomTitle = copyText.substring(0, copyText.indexOf(":"));
            String shareRoomId = copyText.substring(copyText.indexOf(":") + 1, copyText.length());
            Logger.d("--解密-->" + copyText + " ,--分享房间号-->" + shareRoomId + " ,--标题-->" + shareRoomTitle);

            if (mDialong == null)
                mDialong = HnSecretShareDialog.newInstance(copyText);

            mDialong.show(getSupportFragmentManager(), "invite_share");
        }
        cm.setText("");
    }

    public void onDimissShareDialog() {

    }
}
