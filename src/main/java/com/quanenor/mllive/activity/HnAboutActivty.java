/*
 * Shows the current version and fetches a page URL from HnUrl.ABOUT, then loads it into an
 * embedded WebView. getInitView starts the request right after finding the views, so it runs once
 * each time the activity is created. The response chooses between succeedView and errorView, and
 * onDestroy destroys the WebView.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.orhanobut.logger.Logger;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.HnAboutMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.HnUrl;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnWebViewWithProgress;

/**
 * 关于我们（设置界面打开）：上面是应用名和当前版本，下面是服务端给的"关于我们"网页
 * （/app/1/about 返回网页地址，同帮助与反馈）。
 */
public class HnAboutActivty extends BaseActivity implements View.OnClickListener {

    private HnWebViewWithProgress mDetailWebview;
    private LinearLayout mLoadLr;
    private LinearLayout mErrorLr;

    @Override
    public int getContextViewId() {
        return R.layout.acct_activity_about_us;
    }

    @Override
    public void getInitView() {
        ((TextView) findViewById(R.id.login_title_tv)).setText(R.string.acct_about_title);
        findViewById(R.id.logint_goregiter_tv).setVisibility(View.GONE);
        findViewById(R.id.login_back_img).setOnClickListener(this);
        findViewById(R.id.login_back_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.acct_about_version)).setText(
                getString(R.string.acct_about_version, HNUtil.getLocaVersionName(this)));
        mDetailWebview = (HnWebViewWithProgress) findViewById(R.id.detail_webview);
        mLoadLr = (LinearLayout) findViewById(R.id.load_lr);
        mErrorLr = (LinearLayout) findViewById(R.id.error_lr);
        // The request is started here rather than from getInitData, which is empty.
        executeNet();
    }

    @Override
    public void getInitData() {

    }

    /**
     * 取"关于我们"网页地址并打开
     */
    private void executeNet() {
        CommonUtil.request(this, HnUrl.ABOUT, null, "关于我们", new HNResponseHandler<HnAboutMode>(this, HnAboutMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A response that arrives after the activity has started finishing is dropped, so
                // the views are not touched.
                if (isFinishing()) {
                    return;
                }
                // An empty URL counts as a failure and shows the error panel instead of a blank
                // page.
                if (HNUtil.isNotEmpty(model.getD())) {
                    Logger.d("--关于我们--" + model.getD());
                    succeedView();
                    WebView webView = mDetailWebview.getWebView();
                    // The wide viewport setting lets the page's viewport meta tag set the layout
                    // width. JavaScript is enabled before loadUrl so the page's scripts run from
                    // the start.
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(model.getD());
                } else {
                    errorView();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                if (!isFinishing()) {
                    errorView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back views close the screen through AppManager rather than by calling
                // finish directly.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void succeedView() {
        mLoadLr.setVisibility(View.GONE);
        mDetailWebview.setVisibility(View.VISIBLE);
        mErrorLr.setVisibility(View.GONE);
    }

    @Override
    public void errorView() {
        mLoadLr.setVisibility(View.GONE);
        mDetailWebview.setVisibility(View.GONE);
        mErrorLr.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mDetailWebview != null) {
            // The WebView is destroyed before super.onDestroy, so its resources are released while
            // the activity still exists.
            mDetailWebview.getWebView().destroy();
        }
        super.onDestroy();
    }
}
