/*
 * Shows a web page whose address and title arrive as intent extras, inside a web view under a
 * title bar. getInitView reads the extras into url and title, and getInitData then loads url, so
 * getInitView must run first or loadUrl receives null. The layout holds a loading layout, the web
 * view and an error layout. succeedView and errorView each show either the web view or the error
 * layout, and both hide the loading layout.
 */
package com.quanenor.mllive.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.orhanobut.logger.Logger;

/**
 * 显示传入地址的网页
 */

public class HnH5Activity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @Bind(R.id.detail_webview)
    HnWebViewWithProgress mDetailWebview;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    private String url;
    private String title;


    @Override
    public int getContextViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void getInitView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // An empty or missing title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            mLoginTitleTv.setText(title);
        }
        // The right-hand text in the title bar is not used on this screen.
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        executeNet();
    }

    /**
     * 加载网页
     */
    private void executeNet() {
        // The web view is made visible before loading starts, so the loading layout is hidden as
        // soon as the load begins rather than when it ends.
        succeedView();
        WebView webView = mDetailWebview.getWebView();
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript is enabled for pages that need scripts, and the wide viewport lets the page's
        // viewport meta tag set the layout width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void succeedView() {
        // The NullPointerException catch covers calls made after unbind has nulled the fields;
        // such a call is only logged.
        try {
            //隐藏正在加载文案
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    @Override
    public void errorView() {
        try {
            //隐藏正在加载文案
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

}
