/*
 * Shows the web page named by the intent's "url" extra inside a web view widget that has a
 * progress display, below a title bar with back controls. When the extra is empty, getInitData
 * shows the error panel instead. Otherwise it shows the web view, configures the inner WebView and
 * loads the address. mWebView is assigned only on that success path, which is why onDestroy checks
 * it before destroying it.
 */
package com.quanenor.mllive.activity;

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
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.orhanobut.logger.Logger;

public class WebViewWithProgressActivity extends BaseActivity {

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
    /**
     * Inner WebView taken from mDetailWebview; it stays null when no url was supplied.
     */
    WebView mWebView;

    @Override
    public int getContextViewId() {
        return R.layout.activity_web_view_with_progress;
    }

    @Override
    public void getInitView() {
        // The title bar is left blank on this screen.
        mLoginTitleTv.setText("");
    }

    @Override
    public void getInitData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty address shows the error panel and returns before any WebView is
        // touched, so mWebView stays null.
        if (!HNUtil.isNotEmpty(url)) {
                errorView();
            return;
        }

        if (mDetailWebview != null) {
                // The panels are switched before loading, so the web view is visible while the
                // page arrives.
                succeedView();
            //获取webview对象
            mWebView = mDetailWebview.getWebView();
            //如果不设置WebSettings的setUseWideViewPort方法，默认WebView是以最小宽度来显示页面。
            mWebView.getSettings().setUseWideViewPort(false);
            // 设置支持javascript脚本
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Database and DOM storage are turned on so loaded pages can keep data through the web
            // storage APIs.
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);

            // The page is loaded only after all settings are applied, so they take effect for this
            // first load.
            mWebView.loadUrl(url);
        }
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back controls close the screen through AppManager.
                AppManager.getInstance().finishActivity(WebViewWithProgressActivity.this);
                break;
        }
    }

    /**
     * 展示数据
     */
    @Override
      public void succeedView() {
          // A NullPointerException from an unbound view is logged and not thrown, leaving the
          // panels as they were.
          try {
              mLoadLr.setVisibility(View.GONE);
              mDetailWebview.setVisibility(View.VISIBLE);
              mErrorLr.setVisibility(View.GONE);

          } catch (NullPointerException e) {
              Logger.d("--空对象--"+e);
          }
      }

    /**
     * 加载失败展示
     */
    @Override
      public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--"+e);
        }

    }


    @Override
      protected void onDestroy() {
          // 出错时未创建webview
          if (mWebView != null) {
              // The WebView is destroyed before super.onDestroy so its resources are released
              // while the activity is still being torn down.
              mWebView.destroy();
          }
          super.onDestroy();
      }
}
