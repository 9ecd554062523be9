/*
 * Shows help content in a web view. executeNet asks the server for the help page address; on
 * success it loads that address, and on failure it shows the server's message and the error
 * layout. The title bar reads help and feedback, and its right-hand text opens the feedback
 * screen. succeedView and errorView switch between the web view and the error layout, and both
 * hide the loading layout.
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
import com.quanenor.mllive.bean.model.HnAboutMode;
import com.quanenor.mllive.config.AppManager;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.orhanobut.logger.Logger;

/**
 * 帮助和反馈
 */

public class HnHelpActivity extends BaseActivity {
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

    @Override
    public int getContextViewId() {
        return R.layout.activity_help;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("帮助与反馈");
        mLogintGoregiterTv.setText("反馈");
    }

    @Override
    public void getInitData() {
        executeNet();
    }

    /**
     * 执行网络请求
     */
    private void executeNet() {
        // Requests the path /app/1/help with no parameters; the handler parses the reply into an
        // HnAboutMode, which the callbacks read through model.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/help", null, "帮助与反馈", new HNResponseHandler<HnAboutMode>(this, HnAboutMode.class) {
            @Override
            public void hnSuccess(String response) {
                // When the returned address is empty, no view is switched and no page loads, so
                // the screen keeps whatever state it was in.
                if (HNUtil.isNotEmpty(model.getD())) {
                    // Qualified with HnHelpActivity.this so the call reaches the activity's method
                    // even if the handler type has a member of the same name.
                    HnHelpActivity.this.succeedView();
                    Logger.d("--帮助与反馈--" + model.getD());
                    WebView webView = mDetailWebview.getWebView();
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(model.getD());

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The server's msg is shown as a short toast before the error layout replaces the
                // web view.
                HnToast.showToastShort(msg);
                HnHelpActivity.this.errorView();
            }
        });
    }

    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            // The right-hand title text, set to feedback in getInitView, opens HnFeedBackActivty.
            case R.id.logint_goregiter_tv:
                openActivity(HnFeedBackActivty.class);
                break;
        }
    }

    @Override
    public void succeedView() {
        // The NullPointerException catch covers a response that arrives after unbind has nulled
        // the fields; it is then only logged.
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
